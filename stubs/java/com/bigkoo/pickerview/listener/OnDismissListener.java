// Stand-in for Android-PickerView (com.bigkoo:pickerview 2.x): told when a picker closes; o is the picker.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
