/*
 * Returns Glide's request manager for a context, so loads follow that context's lifecycle.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 图片加载，交给 Glide
 */
public class ImageLoader {

    public static RequestManager withContext(Context context) {
        return Glide.with(context);
    }

}
