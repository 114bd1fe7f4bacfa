/*
 * Builds the RecyclerView rows for an order-detail screen: one header with the order status and
 * addresses, one row per goods item, and one footer with amounts, timestamps and after-sale
 * details. Goods items come from the base adapter's dataSet. The header, the footer and parts of
 * each item row read the order object passed to setOtherData, so that call must come before these
 * rows can show anything useful. For some unpaid or in-delivery orders that have an expiry time,
 * setOtherData starts a Timer that ticks every minute, and the Handler then redraws all rows so
 * the countdown text stays current. Row clicks open other activities, post an OrderDetailEvent on
 * the default EventBus, or call one of two listener interfaces that the host registers.
 */
package com.wellebex.shop.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.MyOrderDetailBean;
import com.wellebex.common.base.BasePageEmptyAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.event.OrderDetailEvent;
import com.wellebex.shop.after.ConsultHistoryActivity;
import com.wellebex.shop.after.SMenPickUpActivity;
import com.wellebex.shop.after.SelServiceTypeActivity;
import com.wellebex.shop.after.SelfSendActivity;
import com.wellebex.shop.detail.CommodityDetailActivity;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

/**
 * Position 0 is the header, positions 1 to n hold the n goods items, and position n+1 is the
 * footer. For example, an order with three items has five rows, and the footer sits at position 4.
 */
public class MyOrderDetailAdapter extends BasePageEmptyAdapter<MyOrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems> {
    /**
     * The whole order record. The header and footer read nearly all of their fields from it, and
     * item rows read allStatus, orderId, cashOnDeliveryType and the first supplier entry. It stays
     * null until setOtherData runs, so header and footer bind nothing before then.
     */
    private MyOrderDetailBean.OrderDetails otherData;
    private static final int TYPE_HEADER = 0;  //说明是带有Header的 V抽象为 0
    private static final int TYPE_DATA = 1;    //说明是带有Data的 抽象为 1
    /**
     * The footer view type. getItemViewType assigns it only to position dataSet.size() + 1, which
     * is the last row.
     */
    private static final int TYPE_FOOT = 2;
    /**
     * The countdown timer that is currently running, if any. It stays null until the first
     * countdown starts, and setOtherData replaces it on each later qualifying call.
     */
    private Timer timer;
    /**
     * A status code chosen by whoever creates the adapter. When it is 90, item rows show
     * actualPrice instead of actualAmount, and the refund-success and review labels stay hidden.
     */
    private int listFromOrderStatus;


    /**
     * Keeps the caller's status code for item rows. The order record arrives later through
     * setOtherData.
     */
    public MyOrderDetailAdapter(Context context, int listFromOrderStatus) {
        super(context);
        this.listFromOrderStatus = listFromOrderStatus;
    }

