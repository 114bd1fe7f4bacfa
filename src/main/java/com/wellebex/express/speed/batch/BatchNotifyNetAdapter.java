/*
 * Shows a batch of parcel entries as swipeable rows, or a centred placeholder image for any view
 * type other than the data type. Each row shows carrier name, tracking number, phone, optional
 * receiver name and label, and a position code. When the saved lastCodeShow preference is on and
 * the bean has a lastExpressInfo, the row also shows that info's position code as an underlined
 * link that opens a dialog. Taps on the tracking number or phone report the row's bean to the
 * listener as a modify. A tap on the swipe menu's delete button reports a delete and closes the
 * menu. With no listener set, these taps do nothing.
 */
package com.wellebex.express.speed.batch;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.base.BasePageEmptyAdapter;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.LastExpressInfoDialog;
import com.wellebex.express.speed.batch.bean.BatchEntryListBean;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.List;

public class BatchNotifyNetAdapter extends BasePageEmptyAdapter<BatchEntryListBean.DataBean> {
  /**
   * Read once in the constructor, so a later change to the preference shows only in a new adapter.
   */
  private boolean isLastCodeShow;

  /**
   * Callback through which the screen learns which entry the user wants to edit or delete; both
   * calls pass the bean of the tapped row.
   */
  interface OnItemListener {
    void onDeleteClick(BatchEntryListBean.DataBean bean);

    void onModifyClick(BatchEntryListBean.DataBean bean);
  }

  private OnItemListener onItemListener;

  BatchNotifyNetAdapter(Context context, List<BatchEntryListBean.DataBean> dataSet) {
    super(context, dataSet);
    // The preference defaults to true, so rows show the last position code until it is turned off;
    // the cast expects the stored value to be a Boolean.
    isLastCodeShow = (boolean) SharedPreferencesUtils.getParam(context, "lastCodeShow", true);
  }

  /**
   * Sets the single listener for both delete and modify taps; a later call replaces the earlier
   * one, and null disables both.
   */
  public void setOnDeleteListener(OnItemListener listener) {
    this.onItemListener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // 1024 is the only type getItemViewTypeWithEmpty returns, so data rows inflate
    // item_batch_notify; any other type gets the placeholder below.
    if (viewType == 1024) {
      View root = LayoutInflater.from(context).inflate(R.layout.item_batch_notify, parent, false);
      return new BatchNotifyHolder(root);
    } else {
      // Placeholder: a full-size RelativeLayout that centres the bg_no_batch_data image.
      RelativeLayout view = new RelativeLayout(context);
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      ImageView ivEmpty = new ImageView(context);
      ivEmpty.setBackgroundResource(R.drawable.bg_no_batch_data);
      ivEmpty.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      view.addView(ivEmpty);
      view.setGravity(Gravity.CENTER);
      return new EmptyViewHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // Type and bean are looked up by getAdapterPosition rather than the position argument, so the
    // row reflects the holder's current place in the list.
    int type = getItemViewType(holder.getAdapterPosition());

    if (type == 1024) {
      final BatchNotifyHolder batchNotifyHolder = (BatchNotifyHolder) holder;
      // batchBean is final so the click listeners below capture this row's bean; a rebind replaces
      // them with listeners for the new bean.
      final BatchEntryListBean.DataBean batchBean = dataSet.get(holder.getAdapterPosition());
      batchNotifyHolder.tvExpressName.setText(batchBean.partnerSimpleName);
      batchNotifyHolder.tvExpressNum.setText(batchBean.expressNo);
      Log.d("TAG", "手机是多少=" + batchBean.receiverMobile);
      // A four-character number is shown as its last digits behind a mask, e.g. "1234" becomes
      // "***-****-1234"; any other length goes through SomeTools.combinePhone.
      if (batchBean.receiverMobile.length() == 4) {
        batchNotifyHolder.tvPhone.setText("***-****-" + batchBean.receiverMobile);
      } else {
        batchNotifyHolder.tvPhone.setText(SomeTools.combinePhone(batchBean.receiverMobile));
      }
      if (!TextUtils.isEmpty(batchBean.receiverName)) {
        batchNotifyHolder.tvName.setVisibility(View.VISIBLE);
        batchNotifyHolder.tvName.setText(batchBean.receiverName);
      } else {
        batchNotifyHolder.tvName.setVisibility(View.GONE);
      }

      // The label shows only for a non-null, non-empty expressSpec; its text is set either way.
      batchNotifyHolder.tvLabel.setVisibility(batchBean.expressSpec != null && !batchBean.expressSpec.equals("") ? View.VISIBLE : View.GONE);
      batchNotifyHolder.tvLabel.setText(batchBean.expressSpec);
      batchNotifyHolder.tvSerialNum.setText(batchBean.positionCode);

      // The link needs both the preference and a lastExpressInfo; otherwise the else branch hides
      // it, so a recycled row never keeps an earlier code visible.
      batchNotifyHolder.tvLastPosCode.setVisibility(isLastCodeShow ? View.VISIBLE : View.GONE);
      if (isLastCodeShow && batchBean.lastExpressInfo != null) {
        batchNotifyHolder.tvLastPosCode.setText(batchBean.lastExpressInfo.positionCode);

        // setFlags replaces all paint flags with underline alone, which is why anti-aliasing is
        // switched back on next.
        batchNotifyHolder.tvLastPosCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        batchNotifyHolder.tvLastPosCode.getPaint().setAntiAlias(true);//抗锯齿

        batchNotifyHolder.tvLastPosCode.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            LastExpressInfoDialog lastExpressInfoDialog = new LastExpressInfoDialog(context, batchBean.lastExpressInfo);
            lastExpressInfoDialog.show();
          }
        });
      } else {
        batchNotifyHolder.tvLastPosCode.setVisibility(View.GONE);
      }

