/*
 * Supplies the holder for a banner page, returned as a plain Object.
 */
package com.dramelia.xinhuagolden;

/**
 * 为轮播图的每一页创建 Holder
 */
public interface HolderCreator {

    Object createHolder();

}
