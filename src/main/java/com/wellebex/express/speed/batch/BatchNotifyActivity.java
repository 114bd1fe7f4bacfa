/*
 * Shows the parcels of one batch task and lets the courier edit or delete entries, then submit the
 * batch so pickup notices go out now or are deferred. onCreate needs a non-empty "taskId" extra.
 * Opened from home, it first fetches the station service code and then the list; otherwise it
 * takes the code from the intent. Every edit, delete or submit ends by reloading the list, which
 * finishes the screen with result 1025 once the task has no parcels left. A successful submit
 * first records new recipient numbers in the local phone book (TelphoneDao) and on the server,
 * using the in-memory sets loaded by getMobiles to skip numbers already stored.
 */
package com.wellebex.express.speed.batch;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.ExpressCheckBean;
import com.wellebex.bean.SetServiceBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.common.tip.dialog.BaseRedDialog;
import com.wellebex.common.tip.dialog.CombinedEntryModifyDialog2;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.express.speed.batch.bean.BatchEntryListBean;
import com.wellebex.express.speed.batch.bean.BatchModifyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量取件通知
 */
public class BatchNotifyActivity extends BaseActivity implements BatchNotifyNetAdapter.OnItemListener {


    @BindView(R.id.recyclerBatchNotify)
    RecyclerView recyclerBatchNotify;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;

    /**
     * Holds the last parsed checkAndSave response; it is reassigned on every edit submission.
     */
    private ExpressCheckBean expressCheckBean;

    /**
     * The adapter is built over batchBeans, so the "立即通知(n)" count and the submit confirmation
     * both read batchBeans rather than the response data.
     */
    private BatchNotifyNetAdapter batchNotifyAdapter;
    private List<BatchEntryListBean.DataBean> batchBeans = new ArrayList<>();

    private String taskId;
    /**
     * Service code handed to the edit dialog; it comes from the "positionService" extra, or from
     * getPositionService when opened from home.
     */
    private int positionService = 0;
    private MediaPlayer mPlayer;
    private boolean isFromHome = false;
    public static final String EXTRA_HOME = "isFromHome";
    /**
     * Device id read once in onCreate. Most requests re-read it when it is empty, but postTask
     * sends the stored value as it is.
     */
    private String IEMI = "";

    private TelphoneDao telDao;
  /**
   * Receiver name and phone as they were when the edit dialog opened. checkExpress compares
   * against them to decide whether to replace or rename a phone-book entry.
   */
  private String beforeModifyName = "", beforeModifyPhone = "";
  /**
   * savsTels holds stored phone-book entries, either "phone" or "phone_name". savsTelsNoName holds
   * the first 11 characters of each entry at least 11 long, for example "13800000000" from
   * "13800000000_name".
   */
  private List<String> savsTels = new ArrayList<>(), savsTelsNoName = new ArrayList<>();