    /**
     * Stores the order, then decides whether a live countdown is needed. A countdown needs a
     * positive expireTime and an orderNewStatus of 10 or 30. When both hold, any earlier timer is
     * stopped and a new one posts a redraw message right away and then once every minute. Any
     * other order leaves the timer field as it was.
     */
    public void setOtherData(MyOrderDetailBean.OrderDetails otherData) {
        this.otherData = otherData;
        if (this.otherData.expireTime > 0 && (this.otherData.orderNewStatus == 10 || this.otherData.orderNewStatus == 30)) {
            // Timer.cancel drops the old timer's scheduled task. Without this call, repeated
            // setOtherData calls would stack timers, and each one would post its own refresh every
            // minute.
            cancelTimer();
            timer = new Timer();
            TimerTask task = new TimerTask() {

                // Runs on the Timer's background thread, so it does not touch views. It only posts
                // a message, and the Handler handles that message on its own thread.
                public void run() {
                    // A what value of 1 is the only code the handler reacts to. Messages with any
                    // other code are ignored.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

            };
            // The delay is 0 and the period is 60000 ms, so the first redraw happens at once and
            // then repeats each minute. With 90 minutes left, the countdown text changes roughly
            // 90 times before it reaches zero.
            timer.schedule(task, 0, 60000);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps each view type to its layout: the header layout, the goods-item layout and the
        // footer layout. Any other view type is passed to the base class.
        if (viewType == TYPE_HEADER) {
            return new HeadHolder(inflater.inflate(R.layout.item_myorderdetail_head, parent, false));
        }
        if (viewType == TYPE_DATA) {
            return new ViewHolder(inflater.inflate(R.layout.item_myorder_detail, parent, false));
        }
        if (viewType == TYPE_FOOT) {
            return new FootHolder(inflater.inflate(R.layout.item_myorderdetail_foot, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                Log.d("TAG", "otherData.expireTime=xxx" + otherData.expireTime);
                // Rebinds every row. The header case recomputes expireTime minus the current time
                // on each tick, which is what makes the countdown advance.
                notifyDataSetChanged();
            }
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                // Until setOtherData has run there is nothing to show, so the recycled header
                // keeps whatever it had before.
                if (otherData == null) return;
                HeadHolder headHolder = (HeadHolder) holder;
                // Hides every optional header block before the status switch runs. Each case then
                // turns on only what it needs, so a block left visible by an earlier status does
                // not carry over. rlAddress goes back to visible here because several cases hide
                // it.
                headHolder.tvTime.setVisibility(View.GONE);
                headHolder.tvTimeAfter.setVisibility(View.GONE);
                headHolder.llContent.setVisibility(View.GONE);
                headHolder.llSelRefundStyle.setVisibility(View.GONE);
                headHolder.llRefundStyle.setVisibility(View.GONE);
                headHolder.viewLineSend.setVisibility(View.GONE);
                headHolder.rlAddress.setVisibility(View.VISIBLE);
                // Each allStatus code maps to a title, an icon and an optional content line. Codes
                // 10 to 51 follow the normal order flow. Codes 91 and above cover out-of-stock,
                // rejection, cancellation, refund and return flows. Any code not listed keeps only
                // the reset state and the previous title and icon.
                switch (otherData.allStatus) {
                    case 10:
                        headHolder.tvStatus.setText("待付款");
                        headHolder.tvContent.setText("剩余 ");
                        headHolder.tvTime.setTypeface(Typeface.DEFAULT_BOLD);
                        // Remaining time is expireTime minus now, in milliseconds. For example, an
                        // expiry 5,400,000 ms away passes 5,400,000 to formatDuringHour. When the
                        // difference is zero or below, a fixed zero text is shown, so the
                        // formatter never receives a negative value.
                        if (otherData.expireTime - System.currentTimeMillis() <= 0) {
                            headHolder.tvTime.setText("0时0分");
                        } else {
                            headHolder.tvTime.setText(SomeTools.formatDuringHour(otherData.expireTime - System.currentTimeMillis()));
                        }
                        // The content line reads "remaining", then the bold countdown, then "order
                        // closes automatically". These are three separate views inside llContent.
                        headHolder.tvTimeAfter.setText(" 自动关闭订单");
                        headHolder.tvTime.setVisibility(View.VISIBLE);
                        headHolder.tvTimeAfter.setVisibility(View.VISIBLE);
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail1);
                        headHolder.llContent.setVisibility(View.VISIBLE);
                        break;
                    case 20:
                        headHolder.tvStatus.setText("待发货");
                        // A deliverStatus of 0 means the supplier has not accepted the order yet.
                        // The text then depends on cash-on-delivery: "pay on delivery" or "already
                        // paid", each followed by "waiting for supplier". Any other deliverStatus
                        // shows the shipping-in-progress text.
                        if (otherData.deliverStatus == 0) {
                            headHolder.tvContent.setText(otherData.cashOnDeliveryType == 1 ? "货到付款，待供应商接单" : "已付款，待供应商接单");
                        } else {
                            headHolder.tvContent.setText("供应商已接单，正在发货中，请耐心等待");
                        }
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail20);
                        headHolder.llContent.setVisibility(View.VISIBLE);
                        break;
                    case 21:
                        headHolder.tvStatus.setText("待发货");
                        headHolder.tvContent.setText("取消订单中");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail21);
                        headHolder.llContent.setVisibility(View.VISIBLE);
                        break;
                    case 30:
                        headHolder.tvStatus.setText("待收货");
                        // Cash-on-delivery orders show "pay as soon as the goods arrive" instead
                        // of a countdown. All other orders count down to automatic receipt
                        // confirmation.
                        if (otherData.cashOnDeliveryType == 1) {
                            headHolder.tvContent.setText("商品送达后，请立即支付");
                        } else {
                            headHolder.tvContent.setText("剩 ");
                            headHolder.tvTime.setTypeface(Typeface.DEFAULT_BOLD);
                            if (otherData.expireTime - System.currentTimeMillis() <= 0) {
                                headHolder.tvTime.setText("0天0时0分");
                            } else {
                                // This uses formatDuring and not formatDuringHour, and its zero
                                // text includes days, so this countdown can span days. The unpaid
                                // countdown above uses the hour formatter.
                                headHolder.tvTime.setText(SomeTools.formatDuring(otherData.expireTime - System.currentTimeMillis()));
                            }
                            headHolder.tvTimeAfter.setText(" 自动确认收货");
                            headHolder.tvTime.setVisibility(View.VISIBLE);
                            headHolder.tvTimeAfter.setVisibility(View.VISIBLE);
                        }
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail30);
                        headHolder.llContent.setVisibility(View.VISIBLE);
                        break;
                    // Completed orders show only a title and an icon. llContent stays hidden from
                    // the reset above.
                    case 40:
                        headHolder.tvStatus.setText("交易成功");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail40);
                        break;
                    // Code 51 adds an "order cancelled" content line. Code 50 below shares the
                    // same title and icon but shows no content line.
                    case 51:
                        headHolder.tvStatus.setText("交易关闭");
                        headHolder.tvContent.setText("订单已取消");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail50);
                        headHolder.llContent.setVisibility(View.VISIBLE);
                        break;
                    case 50:
                        headHolder.tvStatus.setText("交易关闭");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail50);
                        break;
                    // Codes 91 to 99 each set only a title and an icon. The tail of this switch
                    // then hides the main address for the whole 91 to 111 range.
                    case 91:
                        headHolder.tvStatus.setText("商品缺货，退款成功");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail91);
                        break;
                    case 92:
                        headHolder.tvStatus.setText("拒收审核中");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail92);
                        break;
                    case 93:
                        headHolder.tvStatus.setText("拒收审核通过，退款成功");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail93);
                        break;
                    case 94:
                        headHolder.tvStatus.setText("拒收审核已驳回");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail94);
                        break;
                    case 95:
                        // Resets the typeface to DEFAULT, because the same tvTime view may have
                        // been set bold by the countdown cases on an earlier bind. The fixed "48
                        // hours" text fills the slot where those cases put the countdown.
                        headHolder.tvStatus.setText("订单取消中，等待示例商城处理");
                        headHolder.tvContent.setText("工作人员会在");
                        headHolder.tvTime.setTypeface(Typeface.DEFAULT);
                        headHolder.tvTime.setText("48小时");
                        headHolder.tvTimeAfter.setText("内处理，请耐心等待");
                        headHolder.tvTime.setVisibility(View.VISIBLE);
                        headHolder.tvTimeAfter.setVisibility(View.VISIBLE);
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail95);
                        headHolder.llContent.setVisibility(View.VISIBLE);
                        break;
                    case 96:
                        headHolder.tvStatus.setText("订单已取消，退款成功");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail96);
                        break;
                    case 97:
                        headHolder.tvStatus.setText("取消订单已驳回");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail97);
                        break;
                    case 98:
                        headHolder.tvStatus.setText("拒收审核已撤销");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail98);
                        break;
                    case 99:
                        headHolder.tvStatus.setText("取消订单已撤销");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail98);
                        break;
                    // Codes 100 to 103 are the refund-only flow: applied, succeeded, rejected,
                    // revoked. Applied and succeeded show an extra content line.
                    case 100:
                        headHolder.tvStatus.setText("已申请退款，等待平台处理");
                        headHolder.llContent.setVisibility(View.VISIBLE);
                        headHolder.tvContent.setText("平台将在48小时内处理");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail92);
                        break;
                    case 101:
                        headHolder.tvStatus.setText("退款成功");
                        headHolder.llContent.setVisibility(View.VISIBLE);
                        headHolder.tvContent.setText("退款将在1-3个工作日内到账，请注意留意银行信息");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail93);
                        break;
                    case 102:
                        headHolder.tvStatus.setText("退款已驳回");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail94);
                        break;
                    case 103:
                        headHolder.tvStatus.setText("退款已撤销");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail103);
                        break;

                    // Codes 108 to 111 are the return-only flow, in the same order as 100 to 103.
                    // They reuse the same icons.
                    case 108:
                        headHolder.tvStatus.setText("已申请退货，等待平台处理");
                        headHolder.llContent.setVisibility(View.VISIBLE);
                        headHolder.tvContent.setText("平台将在48小时内处理");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail92);
                        break;

                    case 109:
                        headHolder.tvStatus.setText("退货成功");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail93);
                        break;
                    case 110:
                        headHolder.tvStatus.setText("退货已驳回");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail94);
                        break;
                    case 111:
                        headHolder.tvStatus.setText("退货已撤销");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail103);
                        break;
                    // Code 104 is an ongoing refund-with-return. The screen depends on
                    // deliveryType, and for type 1 it also depends on
                    // processInfo.orderprocessExtInfo.goodReturnStatus. Both processInfo and its
                    // ext info must be non-null here.
                    case 104:
                        // The pickup button is wired on every bind of status 104 before the
                        // sub-cases run. goodReturnStatus 6 below removes the listener again and
                        // swaps the icon to its unpicked look.
                        headHolder.ivMenPick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, SMenPickUpActivity.class);
                                intent.putExtra("processId", otherData.processId);
                                intent.putExtra("orderAddress", otherData.orderAddress);
                                context.startActivity(intent);
                            }
                        });
                        // deliveryType 0 is the merchant-pickup path. A goodReturnStatus of -1
                        // means the request is still waiting for the platform. Every other value
                        // shows "waiting for merchant pickup" and hides the buyer address.
                        if (otherData.deliveryType == 0) {
                            if (otherData.processInfo.orderprocessExtInfo.goodReturnStatus == -1) {
                                headHolder.tvStatus.setText("已申请退款退货，等待平台处理");
                                headHolder.llContent.setVisibility(View.VISIBLE);
                                headHolder.tvContent.setText("平台将在48小时内处理");
                                headHolder.ivPic.setImageResource(R.drawable.ic_order_detail92);
                                // This break leaves the whole allStatus switch, so the pickup text
                                // below is skipped. Control goes straight to the shared address
                                // and supplier-name code.
                                break;
                            }
                            headHolder.tvStatus.setText("待商家上门取件");
                            headHolder.llContent.setVisibility(View.VISIBLE);
                            headHolder.tvContent.setText("如果商家收到货并验货无误，将为您进行退款");
                            headHolder.rlAddress.setVisibility(View.GONE);
                            headHolder.ivPic.setImageResource(R.drawable.ic_order_detail104_1);
                        } else if (otherData.deliveryType == 1) {
                            // For deliveryType 1, goodReturnStatus picks the step. 0: choose how
                            // to send. 1 or 2: courier booked. 3: freight to pay. 4: waiting for
                            // the merchant to receive. 6: self-send only. -1: waiting for the
                            // platform. Other values set no title and leave the previous one.
                            switch (otherData.processInfo.orderprocessExtInfo.goodReturnStatus) {
                                // The buyer must choose a return method, so the chooser row
                                // appears along with only the merchant's receiving address.
                                case 0:
                                    headHolder.tvStatus.setText("请退货给商家");
                                    headHolder.llSelRefundStyle.setVisibility(View.VISIBLE);
                                    headHolder.ivPic.setImageResource(R.drawable.ic_order_detail104_0);
                                    headHolder.rlAddress.setVisibility(View.GONE);
                                    headHolder.rlAddressReceive.setVisibility(View.VISIBLE);
                                    headHolder.tvNameReceive.setText(otherData.processInfo.receiveAddress.contact);
                                    headHolder.tvPhoneReceive.setText(otherData.processInfo.receiveAddress.tel);
                                    headHolder.tvAddressReceive.setText(otherData.processInfo.receiveAddress.fullDetailAddress);
                                    break;
                                // Values 1 and 2 show the same booked-courier screen. Both the
                                // sender and receiver address blocks are filled, with the divider
                                // between them.
                                case 1:
                                case 2:
                                    headHolder.tvStatus.setText("预约成功，请等待快递员上门取件");
                                    headHolder.ivPic.setImageResource(R.drawable.ic_order_detail104_1);
                                    headHolder.rlAddress.setVisibility(View.GONE);
                                    headHolder.rlAddressSend.setVisibility(View.VISIBLE);
                                    headHolder.rlAddressReceive.setVisibility(View.VISIBLE);
                                    headHolder.tvNameSend.setText(otherData.processInfo.sendAddress.contact);
                                    headHolder.tvPhoneSend.setText(otherData.processInfo.sendAddress.tel);
                                    headHolder.tvAddressSend.setText(otherData.processInfo.sendAddress.fullDetailAddress);
                                    headHolder.viewLineSend.setVisibility(View.VISIBLE);
                                    headHolder.tvNameReceive.setText(otherData.processInfo.receiveAddress.contact);
                                    headHolder.tvPhoneReceive.setText(otherData.processInfo.receiveAddress.tel);
                                    headHolder.tvAddressReceive.setText(otherData.processInfo.receiveAddress.fullDetailAddress);
                                    break;
                                case 3:
                                    headHolder.llRefundStyle.setVisibility(View.VISIBLE);
                                    // A returnType of 1 is labelled as self-send. Every other
                                    // returnType is labelled as door pickup.
                                    headHolder.tvRefundStyle.setText(otherData.processInfo.orderprocessExtInfo.returnType == 1 ? "自行寄出" : "上门取件");
                                    // A non-zero userFreightRate means the buyer owes return
                                    // freight. The payable amount shown and passed on is
                                    // userFreightAmount, not the rate. A rate of exactly 0.0 means
                                    // the merchant or platform pays, and the freight text is
                                    // hidden.
                                    if (otherData.processInfo.orderprocessExtInfo.userFreightRate != 0.0) {
                                        headHolder.tvStatus.setText("请支付退货运费");
                                        headHolder.tvYunFei.setVisibility(View.VISIBLE);
                                        headHolder.tvYunFei.setText("待支付运费 " + SomeTools.doubleFormat(otherData.processInfo.orderprocessExtInfo.userFreightAmount) + "元");
                                        headHolder.tvYunFei.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The host receives the amount to charge. If no
                                                // listener is registered, the tap does nothing.
                                                if (onLogisticInfoClickListener != null) {
                                                    onLogisticInfoClickListener.payYunFei(otherData.processInfo.orderprocessExtInfo.userFreightAmount);
                                                }
                                            }
                                        });
                                    } else {
                                        headHolder.tvStatus.setText("等待商家/平台支付退货运费，支付成功后，将为您退款");
                                        headHolder.tvYunFei.setVisibility(View.GONE);
                                    }
                                    headHolder.ivPic.setImageResource(R.drawable.ic_order_detail104_3);
                                    headHolder.rlAddress.setVisibility(View.GONE);
                                    headHolder.rlAddressSend.setVisibility(View.VISIBLE);
                                    headHolder.rlAddressReceive.setVisibility(View.VISIBLE);
                                    headHolder.tvNameSend.setText(otherData.processInfo.sendAddress.contact);
                                    headHolder.tvPhoneSend.setText(otherData.processInfo.sendAddress.tel);
                                    headHolder.tvAddressSend.setText(otherData.processInfo.sendAddress.fullDetailAddress);
                                    headHolder.viewLineSend.setVisibility(View.VISIBLE);
                                    headHolder.tvNameReceive.setText(otherData.processInfo.receiveAddress.contact);
                                    headHolder.tvPhoneReceive.setText(otherData.processInfo.receiveAddress.tel);
                                    headHolder.tvAddressReceive.setText(otherData.processInfo.receiveAddress.fullDetailAddress);
                                    break;
                                // The merchant is receiving the goods. The main address row comes
                                // back and the combined send/receive block is hidden.
                                case 4:
                                    headHolder.tvStatus.setText("请等待商家收货，验收后将为您进行退款");
                                    headHolder.rlAddress.setVisibility(View.VISIBLE);
                                    headHolder.llSendAndReceive.setVisibility(View.GONE);
                                    headHolder.ivPic.setImageResource(R.drawable.ic_order_detail104_4);
                                    break;
                                // Same as value 0, except only self-send is offered. The pickup
                                // icon is greyed out, and its listener, set at the top of case
                                // 104, is removed so tapping it does nothing.
                                case 6:
                                    headHolder.tvStatus.setText("需自行寄出，退货给商家");
                                    headHolder.llSelRefundStyle.setVisibility(View.VISIBLE);
                                    headHolder.ivSendBySelf.setImageResource(R.drawable.ic_send_self);
                                    headHolder.ivMenPick.setImageResource(R.drawable.ic_men_unpick);
                                    headHolder.ivMenPick.setOnClickListener(null);
                                    headHolder.ivPic.setImageResource(R.drawable.ic_order_detail104_0);
                                    headHolder.rlAddress.setVisibility(View.GONE);
                                    headHolder.rlAddressReceive.setVisibility(View.VISIBLE);
                                    headHolder.tvNameReceive.setText(otherData.processInfo.receiveAddress.contact);
                                    headHolder.tvPhoneReceive.setText(otherData.processInfo.receiveAddress.tel);
                                    headHolder.tvAddressReceive.setText(otherData.processInfo.receiveAddress.fullDetailAddress);
                                    break;
                                // Same text and icon as the deliveryType 0 branch above when
                                // goodReturnStatus is -1.
                                case -1:
                                    headHolder.tvStatus.setText("已申请退款退货，等待平台处理");
                                    headHolder.llContent.setVisibility(View.VISIBLE);
                                    headHolder.tvContent.setText("平台将在48小时内处理");
                                    headHolder.ivPic.setImageResource(R.drawable.ic_order_detail92);
                                    break;
                            }
                        }
                        break;
                    // Codes 105 to 107 close the refund-with-return flow: succeeded, rejected,
                    // revoked.
                    case 105:
                        headHolder.tvStatus.setText("退款成功");
                        headHolder.llContent.setVisibility(View.VISIBLE);
                        headHolder.tvContent.setText("退款将在1-3个工作日内到账，请注意留意银行信息");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail93);
                        break;
                    case 106:
                        headHolder.tvStatus.setText("退款退货已驳回");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail94);
                        break;
                    case 107:
                        headHolder.tvStatus.setText("退款退货已撤销");
                        headHolder.ivPic.setImageResource(R.drawable.ic_order_detail103);
                        break;
                }
                // After-sale and refund statuses never show the delivery address or its divider,
                // whatever the case above made visible.
                if (otherData.allStatus >= 91 && otherData.allStatus <= 111) {
                    headHolder.rlAddress.setVisibility(View.GONE);
                    headHolder.viewLine.setVisibility(View.GONE);
                }
                // The order's delivery address is always filled in. Whether it shows depends on
                // rlAddress.
                headHolder.tvName.setText(otherData.orderAddress.contact);
                headHolder.tvPhone.setText(otherData.orderAddress.tel);
                headHolder.tvAddress.setText(otherData.orderAddress.fullDetailAddress);
                // Assumes supplierGoodsDetail has at least one entry. The header, the footer and
                // the item clicks all use only entry 0.
                headHolder.tvStallName.setText(otherData.supplierGoodsDetail.get(0).supplierName);
                // Set on every bind. It only matters when the self-send button is visible, which
                // happens in goodReturnStatus 0 and 6.
                headHolder.ivSendBySelf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SelfSendActivity.class);
                        intent.putExtra("processId", otherData.processId);
                        context.startActivity(intent);
                    }
                });
                break;
            case TYPE_DATA:
                // getItemCountWithEmpty is at most 2 only when dataSet is empty, because otherwise
                // it is at least 3. So this guard skips binding only in the empty state.
                if (getItemCountWithEmpty() <= 2) {
                    return;
                }
                ViewHolder viewHolder = (ViewHolder) holder;
                // Subtracting 1 skips the header. For example, adapter position 1 reads dataSet
                // index 0. getAdapterPosition is used so the index matches the holder's current
                // place in the list.
                final MyOrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems goodsItems = dataSet.get(holder.getAdapterPosition() - 1);
                viewHolder.nameTv.setText(goodsItems.goodsName);
                SomeTools.newDisplayImg(goodsItems.thumbnailUrl, viewHolder.picIv);
                // Stock shortage and refusal share one label. When both counts are positive, the
                // refusal text is written second and is the one shown.
                if (goodsItems.stockNum > 0) {
                    viewHolder.tvIncompleteGood.setText(String.format(Locale.getDefault(), "缺%d件", goodsItems.stockNum));
                }
                if (goodsItems.refuseNum > 0) {
                    viewHolder.tvIncompleteGood.setText(String.format(Locale.getDefault(), "拒%d件", goodsItems.refuseNum));
                }
                // The label is shown only when at least one of the two counts is positive, so a
                // recycled row never keeps an old count.
                viewHolder.tvIncompleteGood.setVisibility(goodsItems.stockNum > 0 || goodsItems.refuseNum > 0 ? View.VISIBLE : View.GONE);
                viewHolder.guigeTv.setText(goodsItems.goodsLabel);
                // Rows created with status code 90 show actualPrice. Every other code shows
                // actualAmount.
                viewHolder.priceTv.setText(String.format("￥%s", SomeTools.doubleFormat(listFromOrderStatus == 90 ? goodsItems.actualPrice : goodsItems.actualAmount)));
                // The original price is always written and struck through, but it is visible only
                // when hasDiscount is 1.
                viewHolder.normalPriceTv.setVisibility(goodsItems.hasDiscount == 1 ? View.VISIBLE : View.GONE);
                viewHolder.normalPriceTv.setText(String.format("￥%s", SomeTools.doubleFormat(goodsItems.originalPrice)));
                // setFlags replaces all paint flags with the strike-through flag. That is why
                // anti-aliasing is switched back on in the next line.
                viewHolder.normalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.normalPriceTv.getPaint().setAntiAlias(true);
                // The promotion line is hidden when promotionDesc is null or empty, and its text
                // is set only when there is something to show.
                viewHolder.tvManjianRed.setVisibility(TextUtils.isEmpty(goodsItems.promotionDesc) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(goodsItems.promotionDesc)) {
                    viewHolder.tvManjianRed.setText(goodsItems.promotionDesc);
                }
                viewHolder.tvSpecialPriceLabel.setVisibility(goodsItems.useOriginal == 1 ? View.VISIBLE : View.GONE);
                viewHolder.tvGoodNum.setText(String.format(Locale.getDefault(), "X%d", goodsItems.goodsNum));
                // The tracking number is shown only for allStatus below 90, which is the normal
                // order flow.
                viewHolder.tvExpressNo.setVisibility(otherData.allStatus < 90 ? View.VISIBLE : View.GONE);
                // equals("") is called on logisticsNo, so it must not be null. An empty number is
                // shown as "-" and also hides the logistics-info button.
                viewHolder.tvExpressNo.setText(String.format("物流单号：%s", goodsItems.logisticsNo.equals("") ? "-" : goodsItems.logisticsNo));
                viewHolder.tvExpressInfo.setVisibility(goodsItems.logisticsNo.equals("") ? View.GONE : View.VISIBLE);
                viewHolder.tvExpressInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tracking number and courier company to the host. Without a
                        // registered listener the tap is ignored.
                        if (onLogisticInfoClickListener != null) {
                            onLogisticInfoClickListener.lookup(goodsItems.logisticsNo, goodsItems.courierCompany);
                        }
                    }
                });
                // The refund-success label needs a status code other than 90 and at least one of
                // these: itemsStatus 3 or 4, a positive stockNum, or a processType of 4, 5 or 6
                // with nowStatus 2. For example, processType 6 with nowStatus 2 shows it, labelled
                // as a return success. processInfo is read here without a null check, so each item
                // needs one.
                viewHolder.tvRefundSuc.setVisibility((listFromOrderStatus != 90) && (goodsItems.itemsStatus == 3 || goodsItems.itemsStatus == 4 || goodsItems.stockNum > 0 || ((goodsItems.processInfo.processType == 4 || goodsItems.processInfo.processType == 5 || goodsItems.processInfo.processType == 6) && goodsItems.processInfo.nowStatus == 2)) ? View.VISIBLE : View.GONE);
                // processType 6 reads "return succeeded". Every other type reads "refund
                // succeeded".
                viewHolder.tvRefundSuc.setText(goodsItems.processInfo.processType == 6 ? "退货成功" : "退款成功");
                // itemsStatus 6 replaces the refund-success label with the review button, even if
                // the condition above made that label visible.
                if (listFromOrderStatus != 90 && goodsItems.itemsStatus == 6) {
                    viewHolder.tvExamine.setVisibility(View.VISIBLE);
                    viewHolder.tvRefundSuc.setVisibility(View.GONE);
                } else {
                    viewHolder.tvExamine.setVisibility(View.GONE);
                }
                // The review, in-progress and refund-success buttons all post the same event. It
                // carries the order id, this item's processId and the code 90. The code 90 is the
                // same value that, when passed to the constructor, switches rows to actualPrice.
                viewHolder.tvExamine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailEvent event = new OrderDetailEvent();
                        event.setOrderId(otherData.orderId);
                        event.setProcessId(goodsItems.processId);
                        event.setFormOrderListToAdapterStatus(90);
                        EventBus.getDefault().post(event);
                    }
                });
                // After-sale actions appear only for allStatus 30 or 40, with a non-null
                // processInfo whose nowStatus is not 2, and with itemsStatus not 6 or 4. Inside
                // that, nowStatus 1 shows the in-progress button and nowStatus 0, 3 or 4 shows the
                // apply button. Any other nowStatus changes neither button, so both keep their
                // recycled visibility.
                if ((otherData.allStatus == 30 || otherData.allStatus == 40) && goodsItems.processInfo != null && (goodsItems.processInfo.nowStatus != 2 && goodsItems.itemsStatus != 6 && goodsItems.itemsStatus != 4)) {
                    if (goodsItems.processInfo.nowStatus == 1) {
                        viewHolder.tvApplyAfter.setVisibility(View.GONE);
                        viewHolder.tvRefunding.setVisibility(View.VISIBLE);
                        viewHolder.tvRefunding.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderDetailEvent event = new OrderDetailEvent();
                                event.setOrderId(otherData.orderId);
                                event.setProcessId(goodsItems.processId);
                                event.setFormOrderListToAdapterStatus(90);
                                EventBus.getDefault().post(event);
                            }
                        });
                        // processType 4, 5 and 6 read refund, refund-and-return, and return in
                        // progress. Any other type keeps the previous text.
                        if (goodsItems.processInfo.processType == 4) {
                            viewHolder.tvRefunding.setText("退款中");
                        } else if (goodsItems.processInfo.processType == 5) {
                            viewHolder.tvRefunding.setText("退款退货中");
                        } else if (goodsItems.processInfo.processType == 6) {
                            viewHolder.tvRefunding.setText("退货中");
                        }
                    } else if (goodsItems.processInfo.nowStatus == 0 || goodsItems.processInfo.nowStatus == 3 || goodsItems.processInfo.nowStatus == 4) {
                        // The apply button checks eligibility when tapped, not when bound. So
                        // canApplyProcess and applyProcessIsExpire are read as they were when the
                        // row was last bound.
                        viewHolder.tvRefunding.setVisibility(View.GONE);
                        viewHolder.tvApplyAfter.setVisibility(View.VISIBLE);
                        viewHolder.tvApplyAfter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (goodsItems.canApplyProcess == 1) { //可以申请售后
                                    if (otherData.applyProcessIsExpire == 0) {//未过期
                                        // Cash-on-delivery orders that are not yet complete,
                                        // meaning allStatus is not 40, go to the host listener
                                        // with the process id and item id. Every other eligible
                                        // item opens the service-type screen directly.
                                        if (otherData.cashOnDeliveryType == 1 && otherData.allStatus != 40) {//是否货到付款订单
                                            if (onCashOnDeliveryApplyAfterListener != null) {
                                                // Passes goodsItems.processInfo.processId here,
                                                // while the event buttons use goodsItems.processId.
                                                // The item id is sent as a string.
                                                onCashOnDeliveryApplyAfterListener.cashOnDelivery(goodsItems.processInfo.processId, String.valueOf(goodsItems.itemId));
                                            }
                                        } else {
                                            // Passes the first supplier's name and this single
                                            // item's id under the key itemIds.
                                            Intent intent = new Intent(context, SelServiceTypeActivity.class);
                                            intent.putExtra("supplierName", otherData.supplierGoodsDetail.get(0).supplierName);
                                            intent.putExtra("itemIds", String.valueOf(goodsItems.itemId));
                                            context.startActivity(intent);
                                        }
                                    } else if (otherData.applyProcessIsExpire == 1) {//过期
                                        // The dialog builder needs an Activity, so this cast
                                        // requires the adapter to be created with an Activity
                                        // context. Any other Context would throw
                                        // ClassCastException here.
                                        MsgDialog2.buildConfirmDialog((Activity) context, "抱歉，当前售后时效已过，无法申请售后，如有疑问请联系客服", "").show();
                                    }
                                } else if (goodsItems.canApplyProcess == 0) { //不可以申请售后
                                    // canApplyProcess 0 shows a toast saying after-sale has
                                    // already been requested twice. Values other than 0 and 1 do
                                    // nothing.
                                    ToastUtils.showLongToast(context, "您已发起2次售后，无法再次申请售后");
                                }
                            }
                        });
                    }
                } else {
                    // Outside the eligible window, both after-sale buttons are hidden, so a
                    // recycled row cannot keep them.
                    viewHolder.tvApplyAfter.setVisibility(View.GONE);
                    viewHolder.tvRefunding.setVisibility(View.GONE);
                }
                viewHolder.tvRefundSuc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailEvent event = new OrderDetailEvent();
                        event.setOrderId(otherData.orderId);
                        event.setProcessId(goodsItems.processId);
                        event.setFormOrderListToAdapterStatus(90);
                        EventBus.getDefault().post(event);
                    }
                });
                // Tapping anywhere else on the row opens the product page for the first supplier
                // and this item's goodsId.
                viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommodityDetailActivity.class);
                        intent.putExtra("supplierId", otherData.supplierGoodsDetail.get(0).supplierId);
                        intent.putExtra("goodsId", goodsItems.goodsId);
                        context.startActivity(intent);
                    }
                });
                break;
            case TYPE_FOOT:
                // Like the header, the footer needs the order record. Until then the recycled
                // footer is left unchanged.
                if (otherData == null) return;
                FootHolder footHolder = (FootHolder) holder;
                footHolder.tvRemark.setText(otherData.supplierGoodsDetail.get(0).remark);
                // The amount rows are total price, full-reduction discount, coupon, and balance
                // deduction, each shown with a minus sign, followed by the cash paid. All of them
                // are formatted by doubleFormat.
                footHolder.tvAllPrice.setText(String.format("￥%s", SomeTools.doubleFormat(otherData.totalPrice)));
                footHolder.tvManjianGray.setText(String.format("-￥%s", SomeTools.doubleFormat(otherData.discountPrice)));
                footHolder.tvCouponPrice.setText(String.format("-￥%s", SomeTools.doubleFormat(otherData.voucherPrice)));
                footHolder.tvBalanceDiscount.setText(String.format("-￥%s", SomeTools.doubleFormat(otherData.balancePrice)));
                footHolder.tvCashPay.setText(String.format("￥%s", SomeTools.doubleFormat(otherData.realPrice)));
                footHolder.tvOrderNo.setText("订单编号：    " + otherData.orderNo);

                // Hides all four time rows and the refund block, and restores the remark and
                // normal-total sections. The status switch below then turns on only what that
                // status uses, so nothing carries over from a recycled footer.
                footHolder.tvTime1.setVisibility(View.GONE);
                footHolder.tvTime2.setVisibility(View.GONE);
                footHolder.tvTime3.setVisibility(View.GONE);
                footHolder.tvTime4.setVisibility(View.GONE);
                footHolder.llRefund.setVisibility(View.GONE);
                footHolder.rlRemark.setVisibility(View.VISIBLE);
                footHolder.viewNormalTotal.setVisibility(View.VISIBLE);
                footHolder.llNormalTotal.setVisibility(View.VISIBLE);
                // Each status picks which time rows appear and what they say. Codes below 90 list
                // order milestones. Codes 91 and above replace the normal totals with refund or
                // after-sale information.
                switch (otherData.allStatus) {
                    case 10:
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("创建时间：    " + SomeTools.longToString(otherData.orderTime));
                        break;
                    case 20:
                    case 21:
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime2.setVisibility(View.VISIBLE);
                        // For an ordinary paid order the first two rows are placed time and paid
                        // time. The cash-on-delivery branch below relabels them as created time
                        // and placed time, because such orders are paid later.
                        footHolder.tvTime1.setText("下单时间：    " + SomeTools.longToString(otherData.placeOrderTime));
                        footHolder.tvTime2.setText("支付时间：    " + SomeTools.longToString(otherData.payTime));
                        if (otherData.cashOnDeliveryType == 1) { //是否货到付款订单
                            footHolder.tvTime1.setText("创建时间：    " + SomeTools.longToString(otherData.orderTime));
                            footHolder.tvTime2.setText("下单时间：    " + SomeTools.longToString(otherData.placeOrderTime));
                        }
                        break;
                    case 30:
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime2.setVisibility(View.VISIBLE);
                        footHolder.tvTime3.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("下单时间：    " + SomeTools.longToString(otherData.placeOrderTime));
                        footHolder.tvTime2.setText("支付时间：    " + SomeTools.longToString(otherData.payTime));
                        footHolder.tvTime3.setText("发货时间：    " + SomeTools.longToString(otherData.deliverTime));
                        // Cash-on-delivery swaps the first two rows the same way as for status 20.
                        // The shipping time in row 3 stays as it is.
                        if (otherData.cashOnDeliveryType == 1) { //是否货到付款订单
                            footHolder.tvTime1.setText("创建时间：    " + SomeTools.longToString(otherData.orderTime));
                            footHolder.tvTime2.setText("下单时间：    " + SomeTools.longToString(otherData.placeOrderTime));
                        }
                        break;
                    case 40:
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime2.setVisibility(View.VISIBLE);
                        footHolder.tvTime3.setVisibility(View.VISIBLE);
                        footHolder.tvTime4.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("下单时间：    " + SomeTools.longToString(otherData.placeOrderTime));
                        footHolder.tvTime2.setText("支付时间：    " + SomeTools.longToString(otherData.payTime));
                        footHolder.tvTime3.setText("发货时间：    " + SomeTools.longToString(otherData.deliverTime));
                        footHolder.tvTime4.setText("收货时间：    " + SomeTools.longToString(otherData.compliteTime));
                        // For a completed cash-on-delivery order the payment time moves to row 4,
                        // after shipping, since payment comes on delivery. The receipt time that
                        // row 4 held is no longer shown.
                        if (otherData.cashOnDeliveryType == 1) { //是否货到付款订单
                            footHolder.tvTime1.setText("创建时间：    " + SomeTools.longToString(otherData.orderTime));
                            footHolder.tvTime2.setText("下单时间：    " + SomeTools.longToString(otherData.placeOrderTime));
                            footHolder.tvTime3.setText("发货时间：    " + SomeTools.longToString(otherData.deliverTime));
                            footHolder.tvTime4.setText("支付时间：    " + SomeTools.longToString(otherData.payTime));
                        }
                        break;
                    case 50:
                    case 51:
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime2.setVisibility(View.VISIBLE);
                        // A payTime of 0 means the order was never paid, so the first row shows
                        // created time. Otherwise it shows placed time. The second row always
                        // shows cancelTime, labelled as completion time.
                        footHolder.tvTime1.setText((otherData.payTime == 0 ? "创建时间：    " + SomeTools.longToString(otherData.orderTime) : "下单时间：    " + SomeTools.longToString(otherData.placeOrderTime)));
                        footHolder.tvTime2.setText("完成时间：    " + SomeTools.longToString(otherData.cancelTime));
                        break;
                    // Out-of-stock refund: shows only the refund time, plus the refund block in
                    // place of the normal totals.
                    case 91:
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("退款时间：    " + SomeTools.longToString(otherData.refundTime));
                        footHolder.llRefund.setVisibility(View.VISIBLE);
                        footHolder.rlRemark.setVisibility(View.GONE);
                        footHolder.viewNormalTotal.setVisibility(View.GONE);
                        footHolder.llNormalTotal.setVisibility(View.GONE);
                        break;
                    // rlRefundDetail is switched on here and for 93, and hidden for 95, 96 and
                    // codes 100, 101, 104 and 105. tvOrderYouhui shows only when the first
                    // supplier's totalDiscountAmount is positive.
                    case 92:  //拒收审核中
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("申请时间：    " + SomeTools.longToString(otherData.applyTime));
                        footHolder.llRefund.setVisibility(View.VISIBLE);
                        footHolder.rlRemark.setVisibility(View.GONE);
                        footHolder.viewNormalTotal.setVisibility(View.GONE);
                        footHolder.llNormalTotal.setVisibility(View.GONE);
                        footHolder.rlRefundDetail.setVisibility(View.VISIBLE);
                        footHolder.tvOrderYouhui.setVisibility(otherData.supplierGoodsDetail.get(0).totalDiscountAmount > 0 ? View.VISIBLE : View.GONE);
                        break;
                    // Approved rejection: application time and refund time, with the refund block
                    // and its detail row.
                    case 93:
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime2.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("申请时间：    " + SomeTools.longToString(otherData.applyTime));
                        footHolder.tvTime2.setText("退款时间：    " + SomeTools.longToString(otherData.refundTime));
                        footHolder.llRefund.setVisibility(View.VISIBLE);
                        footHolder.rlRemark.setVisibility(View.GONE);
                        footHolder.viewNormalTotal.setVisibility(View.GONE);
                        footHolder.llNormalTotal.setVisibility(View.GONE);
                        footHolder.rlRefundDetail.setVisibility(View.VISIBLE);
                        footHolder.tvOrderYouhui.setVisibility(otherData.supplierGoodsDetail.get(0).totalDiscountAmount > 0 ? View.VISIBLE : View.GONE);
                        break;
                    // Rejected flows, 94 here and 97 below, show application and rejection times
                    // and hide both the refund block and the normal totals.
                    case 94:
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime2.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("申请时间：    " + SomeTools.longToString(otherData.applyTime));
                        footHolder.tvTime2.setText("驳回时间：    " + SomeTools.longToString(otherData.rejectTime));
                        footHolder.llRefund.setVisibility(View.GONE);
                        footHolder.rlRemark.setVisibility(View.GONE);
                        footHolder.viewNormalTotal.setVisibility(View.GONE);
                        footHolder.llNormalTotal.setVisibility(View.GONE);
                        break;
                    // Cancellation pending: only the application time, with the refund block but
                    // no detail row.
                    case 95:
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("申请时间：    " + SomeTools.longToString(otherData.applyTime));
                        footHolder.llRefund.setVisibility(View.VISIBLE);
                        footHolder.rlRemark.setVisibility(View.GONE);
                        footHolder.viewNormalTotal.setVisibility(View.GONE);
                        footHolder.llNormalTotal.setVisibility(View.GONE);
                        footHolder.rlRefundDetail.setVisibility(View.GONE);
                        break;
                    // Cancellation refunded: application and refund times, with the refund block
                    // but no detail row.
                    case 96:
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime2.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("申请时间：    " + SomeTools.longToString(otherData.applyTime));
                        footHolder.tvTime2.setText("退款时间：    " + SomeTools.longToString(otherData.refundTime));
                        footHolder.llRefund.setVisibility(View.VISIBLE);
                        footHolder.rlRemark.setVisibility(View.GONE);
                        footHolder.viewNormalTotal.setVisibility(View.GONE);
                        footHolder.llNormalTotal.setVisibility(View.GONE);
                        footHolder.rlRefundDetail.setVisibility(View.GONE);
                        break;
                    case 97:
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime2.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("申请时间：    " + SomeTools.longToString(otherData.applyTime));
                        footHolder.tvTime2.setText("驳回时间：    " + SomeTools.longToString(otherData.rejectTime));
                        footHolder.llRefund.setVisibility(View.GONE);
                        footHolder.rlRemark.setVisibility(View.GONE);
                        footHolder.viewNormalTotal.setVisibility(View.GONE);
                        footHolder.llNormalTotal.setVisibility(View.GONE);
                        break;
                    // Revoked flows, 98 here and 99 below, show application and revocation times
                    // with no refund block.
                    case 98:
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime2.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("申请时间：    " + SomeTools.longToString(otherData.applyTime));
                        footHolder.tvTime2.setText("撤销时间：    " + SomeTools.longToString(otherData.revokeTime));
                        footHolder.llRefund.setVisibility(View.GONE);
                        footHolder.rlRemark.setVisibility(View.GONE);
                        footHolder.viewNormalTotal.setVisibility(View.GONE);
                        footHolder.llNormalTotal.setVisibility(View.GONE);
                        break;
                    case 99:
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime2.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("申请时间：    " + SomeTools.longToString(otherData.applyTime));
                        footHolder.tvTime2.setText("撤销时间：    " + SomeTools.longToString(otherData.revokeTime));
                        footHolder.llRefund.setVisibility(View.GONE);
                        footHolder.rlRemark.setVisibility(View.GONE);
                        footHolder.viewNormalTotal.setVisibility(View.GONE);
                        footHolder.llNormalTotal.setVisibility(View.GONE);
                        break;
                    // In-progress or successful refunds, including 104 and 105: the refund block
                    // without its detail row, and only the application time.
                    case 100:
                    case 101:
                    case 104:
                    case 105:
                        footHolder.llRefund.setVisibility(View.VISIBLE);
                        footHolder.rlRefundDetail.setVisibility(View.GONE);
                        footHolder.rlRemark.setVisibility(View.GONE);
                        footHolder.viewNormalTotal.setVisibility(View.GONE);
                        footHolder.llNormalTotal.setVisibility(View.GONE);
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("申请时间：    " + SomeTools.longToString(otherData.applyTime));
                        break;
                    // Closed or return-only after-sale codes hide the remark section, its divider
                    // and the normal totals. They show only the application time and leave
                    // llRefund hidden from the reset.
                    case 102:
                    case 103:
                    case 106:
                    case 107:
                    case 108:
                    case 109:
                    case 110:
                    case 111:
                        footHolder.viewRemark.setVisibility(View.GONE);
                        footHolder.rlRemark.setVisibility(View.GONE);
                        footHolder.viewNormalTotal.setVisibility(View.GONE);
                        footHolder.llNormalTotal.setVisibility(View.GONE);
                        footHolder.tvTime1.setVisibility(View.VISIBLE);
                        footHolder.tvTime1.setText("申请时间：    " + SomeTools.longToString(otherData.applyTime));
                        break;
                }

                // These codes are the ones that can show the refund block: 91, 92, 93, 95, 96,
                // 100, 101, 104 and 105. The refund amounts are filled only for them, and
                // processInfo must be non-null here.
                if (otherData.allStatus == 91 || otherData.allStatus == 92 || otherData.allStatus == 93 || otherData.allStatus == 95 || otherData.allStatus == 96
                        || otherData.allStatus == 100 || otherData.allStatus == 101 || otherData.allStatus == 104 || otherData.allStatus == 105) {
                    footHolder.tvRefundAllMoney.setText("￥" + SomeTools.doubleFormat(otherData.processInfo.returnAmount));
                    footHolder.tvRefundPrice.setText("￥" + SomeTools.doubleFormat(otherData.supplierGoodsDetail.get(0).refundAmount));
                    footHolder.tvRefundOriginalPrice.setVisibility(otherData.supplierGoodsDetail.get(0).totalDiscountAmount > 0 ? View.VISIBLE : View.GONE);
                    // The struck-through original value is refundAmount plus totalDiscountAmount.
                    // For example, a refund of 80 with a discount of 20 passes 100.0 to
                    // doubleFormat. It is visible only when the discount is positive.
                    footHolder.tvRefundOriginalPrice.setText("￥" + SomeTools.doubleFormat(otherData.supplierGoodsDetail.get(0).refundAmount + otherData.supplierGoodsDetail.get(0).totalDiscountAmount));
                    footHolder.tvRefundOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    footHolder.tvRefundOriginalPrice.getPaint().setAntiAlias(true);
                    footHolder.tvOrderYouhui.setVisibility(otherData.supplierGoodsDetail.get(0).totalDiscountAmount > 0 ? View.VISIBLE : View.GONE);
                    // Unlike the other amounts, the discount is concatenated as a raw double, so
                    // 20 appears as "20.0" in the "order discount, not refunded" text.
                    footHolder.tvOrderYouhui.setText("订单优惠" + otherData.supplierGoodsDetail.get(0).totalDiscountAmount + "，不退回");
                    // The balance and cash parts of the refund come from processInfo, so they can
                    // differ from the goods refund amount shown above.
                    footHolder.tvBalanceRefund.setText("￥" + SomeTools.doubleFormat(otherData.processInfo.returnBalanceAmount));
                    footHolder.tvCashRefund.setText("￥" + SomeTools.doubleFormat(otherData.processInfo.returnCashAmount));
                }
                // Codes 100 to 111 are the after-sale request flows. They add the reason,
                // quantity, history link and after-sale number, all read from processInfo.
                if (otherData.allStatus >= 100 && otherData.allStatus <= 111) {
                    footHolder.llRefundReason.setVisibility(View.VISIBLE);
                    footHolder.tvRefundReason.setText("退款原因：" + otherData.processInfo.reason);
                    footHolder.tvRefundNum.setText("退款数量：" + otherData.processInfo.goodsNum);
                    footHolder.rlHistory.setVisibility(View.VISIBLE);
                    footHolder.tvHistory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the consultation history for this order's processId.
                            Intent intent = new Intent(context, ConsultHistoryActivity.class);
                            intent.putExtra("processId", otherData.processId);
                            context.startActivity(intent);
                        }
                    });
                    // Only status 105 shows the return-freight line. returnType 1 or 2 picks the
                    // label and shows userFreightAmount, and any other type hides the line. Every
                    // other code leaves llReturnType as it was.
                    switch (otherData.allStatus) {
                        case 105:
                            if (otherData.processInfo.orderprocessExtInfo.returnType == 1 || otherData.processInfo.orderprocessExtInfo.returnType == 2) {
                                footHolder.llReturnType.setVisibility(View.VISIBLE);
                                footHolder.tvReturnType.setText(otherData.processInfo.orderprocessExtInfo.returnType == 1 ? "商品自行寄出运费" : "上门取件已完成在线支付");
                                footHolder.tvReturnMoney.setText("￥" + SomeTools.doubleFormat(otherData.processInfo.orderprocessExtInfo.userFreightAmount));
                            } else {
                                footHolder.llReturnType.setVisibility(View.GONE);
                            }
                            break;
                    }
                    footHolder.rlAfterNo.setVisibility(View.VISIBLE);
                    footHolder.tvAfterNo.setText("售后编号：    " + otherData.processInfo.processNo);
                    // Copies the after-sale number to the clipboard and confirms with a toast.
                    footHolder.llCopyAfter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SomeTools.copyToClipboard(context, otherData.processInfo.processNo);
                            ToastUtils.showLongToast(context, "售后编号复制成功");
                        }
                    });
                } else {
                    footHolder.llRefundReason.setVisibility(View.GONE); //退款原因
                    footHolder.rlHistory.setVisibility(View.GONE); //售后历史
                    footHolder.rlAfterNo.setVisibility(View.GONE); //售后编号
                }
                // The order-type row, shown only for cash-on-delivery, appears only in the normal
                // order flow below 90.
                footHolder.rlOrderType.setVisibility(otherData.cashOnDeliveryType == 1 && otherData.allStatus < 90 ? View.VISIBLE : View.GONE);
                // Cash-on-delivery orders that are not complete label the cash amount as pending
                // payment. Completed orders and prepaid orders say paid in cash.
                footHolder.tvCashPayWord.setText(otherData.cashOnDeliveryType == 1 && otherData.allStatus != 40 ? "待现金付款" : "现金付款");
                // Copies the order number, not the after-sale number, to the clipboard.
                footHolder.llCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SomeTools.copyToClipboard(context, otherData.orderNo);
                        ToastUtils.showLongToast(context, "单号复制成功");
                    }
                });
                break;
            default:
                // Any type other than header, item or footer falls back to the base adapter's
                // binding.
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the layout in getItemCountWithEmpty: header first, then dataSet.size() items,
        // then the footer at index size + 1. For two items, positions 0, 1, 2 and 3 map to header,
        // item, item, footer.
        if (position == 0) return TYPE_HEADER;
        if (position == (dataSet.size() + 1)) {
            return TYPE_FOOT;
        }
        return TYPE_DATA;
    }

    @Override
    public int getItemCountWithEmpty() {
        // An empty list reports zero rows, not just a header and footer. Otherwise the count is
        // the items plus 2. For example, 4 items give 6 rows.
        return (dataSet.size() == 0 ? 0 : dataSet.size() + 2);
    }

    /**
     * Holds the header views, bound by ButterKnife from the header layout. It is an inner class
     * but uses no adapter state itself.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvTimeAfter)
        TextView tvTimeAfter;
        @BindView(R.id.llContent)
        LinearLayout llContent;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        /**
         * The main delivery-address block, which is hidden for after-sale statuses and several
         * return steps.
         */
        @BindView(R.id.rlAddress)
        RelativeLayout rlAddress;
        @BindView(R.id.tvStallName)
        TextView tvStallName;
        @BindView(R.id.viewLine)
        View viewLine;
        @BindView(R.id.tvRefundStyle)
        TextView tvRefundStyle;
        @BindView(R.id.llSelRefundStyle)
        LinearLayout llSelRefundStyle;
        @BindView(R.id.tvYunFei)
        TextView tvYunFei;
        @BindView(R.id.ivMenPick)
        ImageView ivMenPick;
        @BindView(R.id.ivSendBySelf)
        ImageView ivSendBySelf;
        /**
         * The receiver and sender address blocks below are used only in the return steps of status
         * 104. They hold the merchant's receiving address and the buyer's send-from address.
         */
        @BindView(R.id.rlAddressReceive)
        RelativeLayout rlAddressReceive;
        @BindView(R.id.rlAddressSend)
        RelativeLayout rlAddressSend;
        @BindView(R.id.tvNameSend)
        TextView tvNameSend;
        @BindView(R.id.tvPhoneSend)
        TextView tvPhoneSend;
        @BindView(R.id.tvAddressSend)
        TextView tvAddressSend;
        @BindView(R.id.tvNameReceive)
        TextView tvNameReceive;
        @BindView(R.id.tvPhoneReceive)
        TextView tvPhoneReceive;
        @BindView(R.id.tvAddressReceive)
        TextView tvAddressReceive;
        @BindView(R.id.viewLineSend)
        View viewLineSend;
        /**
         * The container around the send and receive address blocks, which is hidden only in
         * goodReturnStatus 4.
         */
        @BindView(R.id.llSendAndReceive)
        LinearLayout llSendAndReceive;
        @BindView(R.id.llRefundStyle)
        LinearLayout llRefundStyle;

        HeadHolder(View view) {
            super(view);
            // ButterKnife fills every @BindView field from the inflated view. Each id must exist
            // in the header layout or binding fails.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the footer views: amounts, up to four time rows, the refund block, after-sale
     * information and copy buttons.
     */
    class FootHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.viewRemark)
        View viewRemark;
        @BindView(R.id.rlRemark)
        RelativeLayout rlRemark;
        @BindView(R.id.tvRemark)
        TextView tvRemark;
        @BindView(R.id.tvAllPrice)
        TextView tvAllPrice;
        @BindView(R.id.tvManjianGray)
        TextView tvManjianGray;
        @BindView(R.id.tvCouponPrice)
        TextView tvCouponPrice;
        @BindView(R.id.tvBalanceDiscountWord)
        TextView tvBalanceDiscountWord;
        @BindView(R.id.tvBalanceDiscount)
        TextView tvBalanceDiscount;
        @BindView(R.id.tvCashPayWord)
        TextView tvCashPayWord;
        @BindView(R.id.tvCashPay)
        TextView tvCashPay;
        @BindView(R.id.tvOrderNo)
        TextView tvOrderNo;
        @BindView(R.id.tvAfterNo)
        TextView tvAfterNo;
        @BindView(R.id.tvTime1)
        TextView tvTime1;
        @BindView(R.id.tvTime2)
        TextView tvTime2;
        @BindView(R.id.tvTime3)
        TextView tvTime3;
        @BindView(R.id.tvTime4)
        TextView tvTime4;
        @BindView(R.id.rlHistory)
        RelativeLayout rlHistory;
        @BindView(R.id.tvHistory)
        TextView tvHistory;
        @BindView(R.id.llCopy)
        LinearLayout llCopy;
        @BindView(R.id.llCopyAfter)
        LinearLayout llCopyAfter;
        @BindView(R.id.tv)
        TextView tv;
        /**
         * The refund amount block that replaces the normal totals for refund statuses.
         */
        @BindView(R.id.llRefund)
        LinearLayout llRefund;
        @BindView(R.id.tvRefundAllMoney)
        TextView tvRefundAllMoney;
        @BindView(R.id.tvRefundPrice)
        TextView tvRefundPrice;
        @BindView(R.id.tvRefundOriginalPrice)
        TextView tvRefundOriginalPrice;
        @BindView(R.id.tvOrderYouhui)
        TextView tvOrderYouhui;
        @BindView(R.id.tvBalanceRefund)
        TextView tvBalanceRefund;
        @BindView(R.id.tvCashRefund)
        TextView tvCashRefund;
        @BindView(R.id.rlRefundDetail)
        RelativeLayout rlRefundDetail;
        @BindView(R.id.llRefundReason)
        LinearLayout llRefundReason;
        @BindView(R.id.tvRefundReason)
        TextView tvRefundReason;
        @BindView(R.id.tvRefundNum)
        TextView tvRefundNum;
        /**
         * The normal-totals section and its divider, which every status of 91 or above hides.
         */
        @BindView(R.id.viewNormalTotal)
        View viewNormalTotal;
        @BindView(R.id.llNormalTotal)
        LinearLayout llNormalTotal;
        @BindView(R.id.rlAfterNo)
        RelativeLayout rlAfterNo;
        @BindView(R.id.rlOrderType)
        RelativeLayout rlOrderType;
        @BindView(R.id.llReturnType)
        LinearLayout llReturnType;
        @BindView(R.id.tvReturnType)
        TextView tvReturnType;
        @BindView(R.id.tvReturnMoney)
        TextView tvReturnMoney;

        FootHolder(View view) {
            super(view);
            // Same binding rule as the header: every listed id must be present in the footer
            // layout.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one goods-item row. It is static, unlike the other holders, so it keeps no reference
     * to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvIncompleteGood)
        TextView tvIncompleteGood;
        @BindView(R.id.pic_iv)
        ImageView picIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.guige_tv)
        TextView guigeTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.normal_price_tv)
        TextView normalPriceTv;
        @BindView(R.id.tvManjianRed)
        TextView tvManjianRed;
        @BindView(R.id.tvSpecialPriceLabel)
        TextView tvSpecialPriceLabel;
        @BindView(R.id.llYouhui)
        LinearLayout llYouhui;
        @BindView(R.id.tvGoodNum)
        TextView tvGoodNum;
        @BindView(R.id.tvExpressNo)
        TextView tvExpressNo;
        @BindView(R.id.tvExpressInfo)
        TextView tvExpressInfo;
        @BindView(R.id.tvRefundSuc)
        TextView tvRefundSuc;
        @BindView(R.id.tvExamine)
        TextView tvExamine;
        @BindView(R.id.tvApplyAfter)
        TextView tvApplyAfter;
        @BindView(R.id.tvRefunding)
        TextView tvRefunding;
        @BindView(R.id.rlRoot)
        RelativeLayout rlRoot;

        ViewHolder(View view) {
            super(view);
            // Binds the item-row views. Click listeners are attached later in onBindViewHolder,
            // not here.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both listeners are optional. Every call site checks for null, so a missing listener just
     * ignores the tap.
     */
    private onLogisticInfoClickListener onLogisticInfoClickListener;
    private onCashOnDeliveryApplyAfterListener onCashOnDeliveryApplyAfterListener;

    /**
     * Registers the host callback for logistics lookups and return-freight payment.
     */
    public void setOnLogisticInfoClickListener(onLogisticInfoClickListener onLogisticInfoClickListener) {
        this.onLogisticInfoClickListener = onLogisticInfoClickListener;
    }

    /**
     * Registers the host callback for after-sale requests on cash-on-delivery orders that are not
     * complete.
     */
    public void setOnCashOnDeliveryApplyAfterListener(MyOrderDetailAdapter.onCashOnDeliveryApplyAfterListener onCashOnDeliveryApplyAfterListener) {
        this.onCashOnDeliveryApplyAfterListener = onCashOnDeliveryApplyAfterListener;
    }

    /**
     * lookup receives the tracking number and the courier company. payYunFei receives the buyer's
     * return-freight amount.
     */
    public interface onLogisticInfoClickListener {
        void lookup(String info, String name);

        void payYunFei(double amount);
    }

    /**
     * Receives the item's after-sale process id and the item id, as a string.
     */
    public interface onCashOnDeliveryApplyAfterListener {
        void cashOnDelivery(int processId, String itemId);
    }

    /**
     * Stops the current countdown so no further redraw ticks are posted. The field is not cleared,
     * and a cancelled Timer cannot be reused, which is why setOtherData always builds a new one.
     * Calling this with no timer, or twice, does nothing more.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
