/*
 * Shows a dialog with a title, price, courier name and courier phone. Two buttons report cancel or
 * confirm to an optional listener and then close the dialog. onCreate does the ButterKnife binding
 * and keeps its Unbinder, so dismiss can release the view fields exactly once. The window width is
 * 80% of the screen width held in BaseApplication.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class MealInfoDialog extends AlertDialog {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvCourier)
    TextView tvCourier;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private Unbinder unbinder;
    private Context mContext;
    private String titleS;
    private String priceS;
    private String nameS;
    private String phoneS;

    public MealInfoDialog(Context context, String titleS, String priceS, String nameS, String phoneS) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.titleS = titleS;
        this.priceS = priceS;
        this.nameS = nameS;
        this.phoneS = phoneS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_meal_info);
        unbinder = ButterKnife.bind(this);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (BaseApplication.mScreenWidth * 0.80f);
        window.setAttributes(lp);
        title.setText(titleS);
        // Each value gets a fixed label in front. For example, priceS "12.00" gives "价格：12.00".
        tvPrice.setText(String.format("价格：%s", priceS));
        tvCourier.setText(String.format("快递员：%s", nameS));
        tvPhone.setText(String.format("电话：%s", phoneS));
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. If none is set, the button just closes the dialog.
                if (onConfirmListener != null) {
                    onConfirmListener.cancel();
                }
                dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    onConfirmListener.confirm();
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

    private onConfirmListener onConfirmListener;

    public void setOnConfirmListener(onConfirmListener l) {
        this.onConfirmListener = l;
    }

    public interface onConfirmListener {
        void confirm();

        void cancel();
    }
}
