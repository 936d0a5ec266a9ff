/*
 * Shows one investment product, chosen by the "productId" intent extra, and lets the user start an
 * investment in it. loadData fetches the product detail. Its success callback fills the rate,
 * dates, limits and status views. It then fetches the user's account and opens the explanation
 * tab. A radio group switches between three panels: explanation items, an image list, and paged
 * investment records loaded from page 1 upward. Each panel's list adjusts the outer scroll views
 * from its scroll position, and the invest button uses both the product and the account before
 * choosing which activity to start.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.DateUtils;
import com.dramelia.xinhuagolden.ImageLoader;
import com.dramelia.xinhuagolden.LogUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.activity.my.activity.AutonymBoundActivity;
import com.dramelia.xinhuagolden.adapter.ProductInvestAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.ItemProductExplain;
import com.dramelia.xinhuagolden.bean.ItemProductInvest;
import com.dramelia.xinhuagolden.bean.MyAccount;
import com.dramelia.xinhuagolden.bean.ProductDetail;
import com.dramelia.xinhuagolden.dialog.CalculatorDialog;
import com.dramelia.xinhuagolden.view.MyScrollView;
import com.dramelia.xinhuagolden.view.PullUpToLoadMore;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ProductDetailActivity extends BaseActivity {
    @BindView(R.id.title_one)
    TitleBar title;
    @BindView(R.id.rg_product_detail)
    RadioGroup rgProductDetail;
    @BindView(R.id.scrollView_top)
    MyScrollView scrollViewTop;
    @BindView(R.id.tv_rate_isplayBaseEarnings)
    TextView tvRateBaseEarnings;
    @BindView(R.id.tv_rate_displayExtraEarnings)
    TextView tvRateExtraEarnings;
    @BindView(R.id.iv_calculator)
    ImageView ivCalculator;
    @BindView(R.id.llayout_tip_1)
    LinearLayout llayoutTip1;
    @BindView(R.id.lv_product_explain)
    ListView lvProductExplain;
    @BindView(R.id.llayout_tip_2)
    LinearLayout llayoutTip2;
    @BindView(R.id.llayout_tip_3)
    RelativeLayout llayoutTip3;
    @BindView(R.id.lv_invest_record)
    XListView lvInvestRecord;
    @BindView(R.id.scrollView_bottom)
    MyScrollView scrollViewBot;
    @BindView(R.id.tv_tips_one)
    TextView tvTipsOne;
    @BindView(R.id.tv_time_limit)
    TextView tvTimeLimit;
    @BindView(R.id.tv_tips_two)
    TextView tvTipsTwo;
    @BindView(R.id.tv_surplus_can_invest)
    TextView tvSurplusCanInvest;
    @BindView(R.id.tv_money_limit)
    TextView tvMoneyLimit;
    @BindView(R.id.btn_invest)
    TextView btnInvest;
    @BindView(R.id.svc)
    PullUpToLoadMore scrollViewContainer;
    @BindView(R.id.lv_about)
    ListView lvAbout;

    @BindView(R.id.tv_invest_first)
    TextView tvInvestFirst;
    @BindView(R.id.tv_invest_middle)
    TextView tvInvestMiddle;
    @BindView(R.id.tv_invest_last)
    TextView tvInvestLast;
    @BindView(R.id.llayout5)
    LinearLayout llayout;
    @BindView(R.id.tv_safe)
    TextView tvsafe;

    /**
     * Backing list for the investment-record tab. It is created lazily by showInvestTab, cleared
     * when page 1 arrives, and appended for later pages.
     */
    ArrayList<ItemProductInvest> investList;
    ProductInvestAdapter investAdapter;
    /**
     * One-based page index for investment records. showInvestTab resets it to 1, and each
     * load-more request increments it before fetching.
     */
    int investPage = 1;
    /**
     * Set in the product-detail success callback. It stays null until then, and onInvestClick, the
     * calculator button and the tab builders read it.
     */
    ProductDetail productDetail;
    /**
     * Set only when the account response's end field equals "ok". While it is null, onInvestClick
     * returns without doing anything.
     */
    MyAccount myAccount;

    //默认提示文案，按活动标签替换
    private String tipText = "热销产品，推荐购买.";
    /**
     * Not read or written anywhere in this class.
     */
    private boolean loaded = false;


    /**
     * Built once from the first product values it sees, then reused on every later calculator tap.
     */
    CalculatorDialog calculatorDialog;

    /**
     * Explanation items taken from the product detail. showExplainTab binds a list adapter only
     * when this is non-null.
     */
    ArrayList<ItemProductExplain> explainList;
    DefaultAdapter aboutAdapter;
    String productId;

    @Override
    public int getLayoutId() {
        return R.layout.product_detail_layout;
    }

    @Override
    protected void loadData() {
        MobclickAgent.onEvent(mContext, "6");
        loadProductDetail();
    }

    /**
     * Shows the progress dialog, reads the product id from the intent, and requests the detail.
     * All three callbacks hide the dialog, so it never stays up after a reply or a failure.
     */
    private void loadProductDetail() {
        showDialog();
        productId = getIntent().getStringExtra("productId");
        apiStore.getProductDetail(
                productId
                , new BaseApi.ApiCallback<ProductDetail>() {
                    @Override
                    @RequiresApi(api = 17)
                    public void onSuccess(BaseRetData<ProductDetail> productDetailBaseRetData) {
                        hideDialog();
                        // Stops before any view is touched if the activity was destroyed while the
                        // request was in flight. Activity.isDestroyed needs API 17, which is why
                        // the method carries @RequiresApi(17).
                        if (isDestroyed()) {
                            return;
                        }
                        productDetail = productDetailBaseRetData.obj;
                        // Checking the first tab fires the radio listener when the selection
                        // changes, and that calls showExplainTab. On the first load explainList is
                        // still null at this point, so no adapter is bound yet. The showExplainTab
                        // call at the end of this callback binds it once explainList is set.
                        rgProductDetail.check(R.id.rb_tips_1);
                        // applyProductTag must run before tvTipsOne is set, because it picks the
                        // tipText shown there.
                        applyProductTag(productDetailBaseRetData.obj.getHdby());
                        title.setTitle(productDetail.getTitle());
                        // Both rates are shown with one decimal place, so a base earnings value of
                        // 6.45 is displayed as "6.5" under the default rounding mode.
                        tvRateBaseEarnings.setText(String.format("%.1f", productDetail.getDisplayBaseEarnings()));
                        tvRateExtraEarnings.setText(String.format("%.1f", productDetail.getDisplayExtraEarnings()));

                        tvTipsOne.setText(Html.fromHtml(tipText));
                        tvInvestLast.setText("");
                        // leftCopies is divided by 10000 and shown with two decimals. For example,
                        // 1234567 is displayed as "123.46". The 1.0 factor forces floating-point
                        // division.
                        tvSurplusCanInvest.setText(String.format("%.2f", 1.0 * productDetail.getLeftCopies() / 10000));
                        // The minimum amount is divided by 100 before it is shown.
                        tvMoneyLimit.setText(String.valueOf(productDetail.getAtleastMoney() / 100));
                        tvInvestFirst.setText(Html.fromHtml("今日投资<br/><font color=\"#888888\">" + DateUtils.formatNow("yyyy.MM.dd") + "</font>"));
                        // 86400000 ms is one day, so this line shows tomorrow's date as
                        // yyyy.MM.dd.
                        tvInvestMiddle.setText(Html.fromHtml("明日起息<br/><font color=\"#888888\">" + DateUtils.format(DateUtils.now() + 86400000L, "yyyy.MM.dd") + "</font>"));
                        // The maturity date is today plus tzqx days. With tzqx = 30 it is 30 days
                        // from now.
                        tvInvestLast.setText(Html.fromHtml("到期还本付息<br/><font color=\"#888888\">" + DateUtils.format(DateUtils.now() + 86400000L * productDetail.getTzqx(), "yyyy.MM.dd") + "</font>"));
                        explainList = productDetailBaseRetData.obj.getNewInfo();
                        // Status 0 enables investing and uses tzqx as the term. Status 1 disables
                        // the button, greys the calculator and button backgrounds, and uses lcqx
                        // instead. Status 2, and any other value, leaves these views as they are.
                        switch (productDetail.getProductStatus()) {
                            case 0://售卖中
                                btnInvest.setEnabled(true);
                                btnInvest.setText("立即投资");
                                tvTimeLimit.setText("" + productDetail.getTzqx());
                                // Expected earnings on 100,000 are term × annualEarnings% / 365.
                                // For example, with tzqx = 30 and annualEarnings = 7.3: 100000 ×
                                // 30 × 7.3 × 0.01 / 365 = 600.00.
                                tvTipsTwo.setText(Html.fromHtml("投资 <font color=\"#E43824\"><big><big>10</big></big></font>万元，预期收益 <font color=\"#E43824\"><big><big>" + String.format("%.2f", 100000L * productDetail.getTzqx() * productDetail.getAnnualEarnings() * 0.01 / 365) + "</big></big></font> 元"));
                                break;
                            case 1://已售完

                                btnInvest.setEnabled(false);
                                ivCalculator.setBackgroundColor(0xFF909090);
                                btnInvest.setText("已售罄");
                                btnInvest.setBackgroundColor(0xFF909090);
                                tvTimeLimit.setText("" + productDetail.getLcqx());
                                tvTipsTwo.setText(Html.fromHtml("投资 <font color=\"#E43824\"><big><big>10</big></big></font>万元，预期收益 <font color=\"#E43824\"><big><big>" + String.format("%.2f", 100000L * productDetail.getLcqx() * productDetail.getAnnualEarnings() * 0.01 / 365) + "</big></big></font> 元"));
                                break;
                            case 2:
                                break;
                        }
                        // The account request starts only after a successful detail load. The
                        // invest button therefore sees a non-null myAccount only after both calls
                        // have succeeded.
                        loadMyAccount();
                        //默认显示产品说明
                        showExplainTab();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideDialog();
                    }

                    @Override
                    public void onFailure() {
                        hideDialog();
                    }
                }
        );
    }

    /**
     * Fetches the user's account and keeps it only on an "ok" end flag. When the response list is
     * non-empty, the fields of its first card (bank name, account, card tail, bank code and both
     * quotas) are copied onto the account. Every outcome calls hideDialog.
     */
    private void loadMyAccount() {
        apiStore.getMyAccount(new BaseApi.ApiCallback<MyAccount>() {
            @Override
            public void onSuccess(BaseRetData<MyAccount> accountDataResponse) {
                if (accountDataResponse.end.equals("ok")) {
                    myAccount = accountDataResponse.obj;
                    if (accountDataResponse.list != null && accountDataResponse.list.size() > 0) {
                        myAccount.setBankName(accountDataResponse.list.get(0).getBankName());
                        myAccount.setBankAccount(accountDataResponse.list.get(0).getBankAccount());
                        myAccount.setCardLast(accountDataResponse.list.get(0).getCardLast());
                        myAccount.setBankCode(accountDataResponse.list.get(0).getBankCode());
                        myAccount.setCzQuota(accountDataResponse.list.get(0).getCzQuota());
                        myAccount.setTxQuota(accountDataResponse.list.get(0).getTxQuota());
                    }
                }
                hideDialog();
            }

            @Override
            public void onError(String code, String msg) {
                hideDialog();
            }

            @Override
            public void onFailure() {
                hideDialog();
            }
        });
    }

    /**
     * Decides where the invest button leads. A user who is not logged in gets startActivity(4). A
     * logged-in user with product or account still missing gets nothing. A product of type "1",
     * when the account's buy-freshman flag is "1", gets a toast instead. Otherwise a bound bank
     * card ("1") opens InvestActivity, and no bound card opens AutonymBoundActivity.
     */
    private void onInvestClick() {
        if (UserUtils.isLoggedIn(mContext)) {
            if (productDetail == null || myAccount == null) {
                return;
            }
            if (productDetail != null && productDetail.getProductType().equals("1") &&
                    myAccount != null && myAccount.getBuyFreshmanProduct().equals("1")) {
                ToastUtils.show(mContext, "亲，你已购买过新手产品！");
            } else {
                if ("1".equals(myAccount.getIsBindBank())) {
                    Intent intent = new Intent(mContext, InvestActivity.class);
                    if (myAccount != null) {
                        intent.putExtra("account", myAccount);
                    }
                    intent.putExtra("productId", productId);
                    // InvestActivity receives the account, the product id and an empty vestType.
                    intent.putExtra("vestType", "");
                    startActivity(intent);
                } else
                    startActivity(new Intent(mContext, AutonymBoundActivity.class));
            }

        } else {
            startActivity(4);
        }

    }

    /**
     * The safety text starts activity 20, the button delegates to onInvestClick, and the
     * calculator opens only once productDetail exists.
     */
    @OnClick({R.id.iv_calculator, R.id.btn_invest, R.id.tv_safe})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_safe:
                startActivity(20);
                break;
            case R.id.btn_invest:
                onInvestClick();
                break;
            case R.id.iv_calculator:
                if (productDetail != null) {
                    // Any exception while building or showing the dialog is turned into a toast
                    // rather than a crash.
                    try {
                        if (calculatorDialog == null) {
                            calculatorDialog = new CalculatorDialog(mContext, productDetail.getAnnualEarnings(), productDetail.getTzqx());
                        }
                        calculatorDialog.setCanceledOnTouchOutside(true);
                        calculatorDialog.show();
                    } catch (Exception e) {
                        ToastUtils.show(mContext, "数据异常");
                    }
                }
                break;
        }

    }

    /**
     * Wires the tab switcher, the paged record list and the three scroll listeners. All three
     * listeners share one rule for handing scrolling between the inner list and the outer
     * containers.
     */
    @Override
    public void initEvent() {

        rgProductDetail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tips_1:
                        showExplainTab();
                        break;
                    case R.id.rb_tips_2:
                        showAboutTab();
                        break;
                    case R.id.rb_tips_3:
                        showInvestTab();
                        break;
                }
            }
        });

        // Only pull-up loading is enabled on the record list. Its onRefresh is left empty, and
        // each onLoadMore fetches the next page.
        lvInvestRecord.setPullRefreshEnable(false);
        lvInvestRecord.setPullLoadEnable(true);
        lvInvestRecord.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                investPage++;
                loadInvestRecords(investPage);
            }
        });
        // When the list's first row sits exactly at the top (first visible item 0 and top offset
        // 0), the bottom scroll view and the pull-up container are re-enabled so the gesture can
        // move the outer layout. Once the list has scrolled past its first item, both are disabled
        // so the list keeps the gesture. With item 0 visible but partly scrolled off, neither flag
        // is changed.
        lvProductExplain.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = lvProductExplain.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        scrollViewBot.setScrollEnabled(true);
                        scrollViewContainer.setLoadMoreEnabled(true);
                    }
                } else {
                    scrollViewBot.setScrollEnabled(false);
                    scrollViewContainer.setLoadMoreEnabled(false);
                }
            }
        });
        // Same hand-over rule as the explanation list, applied to the image list.
        lvAbout.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = lvAbout.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        scrollViewBot.setScrollEnabled(true);
                        scrollViewContainer.setLoadMoreEnabled(true);
                    }
                } else {
                    scrollViewBot.setScrollEnabled(false);
                    scrollViewContainer.setLoadMoreEnabled(false);
                }
            }
        });
        // Same hand-over rule, applied to the investment-record list.
        lvInvestRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = lvInvestRecord.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        scrollViewBot.setScrollEnabled(true);
                        scrollViewContainer.setLoadMoreEnabled(true);
                    }
                } else {
                    scrollViewBot.setScrollEnabled(false);
                    scrollViewContainer.setLoadMoreEnabled(false);
                }
            }
        });
    }

    /**
     * Shows only the first panel and makes sure the tab bar is visible. A fresh adapter over
     * explainList is bound on each call, but nothing is bound while the list is still null.
     */
    private void showExplainTab() {
        llayoutTip1.setVisibility(View.VISIBLE);
        llayoutTip2.setVisibility(View.GONE);
        llayoutTip3.setVisibility(View.GONE);

        if (rgProductDetail.getVisibility() != View.VISIBLE) {
            rgProductDetail.setVisibility(View.VISIBLE);
        }
        if (explainList != null) {
            lvProductExplain.setAdapter(new DefaultAdapter<ItemProductExplain>(mContext, explainList, R.layout.item_product_explain) {
                @Override
                public void convert(ViewHolder viewHolder, ItemProductExplain itemProductExplain) {
                    bindExplain(viewHolder, itemProductExplain);
                }

                public void bindExplain(ViewHolder holder, ItemProductExplain data) {
                    holder.setText(R.id.tv_title, data.title);
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                    if (!TextUtils.isEmpty(data.img)) {
                        imageView.setVisibility(View.VISIBLE);
                        // img may hold several URLs separated by semicolons, and only the first is
                        // loaded. For "a.jpg;b.jpg" only a.jpg is shown, and an empty img hides
                        // the view.
                        ImageLoader.withContext(mContext).load(data.img.split(";")[0]).into(imageView);
                        LogUtils.debug(data.img);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    // An empty content value is bound as "", so recycled rows do not keep text
                    // from an earlier item.
                    if (TextUtils.isEmpty(data.content)) {
                        holder.setText(R.id.tv_content, "");
                    } else {
                        holder.setText(R.id.tv_content, data.content);
                    }

                }
            });
        }


    }

    /**
     * Shows only the image panel. Its adapter is built from productDetail's info images on the
     * first visit only, so this relies on loadProductDetail having already set productDetail, and
     * later visits reuse the same list.
     */
    private void showAboutTab() {
        llayoutTip1.setVisibility(View.GONE);
        llayoutTip2.setVisibility(View.VISIBLE);
        llayoutTip3.setVisibility(View.GONE);

        if (rgProductDetail.getVisibility() != View.VISIBLE) {
            rgProductDetail.setVisibility(View.VISIBLE);
        }
        if (aboutAdapter == null) {
            aboutAdapter = new DefaultAdapter<String>(mContext, productDetail.getInfoImg(), R.layout.item_image) {
                @Override
                public void convert(ViewHolder viewHolder, String s) {
                    bindImage(viewHolder, s);
                }

                public void bindImage(ViewHolder holder, String data) {
                    ImageView imageView = (ImageView) holder.getView(R.id.imageView);
                    ImageLoader.withContext(mContext).load(data).into(imageView);
                }
            };
            lvAbout.setAdapter(aboutAdapter);
        }
    }

    /**
     * Creates the backing list and adapter on first use and rebinds the adapter. It then shows the
     * record panel and reloads from page 1, so each visit to this tab starts the records over.
     */
    private void showInvestTab() {
        if (rgProductDetail.getVisibility() != View.VISIBLE) {
            rgProductDetail.setVisibility(View.VISIBLE);
        }
        if (investList == null) {
            investList = new ArrayList<ItemProductInvest>();
        }
        if (investAdapter == null) {
            investAdapter = new ProductInvestAdapter(mContext, investList);
        }
        lvInvestRecord.setAdapter(investAdapter);
        lvInvestRecord.setPullRefreshEnable(false);

        llayoutTip1.setVisibility(View.GONE);
        llayoutTip2.setVisibility(View.GONE);
        llayoutTip3.setVisibility(View.VISIBLE);


        investPage = 1;
        loadInvestRecords(investPage);
    }

    /**
     * Fetches one page of investors for the loaded product. Page 1 replaces the list's contents,
     * and later pages are appended. An empty or null page leaves the list unchanged and shows a
     * no-more-data message. Every outcome calls stopLoadMore, so the list's loading footer is
     * always released.
     */
    private void loadInvestRecords(final int page) {

        apiStore.getProductInvestors(
                productDetail.getId(),
                page,
                new BaseApi.ApiCallback<ItemProductInvest>() {
                    @Override
                    public void onSuccess(BaseRetData<ItemProductInvest> itemProductInvestBaseRetData) {
                        if (itemProductInvestBaseRetData.list == null || itemProductInvestBaseRetData.list.size() == 0) {
                            ToastUtils.show(mContext, "没有数据了");
                            lvInvestRecord.setFootText("没有数据了");
                        } else {
                            if (page == 1) {
                                investList.clear();
                            }
                            investList.addAll(itemProductInvestBaseRetData.list);
                            investAdapter.notifyDataSetChanged();
                            lvInvestRecord.setFootText("更新了" + itemProductInvestBaseRetData.list.size() + "条数据");
                        }
                        lvInvestRecord.stopLoadMore();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        lvInvestRecord.stopLoadMore();
                    }

                    @Override
                    public void onFailure() {
                        lvInvestRecord.stopLoadMore();
                    }
                }
        );
    }

    /**
     * Chooses tipText from the activity tag before the caller shows it in tvTipsOne. The tags are
     * tested with contains, in order, and the first match wins. A null tag, or one that matches
     * nothing, keeps the current text.
     */
    private void applyProductTag(String hdby) {
        // 根据活动标签设置提示文案

        rgProductDetail.check(R.id.rb_tips_1);

        if (hdby == null) {
            return;
        }

        if (hdby.contains("新手")) {
            tipText = "新手专享，放心首选.";
            // Only the first tag branch adds a left icon. Its bounds are set to the drawable's
            // minimum size because setCompoundDrawables draws with the bounds as given, and a
            // drawable with no bounds set would not appear.
            Drawable drawable = getResources().getDrawable(R.mipmap.hot_shou);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTipsOne.setCompoundDrawables(drawable, null, null, null);
        } else if (hdby.contains("周利宝")) {
            tipText = "每投资周利宝 <font color=\"#ff6600\">100</font> 元，可得 <font color=\"#ff6600\">1</font> 积分.";
        } else if (hdby.contains("月息宝")) {
            tipText = "每投资月息宝 <font color=\"#ff6600\">100</font> 元，可得 <font color=\"#ff6600\">4</font> 积分.";
        } else if (hdby.contains("季薪宝")) {
            tipText = "每投资季薪宝 <font color=\"#ff6600\">100</font> 元，可得 <font color=\"#ff6600\">16</font> 积分.";
        } else if (hdby.contains("双季享")) {
            tipText = "每投资双季享 <font color=\"#ff6600\">100</font> 元，可得 <font color=\"#ff6600\">35</font> 积分.";
        }

    }
}
