/*
 * Drives the after-sale screens against the stub server, starting each case from an order's detail
 * reached through the shop tab's orders list. Each test taps views and waits on the named request.
 * It then checks the server's recorded requests and stored records as well as the screen texts.
 * openDetail and pickCompany are the shared steps: the first returns a loaded detail, and the
 * second answers the express-company search dialog that a preceding tap on the company field
 * opened. The last test edits the server's process record before opening the detail so that a
 * freight payment is owed.
 */
package com.wellebex.shop.after;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.ShopTest;
import com.wellebex.shop.order.MyOrderActivity;
import com.wellebex.shop.order.MyOrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import me.iwf.photopicker.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From an order's detail: choose the service type, fill a refund request with a photo and read it in the
 * consult history; send the goods of an agreed return back by courier, book a courier pick-up, read the history;
 * pay the return freight owed.
 */
public class AfterSaleTest extends ShopTest {

    /** The detail of the order at the row of the orders list (newest first: 7004, 7003, 7002, 7001). */
    private MyOrderDetailActivity openDetail(int row) {
        NewHomeActivity home = openShopTab();
        // Item 1 of the home list carries the menu shortcuts this test uses, here the orders
        // entry.
        MyOrderActivity orders = tap(item((RecyclerView) home.findViewById(R.id.recyclerView), 1).findViewById(R.id.ivOrder));
        waitFor("order/pageList.htm");
        ListView lv = ((PullToRefreshListView) orders.findViewById(R.id.plv)).getRefreshableView();
        // The row's root view opens the detail, and its data is there only after the detail
        // request, so callers get a loaded screen.
        MyOrderDetailActivity detail = tap(row(lv, row).findViewById(R.id.llRoot));
        waitFor("order/detail.htm");
        return detail;
    }

    private static RecyclerView rv(MyOrderDetailActivity detail) {
        return (RecyclerView) detail.findViewById(R.id.rv);
    }

