/*
 * Connects each field of a MyOrderDetailAdapter.HeadHolder to the view with the matching id in a
 * header row's layout, then releases those links. The views cover status, content, name, phone and
 * address, stall and time, refund style, and separate send and receive address blocks. The
 * constructor fills the holder's fields from the source view, and unbind nulls them and forgets
 * the holder; unbind works only once, after construction.
 */
package com.wellebex.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * T lets a HeadHolder subclass reuse this binding; the fields it writes must be visible to this
 * package.
 */
public class MyOrderDetailAdapter$HeadHolder_ViewBinding<T extends MyOrderDetailAdapter.HeadHolder> implements Unbinder {
  /**
   * Non-null between construction and unbind; null means the bindings were already released.
   */
  protected T target;

  /**
   * Must be called on the main thread. A missing id, or a view of another class, makes the lookup
   * throw an IllegalStateException that names the field, so the whole bind fails at once.
   */
  @UiThread
  public MyOrderDetailAdapter$HeadHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The holder is stored above before this first lookup, so if a lookup throws, the fields set
    // so far stay on the holder.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvStallName = Utils.findRequiredViewAsType(source, R.id.tvStallName, "field 'tvStallName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTimeAfter = Utils.findRequiredViewAsType(source, R.id.tvTimeAfter, "field 'tvTimeAfter'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
    target.llSelRefundStyle = Utils.findRequiredViewAsType(source, R.id.llSelRefundStyle, "field 'llSelRefundStyle'", LinearLayout.class);
    target.ivSendBySelf = Utils.findRequiredViewAsType(source, R.id.ivSendBySelf, "field 'ivSendBySelf'", ImageView.class);
    target.ivMenPick = Utils.findRequiredViewAsType(source, R.id.ivMenPick, "field 'ivMenPick'", ImageView.class);
    target.llRefundStyle = Utils.findRequiredViewAsType(source, R.id.llRefundStyle, "field 'llRefundStyle'", LinearLayout.class);
    target.tvRefundStyle = Utils.findRequiredViewAsType(source, R.id.tvRefundStyle, "field 'tvRefundStyle'", TextView.class);
    target.tvYunFei = Utils.findRequiredViewAsType(source, R.id.tvYunFei, "field 'tvYunFei'", TextView.class);
    target.rlAddressSend = Utils.findRequiredViewAsType(source, R.id.rlAddressSend, "field 'rlAddressSend'", RelativeLayout.class);
    target.tvNameSend = Utils.findRequiredViewAsType(source, R.id.tvNameSend, "field 'tvNameSend'", TextView.class);
    target.tvPhoneSend = Utils.findRequiredViewAsType(source, R.id.tvPhoneSend, "field 'tvPhoneSend'", TextView.class);
    target.tvAddressSend = Utils.findRequiredViewAsType(source, R.id.tvAddressSend, "field 'tvAddressSend'", TextView.class);
    // A plain View lookup with no cast, used for the two divider fields.
    target.viewLineSend = Utils.findRequiredView(source, R.id.viewLineSend, "field 'viewLineSend'");
    target.rlAddressReceive = Utils.findRequiredViewAsType(source, R.id.rlAddressReceive, "field 'rlAddressReceive'", RelativeLayout.class);
    target.tvNameReceive = Utils.findRequiredViewAsType(source, R.id.tvNameReceive, "field 'tvNameReceive'", TextView.class);
    target.tvPhoneReceive = Utils.findRequiredViewAsType(source, R.id.tvPhoneReceive, "field 'tvPhoneReceive'", TextView.class);
    target.tvAddressReceive = Utils.findRequiredViewAsType(source, R.id.tvAddressReceive, "field 'tvAddressReceive'", TextView.class);
    target.llSendAndReceive = Utils.findRequiredViewAsType(source, R.id.llSendAndReceive, "field 'llSendAndReceive'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double release; the second call throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, holder code that touches a field without a null check will throw.
    target.tvStatus = null;
    target.tvContent = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvStallName = null;
    target.tvTime = null;
    target.tvTimeAfter = null;
    target.llContent = null;
    target.rlAddress = null;
    target.llSelRefundStyle = null;
    target.ivSendBySelf = null;
    target.ivMenPick = null;
    target.llRefundStyle = null;
    target.tvRefundStyle = null;
    target.tvYunFei = null;
    target.rlAddressSend = null;
    target.tvNameSend = null;
    target.tvPhoneSend = null;
    target.tvAddressSend = null;
    target.viewLineSend = null;
    target.rlAddressReceive = null;
    target.tvNameReceive = null;
    target.tvPhoneReceive = null;
    target.tvAddressReceive = null;
    target.llSendAndReceive = null;
    target.viewLine = null;

    // Makes any later unbind call hit the check above.
    this.target = null;
  }
}
