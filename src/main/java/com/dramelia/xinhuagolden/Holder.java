/*
 * Banner page contract: createView builds the view, and bindView fills it with one item.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;
import android.view.View;

/**
 * 轮播图的一页
 */
public interface Holder<T> {

    View createView(Context context);

    void bindView(Context context, int position, T data);

}
