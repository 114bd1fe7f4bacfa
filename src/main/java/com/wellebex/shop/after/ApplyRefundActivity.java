/*
 * Builds the after-sales application screen, where the user picks a reason, writes an explanation,
 * attaches up to six proof photos and submits per-item quantities and amounts. onCreate reads the
 * process type, an optional process id and the goods detail from the launching intent. A non-zero
 * process id switches to edit mode, which preloads the saved reason, description and proof image
 * URLs. Photos come from the camera or a picker and are handled in onActivityResult, which keeps
 * the images path list and the bitmaps list in the same order for the grid adapter. onViewClicked
 * validates the input, then commitAfterApply posts a multipart request whose endpoint depends on
 * the type and on whether an id exists.
 */
package com.wellebex.shop.after;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.AfterDetailBean;
import com.wellebex.bean.CancelReasonBean;
import com.wellebex.bean.UploadAfterGoodsBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.http.MyVolley;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.ApplyRefundSucDialog;
import com.wellebex.common.tip.dialog.LikeToastDialog;
import com.wellebex.common.tip.pop.BottomSelectorPopWindow;
import com.wellebex.common.tip.pop.CancelReasonPopupWindow;
import com.wellebex.common.view.InnerGridView;
import com.wellebex.event.OrderReflashEvent;
import com.wellebex.home.web.NoTitleWebActivity;
import com.wellebex.shop.order.MyOrderActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Relies on the inherited showBackBlue, setTitleBar and loading-dialog helpers, which are called
 * here without qualification.
 */
public class ApplyRefundActivity extends BaseActivity {

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * Built over afterDetailBean.goodList; onViewClicked later reads afterNumber and afterMoney
     * from those same item objects when it builds the upload list.
     */
    private ApplyRefundAdapter applyRefundAdapter;

    //申请退款原因
    private String[] refundReasonData;
    /**
     * Created only when the reason popup is confirmed with nothing selected, and dismissed three
     * seconds later by a Handler.
     */
    private LikeToastDialog likeToastDialog;
    /**
     * Created the first time the reasons arrive; later taps on the reason field reuse it as long
     * as refundReasonData is non-null.
     */
    private CancelReasonPopupWindow cancelReasonPopupWindow;
    /**
     * Its text is the chosen reason: onViewClicked treats the placeholder text as nothing chosen,
     * and commitAfterApply sends the text as the reason field.
     */
    private TextView tvSelRefundReason;
    //退款类型 4：申请退款 5：申请退款退货 6：申请退货
    private int processType = -1;
    private EditText etExplain;
    private GvApplyRefundAdapter gvApplyRefundAdapter;
    /**
     * Local file paths or remote URLs of proof pictures, kept at the same indices as bitmaps; the
     * grid click handler stops adding once it holds six.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Thumbnails in the same order as images; the grid adapter is built on this list, so changes
     * appear after notifyDataSetChanged.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Rebuilt on every submit and cleared again when the server rejects the request or the request
     * fails.
     */
    private ArrayList<UploadAfterGoodsBean.AfterGoodsList> afterGoodsLists = new ArrayList<>();//售后商品集合
    private ApplyRefundSucDialog applyRefundSucDialog;

