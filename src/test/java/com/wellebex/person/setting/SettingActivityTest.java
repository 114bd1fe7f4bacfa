/*
 * Works through the settings screen: the version label, the agreement link, about us, cache
 * clearing with its delayed result, and log-out. The last test counts sync requests in the
 * server's log before and after two taps. It shows that a second sync within the hour is refused
 * locally and sends no request.
 */
package com.wellebex.person.setting;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.home.web.WebActivity;
import com.wellebex.person.PersonTest;
import com.wellebex.person.about.AboutUsActivity;
import com.wellebex.user.login.LoginActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cooperation agreement, about us, cache clearing, log-out; the phone-book sync once an hour. */
public class SettingActivityTest extends PersonTest {

    @Test
    public void agreementAboutAndCache() {
        SettingActivity setting = tap(openPersonTab(), R.id.ll_setting);
        // The label is built from BaseApplication.mVersionName, so it holds whatever version the
        // test build carries.
        assertEquals("当前版本：" + BaseApplication.mVersionName, text(setting, R.id.verson_name_tv));

        setting.findViewById(R.id.tv_cooperation_protocol).performClick();
        Intent agreement = nextStarted();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement opens in the web screen with the company name appended to its url as the
        // name parameter.
        assertTrue(agreement.getStringExtra("url").endsWith("&name=上海星铺网络科技有限公司"));

        AboutUsActivity about = tap(setting, R.id.about_us);
        assertTrue(text(about, R.id.tv_version).contains(BaseApplication.mVersionName));

        setting.findViewById(R.id.celar_app_data_tv).performClick();
        idle();
        // The confirm dialog starts with the amount of cached data before asking to clear it.
        assertTrue(((TextView) dialogView(R.id.content)).getText().toString().startsWith("您有"));
        tapInDialog(R.id.tv_right);
        // The result dialog only appears after a delayed post, so the looper's clock is moved on
        // three seconds to run it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("缓存已清空！", ((TextView) dialogView(R.id.content)).getText().toString());
    }

    @Test
    public void logOutEndsTheSession() {
        SettingActivity setting = tap(openPersonTab(), R.id.ll_setting);
        setting.findViewById(R.id.btn_login_out).performClick();
        idle();
        tapInDialog(R.id.tv_right);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Log-out finishes settings, opens login and removes the token from the server's user
        // record.
        assertTrue(setting.isFinishing());
        synchronized (server.state()) {
            assertFalse(server.find("users", "id", 1001).has("token"));
        }
    }

    @Test
    public void phoneBookSyncsOnceAnHour() {
        SettingActivity setting = tap(openPersonTab(), R.id.ll_setting);
        // The count is taken first because earlier steps may already have logged syncs.
        int before = count("app/user/syncPhoneBook.htm");
        setting.findViewById(R.id.rl_sync_phonebook).performClick();
        settle();
        assertEquals("同步成功", toast());
        assertEquals(before + 1, count("app/user/syncPhoneBook.htm"));

        // The second tap comes within the hour, so the app shows a refusal dialog and the count
        // stays at before + 1.
        setting.findViewById(R.id.rl_sync_phonebook).performClick();
        idle();
        assertEquals("一小时内只能进行一次数据同步\n请稍后再试", ((TextView) dialogView(R.id.content)).getText().toString());
        assertEquals(before + 1, count("app/user/syncPhoneBook.htm"));
    }

    /**
     * Counts log lines containing the path; a line holding it twice counts once.
     */
    private int count(String path) {
        int n = 0;
        for (String request : server.requests()) {
            if (request.contains(path)) {
                n++;
            }
        }
        return n;
    }
}
