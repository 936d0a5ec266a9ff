/*
 * Shows the contact-us layout and, when its data is initialized, records Umeng analytics event
 * "24" through MobclickAgent.
 */
package com.dramelia.xinhuagolden.activity.my;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class ContactUsFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_us;
    }

    @Override
    public void initData() {
        //友盟事件
        MobclickAgent.onEvent(mActivity, "24");
    }
}
