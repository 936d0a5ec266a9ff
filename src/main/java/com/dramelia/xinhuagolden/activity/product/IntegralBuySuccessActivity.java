/*
 * Shows the screen after a successful exchange, records an analytics event when it loads, and
 * offers two exits: back to the previous screen or on to the order list.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.content.Intent;
import android.view.View;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.find.activity.IntegralMyOrderActivity;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class IntegralBuySuccessActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_buy_success;
    }

    @Override
    protected void loadData() {
        MobclickAgent.onEvent(mContext, "19");    //礼品兑换成功
    }

    @Override
    public void initEvent() {

    }

    //商城
    public void bankMall(View view) {
        // Only closes this screen, returning to whatever screen lies beneath it.
        finish();
    }

    //查看订单
    public void lookOrder(View view) {
        //我的订单
        startActivity(new Intent(IntegralBuySuccessActivity.this, IntegralMyOrderActivity.class));
        // Finishing after the start keeps this success screen out of the back stack behind the
        // order list.
        finish();
    }
}
