/*
 * Help center screen with four entries. Feedback opens FeedBackActivity. Common questions opens
 * WebActivity with a title and page URL as extras. The hotline entry goes through dial, which
 * builds a confirm dialog on first use and reuses it after that; confirming calls the number taken
 * from a string resource.
 */
package com.wellebex.person.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.home.web.WebActivity;

/**
 * 商家帮助页面
 */
public class SellerHelpActivity extends BaseActivity {
    /**
     * Created lazily in dial and then reused for the life of the activity.
     */
    MsgDialog msgDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_help);
        setTitleBar("帮助中心");
        showBack();

        //意见反馈
        findViewById(R.id.feed_back_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SellerHelpActivity.this, FeedBackActivity.class));
            }
        });
        //常见问题
        findViewById(R.id.comment_question_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(SellerHelpActivity.this, WebActivity.class);
                // Passed under the "title" and "url" keys, which WebActivity must read under the
                // same names.
                webIntent.putExtra("title", "常见问题");
                webIntent.putExtra("url", "https://api.courier-app.example/html/help/help.html");
                startActivity(webIntent);
            }
        });
        //拨打热线
        findViewById(R.id.dial_us_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial();
            }
        });

        //在线客服
        findViewById(R.id.chat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 拨打电话
     */
    private void dial() {
        // Built only on the first tap; later taps reshow the same dialog with the number read
        // then.
        if (msgDialog == null) {
            // Final so the anonymous listener can capture it.
            final String phoneNum = getResources().getString(R.string.service_phone_value1);
            msgDialog = new MsgDialog(this, "拨打客服热线", "是否拨打客服热线？", true);
            msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                @Override
                public void OnRightClick() {
                    // ACTION_CALL places the call without opening the dialer. It requires the
                    // CALL_PHONE permission.
                    // Without the permission, the dialer opens with the number instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
                    } catch (SecurityException e) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
                    }
                }

                @Override
                public void OnLeftClick() {

                }
            });
        }
        msgDialog.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