    /** Picks the express company found for the word in the company search dialog. */
    private void pickCompany(String word) {
        // The dialog must already be open, so callers click the company field and idle first.
        // Typing the word triggers the partner search and the first result is taken, so the word
        // should match a single company.
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.etContent)).setText(word);
        waitFor("partnerList.htm");
        ListView companies = (ListView) search.findViewById(R.id.listview);
        // The row view is built straight from the adapter, so the pick works without laying out
        // the list.
        companies.getAdapter().getView(0, null, companies).findViewById(R.id.llRoot).performClick();
        // Idling lets the pick close the dialog and fill the form before the caller confirms.
        idle();
    }

    @Test
    public void aReceivedGoodGoesToARefundRequestWithReasonAmountAndPhoto() throws Exception {
        // Row 2 is order 7002, a received good; its first item, id 70021, is sent as itemIds when
        // the service-type screen loads.
        MyOrderDetailActivity detail = openDetail(2);
        SelServiceTypeActivity type = tap(item(rv(detail), 1).findViewById(R.id.tvApplyAfter));
        waitFor("process/detail.htm");
        assertTrue(server.requests().toString().contains("\"itemIds\":\"70021\""));
        assertTrue(rowTexts((ListView) type.findViewById(R.id.lv)).contains("矿泉水 550ml×24"));

        // rlOnlyRefund takes the refund-only path.
        ApplyRefundActivity apply = tap(type, R.id.rlOnlyRefund);
        ListView lv = (ListView) apply.findViewById(R.id.lv);
        ((EditText) row(lv, 0).findViewById(R.id.etAfterMoney)).setText("26.5");
        ListAdapter all = lv.getAdapter();
        // The reason picker and the photo grid live in the adapter's last view, the footer.
        View foot = all.getView(all.getCount() - 1, null, lv);
        foot.findViewById(R.id.tvSelRefundReason).performClick();
        waitFor("reasonList.htm");
        PopupWindow reasons = app.getLatestPopupWindow();
        ListView choices = (ListView) reasons.getContentView().findViewById(R.id.lv);
        // The first reason in the popup is selected and confirmed, and the footer then shows it.
        choices.performItemClick(row(choices, 0), 0, 0);
        reasons.getContentView().findViewById(R.id.tvConfirm).performClick();
        assertEquals("商品破损", text(foot.findViewById(R.id.tvSelRefundReason)));

        // a proof photo is required before the request can go
        apply.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请上传凭证", toast());

        // the album picker hands back the path of a photo
        ((GridView) foot.findViewById(R.id.gv)).performItemClick(null, 0, 0);
        app.getLatestPopupWindow().getContentView().findViewById(R.id.tv_sel_album).performClick();
        Intent picker = shadowOf(apply).getNextStartedActivityForResult().intent;
        // The picker's result is delivered by hand with a single path, the file written by photo,
        // in the form the album would return.
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo(apply)))));
        idle();
        apply.findViewById(R.id.tvConfirm).performClick();
        waitFor("process/apply.htm");
        // The stored process for order 7002 must carry the chosen reason, the typed 26.5 and
        // exactly one proof.
        JsonObject process = record("processes", "orderId", 7002);
        assertEquals("商品破损", process.get("reason").getAsString());
        assertEquals(26.5, process.get("amount").getAsDouble(), 0);
        assertEquals(1, process.get("proofs").getAsInt());

        // Closing the success dialog reloads the detail; the history button sits on the detail
        // list's last item.
        tapAndWait(dialogView(R.id.ivKnow), "order/detail.htm");
        RecyclerView list = rv(detail);
        ConsultHistoryActivity history = tap(item(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.tvHistory));
        waitFor("negotiationList.htm");
        assertTrue(rowTexts((ListView) history.findViewById(R.id.lv)).contains("发起了售后申请：商品破损"));
    }

    /** A small photo written where the album would find it. */
    private static String photo(Activity screen) throws Exception {
        // An 8x8 ARGB bitmap encoded as PNG at quality 100 gives a real file in the screen's cache
        // directory, and its path is what the picker result carries.
        File file = new File(screen.getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void anAgreedReturnIsSentBackPickedUpAndItsHistoryRead() {
        // Row 3 is order 7001, whose process 7101 has an agreed return, so the head item asks for
        // the goods back.
        MyOrderDetailActivity detail = openDetail(3);
        View head = item(rv(detail), 0);
        assertTrue(texts(head), texts(head).contains("请退货给商家"));

        // Sending the goods oneself stores the typed tracking number and the company picked in the
        // search dialog on process 7101.
        SelfSendActivity send = tap(head.findViewById(R.id.ivSendBySelf));
        ((EditText) send.findViewById(R.id.etLogicNo)).setText("ZT7800001234");
        send.findViewById(R.id.tvCompany).performClick();
        idle();
        pickCompany("中通");
        send.findViewById(R.id.tvConfirm).performClick();
        waitFor("logisticsInfo/add.htm");
        JsonObject process = record("processes", "processId", 7101);
        assertEquals("ZT7800001234", process.get("logisticsNo").getAsString());
        assertEquals("中通", process.get("partnerName").getAsString());

        // The pick-up form comes prefilled with the shop owner's name; booking the courier sets
        // goodReturnStatus to 1.
        SMenPickUpActivity pickUp = tap(head.findViewById(R.id.ivMenPick));
        assertEquals("陈店主", text(pickUp, R.id.tvName));
        pickUp.findViewById(R.id.tvCompany).performClick();
        idle();
        pickCompany("圆通");
        pickUp.findViewById(R.id.tvConfirm).performClick();
        waitFor("expressOrder/create.htm");
        assertEquals(1, record("processes", "processId", 7101).get("goodReturnStatus").getAsInt());

        RecyclerView list = rv(detail);
        ConsultHistoryActivity history = tap(item(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.tvHistory));
        waitFor("negotiationList.htm");
        // History texts are gathered from both the screen and the list rows, since an entry may
        // appear in either.
        String texts = texts(history.getWindow().getDecorView()) + rowTexts((ListView) history.findViewById(R.id.lv));
        assertTrue(texts, texts.contains("预约圆通上门取件") && texts.contains("已寄出退货：中通 ZT7800001234")
                && texts.contains("同意退货，请寄回"));
    }

    @Test
    public void aCompanySearchClosedBeforeItsAnswerLeavesTheFormAsItWas() {
        // The search dialog is closed before the partner search answers; the late answer must
        // leave the company field with the text it had before.
        SelfSendActivity send = tap(item(rv(openDetail(3)), 0).findViewById(R.id.ivSendBySelf));
        String company = text(send, R.id.tvCompany);
        send.findViewById(R.id.tvCompany).performClick();
        idle();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.etContent)).setText("中通");
        search.findViewById(R.id.llClose).performClick();
        // Waiting after the close lets the search's answer arrive once the dialog is gone.
        waitFor("partnerList.htm");
        assertEquals(company, text(send, R.id.tvCompany));
    }

    @Test
    public void theReturnFreightOwedIsOrderedUnpaid() {
        // The server's state is edited while holding its own lock, so other code locking the same
        // object never sees a half-changed record. Status 3 with a rate of 1.0 and an amount of
        // 12.0 leaves return freight to pay.
        synchronized (server.state()) {
            JsonObject process = server.find("processes", "processId", 7101);
            process.addProperty("goodReturnStatus", 3);
            process.addProperty("userFreightRate", 1.0);
            process.addProperty("userFreightAmount", 12.0);
        }
        MyOrderDetailActivity detail = openDetail(3);
        assertTrue(texts(item(rv(detail), 0)).contains("请支付退货运费"));
        // The pay button in the dialog creates the freight order; the run ends on the toast about
        // installing or updating the payment app.
        detail.findViewById(R.id.tvYunFeiPay).performClick();
        tapInDialog(R.id.tvPay);
        waitFor("freight/pay.htm");
        assertEquals("请安装微信或更新最新微信版本！", toast());
    }

    /**
     * Casts to TextView, so only text views may be passed.
     */
    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }
}
