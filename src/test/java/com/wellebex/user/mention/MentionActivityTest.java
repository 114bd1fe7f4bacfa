/*
 * Tests the cash centre opened from the person tab: withdrawing, the withdrawal records, binding a
 * card with an SMS code and changing the card. Results are checked against the stub server's users
 * and bankCards state. follow takes started intents until one names the wanted screen, then builds
 * it with window focus and settles, and cashCentre logs in and walks to the cash centre through
 * it. Some tests hold the server state's lock while building a screen, so their taps happen before
 * any answer arrives, then check the screen once the answers land.
 */
package com.wellebex.user.mention;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellebex.AppTest;
import com.wellebex.R;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.tip.dialog.CashwithdrawalTipDialog;
import com.wellebex.common.tip.dialog.TixianConfirmDialog;
import com.wellebex.common.view.TabView;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.person.cash.CashCenterActivity;
import com.wellebex.user.bind.BindCardActivity;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the person tab's cash centre: withdraw cash, the withdrawal records, bind a withdrawal card
 * with an SMS code, and change the card.
 */
public class MentionActivityTest extends AppTest {

    /** Opens the next started screen of the given type, as Android would, with its initData run. */
    private <T extends Activity> T follow(Class<T> type) {
        // Intents for other screens started along the way are passed over.
        Intent next = nextStarted();
        while (!type.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted();
        }
        // Window focus is given as well as setup so the screen's initData has run, and settle lets
        // its requests be answered.
        T activity = Robolectric.buildActivity(type, next).setup().windowFocusChanged(true).get();
        settle();
        return activity;
    }

    private CashCenterActivity cashCentre() {
        NewHomeActivity home = logInToHome();
        home.findViewById(R.id.rlPersonCenter).performClick();
        idle();
        ((TabView) home.findViewById(R.id.tab_person)).getFragment().getView().findViewById(R.id.get_cash_ll).performClick();
        return follow(CashCenterActivity.class);
    }

    private String code() {
        // The latest SMS code the server stored for the account's phone.
        return server.state().getAsJsonObject("codes").get(PHONE).getAsString();
    }

    /** Picks the first bank (建行, id 6) of the bank list pop-up. */
    private void pickFirstBank() {
        ListView banks = app.getLatestPopupWindow().getContentView().findViewById(R.id.list_bank);
        // Robolectric creates no list rows until populateItems, so getChildAt(0) would otherwise
        // be null.
        shadowOf(banks).populateItems();
        banks.getChildAt(0).findViewById(R.id.layout_bankitem).performClick();
        idle();
    }

    private JsonObject card() {
        // The first card in the server's list; when a test empties the list beforehand, this is
        // the card it binds.
        return server.state().getAsJsonArray("bankCards").get(0).getAsJsonObject();
    }

    @Test
    public void withdrawCashThenSeeItInTheRecords() {
        CashCenterActivity centre = cashCentre();
        centre.findViewById(R.id.btn_mention).performClick();
        MentionActivity mention = follow(MentionActivity.class);
        // The withdrawal screen shows the current card's bank and number.
        assertEquals("ICBC", ((TextView) mention.findViewById(R.id.tv_bank)).getText().toString());
        assertEquals("6222020000001234", ((TextView) mention.findViewById(R.id.tv_card_num)).getText().toString());
        EditText cash = mention.findViewById(R.id.edit_mention_cash);

        // 900 brings up the withdrawal tip dialog, and 150 brings up the message asking for more
        // than 200.
        cash.setText("900");
        mention.findViewById(R.id.btn_determine).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CashwithdrawalTipDialog);
        cash.setText("150");
        mention.findViewById(R.id.btn_determine).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入大于200的提现金额！"));

