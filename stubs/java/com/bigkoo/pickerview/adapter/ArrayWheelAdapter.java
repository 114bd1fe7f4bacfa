// Stand-in for Android-PickerView (com.bigkoo:pickerview 2.x): the items a wheel shows.
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public Object getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }

    public int getItemsCount() {
        return items.size();
    }
}
