/*
 * Offers two choices, bookable or not bookable, and reports the tap as a boolean to an
 * OnItemPickListener before closing. initView binds the two labels from the base constructor. init
 * then fills the not-bookable label with the remaining count and wires both clicks.
 */
package com.wellebex.common.tip.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;

import java.util.Locale;

/**
 * 批量设置是否可预约
 */

public class BatchSendToHomePopWindow extends BasePopWindow{

    private TextView tvUseless;
    private TextView tvUseful;
    private int count = 0;
    private OnItemPickListener onItemPickListener;

    public BatchSendToHomePopWindow(Context context,int count) {
        super(context);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.count = count;
        // init must run after count is assigned, because the field initializer sets count to 0
        // once the super constructor returns.
        init();
    }

    private void init(){
        // With count 5, the label's number reads 5; Locale.getDefault decides how the digits are
        // formatted.
        tvUseless.setText(String.format(Locale.getDefault(),"不可预约（今日还可设置%d件）",count));
        tvUseful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here, so the listener must be set before a tap.
                onItemPickListener.onItemPick(true);
                dismiss();
            }
        });
        tvUseless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemPickListener.onItemPick(false);
                dismiss();
            }
        });
    }



    @Override
    public void dismiss() {
        // The listener's onDismiss runs before super.dismiss closes the window and the dismiss
        // listener restores the background alpha.
        if (onItemPickListener != null) {
            onItemPickListener.onDismiss();
        }
        super.dismiss();
    }

    public void setOnItemPickListener(OnItemPickListener onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    @Override
    protected View initView() {
        View view= LayoutInflater.from(mContext).inflate(R.layout.pop_window_send_home_batch, null);
        tvUseful = (TextView) view.findViewById(R.id.tvUseful);
        tvUseless = (TextView) view.findViewById(R.id.tvUseless);

        return view;
    }

    public interface OnItemPickListener{
        void onItemPick(boolean useable);
        void onDismiss();
    }
}
