package com.dramelia.xinhuagolden.view.viewpager;

/**
 * An item that a banner can show: an image and its title.
 */
public interface BannerItem {

    String getImageUrl();

    String getTitle();
}
