package com.dramelia.xinhuagolden.bean;

/**
 * One notice, activity or system message row, read through public fields.
 */
public class ActionCenterData {
    public String id;
    public String title;
    public String noticeUrl;//活动页面URL
    public String titleUrl;//标题图片URL
    public long insertTime;
    public String content;
    public String description;

    /**
     * Only insertTime and title have getters; the other fields are read directly.
     */
    public long getInsertTime() {
        return insertTime;
    }

    public String getTitle() {
        return title;
    }
}
