/*
 * Shows this month's count of complaint and breach records, with a link to the detail list when
 * there is at least one. The count is fixed at construction. onCreate picks the title, message and
 * link visibility from it and underlines the link text. Tapping the link starts
 * ComplainAndWeiyueActivity from the stored context and leaves the dialog open.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.person.ranking.newrank.ComplainAndWeiyueActivity;

public class TousuAndWeiyueDialog extends AlertDialog {

    private TextView tvTousuTitle, tvTousuContent, tvGotoDetail;
    private int complaintNum;
    private Context mContext;

    public TousuAndWeiyueDialog(Context context, int complaintNum) {
        super(context, R.style.windowsBlack_dialog);
        this.complaintNum = complaintNum;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_tousuandweiyue);
        tvTousuTitle = (TextView) findViewById(R.id.tv_tousu_title);
        tvTousuContent = (TextView) findViewById(R.id.tv_tousu_content);
        tvGotoDetail = (TextView) findViewById(R.id.tv_goto_detail);
        // setFlags replaces every flag on the paint with underline alone, so anti-aliasing has to
        // be switched back on in the next line.
        tvGotoDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvGotoDetail.getPaint().setAntiAlias(true);
        // Any non-zero count, for example 3, yields the record title, a message holding that
        // number and a visible link. Zero shows the empty-month text and hides the link.
        if (complaintNum != 0) {
            tvTousuTitle.setText("投诉记录");
            tvTousuContent.setText("当月有" + complaintNum + "条投诉及违约记录");
            tvGotoDetail.setVisibility(View.VISIBLE);
        } else {
            tvTousuTitle.setText("投诉描述");
            tvTousuContent.setText("本月暂无");
            tvGotoDetail.setVisibility(View.GONE);
        }
        tvGotoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ComplainAndWeiyueActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
}
