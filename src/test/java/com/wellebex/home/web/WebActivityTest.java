/*
 * Opens each web screen through Robolectric with its url and an optional extra, then checks the
 * title bar, the reaction to a shareSuccess broadcast, and what the pages' JavaScript bridge does
 * when called. js reaches the object the screen registered under "ld" on its WebView and calls it
 * reflectively, the way page script would. The resulting dial, call and login intents are read
 * back with nextStarted, while toasts, dialogs and the clipboard show the other outcomes.
 */
package com.wellebex.home.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.wellebex.AppTest;
import com.wellebex.R;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.user.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screens, their titles, the share result and the JavaScript bridge "ld" the pages call.
 */
public class WebActivityTest extends AppTest {

    /**
     * String values go in as String extras, and any other non-null value is cast to Integer, so
     * other types throw ClassCastException; a null value adds no extra. The screen is set up,
     * given window focus and idled before it is returned.
     */
    private <T extends Activity> T web(Class<T> type, String url, String extra, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("url", url);
        if (value instanceof String) {
            intent.putExtra(extra, (String) value);
        } else if (value != null) {
            intent.putExtra(extra, (Integer) value);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        idle();
        return activity;
    }

    /** Calls the page's JavaScript bridge as the page would. */
    private static void js(Activity activity, String method, Object... args) throws Exception {
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("ld");
        // Every public method with that name is invoked with the same arguments, so all overloads
        // must accept them or invoke throws.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // setAccessible lets the call go through even when the bridge's own class is not
                // public, because reflection otherwise refuses a public method of a non-public
                // class from another package.
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
    }

    @Test
    public void titledPageAndShareResult() {
        WebActivity page = web(WebActivity.class, "https://app.example/html/app/help.html", "title", "帮助中心");
        assertEquals("https://app.example/html/app/help.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(texts(page.getWindow().getDecorView()).contains("帮助中心"));
        // With a title extra the back icon is hidden; the untitled case below shows it and hides
        // the whole top bar instead.
        assertEquals(View.GONE, page.findViewById(R.id.iv_back).getVisibility());
        // The screen answers a shareSuccess broadcast with a MsgDialog2 saying the share
        // succeeded.
        page.sendBroadcast(new Intent("shareSuccess"));
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MsgDialog2);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享成功"));

        WebActivity untitled = web(WebActivity.class, "https://app.example/html/app/help.html", null, null);
        assertEquals(View.VISIBLE, untitled.findViewById(R.id.iv_back).getVisibility());
        assertEquals(View.GONE, untitled.findViewById(R.id.rl_top_view).getVisibility());
    }

    @Test
    public void fullScreenPageBridgeDialsSavesQrCodeAndGoesBack() throws Exception {
        NoTitleWebActivity page = web(NoTitleWebActivity.class, "https://app.example/html/app/shdj.html", null, null);
        js(page, "dialThePhone", "4005550100");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4005550100", dial.getDataString());

        // Saving completes later than a single idle, so the loop idles up to 300 times until the
        // success toast appears.
        js(page, "saveQrcode", server.url() + "img/qrcode.png");
        for (int i = 0; i < 300 && !"保存成功！".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        js(page, "backToPrevious");
        // backToPrevious finishes the screen with result code 11016.
        assertEquals(11016, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void servicePageWeChatShareAndCall() throws Exception {
        ServiceWebActivity page = web(ServiceWebActivity.class, "https://app.example/html/service/index.html", "title", "增值服务");
        assertTrue(texts(page.getWindow().getDecorView()).contains("增值服务"));
        js(page, "shareToFriendsWd", "https://app.example/s/1", "增值服务", "", "开通即享");
        idle();
        // No WeChat client is installed under Robolectric, so sharing ends in the not-installed
        // toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        js(page, "doCall", "4005550100");
        idle();
        // doCall first asks for confirmation. Tapping the dialog's right button places the call as
        // ACTION_CALL, not as the ACTION_DIAL used on the other page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MsgDialog);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4005550100", call.getDataString());
    }

    @Test
    public void shareToUnlockCopiesLinkAndBackGoesToLogIn() throws Exception {
        UniteShareWebActivity page = web(UniteShareWebActivity.class, "https://app.example/html/ad/1.html?userId=1001&shareMoment=1", "jumpType", 0);
        // Share type 4 copies the link to the clipboard and toasts that the copy succeeded.
        js(page, "share", "{\"type\":4,\"link\":\"https://app.example/s/ad1\"}");
        idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://app.example/s/ad1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // Pressing back on this screen, opened with jumpType 0, leads to the login screen with
        // adweb set to 1.
        page.onBackPressed();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("adweb", -1));
    }
}
