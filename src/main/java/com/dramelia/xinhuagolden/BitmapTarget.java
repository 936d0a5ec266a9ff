/*
 * Lets subclasses receive Glide results through ImageTransition: Glide calls the GlideAnimation
 * overload, which wraps the animation and forwards it to the abstract one.
 */
package com.dramelia.xinhuagolden;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 接收 ImageLoader 加载结果的目标
 */
public abstract class BitmapTarget<T> extends SimpleTarget<T> {

    public abstract void onResourceReady(T resource, ImageTransition<? super T> transition);

    @Override
    public void onResourceReady(T resource, GlideAnimation<? super T> animation) {
        ImageTransition<T> transition = animation::animate;
        onResourceReady(resource, transition);
    }

}
