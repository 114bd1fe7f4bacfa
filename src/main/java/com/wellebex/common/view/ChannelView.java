/*
 * Builds the whole label grid by hand from an ordered list of titled groups, and rebuilds every
 * view in render after any change. setChannels copies the map's entries into titles and groups,
 * whose indices match, and resets the removed list and delete mode. Clicks go through
 * onLabelClick, which edits groups or removed and calls render before telling the listener. Group
 * 0 is the first map entry and group 1 the second; moves and deletions only touch those two.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.bean.LabelManageBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Two groups of labels, in use first and the label library second, four to a row. A tap moves a
 * label to the other group. In delete mode a tap on a library label that is not a system label
 * removes it. saveLabelOperation hands the labels in use and the removed ones, ids joined by
 * commas, to the listener.
 */
public class ChannelView extends LinearLayout {

    private static final int COLUMNS = 4;

    private List<String> titles = new ArrayList<>();
    /**
     * Holds one mutable copy per map entry, in the same order as titles. Group 0 gets the selected
     * background, the rest the normal one.
     */
    private List<List<LabelManageBean.Data.LabelList>> groups = new ArrayList<>();
    /**
     * Labels deleted since the last setChannels, in deletion order; saveLabelOperation reports
     * them as the removed ids.
     */
    private List<LabelManageBean.Data.LabelList> removed = new ArrayList<>();
    private int normalBackground;
    private int selectedBackground;
    private boolean deleteMode;
    private OnChannelListener listener;

    public ChannelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnChannelItemClickListener(OnChannelListener listener) {
        this.listener = listener;
    }

    public void setChannels(Map<String, List<LabelManageBean.Data.LabelList>> channels) {
        titles.clear();
        groups.clear();
        removed.clear();
        deleteMode = false;
        // Copying into a LinkedHashMap keeps the iteration order of the given map, so the caller's
        // map type decides which group comes first.
        for (Map.Entry<String, List<LabelManageBean.Data.LabelList>> entry : new LinkedHashMap<>(channels).entrySet()) {
            titles.add(entry.getKey());
            // Each group is copied, so moves and deletions never change the caller's lists.
            groups.add(new ArrayList<>(entry.getValue()));
        }
        render();
    }

    public void setChannelNormalBackground(int resId) {
        normalBackground = resId;
        render();
    }

    public void setChannelSelectedBackground(int resId) {
        selectedBackground = resId;
        render();
    }

    public void deleteOperation() {
        deleteMode = true;
        render();
    }

    public void completeOperation() {
        deleteMode = false;
        render();
    }

    public void saveLabelOperation() {
        if (listener == null) {
            return;
        }
        // With no groups the in-use ids are an empty string.
        String userTag = groups.isEmpty() ? "" : joinIds(groups.get(0));
        listener.saveLabel(userTag, joinIds(removed));
    }

    /**
     * Joins tag ids with commas and nothing else: ids 3, 7, 9 give "3,7,9", and an empty list
     * gives "".
     */
    private String joinIds(List<LabelManageBean.Data.LabelList> labels) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < labels.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(labels.get(i).tagId);
        }
        return sb.toString();
    }

    private void onLabelClick(int group, LabelManageBean.Data.LabelList label) {
        if (deleteMode) {
            // In delete mode only a non-system library label reacts. Taps on in-use or system
            // labels are ignored, and no label moves.
            if (group == 1 && !label.isSystem) {
                groups.get(1).remove(label);
                removed.add(label);
                render();
                if (listener != null) {
                    listener.deleteLabelClick();
                }
            }
            return;
        }
        // Moving a label needs both groups to exist.
        if (groups.size() < 2) {
            return;
        }
        // 1 - group sends a label from group 0 to group 1 and back, appending it at the end of the
        // other group.
        groups.get(group).remove(label);
        groups.get(1 - group).add(label);
        render();
        if (listener != null) {
            listener.channelItemClick();
        }
    }

    private void render() {
        // Clears and rebuilds every title, row and label, so click listeners always hold the
        // current group index and label.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // 5dp in pixels, truncated; titles and cells use multiples of it.
        int margin = (int) (5 * density);
        for (int g = 0; g < groups.size(); g++) {
            TextView title = new TextView(getContext());
            title.setText(titles.get(g));
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setPadding(margin * 2, margin * 2, margin * 2, margin);
            addView(title);
            List<LabelManageBean.Data.LabelList> labels = groups.get(g);
            LinearLayout row = null;
            for (int i = 0; i < labels.size(); i++) {
                // Starts a new row every COLUMNS labels, so 6 labels give a row of 4 and a row of
                // 2.
                if (i % COLUMNS == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(HORIZONTAL);
                    row.setPadding(margin, 0, margin, 0);
                    addView(row);
                }
                final int group = g;
                final LabelManageBean.Data.LabelList label = labels.get(i);
                TextView item = new TextView(getContext());
                // Only labels that a tap would delete get the " ×" mark.
                boolean deletable = deleteMode && g == 1 && !label.isSystem;
                item.setText(deletable ? label.tagName + " ×" : label.tagName);
                item.setGravity(Gravity.CENTER);
                item.setSingleLine(true);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                item.setPadding(0, margin * 2, 0, margin * 2);
                // A background id of 0 means none was set, so the label gets no background.
                int background = g == 0 ? selectedBackground : normalBackground;
                if (background != 0) {
                    item.setBackgroundResource(background);
                }
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLabelClick(group, label);
                    }
                });
                // Width 0 with weight 1 splits each row into equal cells.
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(margin, margin, margin, margin);
                row.addView(item, params);
            }
            // Empty cells keep the last row's labels as wide as the others.
            if (row != null) {
                // 6 labels leave 6 % 4 = 2 in the last row, so the loop runs for i = 2 and 3 and
                // adds two spacers. 8 labels leave 0, so the loop does not run.
                for (int i = labels.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                    View spacer = new View(getContext());
                    LayoutParams params = new LayoutParams(0, 1, 1);
                    params.setMargins(margin, margin, margin, margin);
                    row.addView(spacer, params);
                }
            }
        }
    }

    public interface OnChannelListener {
        void channelItemClick();

        void deleteLabelClick();

        void saveLabel(String userTag, String removeTag);
    }
}
