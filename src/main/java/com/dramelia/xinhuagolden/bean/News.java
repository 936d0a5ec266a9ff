/*
 * Holds a news item's id, link and image address as public fields with no accessors.
 */
package com.dramelia.xinhuagolden.bean;

public class News {
    public String id;
    public String newsHttpUrl;
    public String newsImgUrl;
}
