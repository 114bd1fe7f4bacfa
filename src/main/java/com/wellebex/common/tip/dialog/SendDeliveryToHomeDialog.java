/*
 * Agreement dialog for home delivery of sent parcels. It loads the agreement page into a WebView
 * and enables the confirm button only while the checkbox is ticked. Confirm and the close icon
 * each dismiss the dialog, then notify their optional listener. Both listeners are fields read at
 * click time, so the setters can be called before or after show.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;

/**
 * 寄件送货上门 同意协议
 */
public class SendDeliveryToHomeDialog extends AlertDialog {

    private Context mContext;
    private TextView mConfirm;
    private CheckBox mCheckBox;
    private ImageView ivDelete;
    private WebView sendtohomeWebView;

    public SendDeliveryToHomeDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_senddelivery_tohome);
        ivDelete = findViewById(R.id.iv_delete);
        mCheckBox = findViewById(R.id.cb);
        mConfirm = findViewById(R.id.tv_confirm);
        // The confirm button's enabled state and colour follow the checkbox on each click; until
        // the first click, the layout sets them.
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCheckBox.isChecked()) {
                    mConfirm.setEnabled(true);
                    mConfirm.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
                } else {
                    mConfirm.setEnabled(false);
                    mConfirm.setTextColor(mContext.getResources().getColor(R.color.color_99));
                }
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so the listener runs with it already closed; with
                // no listener, the tap only closes the dialog.
                dismiss();
                if (mListener != null) {
                    mListener.confirm();
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as confirm: close first, then notify if a listener is set.
                dismiss();
                if (mDeleteListener != null) {
                    mDeleteListener.delete();
                }
            }
        });
        sendtohomeWebView = findViewById(R.id.sendtohome_webView);
        //加载协议
        WebSettings webSettings = sendtohomeWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The current time is added as a query value, so each open requests a different URL and a
        // cached copy is not reused.
        String url = "https://service.example/html/app/express_to_door_agreement2.html?t=" + System.currentTimeMillis();
        sendtohomeWebView.loadUrl(url);
    }

    private onSendDeliveryToHomeConfirmListener mListener;

    public interface onSendDeliveryToHomeConfirmListener {
        void confirm();
    }

    private onDeleteListener mDeleteListener;

    public interface onDeleteListener {
        void delete();
    }

    /**
     * Registers the confirm callback; passing null removes it.
     */
    public void setOnCooperationAgreementConfirmListener(onSendDeliveryToHomeConfirmListener listener) {
        mListener = listener;
    }

    /**
     * Registers the callback for the close icon; passing null removes it.
     */
    public void setOnDeleteListener(onDeleteListener listener) {
        mDeleteListener = listener;
    }
}