      // Tracking number and phone both lead to onModifyClick for this row's bean.
      batchNotifyHolder.tvExpressNum.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onItemListener != null) {
            onItemListener.onModifyClick(batchBean);
          }
        }
      });
      batchNotifyHolder.tvPhone.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (onItemListener != null) {
            onItemListener.onModifyClick(batchBean);
          }
        }
      });

      batchNotifyHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The menu is closed only when a listener took the delete; without one it stays open.
          if (onItemListener != null) {
            onItemListener.onDeleteClick(batchBean);
            batchNotifyHolder.sml.smoothCloseMenu();
          }
        }
      });
    } else {
      if (position == 0) {
        if (isEmpty) {
        }
      }
    }
  }

  /**
   * Counts only the data items in dataSet.
   */
  @Override
  public int getItemCountWithEmpty() {
    return dataSet.size();
  }

  @Override
  public int getItemViewTypeWithEmpty(int position) {
    return 1024;
  }

  /**
   * Row holder; ButterKnife.bind fills the annotated fields from the row layout when it is
   * constructed.
   */
  class BatchNotifyHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvExpressName)
    TextView tvExpressName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvLabel)
    TextView tvLabel;
    @BindView(R.id.tvLastPosCode)
    TextView tvLastPosCode;
    @BindView(R.id.tvSerialNum)
    TextView tvSerialNum;
    @BindView(R.id.tvExpressNum)
    TextView tvExpressNum;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.sml)
    SwipeHorizontalMenuLayout sml;
    @BindView(R.id.smContentView)
    RelativeLayout smContentView;
    @BindView(R.id.smMenuViewRight)
    LinearLayout smMenuViewRight;

    BatchNotifyHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Holds the placeholder layout; onBindViewHolder leaves it unchanged.
   */
  private class EmptyViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout emptyView;

    EmptyViewHolder(View itemView) {
      super(itemView);
      emptyView = (RelativeLayout) itemView;
    }
  }
}
