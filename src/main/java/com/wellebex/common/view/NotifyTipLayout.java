/*
 * Shows a tappable notification banner inflated into this layout. setNotifyTipVisible stores a
 * message id and url, sets the title and shows the banner. A tap on the banner hides it, marks
 * that id read through PushMsgDao and opens WebActivity with the url as the "url" extra.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.sqlite.PushMsgDao;
import com.wellebex.home.web.WebActivity;

public class NotifyTipLayout extends LinearLayout implements View.OnClickListener {

    private Context context = null;
    private String url = "";
    private TextView textNotifyTitle;
    private View rlNotifyTip;
    /**
     * Stays 0 until setNotifyTipVisible is called, and a tap marks whatever id is stored.
     */
    private int id;


    public NotifyTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();

    }

    public NotifyTipLayout(Context context) {
        this(context, null);
    }

    public void initView() {
        // Inflating with this as root attaches the layout's views directly to this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_express_notify, this);
        textNotifyTitle = (TextView) view.findViewById(R.id.textNotifyTitle);
        rlNotifyTip = view.findViewById(R.id.rlNotifyTip);
        rlNotifyTip.setOnClickListener(this);
    }

    public void setNotifyTipVisible(int id, String url, String title) {
        this.url = url;
        this.id = id;
        textNotifyTitle.setText(title);
        setVisibility(View.VISIBLE);
    }

    public void setNotifyTipInvisible() {
        setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlNotifyTip:
                Intent intent = new Intent(context, WebActivity.class);
                // A null url only logs; the activity still starts, just without the extra.
                if (url != null) {
                    intent.putExtra("url", url);
                } else {
                    LogUtils.e("Msg is null");
                }
                setNotifyTipInvisible();
                new PushMsgDao(context).setMsgReadById(id);
                context.startActivity(intent);
                break;
        }

    }

}
