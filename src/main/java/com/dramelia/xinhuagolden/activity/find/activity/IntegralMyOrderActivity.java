/*
 * Shows the user's goods orders in a plain ListView. loadData logs an analytics event and calls
 * loadOrders, which shows the progress dialog and requests orders with status "1". Every callback
 * hides the dialog. An "ok" result replaces the list's adapter with the returned rows, and
 * "noLogin" opens the login prompt. Any other result, error or failure leaves the list as it was.
 */
package com.dramelia.xinhuagolden.activity.find.activity;

import android.widget.ListView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.adapter.GoodsOrderAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.GoodsDetails;
import com.umeng.analytics.MobclickAgent;

public class IntegralMyOrderActivity extends BaseActivity {


    @BindView(R.id.lv_order)
    ListView mLvOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_myorder;
    }

    @Override
    protected void loadData() {

        // 友盟统计
        MobclickAgent.onEvent(mContext,"15");

        loadOrders();


    }

    @Override
    public void initEvent() {

    }


    /**
     * 加载商品订单
     */
    private void loadOrders() {
        showDialog();
        // Each response builds a fresh adapter over data.list, so the orders are never merged with
        // earlier rows.
        apiStore.getGoodsByStatus("1", new BaseApi.ApiCallback<GoodsDetails>() {
            @Override
            public void onSuccess(BaseRetData<GoodsDetails> data) {
                hideDialog();
                if ("ok".equals(data.end)) {
                    mLvOrder.setAdapter(new GoodsOrderAdapter(mContext, data.list));
                }else if("noLogin".equals(data.end)){
                    showNoLoginDialog();
                }
            }

            @Override
            public void onError(String code, String message) {
                hideDialog();
            }

            @Override
            public void onFailure() {
                hideDialog();
            }
        });
    }
}
