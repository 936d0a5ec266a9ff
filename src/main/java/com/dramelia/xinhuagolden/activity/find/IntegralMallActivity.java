/*
 * Shows the points mall: a grid of goods fetched from the server, plus two tiles that open the
 * user's points and points orders. The base activity drives the screen through getLayoutId,
 * loadData and initEvent; initEvent starts the fetch and wires item clicks, and tile clicks reach
 * onClick through the binding class. Every action that leaves this screen first checks
 * UserUtils.isLoggedIn and, for a signed-out user, calls startActivity(4) instead.
 */
package com.dramelia.xinhuagolden.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.activity.find.activity.IntegralMyOrderActivity;
import com.dramelia.xinhuagolden.activity.find.activity.MyIntegralActivity;
import com.dramelia.xinhuagolden.activity.product.GoodsDetailActivity;
import com.dramelia.xinhuagolden.adapter.GoodsAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.ItemGoods;
import com.dramelia.xinhuagolden.widget.HeaderGridView;
import com.umeng.analytics.MobclickAgent;

public class IntegralMallActivity extends BaseActivity {
    @BindView(R.id.gv_find_goods)
    HeaderGridView gvGoods;
    @BindView(R.id.rlayout_integral)
    RelativeLayout rlayoutIntegral;
    @BindView(R.id.rlayout_order)
    RelativeLayout rlayoutOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_mall;
    }

    @Override
    public void loadData() {
        // Only records an analytics event through the Umeng agent; the goods themselves are loaded
        // from initEvent.
        MobclickAgent.onEvent(mContext, "13");
    }

    @Override
    public void initEvent() {
        loadGoods();
        gvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell's ItemGoods comes from the adapter, and its product id goes to the
                // detail screen under the key productId.
                ItemGoods itemGoods = (ItemGoods) parent.getItemAtPosition(position);
                if (!UserUtils.isLoggedIn(mContext)) {
                    startActivity(4);
                } else {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("productId", itemGoods.getProductId());
                    startActivity(intent);
                }
            }
        });
    }

    public void loadGoods() {
        apiStore.getGoodsList(new BaseApi.ApiCallback<ItemGoods>() {
            @Override
            public void onSuccess(BaseRetData<ItemGoods> data) {
                try {
                    // Each successful response replaces the whole adapter rather than appending,
                    // so calling loadGoods again reloads the grid; any exception here becomes a
                    // short toast.
                    gvGoods.setAdapter(new GoodsAdapter(mContext, data.list));
                } catch (Exception e) {
                    ToastUtils.show(mContext, "操作频繁");
                }

            }

            // Error and failure leave the grid as it was, which on the first load means no adapter
            // at all.
            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onFailure() {

            }
        });
    }


    @OnClick({R.id.rlayout_integral, R.id.rlayout_order})
    public void onClick(View view) {
        // One handler serves both tiles; the view id picks the screen, and each branch returns
        // early for a signed-out user.
        switch (view.getId()) {
            case R.id.rlayout_integral:
                if (!UserUtils.isLoggedIn(mContext)) {
                    startActivity(4);
                    return;
                }
                startActivity(new Intent(this, MyIntegralActivity.class));
                break;
            case R.id.rlayout_order:
                if (!UserUtils.isLoggedIn(mContext)) {
                    startActivity(4);
                    return;
                }
                startActivity(new Intent(this, IntegralMyOrderActivity.class));
                break;
        }
    }
}
