/*
 * Tests the password-reset screen reached two ways. One is the log-in screen's forget link, which
 * carries the typed phone as userphone. The other is the initial-password dialog the home screen
 * shows when the server's default password matches the account's. openForget builds the screen
 * with window focus and idles, and reset asks for an SMS code, reads the code the stub server
 * stored for PHONE, and submits it with the password typed twice. Outcomes are read from the
 * latest toast and the first users record on the server.
 */
package com.wellebex.user.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.wellebex.AppTest;
import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.tip.dialog.ModifyInitialPawDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reset a forgotten password by SMS code from the log-in screen, and replace the initial password when
 * the home screen's start-up check asks for it.
 */
public class ForgetpawActivityTest extends AppTest {

    /**
     * Mixes letters and digits; the all-digit password tried first is refused.
     */
    private static final String NEW_PASSWORD = "Abc13579x";

    private ForgetpawActivity openForget(Intent intent) {
        // Window focus is given along with setup, so whatever the screen does on gaining focus has
        // run before the test reads it.
        ForgetpawActivity forget = Robolectric.buildActivity(ForgetpawActivity.class, intent).setup().windowFocusChanged(true).get();
        idle();
        return forget;
    }

    /** Asks for the SMS code, then enters it with the new password twice and submits. */
    private void reset(ForgetpawActivity forget, String password) {
        forget.findViewById(R.id.tv_paw_code).performClick();
        settle();
        // The code button is disabled once a code has been asked for.
        assertFalse(forget.findViewById(R.id.tv_paw_code).isEnabled());
        // The code is taken from the server's state, where it was stored under this phone.
        String code = server.state().getAsJsonObject("codes").get(PHONE).getAsString();
        ((EditText) forget.findViewById(R.id.edit_code)).setText(code);
        ((EditText) forget.findViewById(R.id.edit_new_paw)).setText(password);
        ((EditText) forget.findViewById(R.id.edit_new_confirmpaw)).setText(password);
        forget.findViewById(R.id.tvRebuild).performClick();
        settle();
    }

    private JsonObject account() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void forgottenPasswordResetBySmsCode() {
        BaseApplication.userData = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true).get();
        idle();
        // Switches the log-in screen to its password form, which holds the account box and the
        // forget link.
        login.findViewById(R.id.llPawLogin).performClick();
        idle();
        ((EditText) login.findViewById(R.id.etAccount)).setText(PHONE);
        login.findViewById(R.id.tv_forget).performClick();
        Intent intent = nextStarted();
        assertEquals(PHONE, intent.getStringExtra("userphone"));
        ForgetpawActivity forget = openForget(intent);
        assertEquals(PHONE, ((EditText) forget.findViewById(R.id.edit_userphone)).getText().toString());

        // An all-digit password is refused with a format toast, and the server's password stays as
        // it was.
        reset(forget, "12345678");
        assertEquals("您输入的密码不满足密码格式的要求", ShadowToast.getTextOfLatestToast());
        assertEquals(PASSWORD, account().get("password").getAsString());

        ((EditText) forget.findViewById(R.id.edit_new_paw)).setText(NEW_PASSWORD);
        ((EditText) forget.findViewById(R.id.edit_new_confirmpaw)).setText(NEW_PASSWORD);
        forget.findViewById(R.id.tvRebuild).performClick();
        settle();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_PASSWORD, account().get("password").getAsString());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void initialPasswordReplacedWhenHomeAsks() {
        // Making the default password equal to the account's makes the home screen's start-up
        // check show the dialog.
        server.state().addProperty("defaultPassword", PASSWORD);
        logInToHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ModifyInitialPawDialog && dialog.isShowing());
        assertFalse("the start-up chain stops", server.requests().toString().contains("syncPhoneBook"));
        dialog.findViewById(R.id.tvSet).performClick();
        Intent intent = nextStarted();
        // formWhere 1 marks the screen as opened from this dialog; the phone box comes filled and
        // locked.
        assertEquals(1, intent.getIntExtra("formWhere", 0));
        ForgetpawActivity forget = openForget(intent);
        EditText phone = forget.findViewById(R.id.edit_userphone);
        assertEquals(PHONE, phone.getText().toString());
        assertFalse(phone.isEnabled());

        reset(forget, NEW_PASSWORD);
        assertEquals(NEW_PASSWORD, account().get("password").getAsString());
        assertTrue(forget.isFinishing());
    }
}