        cash.setText("300");
        mention.findViewById(R.id.btn_determine).performClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof TixianConfirmDialog);
        // The confirm dialog shows what arrives of the 300, which is 298.00, so 2.00 is taken off.
        assertEquals("298.00", ((TextView) confirm.findViewById(R.id.tv_actual_account)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(mention.isFinishing());
        // The server balance after the 300 withdrawal.
        assertEquals(988.5, server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);

        centre.findViewById(R.id.btn_head_right).performClick();
        DepositRecordActivity records = follow(DepositRecordActivity.class);
        // The records' basic account tab lists the withdrawals.
        records.findViewById(R.id.tv_basic_account).performClick();
        settle();
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.plv)).getRefreshableView();
        shadowOf(list).populateItems();
        String shown = texts(list);
        // Both >= 0 checks are needed because a missing text gives -1; the new pending ￥300.00
        // must come before the finished ￥200.00.
        assertTrue(shown, shown.indexOf("申请中") >= 0 && shown.indexOf("申请中") < shown.indexOf("完成"));
        assertTrue(shown, shown.indexOf("￥300.00") >= 0 && shown.indexOf("￥300.00") < shown.indexOf("￥200.00"));
    }

    @Test
    public void bindWithdrawalCardWithSmsCode() {
        // With no cards on the server, the cash centre offers binding.
        server.state().add("bankCards", new JsonArray());
        CashCenterActivity centre = cashCentre();
        centre.findViewById(R.id.rlGoBind).performClick();
        BindCardActivity bind = follow(BindCardActivity.class);
        assertEquals(PHONE, ((TextView) bind.findViewById(R.id.tvPhone)).getText().toString());
        ((EditText) bind.findViewById(R.id.etIdCard)).setText("310115198001010011");
        bind.findViewById(R.id.tvOpenAccountBank).performClick();
        pickFirstBank();
        // The pop-up's first bank fills the bank field with its full name.
        assertEquals("中国建设银行", ((TextView) bind.findViewById(R.id.tvOpenAccountBank)).getText().toString());
        ((EditText) bind.findViewById(R.id.etBankIdCard)).setText("6217000000005678");
        bind.findViewById(R.id.tvVerifyCode).performClick();
        settle();
        // The success toast comes after Constants.delayTime, so the main looper is advanced by
        // that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.delayTime));
        assertEquals("发送成功！请查收验证码！", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.etVerifyCode)).setText(code());
        bind.findViewById(R.id.tvConfirm).performClick();
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // The card is saved with the typed number, bank id 6 and a holder that the server sets
        // rather than the form.
        assertEquals("6217000000005678", card().get("cardNo").getAsString());
        assertEquals(6, card().get("bankId").getAsInt());
        assertEquals("王经理", card().get("holder").getAsString());
    }

    @Test
    public void changeWithdrawalCard() {
        CashCenterActivity centre = cashCentre();
        centre.findViewById(R.id.btn_mention).performClick();
        MentionActivity mention = follow(MentionActivity.class);
        mention.findViewById(R.id.tv_bank).performClick();
        ChangeMentionCardActivity change = follow(ChangeMentionCardActivity.class);
        change.findViewById(R.id.ll_open_account_bank).performClick();
        pickFirstBank();
        ((EditText) change.findViewById(R.id.edit_card_num)).setText("6217000000009999");
        ((EditText) change.findViewById(R.id.edit_card_num_comfirm)).setText("6217000000008888");
        // The confirm number differs, and the card on the server stays as it was.
        change.findViewById(R.id.btn_determine).performClick();
        idle();
        assertEquals("6222020000001234", card().get("cardNo").getAsString());
        ((EditText) change.findViewById(R.id.edit_card_num_comfirm)).setText("6217000000009999");
        change.findViewById(R.id.get_code_btn).performClick();
        settle();
        ((EditText) change.findViewById(R.id.yanzhengma_et)).setText(code());
        // With matching numbers and the SMS code the card changes, while the holder stays as
        // before.
        change.findViewById(R.id.btn_determine).performClick();
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals("6217000000009999", card().get("cardNo").getAsString());
        assertEquals("陈店主", card().get("holder").getAsString());

        // Calling onResume directly makes the withdrawal screen show the changed card, by its
        // short bank name.
        mention.onResume();
        settle();
        assertEquals("建行", ((TextView) mention.findViewById(R.id.tv_bank)).getText().toString());
    }

    @Test
    public void aLoneDecimalPointIsRefusedAsAnAmount() {
        cashCentre().findViewById(R.id.btn_mention).performClick();
        MentionActivity mention = follow(MentionActivity.class);
        ((EditText) mention.findViewById(R.id.edit_mention_cash)).setText(".");
        mention.findViewById(R.id.btn_determine).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入正确的提现金额！"));
    }

    @Test
    public void anAmountTypedBeforeTheBalanceArrivesIsCheckedOnceItHas() {
        cashCentre().findViewById(R.id.btn_mention).performClick();
        MentionActivity mention;
        synchronized (server.state()) { // the stand-in answers nothing while its state is held
            mention = Robolectric.buildActivity(MentionActivity.class, nextStarted()).setup().get();
            ((EditText) mention.findViewById(R.id.edit_mention_cash)).setText("900");
            // This first tap comes before the balance has arrived; only the second tap, after
            // settle, is checked.
            mention.findViewById(R.id.btn_determine).performClick();
        }
        settle();
        mention.findViewById(R.id.btn_determine).performClick();
        // Once the balance is in, 900 brings up the same tip dialog as in the withdrawal test.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CashwithdrawalTipDialog);
    }

    @Test
    public void bankPickerTappedBeforeTheListArrivesOpensOnceItHas() {
        server.state().add("bankCards", new JsonArray());
        cashCentre().findViewById(R.id.rlGoBind).performClick();
        BindCardActivity bind;
        synchronized (server.state()) { // the stand-in answers nothing while its state is held
            bind = Robolectric.buildActivity(BindCardActivity.class, nextStarted()).setup().windowFocusChanged(true).get();
            // The picker is tapped before the bank list has arrived; after settle, a second tap
            // opens the pop-up with the list.
            bind.findViewById(R.id.tvOpenAccountBank).performClick();
        }
        settle();
        bind.findViewById(R.id.tvOpenAccountBank).performClick();
        pickFirstBank();
        assertEquals("中国建设银行", ((TextView) bind.findViewById(R.id.tvOpenAccountBank)).getText().toString());
    }

    @Test
    public void bankPickedThenBackedOutOfIsNotSubmitted() {
        cashCentre().findViewById(R.id.rlGoBind).performClick();
        BindCardActivity bind = follow(BindCardActivity.class);
        bind.findViewById(R.id.btn_head_right).performClick();
        idle();
        bind.findViewById(R.id.tvOpenAccountBank).performClick();
        pickFirstBank();
        // Backs out after choosing 建行, id 6; afterwards the first card on the server has bank id
        // 1, not 6.
        bind.onBackPressed();
        bind.findViewById(R.id.btn_head_right).performClick();
        idle();
        // A code is asked for and submitted with the form as it stands after backing out.
        bind.findViewById(R.id.tvVerifyCode).performClick();
        settle();
        ((EditText) bind.findViewById(R.id.etVerifyCode)).setText(code());
        bind.findViewById(R.id.tvConfirm).performClick();
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, card().get("bankId").getAsInt());
    }
}
