/*
 * Walks a signed-in user through changing the password: the person tab's settings entry, then the
 * settings screen's change-password entry, then the change form filled twice. A wrong old password
 * must leave the form open with a toast. The right one must close it with result code 518, store
 * the new password on the test server and clear the saved password. Handing that result back to
 * the settings screen must then call sign-out and start the login screen.
 */
package com.wellebex.user.modify;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.wellebex.AppTest;
import com.wellebex.R;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.view.TabView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.person.setting.SettingActivity;
import com.wellebex.user.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Change the password from the person tab's settings; the settings screen then signs out.
 */
public class ModifyPwdActivityTest extends AppTest {

    /**
     * The same new password goes into both the new and the confirm field, so only the old password
     * decides the outcome.
     */
    private void fill(Activity screen, String old, String password) {
        ((EditText) screen.findViewById(R.id.edit_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.edit_new_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.edit_new_comfirm_pwd)).setText(password);
        screen.findViewById(R.id.btn_comfirm).performClick();
        // settle() runs before returning so the request and its reply are handled before the
        // caller asserts on toast, finishing state or server data.
        settle();
    }

    @Test
    public void changePasswordFromSettingsThenSignOut() {
        NewHomeActivity home = logInToHome();
        home.findViewById(R.id.rlPersonCenter).performClick();
        idle();
        ((TabView) home.findViewById(R.id.tab_person)).getFragment().getView().findViewById(R.id.ll_setting).performClick();
        Intent next = nextStarted();
        // Clicking the setting row may start other activities before the settings one, so started
        // intents are skipped until the settings class turns up.
        while (!SettingActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted();
        }
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, next).setup();
        settings.get().findViewById(R.id.tv_change_pwd).performClick();
        Intent change = nextStarted();
        assertEquals(ModifyPwdActivity.class.getName(), change.getComponent().getClassName());
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class, change).setup().windowFocusChanged(true).get();
        idle();

        fill(screen, "not-the-password", "Abc13579x");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        fill(screen, PASSWORD, "Abc13579x");
        assertTrue(screen.isFinishing());
        assertEquals(518, shadowOf(screen).getResultCode());
        assertEquals("Abc13579x", server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());
        // The default "x" tells a stored empty value apart from a missing key, so the empty result
        // shows the saved password was overwritten.
        assertEquals("", SharedPreferencesUtils.getParam(screen, "passWord", "x"));

        // The settings screen sees the change screen's reply, with the same intent and code 518,
        // only through this call, and that reply is what drives it to sign out.
        shadowOf(settings.get()).receiveResult(change, 518, null);
        settle();
        assertTrue(server.requests().toString().contains("app/user/signout.htm"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
