package com.dramelia.xinhuagolden;

import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * 图片加载完成时的过渡动画
 */
public interface ImageTransition<R> extends GlideAnimation<R> {
}
