/*
 * Supplies the activity_active_center layout to BaseActivity; its data-loading and event-setup
 * hooks do nothing.
 */
package com.dramelia.xinhuagolden.activity.find.activity;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseActivity;

public class ActionCenterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_center;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initEvent() {

    }

}
