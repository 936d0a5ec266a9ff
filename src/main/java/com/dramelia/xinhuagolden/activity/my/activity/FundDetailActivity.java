/*
 * Shows fund records in three tabs (the all, in and out radio buttons). Each tab has its own
 * XListView, page counter, data list and adapter, and is one page of a ViewPager. Tabs and pages
 * stay in step: a tap moves the pager, and selecting a page checks its radio button, resets its
 * page to 1 and reloads it, while an indicator line follows the scroll. The three loaders call
 * apiStore.getFundDetails with their page and a tab-specific third argument, then merge the reply
 * into their list. initEvent must build the list views and the tab width before loadData runs,
 * since setupPager and setupListeners use them.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.adapter.FundDetailAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.base.adapter.MyPagerAdapter;
import com.dramelia.xinhuagolden.bean.FundDetailData;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :资金详情
 */
public class FundDetailActivity extends BaseActivity {
    @BindView(R.id.rb_fund_all)
    RadioButton mRbAll;
    @BindView(R.id.rb_fund_in)
    RadioButton mRbIn;
    @BindView(R.id.rb_fund_out)
    RadioButton mRbOut;//转出
    @BindView(R.id.vp_mybuy)
    ViewPager vpMybuy;
    @BindView(R.id.line)
    View line;
    private String type;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Page counters start at 1. A pull-to-refresh or a tab change sets them back to 1, each
     * load-more adds 1, and a load that fails takes that 1 back.
     */
    int pageAll = 1;
    int pageIn = 1;
    int pageOut = 1;
    /**
     * One list per tab, held by that tab's adapter once it is made, so it must be cleared and
     * filled in place rather than swapped for a new list.
     */
    ArrayList<FundDetailData> dataAll = new ArrayList<>();
    ArrayList<FundDetailData> dataIn = new ArrayList<>();
    ArrayList<FundDetailData> dataOut = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_detail;
    }

    @Override
    protected void loadData() {
        MobclickAgent.onEvent(mContext,"38");
        setupPager();
        type = getIntent().getStringExtra("type");
        loadAllFunds();
        setupListeners();
    }

    /**
     * Built in code in initEvent, not bound from the layout, and used directly as the pager's
     * three pages.
     */
    XListView listAll;
    XListView listIn;
    XListView listOut;

    @Override
    public void initEvent() {
        // Each tab gets a third of the display width; a 1080 px wide display gives tabWidth 360,
        // which sizes the line and scales its movement in onPageScrolled.
        tabWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
        line.getLayoutParams().width = tabWidth;
        line.requestLayout();
        listAll = new XListView(mContext);
        listIn = new XListView(mContext);
        listOut = new XListView(mContext);
        // A cache colour hint of 0 is transparent, so no solid background is drawn behind rows
        // while scrolling.
        listAll.setCacheColorHint(0);
        listIn.setCacheColorHint(0);
        listOut.setCacheColorHint(0);
        listIn.setPullLoadEnable(true);
        listAll.setPullLoadEnable(true);
        listOut.setPullLoadEnable(true);
        // A null divider draws no lines between rows.
        listIn.setDivider(null);
        listAll.setDivider(null);
        listOut.setDivider(null);
    }

    int tabWidth;

    private void setupPager() {
        mRbAll.setChecked(true);
        // MyPagerAdapter is given 3, matching the three lists; instantiateItem attaches the
        // prebuilt list for the position and returns that same view as the page object.
        vpMybuy.setAdapter(new MyPagerAdapter(3) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = null;
                if (position == 0) {
                    container.addView(listAll);
                    view = listAll;
                } else if (position == 1) {
                    container.addView(listIn);
                    view = listIn;
                } else if (position == 2) {
                    container.addView(listOut);
                    view = listOut;
                } else {
                    container.removeAllViews();
                }
                return view;
            }
        });
        vpMybuy.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pixel offset is divided by 3 with integer division, so when the pager is as
                // wide as the display the line moves one tab while the pager moves one page; with
                // tabWidth 360, position 0 and 540 px scrolled, the line sits at 180.
                float translationX = tabWidth * position + positionOffsetPixels / 3;
                // Duration 0 places the line at once on each callback instead of animating it.
                ViewPropertyAnimator.animate(line).translationX(translationX).setDuration(0);
            }


            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    pageAll = 1;
                    loadAllFunds();
                    mRbAll.setChecked(true);
                } else if (position == 1) {
                    pageIn = 1;
                    loadInFunds();
                    mRbIn.setChecked(true);
                } else {
                    pageOut = 1;
                    loadOutFunds();
                    mRbOut.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    Handler handlerAll;
    FundDetailAdapter adapterAll;

    private void setupListeners() {
        handlerAll = new Handler();
        listAll.setPullLoadEnable(true);
        listAll.setPullRefreshEnable(true);
        listAll.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                pageAll = 1;
                loadAllFunds();
                // stopRefresh and stopLoadMore are called right after the request is started, not
                // from its callback.
                listAll.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // The counter is raised before the call because the loader reads it when building
                // the request; at pageAll 2 this asks for page 3.
                pageAll++;
                loadAllFunds();
                listAll.stopLoadMore();
            }
        });
        handlerIn = new Handler();
        listIn.setPullLoadEnable(true);
        listIn.setPullRefreshEnable(true);
        listIn.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                pageIn = 1;
                loadInFunds();
                listIn.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                pageIn++;
                loadInFunds();
                listIn.stopLoadMore();
            }
        });
        handlerOut = new Handler();
        listOut.setPullLoadEnable(true);
        listOut.setPullRefreshEnable(true);
        listOut.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                pageOut = 1;
                loadOutFunds();
                listOut.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                pageOut++;
                loadOutFunds();
                listOut.stopLoadMore();
            }
        });
    }


    Handler handlerOut;
    FundDetailAdapter adapterOut;

    private void loadAllFunds() {
        // Besides the page, the three loaders differ only in the third argument ("0" here, "to"
        // for in, "out" for out) and in which list, adapter and view they fill.
        apiStore.getFundDetails("20", pageAll + "", "0", new BaseApi.ApiCallback<FundDetailData>() {
            @Override
            public void onSuccess(BaseRetData<FundDetailData> data) {

                // A successful reply for page 1 replaces the list; a later page is appended to it.
                // The adapter is made on the first reply and only notified after that, since it
                // holds dataAll itself.
                if ("ok".equals(data.end)) {
                    if (pageAll == 1) dataAll.clear();
                    dataAll.addAll(data.list);
                    if (adapterAll == null) {
                        adapterAll = new FundDetailAdapter(mContext, dataAll);
                        listAll.setAdapter(adapterAll);
                    } else {
                        adapterAll.notifyDataSetChanged();
                    }
                } else if ("noLogin".equals(data.end)) {
                    // A noLogin reply leaves the list unchanged and calls showNoLoginDialog.
                    showNoLoginDialog();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                // Only a noData error closes the load-more footer. The step-back below applies to
                // every error: a failed page 3 leaves pageAll at 2, so the next load-more asks for
                // 3 again, while a failed page 1 stays at 1.
                if ("noData".equals(errorCode)) {
                    listAll.stopLoadMore();
                }
                if (pageAll > 1) pageAll--;
            }

            @Override
            public void onFailure() {
                // onFailure closes the footer for any page, then steps the counter back as onError
                // does.
                listAll.stopLoadMore();
                if (pageAll > 1) pageAll--;

            }

        });
    }
    Handler handlerIn;
    FundDetailAdapter adapterIn;

    private void loadInFunds() {
        // Same flow as loadAllFunds, using pageIn, dataIn, adapterIn and listIn.
        apiStore.getFundDetails("20", pageIn + "", "to", new BaseApi.ApiCallback<FundDetailData>() {
            @Override
            public void onSuccess(BaseRetData<FundDetailData> data) {

                if ("ok".equals(data.end)) {
                    if (pageIn == 1) dataIn.clear();
                    dataIn.addAll(data.list);
                    if (adapterIn == null) {
                        adapterIn = new FundDetailAdapter(mContext, dataIn);
                        listIn.setAdapter(adapterIn);
                    } else {
                        adapterIn.notifyDataSetChanged();
                    }
                } else if ("noLogin".equals(data.end)) {
                    showNoLoginDialog();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                if ("noData".equals(errorCode)) {
                    listIn.stopLoadMore();
                }
                if (pageIn > 1) pageIn--;
            }

            @Override
            public void onFailure() {
                listIn.stopLoadMore();
                if (pageIn > 1) pageIn--;
            }
        });
    }


    private void loadOutFunds() {
        // Same flow as loadAllFunds, using pageOut, dataOut, adapterOut and listOut.
        apiStore.getFundDetails("20", pageOut + "", "out", new BaseApi.ApiCallback<FundDetailData>() {
            @Override
            public void onSuccess(BaseRetData<FundDetailData> data) {

                if ("ok".equals(data.end)) {
                    if (pageOut == 1) dataOut.clear();
                    dataOut.addAll(data.list);
                    if (adapterOut == null) {
                        adapterOut = new FundDetailAdapter(mContext, dataOut);
                        listOut.setAdapter(adapterOut);
                    } else {
                        adapterOut.notifyDataSetChanged();
                    }
                } else if ("noLogin".equals(data.end)) {
                    showNoLoginDialog();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                if ("noData".equals(errorCode)) {
                    listOut.stopLoadMore();
                }
                if (pageOut > 1) pageOut--;
            }

            @Override
            public void onFailure() {
                listOut.stopLoadMore();
                if (pageOut > 1) pageOut--;
            }
        });
    }


    @OnClick({R.id.rb_fund_all, R.id.rb_fund_in, R.id.rb_fund_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_fund_all:
                pageAll = 1;
                vpMybuy.setCurrentItem(0);
                break;
            case R.id.rb_fund_in:
                pageIn = 1;
                vpMybuy.setCurrentItem(1);
                break;
            case R.id.rb_fund_out:
                pageOut = 1;
                vpMybuy.setCurrentItem(2);
                break;
        }
    }
}
