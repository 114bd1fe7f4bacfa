// Stand-in for Android-PickerView (com.bigkoo:pickerview 2.x), not served by any registry here:
// told the index a wheel settled on.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
