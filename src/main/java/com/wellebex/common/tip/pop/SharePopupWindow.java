/*
 * Shows a screen-wide panel with two share targets and a cancel button, and sends a web page
 * through the WeiChatShareUtils instance when a target is tapped. The constructor's type picks the
 * page. 1024 shares the logged-in user's vote page with the ic_fame icon. Any other value,
 * including the default 0 left by the one-argument constructor, shares an invitation page carrying
 * the user's nickname and id. The two targets differ only in the CircleOrSession value they pass,
 * and every click, cancel included, closes the window.
 */
package com.wellebex.common.tip.pop;

import android.content.Context;
import android.view.View;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.wxapi.WeiChatShareUtils;

public class SharePopupWindow extends BasePopWindow implements View.OnClickListener {

    /**
     * Obtained through getInstance in both constructors and used only by onClick to send the page.
     */
    WeiChatShareUtils mShareUtils;
    private String url;
    private String inviteCode;
    /**
     * 1024 selects the vote share; the one-argument constructor leaves it at 0, which selects the
     * invitation share.
     */
    private int type;

    /**
     * 构造方法
     *
     * @param context
     */
    public SharePopupWindow(Context context) {
        super(context);

        setPopupWindowWidth(ScreenUtils.getScreenWidth(context));
        mShareUtils = WeiChatShareUtils.getInstance(context);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param type 分享类型，1024 为投票分享
     */
    public SharePopupWindow(Context context, int type) {
        super(context);

        setPopupWindowWidth(ScreenUtils.getScreenWidth(context));
        mShareUtils = WeiChatShareUtils.getInstance(context);
        this.type = type;

    }

    @Override
    protected View initView() {
        // All three buttons route to this window's onClick, which tells them apart by view id.
        View view = mInflater.inflate(R.layout.popupwindow_share, null);
        view.findViewById(R.id.share_circle_tv).setOnClickListener(this);
        view.findViewById(R.id.share_friend_tv).setOnClickListener(this);
        view.findViewById(R.id.cancle_tv).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // share_circle_tv and share_friend_tv build the same page, title and description and pass
        // CIRCLE or SESSION respectively; cancle_tv falls to default and only dismisses.
        switch (v.getId()) {
            case R.id.share_circle_tv:
                if (type == 1024) {
                    // The user id is read from the login data at tap time, so the link carries
                    // whoever is logged in when the button is pressed.
                    mShareUtils.sendWebPage("http://sh.shopshare.example/html/app/voteforRegistration/wx_vote_detail.html?userId=" + BaseApplication.getLoginData().row.id,
                            "我正在参加星铺【超人气商户】评选，快来为我投票吧！",
                            "星铺2018超人气商户评选，赢取万元大奖，快来为我助力吧！",
                            R.drawable.ic_fame, WeiChatShareUtils.CircleOrSession.CIRCLE);
                } else {
                    mShareUtils.sendWebPage("http://sh.shopshare.example/html/app/join_share.html?shopName=" + BaseApplication.getLoginData().row.nickname+"&userId="+BaseApplication.getLoginData().row.id,
                            "老板您好！您的好友邀请您加入星铺", "星铺将为您的快递业务提供更专业的支持，更可为您带来其他更多的收入来源，让店铺生意更红火！", "", WeiChatShareUtils.CircleOrSession.CIRCLE);

                }
                break;
            case R.id.share_friend_tv:
                if (type == 1024) {
                    mShareUtils.sendWebPage("http://sh.shopshare.example/html/app/voteforRegistration/wx_vote_detail.html?userId=" + BaseApplication.getLoginData().row.id,
                            "我正在参加星铺【超人气商户】评选，快来为我投票吧！",
                            "星铺2018超人气商户评选，赢取万元大奖，快来为我助力吧！",
                            R.drawable.ic_fame, WeiChatShareUtils.CircleOrSession.SESSION);
                } else {
                    mShareUtils.sendWebPage("http://sh.shopshare.example/html/app/join_share.html?shopName=" + BaseApplication.getLoginData().row.nickname+"&userId="+BaseApplication.getLoginData().row.id,
                            "老板您好！您的好友邀请您加入星铺", "星铺将为您的快递业务提供更专业的支持，更可为您带来其他更多的收入来源，让店铺生意更红火！", "", WeiChatShareUtils.CircleOrSession.SESSION);
                }
                break;
            default:
                break;
        }
        // Runs after every branch, so the window closes whether or not anything was shared.
        dismiss();
    }
}
