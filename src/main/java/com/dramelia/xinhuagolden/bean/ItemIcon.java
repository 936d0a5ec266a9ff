package com.dramelia.xinhuagolden.bean;

/**
 * Home-page icon or activity entry with public fields and no accessors.
 */
public class ItemIcon {
    public String id;
    public String name;
    public String iconMsg;
    public String iconURL;//图标下图URL
    /**
     * Compared as the strings MUST_LOGIN or UNLOGIN.
     */
    public String isLogin;//是否需要登录（MUST_LOGIN：必须登录；UNLOGIN：无需登录）
    public String h5URL;//H5 链接
    public String type;//	TOP： 顶部限时活动；MIDDLE：中部活动
    public String note;//备注
    public String isClick;//	首页展示信息
}
