/*
 * Backs a list of up to five named time slots, where each row shows a letter label and a
 * "begin-end" time string, a swipe-to-reveal delete action, an arrow that opens one shared
 * time-picker dialog, and an add button on the last row. getView wires every row's handlers and
 * also reports all non-null slot times to saveTimeListener on each call. The arrow and delete
 * handlers store the tapped row in the shared index field. The dialog's confirm callback later
 * reads that field, checks the chosen range against every other filled slot with timePat, and then
 * writes it. mListener is notified after each add, delete or accepted time.
 */
package com.wellebex.person.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.SendTimeBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.tip.dialog.SendToHomeTimeDialog;
import com.wellebex.common.view.SwipeLinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeAdapter extends BaseListAdapter<SendTimeBean> implements SwipeLinearLayout.OnSwipeListener {

    private boolean isChange;
    private boolean isDown = true;//判断选中的时间箭头往上还是往下
    /**
     * Labels for new slots are picked by the current row count, so a slot added when two rows
     * exist gets "C". The five entries match the cap of five rows enforced in getView.
     */
    private String[] character = {"A", "B", "C", "D", "E"};
    /**
     * Scratch list that the add handler clears and refills with one new bean before passing it to
     * addData.
     */
    private List<SendTimeBean> mSendTimeBeanList = new ArrayList<>();
    private List<String> times = new ArrayList<>();
    private String mBeginTime = "";
    private String mEndTime = "";
    /**
     * Row last targeted by the delete or arrow handler. The dialog confirm callback writes the
     * picked time into this row, so an arrow tap must come before a confirm.
     */
    private int index = -1;
    private boolean isEdit;
    /**
     * Rebuilt in getView whenever saveTimeListener is set. The same list instance is handed over
     * each time.
     */
    private List<String> alreadySetTime = new ArrayList<>();
    private onTimeAdapterListener mListener;
    private onSaveTimeListener saveTimeListener;

    public TimeAdapter(Activity context, List<SendTimeBean> datas) {
        super(context, datas);
    }

    /**
     * Holds every SwipeLinearLayout created for an inflated row. onDirectionJudged closes them,
     * and the arrow handler looks one up by row position.
     */
    List<SwipeLinearLayout> swipeLinearLayouts = new ArrayList<>();
    private SendToHomeTimeDialog mSendToHomeTimeDialog;

    {
        // One dialog is shared by all rows. The instance initializer runs right after the
        // superclass constructor returns.
        mSendToHomeTimeDialog = new SendToHomeTimeDialog(mContext);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SendTimeBean sendTimeBean = getItem(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_time, null);
            holder = new ViewHolder();
            holder.tvDeleteTime = (TextView) convertView.findViewById(R.id.tv_delete_time);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvSeletedTime = (TextView) convertView.findViewById(R.id.tv_seleted_time);
            holder.ivOptionTime = (ImageView) convertView.findViewById(R.id.iv_option_time);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);

            holder.rlTime = (LinearLayout) convertView.findViewById(R.id.rl_time);
            holder.sll = (SwipeLinearLayout) convertView.findViewById(R.id.sll_time);
            holder.sll.setOnSwipeListener(this);

            swipeLinearLayouts.add(holder.sll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Resets the scroll so a recycled row does not keep another row's open delete panel.
        holder.sll.scrollTo(0, 0);
        holder.tvTime.setText("时间段" + sendTimeBean.character + "：");
        holder.tvSeletedTime.setText(sendTimeBean.time);

        if (position == getCount() - 1) {
            holder.tvAdd.setVisibility(View.VISIBLE);
        } else {
            holder.tvAdd.setVisibility(View.GONE);
        }
        // isDown is reset to true when the dialog closes, so that redraw shows down arrows; the
        // tapped row's up arrow is set directly by the arrow handler.
        if (isDown) {
            holder.ivOptionTime.setImageResource(R.drawable.down_arrow);
        } else {
            holder.ivOptionTime.setImageResource(R.drawable.upward_arrow);
        }
        if (getCount() == 5) {
            holder.tvAdd.setVisibility(View.GONE);
        }
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard stops growth past five rows. With rows A and B, getCount() is 2, so
                // the new bean gets character[2] = "C" and an empty time.
                if (getCount() < 5) {
                    mSendTimeBeanList.clear();
                    SendTimeBean sendTimeBean = new SendTimeBean();
                    sendTimeBean.character = character[getCount()];
                    mSendTimeBeanList.add(sendTimeBean);
                    addData(mSendTimeBeanList);
                    if (mListener != null) {
                        mListener.listener();
                    }
                }
            }
        });


        holder.tvDeleteTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                index = position;
                // A lone row is never removed; only its time is blanked.
                if (getCount() == 1) {
                    isEdit = false;
                    getItem(index).time = "";
                } else {
                    // Deleting a row that is not last removes the last bean object, so labels stay
                    // in A, B, C order, and shifts the times up instead. For example, [A:t0, B:t1,
                    // C:t2] with index 0 first becomes [A:t2, B:t1]. The loop then sets A to t1,
                    // and the saved t2 goes back on the new last row, giving [A:t1, B:t2].
                    if (index != getCount() - 1) {
                        getItem(index).time = getItem(getCount() - 1).time;
                        String itemTime = getItem(index).time;
                        getItem(getCount() - 1).time = "";
                        mListData.remove(getCount() - 1);
                        for (int i = index; i < getCount() - 1; i++) {
                            getItem(i).time = getItem(i + 1).time;
                        }
                        getItem(getCount() - 1).time = itemTime;
                    } else {
                        mListData.remove(getCount() - 1);
                    }
                    if (getCount() == 0) {
                        holder.tvAdd.setVisibility(View.VISIBLE);
                    }
                }
                if (mListener != null) {
                    mListener.listener();
                }
                notifyDataSetChanged();
            }
        });

        holder.ivOptionTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the row's swipe layout reports isContinue(), the tap closes it with
                // scrollAuto(1) instead of opening the picker.
                if (swipeLinearLayouts.get(position).isContinue()) {
                    holder.sll.scrollAuto(1);
                } else {
                    index = position;
                    mSendToHomeTimeDialog.show();
                    // The dialog is shown first and then given the row's current time and its
                    // "时间段" label.
                    mSendToHomeTimeDialog.setIndex(getItem(index).time, "时间段" + getItem(index).character);
                    holder.ivOptionTime.setImageResource(R.drawable.upward_arrow);
                }
            }
        });
        // Re-registered on every getView call, so the last registration wins. It reads only
        // adapter fields and data, so any row's registration behaves the same.
        mSendToHomeTimeDialog.setOnTimeConfirmListener(new SendToHomeTimeDialog.onTimeConfirmListener() {
            @Override
            public void timeConfirm(String beginTime, String endTime) {//开始时间，结束时间
                if (getCount() > 0) {
                    // Each filled row other than index must pass timePat, or the dialog shows its
                    // tip and nothing is written. The write happens only when the loop reaches the
                    // last row, which means after every row has passed.
                    for (int i = 0; i < getCount(); i++) {
                        if (getItem(i).time != null && !getItem(i).time.isEmpty()) {
                            if (index != i) {
                                if (!timePat(getItem(i).time, beginTime, endTime)) {
                                    mSendToHomeTimeDialog.setTimeTip();
                                    return;
                                }
                            }
                            if (i == getCount() - 1) {
                                getItem(index).time = beginTime + "-" + endTime;
                                if (mListener != null) {
                                    mListener.listener();
                                }
                            }
                        } else {
                            if (i == getCount() - 1) {
                                getItem(index).time = beginTime + "-" + endTime;
                                if (mListener != null) {
                                    mListener.listener();
                                }
                            }
                        }
                    }
                } else {
                    getItem(index).time = beginTime + "-" + endTime;
                }
                notifyDataSetChanged();
            }
        });
        mSendToHomeTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isDown = true;
                notifyDataSetChanged();
            }
        });
        // Runs once per getView call, so the listener fires for each row drawn. Blank "" times are
        // included and null times are skipped.
        if (saveTimeListener != null) {
            alreadySetTime.clear();
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i).time != null) {
                    alreadySetTime.add(getItem(i).time);
                }
            }
            saveTimeListener.listener(alreadySetTime);
        }

        holder.rlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row body closes its swipe panel.
                holder.sll.scrollAuto(1);
            }
        });
        return convertView;
    }

    @Override
    public void onDirectionJudged(SwipeLinearLayout swipeLinearLayout, boolean toLeft) {
        if (!toLeft) {
            for (SwipeLinearLayout sll : swipeLinearLayouts) {
                if (sll == null) continue;
                sll.scrollAuto(1);
            }
        } else {
            for (SwipeLinearLayout sll : swipeLinearLayouts) {
                if (sll == null) continue;
                if (!sll.equals(swipeLinearLayout)) {
                    sll.scrollAuto(1);
                }
            }
        }
    }

    public interface onTimeAdapterListener {
        void listener();
    }

    public void setOnTimeAdapterListener(onTimeAdapterListener listener) {
        this.mListener = listener;
    }

    public interface onSaveTimeListener {
        void listener(List<String> alreadySetTime);
    }

    public void setOnSaveTimeListener(onSaveTimeListener listener) {
        this.saveTimeListener = listener;
    }

    private class ViewHolder {
        TextView tvDeleteTime;
        TextView tvTime;
        TextView tvSeletedTime;
        ImageView ivOptionTime;
        TextView tvAdd;
        LinearLayout rlTime;
        SwipeLinearLayout sll;
    }

    /**
     * 比较时间大小，判断是否重叠
     */
    private boolean timePat(String itemTime, String beginTime, String endTime) {
        StringBuilder sb = new StringBuilder();
        sb.insert(0, itemTime);
        String itemBeginTime = sb.substring(0, itemTime.indexOf("-"));
        String itemEndTime = sb.substring(itemTime.indexOf("-") + 1, itemTime.length());

        if (getdaytime(beginTime) - getdaytime(itemBeginTime) <= 0 && getdaytime(endTime) - getdaytime(itemBeginTime) <= 0 || getdaytime(beginTime) - getdaytime(itemEndTime) >= 0 && getdaytime(endTime) - getdaytime(itemEndTime) >= 0) {

            return true;
        }
        return false;
    }

    /*
     * 通过SimpleDateFormat的parse()方法，将String转换为long类型
     */
    private long getdaytime(String str) {
        //将时间转化为时间戳
        long daytime = 0;
        // Parses with the "mm:ss" pattern and returns the resulting Date's millisecond value. A
        // ParseException is printed and gives 0. timePat only compares these values against each
        // other.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        try {
            Date dt2 = simpleDateFormat.parse(str);
            daytime = dt2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daytime;
    }
}
