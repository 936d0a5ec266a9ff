/*
 * Application class that publishes itself as a static instance in onCreate and holds app-wide
 * state: a lazily made LockPatternUtils, an in-memory flag for the home buy popup, and the login
 * state in preferences.
 */
package com.dramelia.xinhuagolden;

import android.app.Application;

import com.dramelia.xinhuagolden.view.lock.LockPatternUtils;

public class HuoQApplication extends Application {

    private static HuoQApplication instance;

    private LockPatternUtils lockPatternUtils;

    // 首页购买弹窗是否已显示过
    private Boolean buyPopupShown = false;

    public static HuoQApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public LockPatternUtils getLockPatternUtils() {
        if (lockPatternUtils == null) {
            lockPatternUtils = new LockPatternUtils(this);
        }
        return lockPatternUtils;
    }

    public Boolean getBuyPopupShown() {
        return buyPopupShown;
    }

    public void setBuyPopupShown(boolean buyPopupShown) {
        this.buyPopupShown = buyPopupShown;
    }

    /**
     * 保存登录状态，required 为 true 表示需要重新登录
     */
    public void setLoginRequired(boolean required) {
        // Stores the inverse, so required true saves IS_LOGIN false.
        SpUtils.put(this, PrefKeys.IS_LOGIN, !required);
    }

}
