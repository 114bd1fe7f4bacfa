/*
 * Shows a share panel, built on BasePopWindow, with four actions: share a web page to the circle
 * or to a session through WeiChatShareUtils, send the image held in base64String, or copy link to
 * the clipboard. The constructor widens the popup to the screen width and stores the share helper,
 * context, link and image string. initView wires the four ids to onClick, which runs the chosen
 * action and then always dismisses.
 */
package com.wellebex.common.tip.pop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.wxapi.WeiChatShareUtils;

public class ShareJijianWindow extends BasePopWindow implements View.OnClickListener {

    private String base64String;
    WeiChatShareUtils mShareUtils;
    private String link;
    private Context mContext;

    /**
     * The fields are assigned after super(context) returns, so they are not yet set while
     * BasePopWindow is constructing. onClick reads them only when a button is tapped.
     */
    public ShareJijianWindow(Context context, String link, String baseString) {
        super(context);
        setPopupWindowWidth(ScreenUtils.getScreenWidth(context));

        mShareUtils = WeiChatShareUtils.getInstance(context);
        mContext = context;
        this.link = link;
        base64String = baseString;
    }


    @Override
    protected View initView() {
        View view = mInflater.inflate(R.layout.activity_share_jijian, null);
        view.findViewById(R.id.share_circle_tv).setOnClickListener(this);
        view.findViewById(R.id.share_friend_tv).setOnClickListener(this);
        view.findViewById(R.id.share_haibao).setOnClickListener(this);
        view.findViewById(R.id.share_copy).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_circle_tv:
                // Circle and session shares build the same page, title and description from the
                // logged-in user's id and nickname; only the CircleOrSession target differs.
                mShareUtils.sendWebPage("http://share-portal.example/html/mine/profile/toSend.html?shanghuId="+ BaseApplication.getLoginData().row.id, "优铺可以寄件啦，首月85折！", BaseApplication.getLoginData().row.nickname+"邀您寄件下单，总部合作，标准收费，上门取件，想寄就寄。", R.drawable.ic_mail, WeiChatShareUtils.CircleOrSession.CIRCLE);
                break;
            case R.id.share_copy:
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the link given to the constructor, not the share page address, and
                // confirms with a long toast.
                ClipData mClipData = ClipData.newPlainText("Link", link);
                cm.setPrimaryClip(mClipData);
                ToastUtils.showLongToast(mContext, "复制成功");
                break;
            case R.id.share_friend_tv:
                mShareUtils.sendWebPage("http://share-portal.example/html/mine/profile/toSend.html?shanghuId="+ BaseApplication.getLoginData().row.id, "优铺可以寄件啦，首月85折！", BaseApplication.getLoginData().row.nickname+"邀您寄件下单，总部合作，标准收费，上门取件，想寄就寄。", R.drawable.ic_mail, WeiChatShareUtils.CircleOrSession.SESSION);
                break;
            case R.id.share_haibao:
                // Gets the helper with getInstance again instead of using the field, and passes
                // base64String on unchanged.
                WeiChatShareUtils.getInstance(mContext).sendPic(base64String);
                break;
        }
        // Every case falls through to this call, so any of the four buttons closes the panel after
        // its action.
        dismiss();
    }
}
