/*
 * Gson target for every API reply: one wide bag of fields, where each endpoint fills only those it
 * sends and the rest keep Java defaults. T types the generic payload slots news, obj and data, and
 * the list fields.
 */
package com.dramelia.xinhuagolden.base;

import java.util.ArrayList;

public class BaseRetData<T> {
    /**
     * RetrofitCallback switches on this value: "ok" and "noLogin" go to onSuccess, and anything
     * else goes to onError together with message.
     */
    public String end;
    public String message;


    public String userName;
    public String investorsId;//投资人id
    public String isSign;
    public String isPayPwd;
    public String isBuyProduct;
    public String isShow;//判断首页弹窗
    public String showUrl;//弹窗图片
    public String showPage;//弹窗跳转页面
    public String inMoney;
    public T news;  //最新消息
    public double rate;
    public String money;
    public String point;
    public double sumMoney;
    public double sum;
    public T obj;
    public String titleRemark;
    public String titleRemark1;
    public String id;
    public String title;

    public String totalPoint;
    public String coinPurseLeftMoney;//钱袋子可用余额
    public String accountLeftMoney;//账户可用余额
    public Double inviteEarn;//累计赚取

    public String inviteId;//邀请码
    public String inviteURL;//邀请地址
    public Integer inviteNum;//邀请人数
    /**
     * These lists stay null when the reply has no such key.
     */
    public ArrayList<T> list;
    public ArrayList<T> listRate;
    public ArrayList<T> listHongbao;
    public ArrayList<T> listCoupon;
    public ArrayList<T> recommendMpro;
    public ArrayList<T> bannerList;
    public ArrayList<T> iconsList;
    public ArrayList<T> activityList;

    /**
     * Primitive fields read as 0 when absent, so a zero here cannot be told apart from a missing
     * key.
     */
    public int row;

    public long insertTime;
    public int count;
    public int unRateIndex;
    public int unCopIndex;//未使用优惠券的高亮或可用标记
    public int unRedIndex;//未使用红包券的高亮或可用标记

    public T data;
    public String signDays;//累计签到
    public String date;
    public String tradeNo;
    public String trans_id;
    public String noticeTitle;//公告文本
    public String status;//阅读状态
    public String type;//消息类型
    public String msgcount;
}
