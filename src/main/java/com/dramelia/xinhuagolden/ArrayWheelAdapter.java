/*
 * Exposes a fixed array to a wheel picker as an item count and per-index text.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;

/**
 * 滚轮选择器的数组数据
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        // The index must lie within the array; a null item throws.
        return items[index].toString();
    }

}