  @BindView(R.id.tvSendDelay)
  TextView tvSendDelay;
  @BindView(R.id.llNotify)
  LinearLayout llNotify;

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_notify);
        Intent intent = getIntent();

      IEMI = SomeTools.getImeiCode(this);
      taskId = intent.getStringExtra("taskId");
      isFromHome = intent.getBooleanExtra(BatchNotifyActivity.EXTRA_HOME, false);
        // Without a task id no request can be built, so the screen closes at once and returns
        // before any view or adapter setup.
        if (TextUtils.isEmpty(taskId)) {
            ToastUtils.showToast(this, "无法获取任务单信息");
            finish();
            return;
        }
        showLeftButton("返回", R.drawable.ic_back_black, v -> onBackClick());
        setTitleBar("发送取件通知");

        batchNotifyAdapter = new BatchNotifyNetAdapter(this, batchBeans);
        batchNotifyAdapter.setOnDeleteListener(this);
        recyclerBatchNotify.setLayoutManager(new LinearLayoutManager(this));
        recyclerBatchNotify.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerBatchNotify.setAdapter(batchNotifyAdapter);
        // When opened from home the service code must be fetched before the list, so
        // getPositionService starts the list load only after it succeeds.
        if (isFromHome) {
            getPositionService();
        } else {
            positionService = intent.getIntExtra("positionService", 0);
            getBatchEntryList(true);
        }
        // Loading the phone book here gives saveMobiles its dedupe sets before any submit can
        // happen.
        getMobiles();

    }

  /**
   * isFromResume only controls the "快件已被提交" toast. Both values still finish the screen when the
   * list comes back empty.
   */
  private void getBatchEntryList(boolean isFromResume) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "" + BaseApplication.getLoginData().row.id);
        map.put("taskId", taskId);
        map.put("deviceId", TextUtils.isEmpty(IEMI) ? SomeTools.getImeiCode(this) : IEMI);
        Map<String, String> params = new HashMap<>();
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://api.parcelhub.example/app/express/batch/listV2.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.e("check", response);
                hideLoadingDialog();
              BatchEntryListBean bean =
                      HttpTool.parseJson(response, BatchEntryListBean.class);
                // Missing data is checked before status, so a response with no data closes the
                // screen with result 1025 whatever its status.
                if (bean.data == null) {
                    ToastUtils.showLongToast(BatchNotifyActivity.this, bean.info);
                    setResult(1025);
                    finish();
                    return;
                }
                if (bean.status!=200) {
                  ToastUtils.showToast(BatchNotifyActivity.this, bean.info);
                } else {
                  // Each success path of delete, checkExpress, postTask and syncPhoneToHouTai
                  // comes back through this method, and this callback hides the loading dialog
                  // they left showing.
                  batchNotifyAdapter.setDataSet(bean.data, true);
                  // The view can be gone if the response arrives after the activity was torn down,
                  // so the label update is skipped.
                  if (tvSend == null) return;
                  tvSend.setText(String.format(Locale.getDefault(), "立即通知(%s)", "" + batchBeans.size()));
                    // An empty list means every parcel has been handled. Result 1025 tells the
                    // caller to refresh.
                    if (bean.data.size() == 0) {
                        if (isFromResume)
                            ToastUtils.showLongToast(BatchNotifyActivity.this, "快件已被提交");
                        setResult(1025);
                        BatchNotifyActivity.this.finish();
                    }
                }
            }
        }, params);
    }

  @Override
  public void onDeleteClick(BatchEntryListBean.DataBean dataBean) {
    // The stored device id is passed as is; delete falls back to reading it again when it is
    // empty.
    delete(IEMI, taskId, dataBean.vid);
  }

  @Override
  public void onModifyClick(BatchEntryListBean.DataBean dataBean) {
      beforeModifyName = dataBean.receiverName;
      beforeModifyPhone = dataBean.receiverMobile;
      // The dialog is seeded with the row's current values. Its confirm callback reports the
      // edited fields in a BatchModifyBean.
      CombinedEntryModifyDialog2 dialog
          = new CombinedEntryModifyDialog2(
          this, dataBean,
          dataBean.expressNo,
          dataBean.receiverMobile,
          dataBean.receiverName,
          positionService,
          dataBean.positionCode,
          dataBean.expressSpec);
      dialog.setOnActionListener(new CombinedEntryModifyDialog2.OnActionListener() {

        @Override
        public void onRight(BatchEntryListBean.DataBean dataBean, BatchModifyBean modifyBean) {
          // The arguments are positional. modifyBean.positionCode fills checkExpress's tag
          // parameter, sent as "positionCode", and modifyBean.tag fills spec, sent as "spec". The
          // constant 2 is passed as type.
          checkExpress(dataBean,
              modifyBean.newExpressNum,
              modifyBean.newPhone,
              modifyBean.positionCode,
              modifyBean.tag,
              taskId, 2, dataBean.serviceProcessStatus, modifyBean.newName);
        }

        @Override
        public void onKeyboardClick(String num) {
          // Each key press on the dialog's keypad is read aloud as a digit clip.
          playMedia(num);
        }
      });
      dialog.show();
  }

  @OnClick({R.id.tvSend, R.id.tvSendDelay})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvSend:
        // The count in the message comes from batchBeans at the moment of the click.
        BaseRedDialog dialog1 =
            new BaseRedDialog(this, "立即发送取件通知？",
                "本批快件共计" + batchBeans.size() + "件，点击确定后将立即向收件人发送取件通知",
                "");
        dialog1.setOnActionListener(new BaseRedDialog.OnActionListener() {
          @Override
          public void onRight() {
            postTask(true);
          }

          @Override
          public void onLeft() {
          }

        });
        dialog1.show();
        break;
      case R.id.tvSendDelay:
        // Indices 11 to 15 in the prompt cover the characters "暂缓发送". The same prompt is rebuilt
        // in onBackClick and getCounter.
        SpannableString string = new SpannableString(
            "点击确定后，取件通知将暂缓发送。您可在【快递】页面点击【待发取件通知】继续发送");
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2d47")), 11, 15,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        BaseRedDialog dialog = new BaseRedDialog(this,
            "确定要暂缓发送取件通知？",
            string,
            "2小时内未进行操作，取件通知将由系统自动发送",
            R.color.color_33,
            R.drawable.bg_send_notify, "取消", "确定");
        dialog.setOnActionListener(new BaseRedDialog.OnActionListener() {
          @Override
          public void onLeft() {
            dialog.dismiss();
          }

          @Override
          public void onRight() {
            // Confirming deferral submits with autoSendNotice=false; "取消" only dismisses the
            // dialog.
            postTask(false);
          }
        });
        dialog.show();
        break;
      default:
        break;
    }
  }

  /**
   * autoSendNotice is sent as the string "true" or "false". On status 200 the loading dialog stays
   * up through saveMobiles until the list reload hides it.
   */
  private void postTask(boolean autoSendNotice) {
    showLoadingDialog();
    Map<String, Object> map = new HashMap<>();
    map.put("userId", "" + BaseApplication.getLoginData().row.id);
    map.put("taskId", taskId);
    map.put("deviceId", IEMI);
    map.put("autoSendNotice", autoSendNotice + "");
    Map<String, String> params = new HashMap<>();
    params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
    HttpTool.postOne("https://api.parcelhub.example/app/express/batch/submit.htm", new HttpGetListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        hideLoadingDialog();
        SomeTools.noNetorErrorToast(BatchNotifyActivity.this);
      }

      @Override
      public void onResponse(String response) {
        Log.e("check_postTask", response);
        try {
          JSONObject object = new JSONObject(response);
          int status = object.getInt("status");
          switch (status) {
            case 200:
              saveMobiles();
              break;
            case 500:
              hideLoadingDialog();
              ToastUtils.showLongToast(BatchNotifyActivity.this, object.getString("info"));
              break;
            case 506:
              hideLoadingDialog();
              // onDestroy sets mCountDownTimer to null, so a response that arrives after
              // destruction skips the countdown here.
              if (tvSend == null || mCountDownTimer == null) break;
              // Status 506 locks the send button for the 16-second countdown. The timer's onFinish
              // re-enables it and turns its text white again.
              tvSend.setEnabled(false);
              tvSend.setTextColor(ContextCompat.getColor(BatchNotifyActivity.this, R.color.color_99));
              mCountDownTimer.start();
              break;
            case 600:
              // Status 600 reloads with isFromResume=false, so an emptied task closes without the
              // "已被提交" toast, and the server's info toast is shown.
              getBatchEntryList(false);
              hideLoadingDialog();
              ToastUtils.showLongToast(BatchNotifyActivity.this, object.getString("info"));
              break;
            default:
              hideLoadingDialog();
              ToastUtils.showLongToast(BatchNotifyActivity.this, object.getString("info"));
              break;
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }, params);
  }

  /**
   * From home, leaving with parcels pending asks whether to defer sending, and an empty list just
   * closes. From elsewhere the server's counter decides.
   */
  private void onBackClick() {
        if (isFromHome) {
            if (batchBeans.size() > 0) {
              SpannableString string = new SpannableString(
                  "点击确定后，取件通知将暂缓发送。您可在【快递】页面点击【待发取件通知】继续发送");
              string.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2d47")), 11, 15,
                  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
              BaseRedDialog dialog = new BaseRedDialog(this,
                  "确定要暂缓发送取件通知？",
                  string,
                  "2小时内未进行操作，取件通知将由系统自动发送",
                  R.color.color_33,
                  R.drawable.bg_send_notify, "取消", "确定");
              dialog.setOnActionListener(new BaseRedDialog.OnActionListener() {
                @Override
                public void onLeft() {
                  dialog.dismiss();
                }

                @Override
                public void onRight() {
                  postTask(false);
                }
              });
              dialog.show();
            } else {
              finish();
            }
        } else {
          showLoadingDialog();
          getCounter(IEMI, taskId);
        }

    }

    /**
     * The params JSON is appended to the query string as is. A JSONException while building it
     * skips the request, so the loading dialog shown by onBackClick stays up.
     */
    private void getCounter(String IEMI, String taskId) {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("deviceId", TextUtils.isEmpty(IEMI) ? SomeTools.getImeiCode(this) : IEMI);
        jsonObject.put("taskId", taskId);
        HttpTool.get("https://api.parcelhub.example/app/task/batch/express/task/counter.htm" + "?params=" + jsonObject.toString(),
            new HttpGetListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                ToastUtils.showToast(BatchNotifyActivity.this, "服务器繁忙！");
              }

              @Override
              public void onResponse(String response) {
                hideLoadingDialog();
                ExpressCheckBean expressCheckBean = new Gson().fromJson(response, ExpressCheckBean.class);
                if (expressCheckBean.status != 200) {
                  ToastUtils.showToast(BatchNotifyActivity.this, expressCheckBean.info);
                } else {
                  // Any unfinished parcel (unFinishNumber > 0) closes the screen with result 1026.
                  // Zero unfinished brings up the deferral prompt instead.
                  if (expressCheckBean.data.unFinishNumber > 0) {
                    setResult(1026);
                    finish();
                  } else {
                    SpannableString string = new SpannableString(
                            "点击确定后，取件通知将暂缓发送。您可在【快递】页面点击【待发取件通知】继续发送");
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2d47")), 11, 15,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    BaseRedDialog dialog = new BaseRedDialog(BatchNotifyActivity.this,
                            "确定要暂缓发送取件通知？",
                            string,
                            "2小时内未进行操作，取件通知将由系统自动发送",
                            R.color.color_33,
                            R.drawable.bg_send_notify, "取消", "确定");
                    dialog.setOnActionListener(new BaseRedDialog.OnActionListener() {
                      @Override
                      public void onLeft() {
                        dialog.dismiss();
                      }

                      @Override
                      public void onRight() {
                        postTask(false);
                      }
                    });
                    dialog.show();
                  }
                }
              }
            });
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    /**
     * Sends operateType "DELETE" for a single parcel. On status 200 the list reload both refreshes
     * the rows and hides the loading dialog.
     */
    private void delete(String IEMI, String taskId, String expressVID) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "" + BaseApplication.getLoginData().row.id);
        map.put("taskId", taskId);
        map.put("deviceId", TextUtils.isEmpty(IEMI) ? SomeTools.getImeiCode(this) : IEMI);
        map.put("expressVID", expressVID);
        map.put("operateType", "DELETE");
        Map<String, String> params = new HashMap<>();
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://api.parcelhub.example/app/express/batch/checkAndDelete.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.e("check_delete", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("status");
                    switch (status) {
                        case 200:
                            getBatchEntryList(false);
                            break;
                        case 500:
                            hideLoadingDialog();
                            ToastUtils.showLongToast(BatchNotifyActivity.this, object.getString("info"));
                            break;
                        default:
                            hideLoadingDialog();
                            ToastUtils.showLongToast(BatchNotifyActivity.this, object.getString("info"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * @param newPhone      收件人手机号
     */
    private void checkExpress(BatchEntryListBean.DataBean dataBean,
                              String newExpressNum,
                              String newPhone,
                              String tag, String spec, String taskId, final int type,
                              String serviceProcessStatus,
                              String newName) {
        showLoadingDialog();
        String tel;
        // A masked number keeps only its last four characters. For example "138*******1234"
        // becomes "1234", while "138-1234-5678" becomes "13812345678".
        if (newPhone.contains("*******")) {
            tel = newPhone.substring(newPhone.length() - 4, newPhone.length()).replace("-", "");
        } else {
            tel = newPhone.replace("-", "");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "" + BaseApplication.getLoginData().row.id);
        params.put("taskId", taskId);
        params.put("expressNo", newExpressNum);
        params.put("tel", tel);
        params.put("supportD2DService", serviceProcessStatus);
        params.put("cityId", "" + BaseApplication.getLoginData().row.cityId);
        params.put("deviceId", TextUtils.isEmpty(IEMI) ? SomeTools.getImeiCode(this) : IEMI);
        params.put("positionCode", tag);
        params.put("expressVID", dataBean.vid);
        params.put("spec", spec);

        // A name is sent only when one was entered, so the server gets no empty "userName".
        if (!TextUtils.isEmpty(newName))
            params.put("userName", newName);

        Map<String, String> map = new HashMap<>();
        map.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOne("https://api.parcelhub.example/app/express/batch/checkAndSave.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
              expressCheckBean = HttpTool.parseJson(response, ExpressCheckBean.class);
                switch (expressCheckBean.status) {
                    case 200:

                      // The phone book is touched only for a named, unmasked number. The check
                      // looks for any "*", which is stricter than the seven-asterisk test used to
                      // build tel.
                      if (!TextUtils.isEmpty(newName) && !newPhone.contains("*")) {
                        String newPhones = newPhone.replace("-", "");
                        // On a changed number, the first entry whose leading 11 characters match
                        // the new number is removed, then "phone_name" is saved. This keeps one
                        // entry per number.
                        if (!beforeModifyPhone.equals(newPhones)) {
                          savsTels = telDao.getAllTelphone();
                          int size = savsTels.size();
                          for (int i = 0; i < size; i++) {
                            String tel = savsTels.get(i);
                            if (tel.length() >= 11 && tel.substring(0, 11).equals(newPhones)) {
                              telDao.deletePhone(tel);
                              break;
                            }
                          }
                          telDao.saveTelphone(newPhones + "_" + newName);

                        } else {
                          // On an unchanged number, the entry is renamed from its old key to
                          // "phone_newName". The old key is "phone_oldName", or bare "phone" when
                          // no name was recorded.
                          telDao.updateTelPhoneName(
                              !TextUtils.isEmpty(beforeModifyName) ?
                              newPhones + "_" + beforeModifyName :
                              newPhones, newPhones + "_" + newName);
                        }

                      }

                        getBatchEntryList(false);
                        break;
                  case 501:
                    hideLoadingDialog();
                    // For status 501 the server's message is shown, and the list reloads only
                    // after the right button is pressed.
                    final MsgDialog msgDialogArea =
                        MsgDialog.bulidTipDialog(BatchNotifyActivity.this,
                        "提示",
                        expressCheckBean.info);
                    msgDialogArea.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                      @Override
                      public void OnRightClick() {
                        msgDialogArea.dismiss();
                        getBatchEntryList(false);
                      }

                      @Override
                      public void OnLeftClick() {

                      }
                    });
                        msgDialogArea.show();
                        break;
                    default:
                        hideLoadingDialog();
                        ToastUtils.showToast(BatchNotifyActivity.this, expressCheckBean.info);
                        break;
                }
            }
        }, map);
    }

    /**
     * 获取当前驿站的服务码
     */
    private void getPositionService() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", BaseApplication.getLoginData().row.id + "");
        Map<String, String> params = new HashMap<>();
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://api.parcelhub.example/app/user/position/code/getServiceV2.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              SomeTools.noNetorErrorToast(BatchNotifyActivity.this);
              hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
              SetServiceBean bean =
                  HttpTool.parseJson(response, SetServiceBean.class);
                switch (bean.status) {
                    case 200:
                        // The station code from this response is stored before the list is
                        // requested, so the edit dialog receives it.
                        positionService = bean.data.position;
                        getBatchEntryList(true);
                        break;
                    default:
                        hideLoadingDialog();
                        SomeTools.noNetorErrorToast(BatchNotifyActivity.this);
                        break;
                }
            }
        }, params);
    }

    private void playMedia(String code) {
        // The previous clip is released so the new digit is not drowned out. Only "0" to "9"
        // select a clip, z0 to z9.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        switch (code) {
            case "0":
                mPlayer = MediaPlayer.create(this, R.raw.z0);
                break;
            case "1":
                mPlayer = MediaPlayer.create(this, R.raw.z1);
                break;
            case "2":
                mPlayer = MediaPlayer.create(this, R.raw.z2);
                break;
            case "3":
                mPlayer = MediaPlayer.create(this, R.raw.z3);
                break;
            case "4":
                mPlayer = MediaPlayer.create(this, R.raw.z4);
                break;
            case "5":
                mPlayer = MediaPlayer.create(this, R.raw.z5);
                break;
            case "6":
                mPlayer = MediaPlayer.create(this, R.raw.z6);
                break;
            case "7":
                mPlayer = MediaPlayer.create(this, R.raw.z7);
                break;
            case "8":
                mPlayer = MediaPlayer.create(this, R.raw.z8);
                break;
            case "9":
                mPlayer = MediaPlayer.create(this, R.raw.z9);
                break;
        }
        // Any key other than "0" to "9" leaves mPlayer null after the release above, so nothing
        // plays and no player is kept.
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    @Override
    public boolean enableButterKnife() {
        return true;
    }


    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the title-bar back button, so the deferral
        // or counter check also runs here.
        onBackClick();
    }

  /**
   * 获取本地的电话簿信息
   */
  private void getMobiles() {
    // The DAO is created on first use. getMobiles and saveMobiles each check for null, so either
    // may run first.
    if (telDao == null) telDao = new TelphoneDao(this);
    // Posting defers the database read until after onCreate returns. The Handler is created on the
    // main thread here, so the read itself also runs there.
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        savsTels = telDao.getAllTelphone();
        int size = savsTels.size();
        for (int i = 0; i < size; i++) {
          if (savsTels.get(i).length() >= 11) {
            savsTelsNoName.add(savsTels.get(i).substring(0, 11));
          }
        }
        Log.d("TAG", "电话size=" + savsTels.size() + "  " + "本地电话：" + savsTels.toString());
      }
    });
  }

  /**
   * 保存电话簿信息,到本地和服务器
   */
  private void saveMobiles() {
    if (telDao == null) telDao = new TelphoneDao(this);
    // Collects entries not yet on the server. Each added number is also put into savsTels or
    // savsTelsNoName during the loop, so a number repeated within the batch is sent only once.
    List<String> mphones = new ArrayList<>();
    mphones.clear();
    int size = batchBeans.size();
    String tels = "", phone, name;
    for (int i = 0; i < size; i++) {
      phone = batchBeans.get(i).receiverMobile.replace("-", "");
      name = batchBeans.get(i).receiverName;
      if (TextUtils.isEmpty(name)) {
        if ((savsTelsNoName.contains(phone)))
          continue;
        // Masked numbers cannot be stored, so they are skipped before anything is saved.
        if (phone.contains("*")) continue;
        mphones.add(phone);
        savsTelsNoName.add(phone);
        // Unnamed numbers are written to the local DAO here. Named ones are only added to savsTels
        // and sent to the server.
        telDao.saveTelphone(phone);
      } else {
        if (savsTels.contains(phone + "_" + name)) continue;
        if (phone.contains("*")) continue;
        mphones.add(phone + "_" + name);
        savsTels.add(phone + "_" + name);
      }
    }
    int phoneCount = mphones.size();
    if (phoneCount > 0) {
      StringBuilder builder = new StringBuilder();
      // Entries are joined with "@". For example, "13800000000" and "13900000000_name" give
      // "13800000000@13900000000_name".
      for (int j = 0; j < phoneCount; j++) {
                if (j == 0) {
          builder.append(mphones.get(0));
                } else {
                    builder.append("@");
          builder.append(mphones.get(j));
                }
            }
      tels = builder.toString();
      syncPhoneToHouTai(tels);
    } else {
      // With nothing new to sync, the list reload alone finishes the submit flow.
      getBatchEntryList(false);
    }
  }

  /**
   * 将电话簿保存到服务器
   */
  private void syncPhoneToHouTai(String tels) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("userId", BaseApplication.getLoginData().row.id);
      jsonObject.put("phone", tels);
      // The JSON goes in the query string of a POST. An exception while filling it still sends
      // whatever was built so far.
      jsonObject.put("model", "true");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpTool.post("https://api.parcelhub.example/app/user/savePhoneBook.htm" + "?params=" + jsonObject.toString(),
        new HttpGetListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            hideLoadingDialog();
            getBatchEntryList(false);
          }

          @Override
          public void onResponse(String response) {
            try {
              JSONObject object = new JSONObject(response);
              int status = object.getInt("status");
              // Every parsed status reloads the list, so phone-book sync never blocks the submit
              // flow. A body that is not JSON skips the reload.
              switch (status) {
                case 200:
                default:
                  getBatchEntryList(false);
                  break;
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Counts down 16 seconds in 1-second ticks. The cast applies before the division, so 15000 ms
   * left shows 15.
   */
  private CountDownTimer mCountDownTimer = new CountDownTimer(16000, 1000) {

    @Override
    public void onTick(long millisUntilFinished) {
      tvSend.setText(String.format(Locale.getDefault(), "发送通知(%d)", (int) millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
      tvSend.setEnabled(true);
      tvSend.setTextColor(ContextCompat.getColor(BatchNotifyActivity.this, R.color.color_white));
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops ticks that would touch views after destruction. Setting the field to null
    // is what postTask's 506 branch checks for.
    mCountDownTimer.cancel();
    mCountDownTimer = null;
    if (mPlayer != null) {
      mPlayer.release();
      mPlayer = null;
    }
  }
}
