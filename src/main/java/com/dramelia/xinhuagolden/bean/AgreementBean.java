package com.dramelia.xinhuagolden.bean;

/**
 * One borrower contract of a product: its title and the page that shows it.
 */
public class AgreementBean {
    /**
     * No constructor or setter sets these fields; unset, they stay null.
     */
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
