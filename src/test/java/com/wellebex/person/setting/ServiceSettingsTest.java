/*
 * Exercises three service screens reached from the person tab's settings. Each test reads the
 * seeded state from the screen, changes it through a dialog or toggle, and then checks the nested
 * fields of the user's server record. Those are the services object under personAccounts, or the
 * users record.
 */
package com.wellebex.person.setting;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellebex.R;
import com.wellebex.common.view.ToggleButton;
import com.wellebex.person.PersonTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The timeout pick-up fee is changed; send-to-door is closed; the position code leaves pick-up notices. */
public class ServiceSettingsTest extends PersonTest {

    @Test
    public void changeTheTimeoutFee() {
        SetTimeoutTookActivity timeout = tap(tap(openPersonTab(), R.id.ll_setting), R.id.tv_timeouttook_set);
        settle();
        // These labels come from the seeded services record: a 48-hour window and a fixed 1-yuan
        // charge.
        assertEquals("48小时", text(timeout, R.id.tv_timeout_valid));
        assertEquals("固定收费1元", text(timeout, R.id.tv_charge_style));

        timeout.findViewById(R.id.tv_style_modify).performClick();
        idle();
        // The third mode of the charge-style dialog is the per-24-hours charge.
        tapInDialog(R.id.tv_mode_three);
        timeout.findViewById(R.id.tv_save).performClick();
        // Settled twice so that work queued by the first round's answers has also run before the
        // label is read.
        settle();
        settle();
        assertEquals("每24小时加时1元", text(timeout, R.id.tv_charge_style));
        synchronized (server.state()) {
            JsonObject services = server.find("personAccounts", "userId", 1001).getAsJsonObject("services");
            // The chosen mode is stored as the number 24, matching the label's 24-hour step.
            assertEquals(24, services.get("timeOutTookPayMethod").getAsInt());
        }
    }

    @Test
    public void closeSendToDoor() {
        SendDeliveryToHomeActivity door = tap(tap(openPersonTab(), R.id.ll_setting), R.id.tv_senddelivery_tohome);
        settle();
        ToggleButton toggle = door.findViewById(R.id.toggle_btn);
        assertTrue(toggle.isToggleOn());
        assertEquals("1.0元/件", text(door, R.id.tv_profit));

        // Turning the toggle off only asks first; nothing is sent until the dialog's right button
        // is tapped.
        toggle.performClick();
        idle();
        assertEquals("是否关闭送件上门服务？", ((TextView) dialogView(R.id.content)).getText().toString());
        tapInDialog(R.id.tv_right);
        settle();
        assertEquals("保存成功", toast());
        synchronized (server.state()) {
            // The user record's send-to-door flag drops to 0 after the confirmed save.
            assertEquals(0, server.find("users", "id", 1001).get("d2dService").getAsInt());
        }
    }

    @Test
    public void turnOffThePositionCodeInPickUpNotices() {
        SetAboutInputActivity input = tap(tap(openPersonTab(), R.id.ll_setting), R.id.tv_input_pick);
        settle();
        ToggleButton code = input.findViewById(R.id.tb_wx_pcode);
        assertTrue(code.isToggleOn());
        // Unlike send-to-door, this toggle saves at once and shows its dialog afterwards, so it is
        // settled twice before the message is read.
        code.performClick();
        settle();
        settle();
        assertEquals("功能已关闭，取件通知中将不包含快递的位置编号", ((TextView) dialogView(R.id.content)).getText().toString());
        synchronized (server.state()) {
            JsonObject services = server.find("personAccounts", "userId", 1001).getAsJsonObject("services");
            // One tap turns off two fields: sendPositionCode as the number 0, and weiXinTakeStatus
            // as the string "0".
            assertEquals(0, services.get("sendPositionCode").getAsInt());
            assertEquals("0", services.getAsJsonObject("entryAndTake").get("weiXinTakeStatus").getAsString());
        }
    }
}
