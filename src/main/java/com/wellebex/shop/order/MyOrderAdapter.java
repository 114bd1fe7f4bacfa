/*
 * Fills a list with one row per order from OrderPageListBean list items and turns taps on a row's
 * buttons into callbacks, confirmation dialogs or new activities. The status passed to the
 * constructor (mStatus) is fixed per adapter. Together with each order's orderNewStatus,
 * orderExtendStatus, cashOnDeliveryType and deliverStatus, it decides which buttons and labels
 * getView shows. For mStatus 0 or 10, a Timer ticks once a minute and, through handler, redraws
 * every row so the payment countdown stays current; the owner must call cancelTimer() to stop it.
 * Order actions go out through the onActionClickListener set with setOnActionClickListener, and
 * each row shows its goods in a horizontal RecyclerView with its own ShowGoodsItemAdapter.
 */
package com.wellebex.shop.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.OrderPageListBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.LikeToastDialog;
import com.wellebex.common.tip.dialog.OnlyTitleDialog;
import com.wellebex.shop.address.ReceiptAddressActivity;
import com.wellebex.shop.goods.StallDetailActivity;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MyOrderAdapter extends BaseListAdapter<OrderPageListBean.DataBean.ListBean> {

    /**
     * Receives order actions; every button that calls it checks it for null first, so without a
     * listener those buttons do nothing. The address, detail and stall taps do not use it.
     */
    private onActionClickListener listener;
    /**
     * Fixed at construction; 90 switches the label to the orderExtendStatus set and hides totals
     * and buy-again, while 0 and 10 start the countdown timer.
     */
    private int mStatus;
    /**
     * Created only when mStatus is 0 or 10; otherwise it stays null, which cancelTimer()
     * tolerates.
     */
    private Timer timer;
    /**
     * One divider instance shared by the goods RecyclerView of every row; a row gets it only when
     * that row's view is inflated.
     */
    private DividerItemDecoration decoration;

    // Refreshes the list (countdowns) whenever the timer ticks
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        // Runs on the looper of the thread that created the adapter, so the timer thread sends a
        // message here instead of touching views itself. A message with what == 1 is the only one
        // acted on; it makes every visible row rebind and recompute its countdown.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };

    public MyOrderAdapter(Activity context, List<OrderPageListBean.DataBean.ListBean> listData, int status) {

        super(context, listData);

        mStatus = status;

        // HORIZONTAL matches the horizontal LinearLayoutManager each row's goods list gets in
        // getView, so the drawable separates neighbouring goods items.
        decoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
        decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.shape_white_10d));

        // Only these two statuses get the countdown refresh. With delay 0 the first tick comes at
        // once, then every 60000 ms (one minute) until cancelTimer().
        if (mStatus == 0 || mStatus == 10) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own background thread, so it only posts
                    // message 1 to handler.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }, 0, 60000);
        }
    }

    /**
     * Stops all future ticks; a cancelled Timer cannot be scheduled again, so this adapter gets no
     * more refreshes afterwards.
     */
    public void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so getView can return the blank placeholder; e.g. 0
        // orders gives a count of 1, 5 orders gives 5.
        return mListData.size() == 0 ? 1 : mListData.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder;

        // Branches on the real list size, not on position: with no orders, position 0 is the
        // placeholder row.
        if (mListData.size() > 0) {

            final OrderPageListBean.DataBean.ListBean listBean = getItem(position);

            // Order rows carry their ViewHolder as tag while the placeholder view has none, so a
            // recycled placeholder is never treated as an order row.
            if (convertView == null || convertView.getTag() == null) {
                view = mInflater.inflate(R.layout.item_my_order, null);
                holder = new ViewHolder(view);
                // Added only on inflation; adding it on every bind would stack another divider
                // onto the recycled RecyclerView each time.
                holder.rv.addItemDecoration(decoration);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // A new goods adapter is built on every bind, so a recycled row's list always shows
            // this order's goods; the order's ids and mStatus are passed on to it.
            ShowGoodsItemAdapter showGoodsItemAdapter = new ShowGoodsItemAdapter(mContext, listBean.orderGoodsItems, listBean.id, listBean.supplierId, listBean.processId, mStatus);
            holder.rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            holder.rv.setItemViewCacheSize(200);
            holder.rv.setHasFixedSize(true);
            holder.rv.setAdapter(showGoodsItemAdapter);


            // %d takes the total goods count and %s the formatted total discount.
            // cashOnDeliveryType 1 swaps the wording that precedes the amount in tvRealPay to the
            // cash-on-delivery text.
            holder.tvInfo.setText(String.format(Locale.getDefault(), listBean.cashOnDeliveryType == 1 ? "共%d件   总优惠：￥%s   货到付款：" : "共%d件   总优惠：￥%s   实付款：", listBean.goodsNumTotal, SomeTools.doubleFormat(listBean.totalDiscount)));
            holder.tvRealPay.setText(String.format("￥%s", SomeTools.doubleFormat(listBean.actualAmount)));
            holder.tvOrderTime.setText(SomeTools.longToString(listBean.orderTime));
            holder.tvStallName.setText(listBean.supplierName);

            // Each visibility here is set on every bind because the row view may be recycled from
            // another order. With mStatus 90, the totals row and the buy-again button are hidden
            // for all orders.
            holder.llTotal.setVisibility(mStatus == 90 ? View.GONE : View.VISIBLE);
            // Address change is offered only for orderNewStatus 20, and not while
            // orderExtendStatus is 31.
            holder.tvModifyAddress.setVisibility(listBean.orderNewStatus == 20 && listBean.orderExtendStatus != 31 ? View.VISIBLE : View.GONE);
            holder.tvBuyAgain.setVisibility(mStatus == 90 ? View.GONE : View.VISIBLE);
            // This default for the revoke button is overridden in the mStatus 90 branch for codes
            // 41 and 51.
            holder.tvRevoke.setVisibility(listBean.orderExtendStatus == 21 || listBean.orderExtendStatus == 31 ? View.VISIBLE : View.GONE);
            holder.viewTotal.setVisibility(mStatus == 90 && (listBean.orderExtendStatus == 21 || listBean.orderExtendStatus == 31) ? View.VISIBLE : View.GONE);
            holder.tvCloseOrder.setVisibility(listBean.orderNewStatus == 10 ? View.VISIBLE : View.GONE);
            // For orderNewStatus 30, cashOnDeliveryType 1 shows pay and 0 shows receipt (the
            // latter not under mStatus 90); any other cashOnDeliveryType shows neither.
            holder.tvPay.setVisibility(listBean.orderNewStatus == 10 || (listBean.orderNewStatus == 30 && listBean.cashOnDeliveryType == 1) ? View.VISIBLE : View.GONE);
            holder.tvReceipt.setVisibility(listBean.orderNewStatus == 30 && mStatus != 90 && listBean.cashOnDeliveryType == 0 ? View.VISIBLE : View.GONE);
            // Reset to hidden on each bind; the status switch below shows them again for
            // orderNewStatus 10 and 20.
            holder.rlNoPayTip.setVisibility(View.GONE);
            holder.tvCanceling.setVisibility(View.GONE);
            holder.tvCuiDan.setVisibility(View.GONE);

            // Under mStatus 90, the label follows orderExtendStatus in a single color, and codes
            // not listed set no text. Otherwise it follows orderNewStatus, with a color per
            // status.
            if (mStatus == 90) {
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff1f39));
                switch (listBean.orderExtendStatus) {
                    case 12:
                        holder.tvStatus.setText("缺货");
                        break;
                    case 21:
                        holder.tvStatus.setText("拒收审核中");
                        break;
                    case 22:
                        holder.tvStatus.setText("拒收审核通过");
                        break;
                    case 23:
                        holder.tvStatus.setText("拒收已驳回");
                        break;
                    case 24:
                        holder.tvStatus.setText("拒收已撤销");
                        break;
                    case 31:
                        holder.tvStatus.setText("订单取消中");
                        break;
                    case 32:
                        holder.tvStatus.setText("订单已取消");
                        break;
                    case 33:
                        holder.tvStatus.setText("取消订单已驳回");
                        break;
                    case 34:
                        holder.tvStatus.setText("取消订单已撤销");
                        break;
                    case 41:
                        holder.tvStatus.setText("退款中");
                        // Code 41 always gets the revoke button, overriding the default set above.
                        holder.tvRevoke.setVisibility(View.VISIBLE);
                        break;
                    case 42:
                        holder.tvStatus.setText("退款成功");
                        break;
                    case 43:
                        holder.tvStatus.setText("退款已驳回");
                        break;
                    case 44:
                        holder.tvStatus.setText("退款已撤销");
                        break;
                    case 51:
                        holder.tvStatus.setText("退款退货中");
                        // For code 51, revoke is shown only when goodReturnStatus is -1.
                        holder.tvRevoke.setVisibility(listBean.goodReturnStatus == -1 ? View.VISIBLE : View.GONE);
                        break;
                    case 52:
                        holder.tvStatus.setText("已退款退货");
                        break;
                    case 53:
                        holder.tvStatus.setText("退款退货已驳回");
                        break;
                    case 54:
                        holder.tvStatus.setText("退款退货已撤销");
                        break;
                    case 55:
                        holder.tvStatus.setText("退货中");
                        break;
                    case 56:
                        holder.tvStatus.setText("退货成功");
                        break;
                    case 57:
                        holder.tvStatus.setText("退货已驳回");
                        break;
                    case 58:
                        holder.tvStatus.setText("退货已撤销");
                        break;
                }
            } else {
                switch (listBean.orderNewStatus) {
                    case 10:
                        holder.tvStatus.setText("待付款");
                        holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_009eff));
                        Log.d("TAG", "listBean.expireTime=" + listBean.expireTime);


                        // The countdown row appears only for orderNewStatus 10; each timer tick
                        // rebinds the row and recomputes it from the current clock.
                        holder.rlNoPayTip.setVisibility(View.VISIBLE);
                        // With expireTime 0 or less, the time text is not set. Once the deadline
                        // has passed (e.g. expireTime 30000 ms before now gives a negative
                        // difference), the fixed zero text is shown; otherwise the remaining
                        // milliseconds are formatted.
                        if (listBean.expireTime > 0) {
                            if ((listBean.expireTime - System.currentTimeMillis()) <= 0)
                                holder.tvTime.setText("0小时0分");
                            else
                                holder.tvTime.setText(SomeTools.formatDuringHour(listBean.expireTime - System.currentTimeMillis()));
                        }
                        break;

                    case 20:
                        holder.tvStatus.setText("待发货");
                        holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_09DD9D));
                        // orderExtendStatus 31 replaces the progress text, which otherwise depends
                        // on deliverStatus being 0 or not, and it also hides the remind button
                        // below.
                        if (listBean.orderExtendStatus == 31) {
                            holder.tvCanceling.setText("取消订单中");
                        } else {
                            holder.tvCanceling.setText(listBean.deliverStatus == 0 ? "接单中" : "发货中");
                        }
                        holder.tvCanceling.setVisibility(View.VISIBLE);
                        holder.tvCuiDan.setVisibility(listBean.orderExtendStatus == 31 ? View.GONE : View.VISIBLE);
                        break;

                    case 30:
                        holder.tvStatus.setText("待收货");
                        holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_09DD9D));
                        break;

                    case 40:
                        holder.tvStatus.setText("交易成功");
                        holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_33));
                        break;

                    case 50:
                        holder.tvStatus.setText("交易关闭");
                        holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_33));
                        // For closed orders, the note is shown only when orderExtendStatus is 32.
                        holder.tvCanceling.setVisibility(listBean.orderExtendStatus == 32 ? View.VISIBLE : View.GONE);
                        holder.tvCanceling.setText("订单已取消");
                        break;
                }
            }

            // Hidden by default; only the codes below can show it, and only under mStatus 90.
            holder.llRefund.setVisibility(View.GONE);

            // The codes fall into two groups: 21, 31, 41 and 51 show the in-progress text in
            // color_009eff, while 12, 22, 32, 42 and 52 show the success text in color_33.
            switch (listBean.orderExtendStatus) {
                case 12:
                    holder.llRefund.setVisibility(mStatus == 90 ? View.VISIBLE : View.GONE);
                    holder.tvRefundStatus.setText("退款成功");
                    holder.tvRefundStatus.setTextColor(mContext.getResources().getColor(R.color.color_33));
                    break;

                case 21:
                    holder.llRefund.setVisibility(mStatus == 90 ? View.VISIBLE : View.GONE);
                    holder.tvRefundStatus.setText("退款中");
                    holder.tvRefundStatus.setTextColor(mContext.getResources().getColor(R.color.color_009eff));
                    break;

                case 22:
                    holder.llRefund.setVisibility(mStatus == 90 ? View.VISIBLE : View.GONE);
                    holder.tvRefundStatus.setText("退款成功");
                    holder.tvRefundStatus.setTextColor(mContext.getResources().getColor(R.color.color_33));
                    break;

                case 31:
                    holder.llRefund.setVisibility(mStatus == 90 ? View.VISIBLE : View.GONE);
                    holder.tvRefundStatus.setText("退款中");
                    holder.tvRefundStatus.setTextColor(mContext.getResources().getColor(R.color.color_009eff));
                    break;
                case 32:
                    holder.llRefund.setVisibility(mStatus == 90 ? View.VISIBLE : View.GONE);
                    holder.tvRefundStatus.setText("退款成功");
                    holder.tvRefundStatus.setTextColor(mContext.getResources().getColor(R.color.color_33));
                    break;

                case 41:
                    holder.llRefund.setVisibility(mStatus == 90 ? View.VISIBLE : View.GONE);
                    holder.tvRefundStatus.setText("退款中");
                    holder.tvRefundStatus.setTextColor(mContext.getResources().getColor(R.color.color_009eff));
                    break;
                case 42:
                    holder.llRefund.setVisibility(mStatus == 90 ? View.VISIBLE : View.GONE);
                    holder.tvRefundStatus.setText("退款成功");
                    holder.tvRefundStatus.setTextColor(mContext.getResources().getColor(R.color.color_33));
                    break;

                case 51:
                    holder.llRefund.setVisibility(mStatus == 90 ? View.VISIBLE : View.GONE);
                    holder.tvRefundStatus.setText("退款中");
                    holder.tvRefundStatus.setTextColor(mContext.getResources().getColor(R.color.color_009eff));
                    break;
                case 52:
                    holder.llRefund.setVisibility(mStatus == 90 ? View.VISIBLE : View.GONE);
                    holder.tvRefundStatus.setText("退款成功");
                    holder.tvRefundStatus.setTextColor(mContext.getResources().getColor(R.color.color_33));
                    break;
            }

            // Filled on every bind even when the refund block is hidden; both amounts go through
            // SomeTools.doubleFormat.
            holder.tvRefundMoney.setText(String.format("现金退款 ￥%s   余额退款 ￥%s", SomeTools.doubleFormat(listBean.cashRefund), SomeTools.doubleFormat(listBean.balanceRefund)));
            // Listeners are reattached on each bind so the captured listBean is the order now
            // shown in the recycled row.
            holder.tvCuiDan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.remindSupplier(listBean.id, listBean.supplierId);
                }
            });

            holder.tvRevoke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The warning text is used when the relevant counter equals 2:
                        // applyCancelCount for orderExtendStatus 31, applyProcessCount otherwise.
                        // E.g. code 41 with applyProcessCount 2 gets the wording that no further
                        // after-sales request is possible.
                        boolean applyAgain = listBean.orderExtendStatus == 31 ? listBean.applyCancelCount == 2 : listBean.applyProcessCount == 2;
                        final OnlyTitleDialog dialog = OnlyTitleDialog.instance(applyAgain ? "本次撤销后无法再次申请售后，确认撤销申请？" : "确认撤销申请？");
                        dialog.setOnActionListener(new OnlyTitleDialog.OnActionListener() {
                            @Override
                            public void onRight() {
                                // Only the right-button callback fires the action; the left
                                // callback does nothing.
                                listener.revoke(listBean.id, listBean.processId);
                            }

                            @Override
                            public void onLeft() {
                            }
                        });
                        // The fragment tag differs with the wording, so the two dialog variants
                        // carry different tags in the fragment manager.
                        dialog.show(mContext.getFragmentManager(), applyAgain ? "revokeApplyAgain" : "revokeApply");
                    }
                }
            });
            holder.tvCloseOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Closing, like receipt below, is confirmed in a dialog before the
                        // listener is called with the order id.
                        final OnlyTitleDialog dialog = OnlyTitleDialog.instance("确认关闭订单？");
                        dialog.setOnActionListener(new OnlyTitleDialog.OnActionListener() {
                            @Override
                            public void onRight() {
                                listener.closeOrder(listBean.id);
                            }

                            @Override
                            public void onLeft() {
                            }
                        });
                        dialog.show(mContext.getFragmentManager(), "closeOrder");
                    }
                }
            });
            holder.tvReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        final OnlyTitleDialog dialog = OnlyTitleDialog.instance("确认收货？");
                        dialog.setOnActionListener(new OnlyTitleDialog.OnActionListener() {
                            @Override
                            public void onRight() {
                                listener.receipt(listBean.id);
                            }

                            @Override
                            public void onLeft() {
                            }
                        });
                        dialog.show(mContext.getFragmentManager(), "receipt");
                    }
                }
            });

            holder.tvModifyAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // deliverStatus 0 opens the address screen for this order and 1 shows a
                    // message dialog instead; any other value does nothing, and this path never
                    // uses listener.
                    if (listBean.deliverStatus == 0) {
                        Intent intent = new Intent(mContext, ReceiptAddressActivity.class);
                        intent.putExtra("formWhere", 0);
                        intent.putExtra("orderId", listBean.id);
                        mContext.startActivity(intent);
                    } else if (listBean.deliverStatus == 1) {

                        final LikeToastDialog likeToastDialog = new LikeToastDialog(mContext, "该订单已接单，无法修改地址，请联系示例商城客服。");
                        likeToastDialog.show();

                        // A new Handler on the click's UI thread closes the dialog after 3000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                likeToastDialog.dismiss();
                            }
                        }, 3000);
                    }
                }
            });

            holder.tvBuyAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Both purchase buttons use payOrder: buyAgain true marks the buy-again
                        // path, false the pay-now path below.
                        listener.payOrder(listBean, true);
                    }
                }
            });

            holder.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.payOrder(listBean, false);
                    }
                }
            });

            // The extra tap area is shown only for 3 or fewer goods; e.g. 4 goods hides it, while
            // 3 goods shows it, and a tap then opens the order detail.
            if (listBean.orderGoodsItems.size() > 3) {
                holder.viewClick.setVisibility(View.GONE);
            } else {
                holder.viewClick.setVisibility(View.VISIBLE);
                holder.viewClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same extras as the llRoot tap below; formOrderListToAdapterStatus passes
                        // mStatus on to the detail screen.
                        Intent intent = new Intent(mContext, MyOrderDetailActivity.class);
                        intent.putExtra("orderId", listBean.id);
                        intent.putExtra("supplierId", listBean.supplierId);
                        intent.putExtra("processId", listBean.processId);
                        intent.putExtra("formOrderListToAdapterStatus", mStatus);
                        mContext.startActivity(intent);
                    }
                });
            }

            holder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyOrderDetailActivity.class);
                    intent.putExtra("orderId", listBean.id);
                    intent.putExtra("supplierId", listBean.supplierId);
                    intent.putExtra("processId", listBean.processId);
                    intent.putExtra("formOrderListToAdapterStatus", mStatus);
                    mContext.startActivity(intent);
                }
            });
            // Opens the supplier's stall screen, keyed only by supplierId.
            holder.rlGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StallDetailActivity.class);
                    intent.putExtra("supplierId", listBean.supplierId);
                    mContext.startActivity(intent);
                }
            });


        } else {
            // The placeholder reuses convertView only when it is an untagged placeholder view.
            if (convertView == null || convertView.getTag() != null) {
                view = mInflater.inflate(R.layout.bg_blank, null);
            } else {
                view = convertView;
            }
        }

        return view;
    }

    /**
     * Replaces any earlier listener; it may be set after rows are bound, since the click handlers
     * read the field at click time.
     */
    public void setOnActionClickListener(onActionClickListener l) {
        listener = l;
    }

    /**
     * Callbacks the owning screen implements to carry out order actions. The adapter only supplies
     * ids or the bound order, and for revoke, close and receipt it asks for confirmation first.
     */
    public interface onActionClickListener {
        void payOrder(OrderPageListBean.DataBean.ListBean listBean, boolean buyAgain);

        void closeOrder(int orderId);

        void remindSupplier(int orderId, int supplierId);

        void receipt(int orderId);

        void revoke(int orderId, int processId);
    }

    /**
     * Holds one row's views so a recycled row skips the id lookups; set as the row view's tag,
     * which also marks the view as an order row.
     */
    class ViewHolder {
        @BindView(R.id.tvStallName)
        TextView tvStallName;

        @BindView(R.id.tvTime)
        TextView tvTime;

        @BindView(R.id.rlNoPayTip)
        RelativeLayout rlNoPayTip;

        @BindView(R.id.rv)
        RecyclerView rv;

        @BindView(R.id.tvOrderTime)
        TextView tvOrderTime;

        @BindView(R.id.tvRealPay)
        TextView tvRealPay;

        @BindView(R.id.tvModifyAddress)
        TextView tvModifyAddress;

        @BindView(R.id.tvBuyAgain)
        TextView tvBuyAgain;

        @BindView(R.id.tvCuiDan)
        TextView tvCuiDan;

        @BindView(R.id.tvRevoke)
        TextView tvRevoke;

        @BindView(R.id.tvCloseOrder)
        TextView tvCloseOrder;

        @BindView(R.id.tvPay)
        TextView tvPay;

        @BindView(R.id.tvReceipt)
        TextView tvReceipt;

        @BindView(R.id.tvStatus)
        TextView tvStatus;

        @BindView(R.id.tvInfo)
        TextView tvInfo;

        @BindView(R.id.llRoot)
        LinearLayout llRoot;

        @BindView(R.id.tvCanceling)
        TextView tvCanceling;

        @BindView(R.id.llRefund)
        LinearLayout llRefund;

        @BindView(R.id.tvRefundStatus)
        TextView tvRefundStatus;

        @BindView(R.id.tvRefundMoney)
        TextView tvRefundMoney;

        @BindView(R.id.llTotal)
        LinearLayout llTotal;

        @BindView(R.id.viewTotal)
        View viewTotal;

        @BindView(R.id.viewClick)
        View viewClick;

        @BindView(R.id.rlGo)
        RelativeLayout rlGo;


        ViewHolder(View view) {
            // Binds through MyOrderAdapter$ViewHolder_ViewBinding, which throws if any annotated
            // id is missing from the row layout or has the wrong view type.
            ButterKnife.bind(this, view);
        }
    }
}
