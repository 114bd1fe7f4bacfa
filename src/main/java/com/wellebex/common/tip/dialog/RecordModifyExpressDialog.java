/*
 * A modal dialog for editing one parcel record: the recipient's phone, name, shelf position code,
 * tag and remark, with the edited values handed to a ModifyListener on confirm. onCreate loads
 * saved phone numbers from TelphoneDao into savsTels, fetches the tag list from the server when
 * the "packagesort_status" preference is on, and splits positionCode's last two characters into a
 * shelf letter and a layer number. While the user types a phone, the MyEdit watcher filters
 * savsTels into the autocomplete list, and a 13-character masked entry is resolved against saved
 * numbers by prefix and suffix. The confirm button validates the fields, rebuilds positionCode and
 * calls the listener, so setModifyListener must be called before the user can confirm.
 */
package com.wellebex.common.tip.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.LabelManageBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.express.speed.batch.CombinedModifyAutoCompletePhoneAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields phone, name, positionCode, label and remark start as the caller's values; editing and
 * confirming rewrite phone, positionCode and label in place, and the values present at confirm are
 * what the listener receives.
 */
public class RecordModifyExpressDialog extends Dialog {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tvLetter)
    TextView tvLetter;
    @BindView(R.id.lvLetter)
    ListView lvLetter;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.lvNumber)
    ListView lvNumber;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.llPosition)
    LinearLayout llPosition;
    @BindView(R.id.llList)
    LinearLayout llList;
    @BindView(R.id.ll_phone_clear)
    LinearLayout ll_phone_clear;
    @BindView(R.id.tvPrivatePhone)
    TextView tvPrivatePhone;
    @BindView(R.id.lvAutoComplete)
    ListView lvAutoComplete;

    //标签
    @BindView(R.id.llTag)
    LinearLayout llTag;
    @BindView(R.id.recyclerTag)
    RecyclerView recyclerTag;
    @BindView(R.id.tvNoTagTip)
    TextView tvNoTagTip;

    private PositionServiceAdapter letterAdapter, numberAdapter;
    /**
     * Index 0, "--", stands for no choice in both arrays; on confirm a "--" pair becomes "X0", the
     * same form onCreate reads as empty.
     */
    private String[] letters = {"--", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W"};
    private String[] numbers = {"--", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    private String phone, name, letter, number, positionCode, label, remark;
    private ModifyListener listener;
    private CombinedModifyAutoCompletePhoneAdapter mHeheAutoCompletePhoneAdapter;
    /**
     * Starts empty and is replaced wholesale by the list getMobiles reads from the database, so
     * lookups made before that posted read finishes find nothing.
     */
    private List<String> savsTels = new ArrayList<>();
    private TelphoneDao telDao;
    private Context context;

    private BatchTagAdapter batchTagAdapter;

    /**
     * Applies the dialog theme; callers go through the public constructor, which also stores the
     * record's values.
     */
    private RecordModifyExpressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A phone of exactly 4 characters is treated as the visible tail of a hidden number (see
     * onCreate); positionCode is expected to end with a letter and a digit.
     */
    public RecordModifyExpressDialog(@NonNull Context context, String phone, String name, String positionCode, String label, String remark) {
        this(context, R.style.MsgDialogStyle);
        this.phone = phone;
        this.name = name;
        this.context = context;
        this.positionCode = positionCode;
        this.label = label;
        this.remark = remark;
    }

    /**
     * Fetches the user's tag list and, on a status-200 reply, either shows the no-tag tip or fills
     * recyclerTag with a BatchTagAdapter; error responses are ignored, leaving the tag area as it
     * was.
     */
    private void getLabels() {
        //拼装请求体
        Map params = new HashMap<>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));

        Map<String, String> map = new HashMap<>();
        // The server reads one form field, "params", holding the whole request map serialized as a
        // JSON string.
        map.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));

        //发送请求
        HttpTool.postOne("https://api.shop.example/app/user/expressTag/list.htm", new HttpGetListener() {
            @Override
            public void onResponse(String json) {
                LabelManageBean labelManageBean = HttpTool.parseJson(json, LabelManageBean.class);
                if (labelManageBean.status == 200) {
                    // An empty usedList shows the tip instead of the list; otherwise a new adapter
                    // is built with a wrapping Flexbox layout so tags flow across rows.
                    if (labelManageBean.data.usedList.size() == 0) {
                        tvNoTagTip.setVisibility(View.VISIBLE);
                        recyclerTag.setVisibility(View.GONE);
                    } else {
                        tvNoTagTip.setVisibility(View.GONE);
                        recyclerTag.setVisibility(View.VISIBLE);
                        batchTagAdapter = new BatchTagAdapter(getContext(), labelManageBean.data.usedList);
                        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
                        layoutManager.setFlexWrap(FlexWrap.WRAP);
                        layoutManager.setAlignItems(AlignItems.STRETCH);
                        recyclerTag.setLayoutManager(layoutManager);
                    }
                    // Runs for both branches, so in the empty case the list gets whatever
                    // batchTagAdapter already holds.
                    recyclerTag.setAdapter(batchTagAdapter);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_modify_express);
        ButterKnife.bind(this);

        // Started first so the saved numbers are likely loaded before the user starts typing a
        // phone.
        getMobiles();

        //判断开关
        if (!((boolean) SharedPreferencesUtils.getParam(context, "packagesort_status", true))) {
            llTag.setVisibility(View.GONE);
        } else {
            //获取标签列表
            llTag.setVisibility(View.VISIBLE);
            getLabels();
        }

        //判断是否需要显示位置
        if (SomeTools.judgeContainsStr(positionCode)) {
            llPosition.setVisibility(View.VISIBLE);
            char number = positionCode.charAt(positionCode.length() - 1);
            char letter = positionCode.charAt(positionCode.length() - 2);
            if (letter != "X".charAt(0))
                tvLetter.setText(String.format("%s", letter));
            if (number != "0".charAt(0))
                tvNumber.setText(String.format("%s", number));

            // The true/false flag tells each adapter whether a tap writes the letter or the
            // number.
            letterAdapter = new PositionServiceAdapter(getContext(), letters, lvLetter, true);
            lvLetter.setAdapter(letterAdapter);
            numberAdapter = new PositionServiceAdapter(getContext(), numbers, lvNumber, false);
            lvNumber.setAdapter(numberAdapter);
        } else {
            llPosition.setVisibility(View.GONE);
        }

        //判断输入框电话是私密号码(中间隐藏了)还是普通电话
        if (phone.length() == 4) {
            tvPrivatePhone.setText("***-****-" + phone);
            tvPrivatePhone.setVisibility(View.VISIBLE);
            etPhone.setVisibility(View.GONE);
            ll_phone_clear.setVisibility(View.GONE);
            etName.setEnabled(false);
        } else {
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
            etName.setEnabled(true);
        }
        // The text watcher is attached only after the initial phone and name are set, because the
        // watcher clears etName on every phone change and would wipe the preset name.
        etName.setText(name);
        etRemark.setText(remark);

        etPhone.addTextChangedListener(new MyEdit());
        // Touching either input hides the suggestion list; returning false lets the touch still
        // focus the field.
        etName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    lvAutoComplete.setVisibility(View.GONE);
                }
                return false;
            }
        });
        etPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    lvAutoComplete.setVisibility(View.GONE);
                }
                return false;
            }
        });

        lvAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap on the last row is ignored here; other rows are saved numbers.
                if (i == lvAutoComplete.getAdapter().getCount() - 1) {

                } else {
                    StringBuilder tel = new StringBuilder();
                    tel.append(lvAutoComplete.getAdapter().getItem(i).toString());
                    // Entries may carry a name after the last "_": "13812345678_abc" fills the
                    // phone with "13812345678" and the name with "abc", while an entry without "_"
                    // fills only the phone and empties the name. The phone is set first because
                    // that triggers the watcher, which clears the name before it is filled.
                    etPhone.setText(tel.toString().contains("_") ? tel.toString().substring(0, tel.toString().lastIndexOf("_")) : tel.toString());
                    etName.setText(tel.toString().contains("_") ? tel.toString().substring(tel.toString().lastIndexOf("_") + 1, tel.toString().length()) : "");
                    etPhone.setSelection(etPhone.getText().toString().trim().length());
                    lvAutoComplete.setVisibility(View.GONE);
                }
            }
        });

        // Neither back nor an outside tap closes the dialog, so it closes only through cancel or a
        // confirm that passes validation.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * tv_left closes without saving, tv_right validates and confirms, tvLetter and tvNumber toggle
     * their pick lists, and ll_phone_clear empties the phone field.
     */
    @OnClick({R.id.tv_left, R.id.tv_right, R.id.tvLetter, R.id.tvNumber, R.id.ll_phone_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                dismiss();
                break;
            case R.id.tv_right:
                letter = tvLetter.getText().toString();
                number = tvNumber.getText().toString();
                // Position checks apply only when the position row is shown: exactly one of shelf
                // or layer chosen is rejected, and neither chosen is stored as "X0".
                if (llPosition.getVisibility() == View.VISIBLE) {
                    if (letter.equals("--") && !number.equals("--")) {
                        ToastUtils.showToast(context, "请选择货架");
                        return;
                    }
                    if (!letter.equals("--") && number.equals("--")) {
                        ToastUtils.showToast(context, "请选择层数");
                        return;
                    }
                    if (letter.equals("--") && number.equals("--")) {
                        letter = "X";
                        number = "0";
                    }
                    // Replaces only the last two characters: with "P01C4", shelf "D" and layer "2"
                    // give "P01D2".
                    positionCode = positionCode.substring(0, positionCode.length() - 2).concat(String.format("%s%s", letter, number));
                }
                String newPhone = etPhone.getText().toString();
                // A masked record (4-character phone) skips the mobile-number format check.
                if (phone.length() != 4 && !(SomeTools.isMobileNO(etPhone.getText().toString()))) {
                    ToastUtils.showLongToast(context, "手机号码格式错误");
                    return;
                }
                // An empty name is rejected only when the record already had a name; a record that
                // started without one may stay nameless.
                if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtils.showToast(getContext(), "姓名不能为空");
                    return;
                }
                // The no-tag choice is sent as an empty label.
                if (label.equals("不使用标签"))
                    label = "";
                dismiss();
                // An unchanged phone is reported as an empty string, so the listener can tell
                // whether a new number was entered.
                listener.onModifyClick(newPhone.equals(phone) ? "" : newPhone, etName.getText().toString(), positionCode, label, etRemark.getText().toString());
                break;
            case R.id.tvLetter:
                // Shelf and layer lists share the llList container; opening one hides the other,
                // and closing hides the container.
                if (lvLetter.getVisibility() == View.VISIBLE) {
                    lvLetter.setVisibility(View.INVISIBLE);
                    llList.setVisibility(View.GONE);
                } else {
                    lvLetter.setVisibility(View.VISIBLE);
                    lvNumber.setVisibility(View.INVISIBLE);
                    llList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvNumber:
                if (lvNumber.getVisibility() == View.VISIBLE) {
                    llList.setVisibility(View.GONE);
                    lvNumber.setVisibility(View.INVISIBLE);
                } else {
                    lvNumber.setVisibility(View.VISIBLE);
                    lvLetter.setVisibility(View.INVISIBLE);
                    llList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_phone_clear:
                etPhone.setText("");
                etPhone.requestFocus();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard tied to etPhone before the window goes away, for both cancel and
        // confirm.
        AppUtils.closeKeybord(etPhone, context);
        super.dismiss();
    }

    /**
     * 货架/层数选择适配器
     */
    protected class PositionServiceAdapter extends BaseAdapter {
        private Context context;
        private ListView targetView;
        private String array[];
        private boolean isLetter;

        /**
         * Renders one row per array entry; tapping a row stores it in the dialog's letter or
         * number field, shows it in the matching TextView and closes the list.
         */
        public PositionServiceAdapter(Context context, String[] array, ListView targetView, boolean isLetter) {
            this.context = context;
            this.array = array;
            this.targetView = targetView;
            this.isLetter = isLetter;
        }

        @Override
        public int getCount() {
            return array.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = null;
            if (convertView == null)
                view = LayoutInflater.from(context).inflate(R.layout.item_spinner, viewGroup, false);
            else
                view = convertView;
            TextView textView = view.findViewById(R.id.tv);
            textView.setText(array[position]);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isLetter) {
                        letter = array[position];
                        tvLetter.setText(array[position]);
                    } else {
                        number = array[position];
                        tvNumber.setText(array[position]);
                    }
                    // targetView is the ListView this adapter fills, so a pick closes that list
                    // and the shared container.
                    targetView.setVisibility(View.INVISIBLE);
                    llList.setVisibility(View.GONE);
                }
            });
            return view;
        }
    }

    /**
     * Drives autocomplete from the phone field: onTextChanged filters saved numbers, and
     * afterTextChanged validates a complete 13-character entry or resolves a masked one.
     */
    class MyEdit implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any phone change empties the name, since the old name may belong to another number.
            etName.setText("");
            String editText = etPhone.getText().toString().replace("-", "");
            // s counts dashes, while the search string has them removed; fewer than 3 characters,
            // or no match, hides the list and drops the adapter so the next match builds a fresh
            // one.
            if (s.length() >= 3) {
                final List<String> allMianDan = getMobileWithStr(editText);
                if (allMianDan != null && allMianDan.size() > 0) {
                    // At 13 characters the number is complete, so matches are kept but the list
                    // stays hidden.
                    if (s.length() == 13)
                        lvAutoComplete.setVisibility(View.GONE);
                    else
                        lvAutoComplete.setVisibility(View.VISIBLE);
                    // The adapter is created once per run of matches and afterwards only updated
                    // with the new search text and results.
                    if (mHeheAutoCompletePhoneAdapter == null) {
                        mHeheAutoCompletePhoneAdapter = new CombinedModifyAutoCompletePhoneAdapter(context, allMianDan, new CombinedModifyAutoCompletePhoneAdapter.OnCancleListener() {
                            @Override
                            public void deletePhone(String theTel) {
                                // A delete removes the number from the adapter, from savsTels and
                                // from the database, creating the DAO if it is not there yet.
                                if (telDao == null)
                                    telDao = new TelphoneDao(context);
                                mHeheAutoCompletePhoneAdapter.remove(theTel);
                                savsTels.remove(theTel);
                                telDao.deletePhone(theTel);
                            }
                        });
                        mHeheAutoCompletePhoneAdapter.setText(editText);
                        lvAutoComplete.setAdapter(mHeheAutoCompletePhoneAdapter);
                    } else {
                        mHeheAutoCompletePhoneAdapter.setText(editText);
                        mHeheAutoCompletePhoneAdapter.reFresh(getMobileWithStr(editText));
                    }
                } else {
                    lvAutoComplete.setVisibility(View.GONE);
                    mHeheAutoCompletePhoneAdapter = null;
                    lvAutoComplete.setAdapter(mHeheAutoCompletePhoneAdapter);
                }
            } else {
                lvAutoComplete.setVisibility(View.GONE);
                mHeheAutoCompletePhoneAdapter = null;
                lvAutoComplete.setAdapter(mHeheAutoCompletePhoneAdapter);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // 13 characters is the dashed form "xxx-xxxx-xxxx"; dashes are removed before the
            // number is checked and stored in phone.
            if (editable.toString().length() == 13) {
                phone = etPhone.getText().toString();
                if (phone.length() > 0)
                    phone = phone.replace("-", "");
                if (SomeTools.isMobileNO(phone) || etPhone.getText().toString().contains("*")) {
                    if (etPhone.getText().toString().contains("*")) {
                        // For a masked entry such as "138-****-5678", the first 3 characters and
                        // the last 4 (from index 9) are matched against saved numbers.
                        final List<String> allMianDan = getMobileWithSign(etPhone.getText().toString().substring(0, 3), etPhone.getText().toString().substring(9));
                        // Posting defers the lookup result until afterTextChanged has returned, so
                        // the setText below does not run inside the current text-change callback.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // No match opens a message dialog, one match fills the field, and
                                // several open the suggestion list.
                                if (allMianDan.size() == 0) {
                                    new MsgCombinedDialog((Activity) context, "提示", "系统未匹配出收件人手机号,请致电快递员询问收件人号码或按问题件处理", false).show();
                                } else if (allMianDan.size() == 1) {
                                    StringBuilder realPhone = new StringBuilder();
                                    realPhone.append(allMianDan.get(0).contains("_") ? allMianDan.get(0).substring(0, allMianDan.get(0).lastIndexOf("_")) : allMianDan.get(0));
                                    // The dashes go back at indexes 3 and 8: "13812345678" becomes
                                    // "138-1234-5678", and setting that text runs the watcher
                                    // again as an unmasked number.
                                    realPhone.insert(3, "-");
                                    realPhone.insert(8, "-");
                                    etPhone.setText(realPhone.toString());
                                } else {
                                    lvAutoComplete.setVisibility(View.VISIBLE);
                                    if (mHeheAutoCompletePhoneAdapter == null) {
                                        mHeheAutoCompletePhoneAdapter = new CombinedModifyAutoCompletePhoneAdapter(context, allMianDan, new CombinedModifyAutoCompletePhoneAdapter.OnCancleListener() {
                                            @Override
                                            public void deletePhone(String theTel) {
                                                if (telDao == null)
                                                    telDao = new TelphoneDao(context);
                                                mHeheAutoCompletePhoneAdapter.remove(theTel);
                                                savsTels.remove(theTel);
                                                telDao.deletePhone(theTel);
                                            }
                                        });
                                        // An empty search text is passed because the typed text is
                                        // masked and shares no plain run with the matches.
                                        mHeheAutoCompletePhoneAdapter.setText("");
                                        lvAutoComplete.setAdapter(mHeheAutoCompletePhoneAdapter);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // A complete entry that is neither a valid mobile number nor masked shows an
                    // error whose right button clears the field for re-entry.
                    MsgCombinedDialog msgCombinedDialog = new MsgCombinedDialog((Activity) context, "提示", "手机号码有误，请重新操作！", false);
                    msgCombinedDialog.setOnButtonClickListener(new MsgCombinedDialog.OnButtonClickListener() {
                        @Override
                        public void OnRightClick() {
                            etPhone.setText("");
                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    });
                    msgCombinedDialog.setCancelable(false);
                    msgCombinedDialog.setCanceledOnTouchOutside(false);
                    msgCombinedDialog.show();
                }
            }
        }
    }

    /**
     * Must be called before the user taps confirm, because the confirm path calls the listener
     * directly.
     */
    public void setModifyListener(ModifyListener listener) {
        this.listener = listener;
    }

    public interface ModifyListener {
        /**
         * newPhone is empty when the phone was not changed; label is empty when no tag is chosen.
         */
        void onModifyClick(String newPhone, String newName, String newPosition, String label, String remark);
    }

    /**
     * Keeps saved entries that start with the 3-digit prefix and have the 4-digit suffix at index
     * 7, the last four digits of an 11-digit number. "13812345678_abc" matches prefix "138" and
     * suffix "5678", since a trailing "_name" does not move the suffix.
     */
    private List<String> getMobileWithSign(String preFix, String sufFix) {
        List<String> mobiles = new ArrayList<>();
        for (int i = 0; i < savsTels.size(); i++) {
            if (savsTels.get(i).indexOf(preFix) == 0 && savsTels.get(i).lastIndexOf(sufFix) == 7) {
                mobiles.add(savsTels.get(i));
            }
        }
        return mobiles;
    }

    private void getMobiles() {
        if (telDao == null)
            telDao = new TelphoneDao(context);
        // The read is posted, so savsTels is filled after onCreate returns, not during it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                savsTels = telDao.getAllTelphone();
                Log.d("TAG", "电话size=" + savsTels.size() + "  本地电话：" + savsTels.toString());
            }
        });
    }

    /**
     * Plain substring match over each whole entry, including any "_name" part: "1234" matches
     * "13812345678".
     */
    private List<String> getMobileWithStr(String str) {
        List<String> mobiles = new ArrayList<>();
        for (int i = 0; i < savsTels.size(); i++) {
            if (savsTels.get(i).contains(str)) {
                mobiles.add(savsTels.get(i));
            }
        }
        return mobiles;
    }

    //-----------以下为标签选择适配器
    protected class BatchTagAdapter extends RecyclerView.Adapter {

        /**
         * A copy of the tag list; mPosition is the selected row, with -1 meaning none.
         */
        private List<LabelManageBean.Data.UsedList> dataSet = new ArrayList<>();
        private LayoutInflater inflater;
        private int mPosition = -1;
        private boolean alreadySelected;

        BatchTagAdapter(Context context, List<LabelManageBean.Data.UsedList> dataSet) {
            this.inflater = LayoutInflater.from(context);
            this.dataSet.addAll(dataSet);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.item_batch_modify_tag_flexbox, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final Holder h = (Holder) holder;
            h.tvTag.setText(dataSet.get(position).tagName);

            // A tag whose name equals the dialog's current label becomes selected when bound, so
            // the record's existing tag shows as chosen.
            if (!TextUtils.isEmpty(label)&&dataSet.get(position).tagName.equals(label))
                    mPosition=position;

            h.tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected tag clears the label; tapping another makes it the
                    // single selection and copies its text into label.
                    if (position == mPosition) {
                        label = "";
                        mPosition = -1;
                        h.tvTag.setBackgroundResource(R.drawable.bg_batch_entry_tag_unselected);
                        h.tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_33));
                        // A full refresh rebinds every row so the previously selected tag is
                        // repainted as unselected.
                        notifyDataSetChanged();
                    } else {
                        label = h.tvTag.getText().toString();
                        mPosition = position;
                        h.tvTag.setBackgroundResource(R.drawable.bg_batch_entry_tag_selected);
                        h.tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
                        notifyDataSetChanged();
                    }
                }
            });

            // Colors are set on every bind because recycled holders keep the look of the row they
            // last showed.
            if (position == mPosition) {
                h.tvTag.setBackgroundResource(R.drawable.bg_batch_entry_tag_selected);
                h.tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
            } else {
                h.tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_33));
                h.tvTag.setBackgroundResource(R.drawable.bg_batch_entry_tag_unselected);
            }
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvTag)
            TextView tvTag;

            Holder(View view) {
                super(view);
                // Binds tvTag from the row view.
                ButterKnife.bind(this, view);
            }
        }
    }

}
