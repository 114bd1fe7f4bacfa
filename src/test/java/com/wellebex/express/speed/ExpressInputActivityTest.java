/*
 * Runs the keypad entry screen on a task made through the create and check screens. Digits are
 * tapped on whichever field has focus, and the saved parcels, the dialogs, the masked-phone lookup
 * and the problem-parcel report are then checked.
 */
package com.wellebex.express.speed;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.wellebex.R;
import com.wellebex.express.ExpressTest;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Enter parcels by keypad, for a task of a courier who needs the 3-digit check, and a problem parcel. */
public class ExpressInputActivityTest extends ExpressTest {

    /**
     * Ordered so index n holds the view of digit n.
     */
    private static final int[] NUM_KEYS = {R.id.tv_num0, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4,
            R.id.tv_num5, R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_num9};

    /** From the hub a task of 2 parcels for the courier, checked with the code; the keypad entry screen. */
    private ExpressInputActivity input(String courierNo, String checkCode) {
        CreateExpressGroupActivity create = tap(hub(), R.id.ll_express_input);
        keys(create.findViewById(R.id.num_key_layout), courierNo, CODE_KEYS);
        // btn_codek switches the keypad from the courier number to the count before 2 is typed.
        create.findViewById(R.id.btn_codek).performClick();
        keys(create.findViewById(R.id.num_key_layout), "2", CODE_KEYS);
        create.findViewById(R.id.btn_start_input).performClick();
        settle();
        drop();
        tapInDialog(R.id.tv_right);
        CheckExpressorIDActivity check = open(nextStarted());
        keys(check.findViewById(R.id.num_key_layout), checkCode, CODE_KEYS);
        ExpressInputActivity input = open(nextStarted());
        settle();
        return input;
    }

    @Test
    public void parcelIsEnteredWithFormattedPhoneAndPositionCode() {
        ExpressInputActivity input = input("20345", "002");

        // Confirm toasts which field is missing, first with both fields empty and then with only
        // the waybill filled.
        input.findViewById(R.id.btn_comfirm).performClick();
        assertEquals("请输入快递单号和手机号码", toast());
        EditText code = input.findViewById(R.id.edit_express_code);
        code.requestFocus();
        keys(input.getWindow().getDecorView(), "7700123", NUM_KEYS);
        input.findViewById(R.id.btn_comfirm).performClick();
        assertEquals("请输入手机号码", toast());
        EditText mobile = input.findViewById(R.id.edit_mobile);
        mobile.requestFocus();
        // Twelve digits are typed, but only eleven are kept, shown as 3-4-4.
        keys(input.getWindow().getDecorView(), "139123456789", NUM_KEYS);
        assertEquals("139-1234-5678", mobile.getText().toString());

        // Two confirms are needed before the dialog shows a position code of a letter A to G
        // followed by 001.
        input.findViewById(R.id.btn_comfirm).performClick();
        settle();
        input.findViewById(R.id.btn_comfirm).performClick();
        settle();
        String shown = dialogTexts();
        assertTrue(shown, shown.matches("(?s).*位置编号：[A-G]001.*"));
        tapInDialog(R.id.tv_right);
        // The stored phone has no dashes and its checkCode matches the dialog, and the phone field
        // is emptied for the next parcel.
        JsonObject parcel = record("parcels", "expressNo", "7700123");
        assertEquals("13912345678", parcel.get("phone").getAsString());
        assertTrue(shown.contains("位置编号：" + parcel.get("checkCode").getAsString()));
        assertEquals("", mobile.getText().toString());

        // The problem report is confirmed, then the first reason in the dialog's list is chosen.
        input.findViewById(R.id.btn_error_express).performClick();
        tapInDialog(R.id.tv_right);
        ((ViewGroup) dialogView(R.id.lLayout_content)).getChildAt(0).performClick();
        settle();
        assertTrue(dialogTexts().contains("问题件提交成功！"));
    }

    /**
     * On a 中通 task the waybill's receiver comes from the courier company's gateway, masked, and is completed from the
     * numbers entered before; a number of another province asks for confirmation.
     */
    @Test
    public void zhongTongWaybillFillsSavedPhoneAndOtherProvinceAsksToConfirm() {
        // Courier 10010 with check 004 makes the task on which the receiver is fetched for each
        // waybill.
        ExpressInputActivity input = input("10010", "004");
        EditText code = input.findViewById(R.id.edit_express_code);
        EditText mobile = input.findViewById(R.id.edit_mobile);
        code.requestFocus();
        keys(input.getWindow().getDecorView(), "780000000101", NUM_KEYS);
        mobile.requestFocus();
        // Settling after the phone field gets focus lets the waybill lookup answer before the
        // phone is typed.
        settle();
        keys(input.getWindow().getDecorView(), "15920001234", NUM_KEYS);
        input.findViewById(R.id.btn_comfirm).performClick();
        settle();
        input.findViewById(R.id.btn_comfirm).performClick();
        settle();
        // The other-province dialog must be accepted before the parcel is saved with the full
        // number.
        tapInDialog(R.id.tv_dialog_confirm);
        assertEquals("15920001234", record("parcels", "expressNo", "780000000101").get("phone").getAsString());

        code.requestFocus();
        keys(input.getWindow().getDecorView(), "780000000102", NUM_KEYS);
        mobile.requestFocus();
        settle();
        // Runs the main looper 200 ms ahead so the delayed fill of the number saved above takes
        // place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("159-2000-1234", mobile.getText().toString());
    }

    /** Voice input of the phone after part of the waybill is keyed in; the keypad then goes on with the waybill. */
    @Test
    public void waybillKeypadWorksAfterVoicePhoneInput() {
        ExpressInputActivity input = input("20345", "002");
        EditText code = input.findViewById(R.id.edit_express_code);
        code.requestFocus();
        keys(input.getWindow().getDecorView(), "7700", NUM_KEYS);
        input.findViewById(R.id.iv_listen).performClick();
        idle();
        // The waybill field is focused again after voice input, so 123 is appended to the 7700
        // already there.
        code.requestFocus();
        keys(input.getWindow().getDecorView(), "123", NUM_KEYS);
        assertEquals("7700123", code.getText().toString());
    }
}
