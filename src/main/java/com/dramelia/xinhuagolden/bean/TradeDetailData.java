package com.dramelia.xinhuagolden.bean;

import java.util.List;

/**
 * The trade records of one day.
 */
public class TradeDetailData {
    /**
     * The day these records belong to, held as a string rather than a timestamp.
     */
    private String date;
    private List<DetailData> list;

    public String getDate() {
        return date;
    }

    public List<DetailData> getList() {
        return list;
    }

    /**
     * One trade record; amounts are in cents.
     */
    public static class DetailData {
        private String type;//cz充值 lx利息 zf在线支付 buy余额支付 back返款 to转入 out转出 txfk提现返款 jl邀请奖励 tx提现
        /**
         * Cents, so 10050 reads as 100.50; usersCost, the balance, uses the same unit.
         */
        public long money;
        public long insertTime;
        public String note;
        public long usersCost;//当前余额

        public String getType() {
            return type;
        }
    }
}
