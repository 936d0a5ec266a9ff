/*
 * Pairs a username with a payTime long as public fields, with no accessors.
 */
package com.dramelia.xinhuagolden.bean;

public class PersonInfo {

    public String username;//手机号
    public long payTime;// 操作的时间戳

}
