/*
 * Expands and collapses groups of an ExpandableListView and fades in the children of a group
 * expanded through expandGroupWithAnimation. The list accepts only the nested abstract adapter and
 * links itself to it in setAdapter. expandGroupWithAnimation marks the group on the adapter before
 * expanding, and getChildView then runs a 300 ms alpha fade from 0 to 1 on each child of that
 * group until the last child is handed out. Subclasses supply children through the getReal*
 * methods, because the standard child methods are final wrappers around them.
 */
package com.wellebex.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with a short fade of their children.
 * Its adapter must be an AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(android.widget.ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            this.adapter.setParent(this);
        } else {
            throw new ClassCastException(adapter.toString() + " must implement AnimatedExpandableListAdapter");
        }
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        if (adapter != null) {
            // The mark has to be in place by the time the expanded children are requested through
            // getChildView, since only children of the marked group are faded.
            adapter.startAnimation(groupPos);
        }
        // adapter is null only when setAdapter was never called; the group still expands, just
        // without the fade.
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        if (adapter != null) {
            // stopAnimation clears the mark only when it names this group, so collapsing some
            // other group leaves a pending fade in place.
            adapter.stopAnimation(groupPos);
        }
        return collapseGroup(groupPos);
    }

    /**
     * Adapter whose children are given through getRealChildView and getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private AnimatedExpandableListView parent;
        /**
         * -1 means no group is fading; otherwise this is the group whose children getChildView
         * fades in.
         */
        private int animatingGroup = -1;

        private void setParent(AnimatedExpandableListView parent) {
            this.parent = parent;
        }

        /**
         * Overwrites any earlier mark, so only one group fades at a time. A group with no children
         * never reaches a last child, so its mark stays until another start or a matching stop.
         */
        private void startAnimation(int groupPosition) {
            animatingGroup = groupPosition;
        }

        private void stopAnimation(int groupPosition) {
            if (animatingGroup == groupPosition) {
                animatingGroup = -1;
            }
        }

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        public int getRealChildType(int groupPosition, int childPosition) {
            return 0;
        }

        public int getRealChildTypeCount() {
            return 1;
        }

        /**
         * The four standard child methods are final and forward to the getReal* methods, so a
         * subclass cannot bypass the fade added in getChildView.
         */
        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            return getRealChildType(groupPosition, childPosition);
        }

        @Override
        public final int getChildTypeCount() {
            return getRealChildTypeCount();
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // A null view from the subclass is returned as is, without a fade.
            if (groupPosition == animatingGroup && view != null) {
                Animation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(ANIMATION_DURATION);
                view.startAnimation(animation);
                // Handing out the last child drops the mark, so children rebound later, for
                // example while scrolling, are not faded again. With 3 children, children 0, 1 and
                // 2 fade, and the call for child 2 resets the mark to -1.
                if (isLastChild) {
                    animatingGroup = -1;
                }
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
