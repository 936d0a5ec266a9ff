/*
 * Two public string fields read and written directly, with no accessors; both start null.
 */
package com.dramelia.xinhuagolden.bean;

public class StartPage {
    public String imgUrl;
    public String insertTime;
}
