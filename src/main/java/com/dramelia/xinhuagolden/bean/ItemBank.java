package com.dramelia.xinhuagolden.bean;

import java.io.Serializable;

/**
 * A bank that cards can be bound to, Serializable so the bank list can return it.
 */
public class ItemBank implements Serializable {
    /**
     * Every field is a String, so default Java serialization covers the whole object.
     */
    private String bankCode;
    private String bankName;
    private String bankNote;//限额说明
    private String logoUri;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNote() {
        return bankNote;
    }

    public String getLogoUri() {
        return logoUri;
    }
}