    /**
     * Absolute path of the file the camera is asked to write; set in saveFullImage and read in
     * onActivityResult, where a rotated copy can replace it.
     */
    private String currentPicPath;
    //sd卡的图片路径
    private String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";
    /**
     * Taken from the "goodDetail" extra; onCreate dereferences it directly, so the launching
     * intent has to supply it.
     */
    private AfterDetailBean.DataBean afterDetailBean;
    /**
     * Zero means a new application; any other value means an existing one is being edited and is
     * sent as processId.
     */
    private int processId;
    /**
     * Server image URLs from the edit case that are still attached; a URL leaves this list when
     * the user removes it.
     */
    private ArrayList<String> afterPic = new ArrayList<>();
    /**
     * URLs removed during editing, joined with commas into deleteImgUrls on submit.
     */
    private ArrayList<String> deletePic = new ArrayList<>();
    /**
     * Set whenever deletePic gains an entry; only then is deleteImgUrls added to the request.
     */
    private boolean isModifyAndDeletePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_apply);
        ButterKnife.bind(this);
        showBackBlue();

        // Inflated with no parent and added below the goods list at the end of onCreate, so the
        // reason, explanation and photo grid scroll with the item rows.
        View footView = LayoutInflater.from(ApplyRefundActivity.this).inflate(R.layout.foot_refund_apply, null);
        //申请原因标题
        TextView tvReason = footView.findViewById(R.id.tvReason);
        //申请原因说明
        TextView tvExplain = footView.findViewById(R.id.tvExplain);
        //凭证标题
        TextView tvVoucherTip = footView.findViewById(R.id.tvVoucherTip);
        tvSelRefundReason = footView.findViewById(R.id.tvSelRefundReason);
        etExplain = footView.findViewById(R.id.etExplain);
        //凭证示例
        TextView tvExample = footView.findViewById(R.id.tvExample);
        InnerGridView gvPhotos = footView.findViewById(R.id.gv);
        tvExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplyRefundActivity.this, NoTitleWebActivity.class);
                // deliveryType 1 selects one example page and any other value the alternate. The
                // current time appended as a query value makes each opened URL different.
                // afterDetailBean is only assigned further down, but this runs on a later click.
                String examplePicWebUrl = afterDetailBean.deliveryType == 1 ? "http://shop.example/html/app/uploadDocuments.html?t=" + System.currentTimeMillis() : "http://shop.example/html/app/uploadDocuments1.html?t=" + System.currentTimeMillis();
                intent.putExtra("url", examplePicWebUrl);
                startActivity(intent);
            }
        });
        tvSelRefundReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so the popup is not covered by it.
                if (SomeTools.isSoftInputShow(ApplyRefundActivity.this))
                    SomeTools.hideSoftInput(ApplyRefundActivity.this, rlRoot);
                // The first tap fetches the reasons, and getApplyRefundReason shows the popup once
                // they arrive. If that fetch fails, refundReasonData stays null, so the next tap
                // fetches again.
                if (refundReasonData == null) {
                    getApplyRefundReason();
                } else {
                    cancelReasonPopupWindow.show();
                }
            }
        });
        gvApplyRefundAdapter = new GvApplyRefundAdapter(this, bitmaps);
        gvApplyRefundAdapter.setOnItemDeleteListener(new GvApplyRefundAdapter.onItemDeleteListener() {
            @Override
            public void delete(int position) {
                // The same index is removed from both lists to keep them aligned. In edit mode, a
                // removed value that is still in afterPic is a server URL and is queued for
                // deletion; local paths are never in afterPic, so removing them queues nothing.
                String removed = images.remove(position);
                bitmaps.remove(position);
                gvApplyRefundAdapter.notifyDataSetChanged();
                if (processId != 0 && afterPic.remove(removed)) {
                    isModifyAndDeletePic = true;
                    deletePic.add(removed);
                }
            }
        });
        gvPhotos.setAdapter(gvApplyRefundAdapter);
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With six pictures attached every tap is ignored, which also disables adding
                // more.
                if (images.size() == 6)
                    return;

                // Only the cell just past the last picture, whose position equals the image count,
                // opens the selector; taps on existing thumbnails do nothing.
                if (position == images.size()) {
                    BottomSelectorPopWindow selectorPopWindow = new BottomSelectorPopWindow(ApplyRefundActivity.this);
                    selectorPopWindow.setOnBottomClickListener(new BottomSelectorPopWindow.OnBottomClickListener() {
                        @Override
                        public void pic() {
                            // 11020 is the request code that onActivityResult checks to handle the
                            // camera result.
                            saveFullImage(11020);
                        }

                        @Override
                        public void album() {
                            // The picker is seeded with the current images and returns under
                            // request code 233. Its result replaces images completely, so the
                            // selection it returns becomes the whole list.
                            PhotoPicker.builder()
                                    .setPhotoCount(6)
                                    .setShowCamera(false)
                                    .setShowGif(false)
                                    .setSelected(images)
                                    .setPreviewEnabled(true)
                                    .start(ApplyRefundActivity.this, 233);
                        }
                    });
                    selectorPopWindow.showAlpha(ApplyRefundActivity.this);
                }
            }
        });
        // Missing extras leave processType at -1 and processId at 0, which gives a new application
        // with no matching title case.
        Intent intent = getIntent();
        processType = intent.getIntExtra("processType", -1);
        processId = intent.getIntExtra("processId", 0);
        afterDetailBean = intent.getParcelableExtra("goodDetail");
        // Chooses the voucher hint with the same deliveryType test as the example link.
        tvVoucherTip.setText(afterDetailBean.deliveryType == 1 ? "需上传：1.快递面单  2.快递外包装  3.破损商品照片(有多个商品需放一起拍照)" : "需上传：1.送货单  2.货品外包装  3.破损商品照片(有多个商品需放一起拍照)");
        String supplierName = intent.getStringExtra("supplierName");
        switch (processType) {
            case 4:
                setTitleBar("申请退款");
                tvReason.setText("退款原因");
                tvExplain.setText("退款说明：");
                break;
            case 5:
                setTitleBar("申请退款退货");
                tvReason.setText("退款退货原因");
                tvExplain.setText("退款退货说明：");
                break;
            case 6:
                setTitleBar("申请退货");
                tvReason.setText("退货原因");
                tvExplain.setText("退货说明：");
                break;
        }
        // Editing presets only the first item to its full quantity and paid amount, while a new
        // application starts every item at quantity 1 with its full actualAmount. For example, an
        // item with goodsNum 3 and actualAmount 90 becomes 3 and 90 when editing, or 1 and 90 when
        // new.
        if (processId != 0) {
            afterDetailBean.goodList.get(0).afterNumber = afterDetailBean.goodList.get(0).goodsNum;
            afterDetailBean.goodList.get(0).afterMoney = afterDetailBean.goodList.get(0).actualAmount;
        } else {
            for (int i = 0; i < afterDetailBean.goodList.size(); i++) {
                afterDetailBean.goodList.get(i).afterNumber = 1;
                afterDetailBean.goodList.get(i).afterMoney = afterDetailBean.goodList.get(i).actualAmount;
            }
        }
        applyRefundAdapter = new ApplyRefundAdapter(this, afterDetailBean.goodList, supplierName, processId, processType);
        lv.setAdapter(applyRefundAdapter);
        lv.addFooterView(footView);
        if (processId != 0) {
            images.clear();
            // The saved proof URLs are comma-separated; keeping them in afterPic lets later
            // removals be reported as deletions.
            String[] s = afterDetailBean.orderprocessExtInfo.proveImgUrl.split(",");
            afterPic.addAll(Arrays.asList(s));
            if (s.length > 0) {
                images.addAll(Arrays.asList(s));
                showLoadingDialog();
                // Glide's submit().get() blocks until the image is loaded, so the loop runs on a
                // worker thread. A failed load is logged and that bitmap is skipped.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0, size = images.size(); i < size; i++) {
                            try {
                                bitmaps.add(Glide.with(ApplyRefundActivity.this).asBitmap().load(images.get(i)).submit(480, 600).get());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The adapter refresh and the closing of the loading dialog are posted
                        // back to the UI thread, because views may only be touched there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gvApplyRefundAdapter.notifyDataSetChanged();
                                hideLoadingDialog();
                            }
                        });
                    }
                }).start();
            }
            // The saved reason is shown in the normal text colour, so onViewClicked accepts it
            // without the user picking a reason again.
            tvSelRefundReason.setTextColor(getResources().getColor(R.color.color_33));
            tvSelRefundReason.setText(afterDetailBean.reason);
            etExplain.setText(afterDetailBean.description);
        }
    }

    /**
     * 获取申请退款原因
     */
    private void getApplyRefundReason() {
        // Both callbacks hide the loading dialog. Only a parsed status of 200 stores the reasons
        // and opens the popup; any other status leaves refundReasonData null so the next tap
        // retries.
        showLoadingDialog();
        HttpTool.getSubmit("https://shop.example/app/order/process/reasonList.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(ApplyRefundActivity.this);
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                CancelReasonBean cancelReasonBean = HttpTool.parseJson(s, CancelReasonBean.class);
                if (cancelReasonBean.status == 200) {
                    refundReasonData = cancelReasonBean.data;
                    showCancelReasonPop();
                }
            }
        });
    }


    /**
     * A new popup is built on every call, titled by processType; a type outside 4 to 6 leaves the
     * title empty.
     */
    private void showCancelReasonPop() {
        String title = "";
        switch (processType) {
            case 4:
                title = "请选择退款的原因";
                break;
            case 5:
                title = "请选择退款退货的原因";
                break;
            case 6:
                title = "请选择退货的原因";
                break;
        }
        cancelReasonPopupWindow = new CancelReasonPopupWindow(ApplyRefundActivity.this, title, refundReasonData, new CancelReasonPopupWindow.OnActionListener() {
            @Override
            public void onConfirm(int index) {
                // A negative index means no reason was chosen, so the previous text stays and a
                // short notice is shown for three seconds.
                if (index < 0) {
                    likeToastDialog = new LikeToastDialog(ApplyRefundActivity.this, "请选择退款的理由");
                    likeToastDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            likeToastDialog.dismiss();
                        }
                    }, 3000);
                    return;
                }
                // The darker colour marks the field as filled instead of showing the placeholder.
                tvSelRefundReason.setTextColor(getResources().getColor(R.color.color_33));
                tvSelRefundReason.setText(refundReasonData[index]);
            }
        });
        cancelReasonPopupWindow.show();
    }

    /**
     * Checks run in order (reason, pictures, then amounts), and the first failure shows a toast
     * and stops the submit.
     */
    @OnClick({R.id.tvConfirm})
    public void onViewClicked() {
        // The placeholder value means no reason was chosen; the message then depends on the type
        // and stays empty for an unknown type.
        if (tvSelRefundReason.getText().toString().trim().equals("请选择")) {
            String s = "";
            switch (processType) {
                case 4:
                    s = "请选择退款的原因";
                    break;
                case 5:
                    s = "请选择退款退货的原因";
                    break;
                case 6:
                    s = "请选择退货的原因";
                    break;
            }
            ToastUtils.showLongToast(ApplyRefundActivity.this, s);
            return;
        }
        //上传凭证
        if (images.size() == 0) {
            // A submit needs at least one picture, either a local file or a URL already on the
            // server.
            ToastUtils.showLongToast(ApplyRefundActivity.this, "请上传凭证");
            return;
        }

        //售后商品列表
        afterGoodsLists.clear();
        // One upload entry is made per goods item from its itemId, afterNumber and afterMoney. The
        // list is cleared first so that repeated taps do not add duplicates.
        for (int i = 0, size = afterDetailBean.goodList.size(); i < size; i++) {
            UploadAfterGoodsBean.AfterGoodsList afterGoodsList = new UploadAfterGoodsBean().new AfterGoodsList();
            afterGoodsList.itemsId = afterDetailBean.goodList.get(i).itemId;
            afterGoodsList.applyNum = afterDetailBean.goodList.get(i).afterNumber;
            afterGoodsList.applyAmount = afterDetailBean.goodList.get(i).afterMoney;
            afterGoodsLists.add(afterGoodsList);
        }
        // Every type except 6 needs a non-zero amount on every item, so a single zero blocks the
        // whole submit. For example, amounts 50 and 0 set hasZeroAmount, show a toast and send
        // nothing.
        if (processType != 6) {
            boolean hasZeroAmount = false;
            for (int i = 0, size = afterGoodsLists.size(); i < size; i++) {
                if (afterGoodsLists.get(i).applyAmount == 0) {
                    hasZeroAmount = true;
                }
            }
            if (hasZeroAmount) {
                ToastUtils.showLongToast(ApplyRefundActivity.this, "请填写退款金额");
                return;
            }
        }
        commitAfterApply();
    }

    /**
     * The images list itself is left unchanged, so a failed submit can be retried with the same
     * pictures.
     */
    private void commitAfterApply() {
        showLoadingDialog();
        RequestParams rp = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        try {
            // Remote URLs (containing "http") are pictures already on the server, so they are
            // dropped from a copy of the list and only local files are uploaded. Iterating
            // backwards keeps the remaining indices valid while removing.
            ArrayList<String> uploadImages = new ArrayList<>(images);
            for (int i = uploadImages.size() - 1; i >= 0; i--) {
                if (uploadImages.get(i).contains("http")) {
                    uploadImages.remove(i);
                }
            }
            if (uploadImages.size() > 0) {
                // Local files become parts named proveFile1, proveFile2 and so on, numbered after
                // filtering. For example, [url, /a.jpg, /b.jpg] sends /a.jpg as proveFile1 and
                // /b.jpg as proveFile2.
                for (int i = 0, size = uploadImages.size(); i < size; i++) {
                    File file = new File(uploadImages.get(i));
                    rp.put("proveFile" + (i + 1), file);
                }
            }
            // The text fields go into one map that fastjson turns into a single "params" form
            // field. processId is included only when editing.
            Map<String, Object> orderParams = new HashMap<String, Object>();
            orderParams.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
            if (processId != 0) {
                orderParams.put("processId", String.valueOf(processId));
            }
            orderParams.put("processType", String.valueOf(processType));
            orderParams.put("orderId", String.valueOf(afterDetailBean.orderId));
            orderParams.put("reason", tvSelRefundReason.getText().toString());
            orderParams.put("description", etExplain.getText().toString().trim());
            GsonBuilder gb = new GsonBuilder();
            Gson gson = gb.enableComplexMapKeySerialization().create();
            // The goods list is serialized separately with Gson, so it travels as a JSON string
            // nested inside the params JSON.
            String goodsList = gson.toJson(afterGoodsLists);
            orderParams.put("goodsList", goodsList);
            // The URLs are joined with no trailing comma, so ["u1","u2"] becomes "u1,u2".
            if (isModifyAndDeletePic) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0, size = deletePic.size(); i < size; i++) {
                    if (i != size - 1) {
                        builder.append(deletePic.get(i));
                        builder.append(",");
                    } else {
                        builder.append(deletePic.get(i));
                    }
                }
                orderParams.put("deleteImgUrls", builder.toString());
            }
            String jsonString = JSON.toJSONString(orderParams);
            rp.put("params", jsonString);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        // Sets a 120000 ms timeout on this client before posting.
        client.setTimeout(120_000);
        String url = "";
        // Type 6 uses the return-process endpoints and every other type uses the general ones;
        // within each pair, processId 0 picks apply and a non-zero id picks update.
        if (processType != 6) {
            url = processId == 0 ? "https://shop.example/app/order/process/apply.htm" : "https://shop.example/app/order/process/update.htm";
        } else {
            url = processId == 0 ? "https://shop.example/app/order/process/applyReturnProcess.htm" : "https://shop.example/app/order/process/updateReturnProcess.htm";
        }
        client.post(MyVolley.serverUrl(url), rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset, and only an HTTP 200
                // response is parsed.
                String s = new String(responseBody);
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        // On success, confirming the dialog posts a refresh event carrying
                        // statuses 0, 30 and 90 and opens the order list with type "90".
                        if (status == 200) {
                            applyRefundSucDialog = new ApplyRefundSucDialog(ApplyRefundActivity.this, processType);
                            applyRefundSucDialog.setOnConfirmListener(new ApplyRefundSucDialog.onConfirmListener() {
                                @Override
                                public void know() {
                                    OrderReflashEvent event = new OrderReflashEvent();
                                    event.setStatus(new int[]{0, 30, 90});
                                    EventBus.getDefault().post(event);
                                    Intent intent = new Intent(ApplyRefundActivity.this, MyOrderActivity.class);
                                    intent.putExtra("type", "90");
                                    startActivity(intent);
                                }
                            });
                            applyRefundSucDialog.show();
                        } else {
                            // A server rejection clears the built goods list and shows the
                            // server's info text; the next tap rebuilds the list.
                            afterGoodsLists.clear();
                            ToastUtils.showLongToast(ApplyRefundActivity.this, jsonObject.getString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The loading dialog is hidden on every success path, including when the JSON
                // cannot be parsed.
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The HTTP status code is appended to the failure toast.
                afterGoodsLists.clear();
                ToastUtils.showLongToast(ApplyRefundActivity.this, "上传失败:" + statusCode);
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A picker result replaces images entirely with the returned selection.
            if (resultCode == RESULT_OK && requestCode == 233 && data != null) {
                images.clear();
                ArrayList<String> selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // In edit mode, server URLs the user deselected move from afterPic to deletePic,
                // walking backwards so that removal keeps earlier indices valid. For example,
                // afterPic [u1, u2] with selection [u2, /x.jpg] sends u1 to deletePic and leaves
                // [u2].
                if (processId != 0) {
                    for (int i = afterPic.size() - 1; i >= 0; i--) {
                        if (!selectedPhotos.contains(afterPic.get(i))) {
                            isModifyAndDeletePic = true;
                            deletePic.add(afterPic.remove(i));
                        }
                    }
                }
                images.addAll(selectedPhotos);
                // Thumbnails are rebuilt from scratch to match the new order of images.
                bitmaps.clear();
                showLoadingDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // URLs load through Glide's blocking call and local paths are decoded
                        // downscaled to 480 by 600.
                        for (int i = 0, size = images.size(); i < size; i++) {
                            if (images.get(i).contains("http")) {
                                try {
                                    bitmaps.add(Glide.with(ApplyRefundActivity.this).asBitmap().load(images.get(i)).submit(480, 600).get());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                bitmaps.add(SomeTools.getSmallBitmap(images.get(i), 480, 600));
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gvApplyRefundAdapter.notifyDataSetChanged();
                                hideLoadingDialog();
                            }
                        });

                    }
                }).start();
            }
            // Any camera result other than cancel is handled, and the file is taken from
            // currentPicPath set in saveFullImage.
            if (requestCode == 11020 && resultCode != RESULT_CANCELED) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The stored rotation decides the work: when it is non-zero, the
                        // downscaled bitmap is rotated and saved, and currentPicPath is replaced
                        // by the returned path, so the rotated file is the one uploaded.
                        int degree = SomeTools.readPictureDegree(currentPicPath);
                        Bitmap bitmap;
                        if (degree != 0) {
                            bitmap = SomeTools.getSmallBitmap(currentPicPath, 480, 600);
                            bitmap = SomeTools.rotaingImageView(degree, bitmap);
                            currentPicPath = SomeTools.saveBitmap(ApplyRefundActivity.this, bitmap, currentPicPath);
                        } else {
                            bitmap = SomeTools.getSmallBitmap(currentPicPath, 480, 600);
                        }
                        // No loading dialog is shown here; the new thumbnail appears after the
                        // UI-thread refresh.
                        images.add(currentPicPath);
                        bitmaps.add(bitmap);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gvApplyRefundAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
                // 把文件插入到系统图库
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), path, currentPicPath, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                MediaScannerConnection.scanFile(ApplyRefundActivity.this, new String[]{currentPicPath}, null, null);
            }
        } catch (Exception e) {
            // Any exception while handling a result is logged, so a bad result does not crash the
            // screen.
            e.printStackTrace();
        }
    }

    //调用相机拍照
    private void saveFullImage(int requestCode) {
        // The file path is fixed before launching the camera, because the capture intent returns
        // no path and onActivityResult reads currentPicPath instead.
        Intent intentScan = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File parentFile = new File(path);
        // Creates the DCIM Camera folder if it does not exist yet; the file is named after the
        // current time in milliseconds.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        long time = System.currentTimeMillis();
        currentPicPath = path + "/" + time + ".jpg";
        File file = new File(parentFile, time + ".jpg");
        //  判断API版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri mCameraUri = FileProvider.getUriForFile(this, "com.wellebex.fileprovider", file);
            intentScan.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            intentScan.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            grantUriPermission(this.getPackageName(), mCameraUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intentScan.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // The camera is started only if some app can handle the capture intent; otherwise the tap
        // does nothing.
        if (intentScan.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intentScan, requestCode);
        }
    }

}
