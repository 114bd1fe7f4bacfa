/*
 * Starts WeChat's two callback activities under Robolectric with intents shaped like WeChat's
 * replies, and checks what each does. Share and mini-program replies close the entry screen, with
 * a "shareSuccess" broadcast on success and a toast on cancel. Pay replies reach a registered
 * WeiXinPaySuccessHelp listener in the order sent. The refresh broadcast has exactly one receiver
 * in the app, and receiving it starts no screen.
 */
package com.wellebex.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.wellebex.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * WeChat's callbacks, as WeChat sends them (intents signed the way the SDK checks): share and
 * mini-program results, pay results re-broadcast to the paying screen, and the app registering itself.
 */
public class WXEntryActivityTest extends AppTest {

    /**
     * The one application context used to build the intents, send broadcasts and back the pay
     * helper, so its broadcasts and receivers are seen together.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** An intent shaped like WeChat's reply carrying resp. */
    private Intent fromWeChat(Class<?> screen, BaseResp resp) {
        // toBundle writes the reply's own fields first; the extras after it describe the sender.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent(context, screen).putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_sdkVersion", 0x27000D00);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is computed by the SDK's own routine from the same version and package put
        // beside it, so the two agree.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0x27000D00, "com.tencent.mm"));
        return intent;
    }

    @Test
    public void shareAndMiniProgramResults() {
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, shared)).setup().get();
        assertTrue(entry.isFinishing());
        // Success shows only as a broadcast, found among those the application recorded.
        assertTrue(app.getBroadcastIntents().stream().anyMatch(i -> "shareSuccess".equals(i.getAction())));

        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, cancelled)).setup().get();
        assertEquals("取消分享！", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        WXLaunchMiniProgram.Resp back = new WXLaunchMiniProgram.Resp();
        // A mini-program reply with a nonzero code and a JSON extMsg is still expected to do
        // nothing visible but close the entry screen.
        back.errCode = 1;
        back.extMsg = "{\"from\":\"miniprogram\"}";
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, back)).setup().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void payResultsReachThePayingScreen() {
        // Each callback appends its name, so the final string checks both which callbacks ran and
        // their order.
        final List<String> results = new ArrayList<>();
        WeiXinPaySuccessHelp help = new WeiXinPaySuccessHelp(context, new WeiXinPaySuccessHelp.onWeixinPaySuccessListener() {
            public void onPaySuccess() {
                results.add("success");
            }

            public void onCancle() {
                results.add("cancel");
            }

            public void onFailed() {
                results.add("failed");
            }
        });
        // The receiver must be registered before the pay replies come; a reply broadcast while no
        // receiver is listening would record nothing.
        help.regiestPaySuccessReceiver();
        for (int code : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM}) {
            PayResp pay = new PayResp();
            pay.errCode = code;
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, pay)).setup().get();
            // Idling lets the pay screen's re-broadcast reach the helper before the next reply is
            // sent, keeping the recorded order equal to the send order.
            idle();
            assertTrue(entry.isFinishing());
        }
        // A same-named broadcast not built by the pay callback is ignored.
        context.sendBroadcast(new Intent("weiChatPaySuccess"));
        idle();
        // Unregistering only after the stray broadcast has been idled means that broadcast reached
        // a live receiver and was still ignored.
        help.unregiestPaySuccessReceiver();
        // Three codes give three entries, with ERR_COMM landing on onFailed; the stray broadcast
        // adds none.
        assertEquals("[success, cancel, failed]", results.toString());
    }

    @Test
    public void weChatRefreshBroadcastReachesAppRegister() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Restricting the intent to the app's package makes the count cover only the app's own
        // receivers declared for this action, which must be exactly one.
        assertEquals(1, context.getPackageManager().queryBroadcastReceivers(refresh.setPackage(context.getPackageName()), 0).size());
        context.sendBroadcast(refresh);
        idle();
        // No activity must have been started by handling the refresh broadcast.
        assertNull(app.getNextStartedActivity());
    }
}
