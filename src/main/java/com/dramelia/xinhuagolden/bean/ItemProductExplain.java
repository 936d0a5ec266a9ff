/*
 * Groups an image, body text and title for one product explanation as public fields.
 */
package com.dramelia.xinhuagolden.bean;

public class ItemProductExplain {
    public String img;// 解释的图片
    public String content;
    public String title;// 产品解释
}
