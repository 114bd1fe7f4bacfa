/*
 * Static helpers that build and immediately show SweetAlertDialog popups of error, success and
 * warning types. Each call creates a new dialog. The success and warning helpers also keep it in
 * the static field, while the two error helpers use a local variable. noNetOrError and
 * showBackInfo choose a message and pass it to showDiaLogWorn.
 */
package com.wellebex.dialog;

import android.content.Context;
import android.os.Handler;

import com.wellebex.R;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.view.SweetAlertDialog;

public class DiaLogTools {

    /**
     * Holds the dialog last shown by a success or warning helper. The error helpers shadow it with
     * a local variable and leave it unchanged.
     */
    private static SweetAlertDialog sweetAlertDialog;
    private static Handler  handler;

    public static void showDiaLogE(Context context,String title,String partnerName,String danhao,String phone){
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(title);
                // Three lines in this order: contact, tracking number, courier company. A null
                // argument is concatenated as the text "null".
                sweetAlertDialog.setContentText("联系人："+phone+"\n快递单号："+danhao+"\n快递公司："+partnerName);
                sweetAlertDialog.setWarGone(true);
                sweetAlertDialog.show();
    }

    public static void showDiaLogEForBianhao(Context context,String title,String Msg){
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(Msg);
        sweetAlertDialog.setWarGone(true);
        sweetAlertDialog.show();
    }

    public static void showDiaLogS(Context context,String title,String partnerName,String danhao,String phone){
                sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(title);
                // Same layout as the error dialog, except that the first line labels the phone as
                // the recipient.
                sweetAlertDialog.setContentText("收件人："+phone+"\n快递单号："+danhao+"\n快递公司："+partnerName);
                sweetAlertDialog.setWarGone(true);
                sweetAlertDialog.show();
    }

    public static void showDiaLogForBuy(Context context,String number,String title,String msg){
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText(title);
        // The courier number goes on the first line, followed by the free message.
        sweetAlertDialog.setContentText("快递员："+number+"\n"+msg);
        sweetAlertDialog.setWarGone(true);
        sweetAlertDialog.show();
    }

    public static void showDiaLogSNoText(Context context, String title){
                sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(title);
                // Shows the title only, with the content area hidden.
                sweetAlertDialog.setContextGone(true);
                sweetAlertDialog.setWarGone(true);
                sweetAlertDialog.show();
    }

    public static void showDiaLogWorn(final Context context, String text){
        // No title and no cancel button; the single confirm button only dismisses the dialog.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleGone(true);
        sweetAlertDialog.setContentText(text)
                .showCancelButton(false);
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                });
        sweetAlertDialog.show();
    }

    public static void noNetOrError(Context context) {
        // When a network is available, the failure is treated as the server being busy; otherwise
        // the no-network text is shown.
        if (NetWorkTool.isNetworkAvailable(context)){
            showDiaLogWorn(context, context.getString(R.string.net_busy));
        }else{
            showDiaLogWorn(context,context.getString(R.string.no_net));
        }
    }

    public static void showBackInfo(Context context, String info) {
        // A null reply falls back to the busy text, while an empty string is still shown as it is.
        if (info!=null){
            showDiaLogWorn(context,info);
        }else{
            showDiaLogWorn(context,context.getString(R.string.net_busy));
        }
    }

}
