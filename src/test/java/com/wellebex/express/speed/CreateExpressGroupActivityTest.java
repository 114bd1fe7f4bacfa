/*
 * Covers creating an entry task, where one keypad fills the courier number and then the count.
 * Starting the task confirms a dialog that leads to batch entry or to the 3-digit courier check,
 * and the toasts for the broken rules are asserted along the way.
 */
package com.wellebex.express.speed;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.wellebex.R;
import com.wellebex.express.ExpressTest;
import com.wellebex.express.speed.batch.hw.InitHwActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Create an entry task for a courier; the rules of the courier number, the count and the 3-digit check. */
public class CreateExpressGroupActivityTest extends ExpressTest {

    private CreateExpressGroupActivity create() {
        return tap(hub(), R.id.ll_express_input);
    }

    @Test
    public void newTaskOpensBatchEntry() {
        CreateExpressGroupActivity create = create();
        // Six digits complete courier 305678 and the remaining two become the count 12, and the
        // courier is looked up and shown.
        keys(create.findViewById(R.id.num_key_layout), "30567812", CODE_KEYS);
        settle();
        assertEquals("顺丰  王师傅", text(create, R.id.tv_courier_info));
        assertEquals("12", text(create, R.id.et_express_num));
        create.findViewById(R.id.btn_start_input).performClick();
        settle();
        drop();
        tapInDialog(R.id.tv_right);
        Intent entry = nextStarted();
        assertEquals(InitHwActivity.class.getName(), entry.getComponent().getClassName());
        // Task 9002 goes out as the string extra info and is stored with the courier and the
        // count.
        assertEquals("9002", entry.getStringExtra("info"));
        JsonObject task = record("expTasks", "id", 9002);
        assertEquals("305678", task.get("courierNo").getAsString());
        assertEquals(12, task.get("taskNumber").getAsInt());
    }

    @Test
    public void courierNumberCountAndCheckCodeRules() {
        CreateExpressGroupActivity create = create();
        // Four digits are refused as a courier number. The fifth completes 20345, but the count is
        // still empty.
        keys(create.findViewById(R.id.num_key_layout), "2034", CODE_KEYS);
        create.findViewById(R.id.btn_start_input).performClick();
        assertEquals("请输入快递员编号", toast());
        keys(create.findViewById(R.id.num_key_layout), "5", CODE_KEYS);
        create.findViewById(R.id.btn_start_input).performClick();
        assertEquals("请输入快递数量", toast());
        // btn_codek moves the keypad to the count. A third digit is refused, so the count stays
        // 12.
        create.findViewById(R.id.btn_codek).performClick();
        keys(create.findViewById(R.id.num_key_layout), "123", CODE_KEYS);
        assertEquals("最多录入两位数的快递件数", toast());
        assertEquals("12", text(create, R.id.et_express_num));

        create.findViewById(R.id.btn_start_input).performClick();
        settle();
        drop();
        tapInDialog(R.id.tv_right);
        CheckExpressorIDActivity check = open(nextStarted());
        // This courier needs the check: 111 is refused, three backspaces clear it, and 002 opens
        // ExpressInputActivity for task 9002.
        keys(check.findViewById(R.id.num_key_layout), "111", CODE_KEYS);
        settle();
        assertEquals("校验码错误", toast());
        for (int i = 0; i < 3; i++) {
            check.findViewById(R.id.btn_code_back).performClick();
        }
        keys(check.findViewById(R.id.num_key_layout), "002", CODE_KEYS);
        settle();
        Intent input = nextStarted();
        assertEquals(ExpressInputActivity.class.getName(), input.getComponent().getClassName());
        assertEquals("9002", input.getStringExtra("info"));
    }
}
