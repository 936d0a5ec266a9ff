/*
 * Shows a paged product list fetched through apiStore.getProductList and opens a detail screen for
 * the tapped item, plus a banner leading to the piggy bank screen for logged-in users.
 * loadProducts is the single fetch path: initData, onResume, pull-to-refresh and onHiddenChanged
 * all request page 1, while load-more advances the shared page counter and requests the next page.
 * Results accumulate in items, which the adapter displays, and a page-1 result replaces them.
 * Refresh and load-more spinners are stopped by delayed posts whatever the request's outcome, and
 * again at once on error or failure.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.activity.my.activity.PiggyBankActivity;
import com.dramelia.xinhuagolden.adapter.ProductAdapter;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.ItemProduct;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.dramelia.xinhuagolden.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:  产品页  产品fragment
 */
public class ProductFragment extends BaseFragment {
    @BindView(R.id.lv_product)
    XListView listView;
    /**
     * Owned by the fragment and handed to the adapter, so appending here and calling updateView
     * changes what the list shows.
     */
    List<ItemProduct> items = new ArrayList<>();
    Handler handler = new Handler();
    /**
     * Last page requested; reset to 1 after every page-1 load and incremented before each
     * load-more request.
     */
    int page = 1;
    ProductAdapter adapter;
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.rlayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.textView3)
    TextView textView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    public void initData() {
        // The spinner is stopped after 1500 ms by a separate Handler even if the response has not
        // arrived, so it cannot stay visible indefinitely.
        listView.startRefresh();
        loadProducts(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.stopRefresh();
            }
        }, 1500);
        // Html.fromHtml renders the font tag, so only the figure is shown in red; the text is
        // fixed and not taken from the server.
        textView.setText(Html.fromHtml("每万元收益<font color=\"#E43824\">2.08</font>元"));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are routed through startActivity(4) instead of opening the
                // piggy bank screen.
                if (!UserUtils.isLoggedIn(mActivity)) {
                    startActivity(4);
                } else {
                    Intent intent = new Intent(mActivity, PiggyBankActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the parent's adapter rather than indexing items directly.
                ItemProduct itemProduct = (ItemProduct) parent.getItemAtPosition(position);
                String investType = itemProduct.getInvestType();
                // Only investType "7" opens MoneyProductActivity with the id and type; any other
                // value, including null, opens ProductDetailActivity with just the id.
                if ("7".equals(investType)) {
                    Intent intent = new Intent(mActivity, MoneyProductActivity.class);
                    intent.putExtra("moneyProductId", itemProduct.getId());
                    intent.putExtra("vestType", investType);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                    intent.putExtra("productId", itemProduct.getId());
                    startActivity(intent);
                }

            }
        });
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadProducts(1);
                page = 1;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Pre-increment: with page at 1 this requests page 2 and leaves page at 2.
                loadProducts(++page);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopLoadMore();
                    }
                }, 1000);
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible and the stored flag asks for it; the flag
        // is cleared as soon as the request is issued, not when it succeeds.
        if (!hidden && UserUtils.needRefreshProduct(mActivity)) {
            loadProducts(1);
            page = 1;
            SpUtils.put(mActivity, PrefKeys.NEED_REFRESH_PRODUCT, false);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads page 1 on every resume, so the list and its page count return to the first
        // page even after paging further.
        loadProducts(1);
        page = 1;
    }

    /**
     * The parameter shadows the page field, so the callback's page == 1 test uses the page this
     * call requested, not the field's current value.
     */
    private void loadProducts(final int page) {
        // The page number is sent as a decimal string, for example 3 becomes "3".
        apiStore.getProductList(page + "", new BaseApi.ApiCallback<ItemProduct>() {
            @Override
            public void onSuccess(BaseRetData<ItemProduct> data) {
                // Only an "ok" result changes anything; any other value leaves the title and list
                // as they are.
                switch (data.end) {
                    case "ok":
                        if (!TextUtils.isEmpty(data.title)) {
                            title.setTitle(data.title);
                        }
                        // A null or empty page leaves the current items untouched, so loading past
                        // the last page changes nothing on screen.
                        if (data.list != null && data.list.size() != 0) {
                            // Page 1 replaces the items and builds a fresh adapter; later pages
                            // append to the same list and reuse the adapter, or build it when no
                            // page-1 load has yet (its list is then empty).
                            if (page == 1 || adapter == null) {
                                items.clear();
                                items.addAll(data.list);
                                adapter = new ProductAdapter(mActivity, items);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                items.addAll(data.list);
                                // Passes the same list the adapter already holds, now with the new
                                // page appended.
                                adapter.updateView(items);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onError(String code, String message) {
                // Both spinners are stopped at once here, ahead of the delayed stops already
                // posted by the caller.
                listView.stopLoadMore();
                listView.stopRefresh();
            }

            @Override
            public void onFailure() {
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        });
    }


}
