/*
 * Menu entry pairing an int icon value with a title and remark. The constructor sets all three,
 * but the fields are public and can be changed afterwards.
 */
package com.dramelia.xinhuagolden.bean;

public class ItemMenu {
    public int menuIcon;
    public String menuTitle;
    public String menuRemark;

    public ItemMenu(int icon, String title,String remark) {
        menuIcon = icon;
        menuTitle = title;
        menuRemark = remark;
    }
}
