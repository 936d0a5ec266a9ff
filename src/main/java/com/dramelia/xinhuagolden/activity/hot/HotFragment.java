/*
 * Runs the home tab: it fills an icon menu, an image banner and one recommended product from two
 * API calls, and shows a one-time buy popup and a news ad dialog. initData and onResume start
 * loadHomeData, and its replies store the banner list, product, productId and notice counters in
 * fields. The banner click handler, the buy button, the popup's invest button and the badge logic
 * read those fields later. Pulling down plays a sound, reloads, and a short background task closes
 * the pull indicator. onResume reads the last counters before reloading, so the reply compares
 * against current values.
 */
package com.dramelia.xinhuagolden.activity.hot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.Holder;
import com.dramelia.xinhuagolden.HolderCreator;
import com.dramelia.xinhuagolden.HuoQApplication;
import com.dramelia.xinhuagolden.ImageLoader;
import com.dramelia.xinhuagolden.JsonUtils;
import com.dramelia.xinhuagolden.LogUtils;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.DeviceUtils;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.product.MoneyProductActivity;
import com.dramelia.xinhuagolden.activity.product.ProductDetailActivity;
import com.dramelia.xinhuagolden.base.Base;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.ItemIcon;
import com.dramelia.xinhuagolden.bean.ItemProduct;
import com.dramelia.xinhuagolden.dialog.AdDialog;
import com.dramelia.xinhuagolden.dialog.AdvertisementDialog;
import com.dramelia.xinhuagolden.view.pulltorefresh.PullToRefreshBase;
import com.dramelia.xinhuagolden.view.pulltorefresh.PullToRefreshScrollView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh callbacks come to this fragment through the listener set in initViews.
 */
public class HotFragment extends BaseFragment implements View.OnTouchListener, PullToRefreshBase.OnRefreshListener<ScrollView> {

    private ScrollView scrollView;

    @BindView(R.id.ptrsv_gift) PullToRefreshScrollView ptrsv_gift;
    @BindView(R.id.convenient_banner) ConvenientBanner banner;

    //Banner数据
    private List<String> bannerTitles = new ArrayList<>();

    //Banner数据
    private List<String> bannerNoticeUrls = new ArrayList<>();

    @BindView(R.id.gv_hot_menu) GridView gvHotMenu;
    private MediaPlayer player;
    @BindView(R.id.tv_tips) TextView tvTips;

    private boolean bannerLoaded;
    private ArrayList<ItemProduct> bannerProducts;

    ItemProduct product;
    ItemProduct news;
    @BindView(R.id.tv_product_name) TextView tvProName;
    @BindView(R.id.tv_rate_isplayBaseEarnings) TextView tvRateBaseEarnings;
    @BindView(R.id.tv_rate_displayExtraEarnings) TextView tvRateExtraEarnings;
    @BindView(R.id.tv_limit_time) TextView tvLimitTime;
    @BindView(R.id.tv_limit_money) TextView tvLimitMoney;

    /**
     * Latest counters from the product reply; each reply also saves them to preferences under
     * PrefKeys.XITONG_NUM and PrefKeys.HUODONG_NUM.
     */
    String xitongNum;
    /**
     * Reference values from UserUtils, reloaded in every onResume, that the new counters are
     * compared with when setting the notice badge.
     */
    String lastXitongNum;

    String huodongNum;
    String lastHuodongNum;
    @BindView(R.id.bt_buy) Button but;
    /**
     * Id from the latest product reply, used by the popup's invest button; null until a reply
     * carries a product, and a later reply without a product leaves the old id.
     */
    private String productId;
    /**
     * Flag from getBuyStatus; only "0" can open the buy popup.
     */
    private String isBuyProduct;
    private AdvertisementDialog buyDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot;
    }


    /**
     * When auto-login is on, loadHomeData runs a second time here, and onResume may start it
     * again.
     */
    @Override
    public void initData() {
        MobclickAgent.onEvent(mActivity, "2");
        gvHotMenu.setSelector(new ColorDrawable(Color.TRANSPARENT));

        loadHomeData();
        initViews();

          showBuyPopup();

        if(UserUtils.isAutoLogin(mActivity)) {
            loadHomeData();
        }
    }

    /**
     * Shows the buy advertisement only to a logged-in user whose status is "0" and whose
     * application-level flag is false. A null flag shows nothing. Both dialog buttons set the
     * flag, so the popup does not come back while HuoQApplication keeps it. Server errors and
     * failures are ignored.
     */
    private void showBuyPopup() {
        apiStore.getBuyStatus(new BaseApi.ApiCallback() {
            @Override
            public void onSuccess(BaseRetData data) {
                switch (data.end) {
                    case "ok":
                        isBuyProduct = data.isBuyProduct;

                        if (HuoQApplication.getInstance().getBuyPopupShown() != null) {
                            //            获取是否显示过弹窗的boolean值
                            boolean popupShown = HuoQApplication.getInstance().getBuyPopupShown();

                            if (UserUtils.isLoggedIn(mActivity) && "0".equals(isBuyProduct) && !popupShown) {
                                buyDialog = new AdvertisementDialog(mActivity);
                                buyDialog.showAdvertisement();

                                buyDialog.setCanceledOnTouchOutside(false);
                                buyDialog.setInvestListener(new AdvertisementDialog.InvestListener() {
                                    @Override
                                    public void onInvest(View v) {
                                        Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                                        // Reads productId when the click happens, so it holds
                                        // whatever product reply came last.
                                        intent.putExtra("productId", productId);
                                        startActivity(intent);
                                        // 设置标志符，为了让当前弹窗内容仅显示一次
                                        HuoQApplication.getInstance().setBuyPopupShown(true);
                                        buyDialog.dismiss();
                                    }
                                });
                                buyDialog.setCloseListener(new AdvertisementDialog.CloseListener() {
                                    @Override
                                    public void onClose(View v) {
                                        HuoQApplication.getInstance().setBuyPopupShown(true);
                                        buyDialog.dismiss();
                                    }
                                });
                            }
                        }
                        break;
                    default:
                }

            }

            @Override
            public void onError(String end, String msg) {

            }

            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * Both pull ends get the coin drawable, but the mode allows only pulling from the start, so
     * only a pull-down calls onRefresh.
     */
    private void initViews() {
        scrollView = ptrsv_gift.getRefreshableView();
        ptrsv_gift.getLoadingLayoutProxy(true,true).setLoadingDrawable(getActivity().getResources().getDrawable(R.mipmap.refresh_img_coin));
        ptrsv_gift.setLoadingDrawable(getResources().getDrawable(R.mipmap.refresh_img_coin), PullToRefreshBase.Mode.PULL_FROM_END);
        ptrsv_gift.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrsv_gift.setOnRefreshListener(this);

        //gridView item的点击事件
        gvHotMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                ItemIcon item = (ItemIcon) parent.getItemAtPosition(position);

                // Only items with isClick "1" open anything. The others show iconMsg as a toast
                // when it is set. An item with isLogin "1" sends a logged-out user to code 4
                // first.
                if (item.isClick.equals("1")) {
                    if (item.isLogin != null && item.isLogin.equals("1") && !UserUtils.isLoggedIn(mActivity)) {
                        startActivity(4);//登陆
                    } else {
                        if ("邀请有奖".equals(item.name)) {
                            startActivity(1);//邀请有奖
                        } else {
                            // The target URL and title go into the shared Base.arguments map under
                            // newUrl and newTitle, the same keys the banner click uses before
                            // startActivity(10).
                            Base.arguments.put("newUrl", item.h5URL);
                            Base.arguments.put("newTitle", item.name);
                            startActivity(10);//特殊url通用入口
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(item.iconMsg)) {
                        ToastUtils.show(mActivity, item.iconMsg);
                    }
                }
            }
        });

        //Banner图各种设置
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes bannerProducts, the same list handed to setPages. A banner
                // without a notice URL does nothing on click.
                ItemProduct item = bannerProducts.get(position);
                String url = item.getNoticeUrl();

                if (!TextUtils.isEmpty(url)) {
                    Base.arguments.put("newTitle", item.getTitle());
                    Base.arguments.put("newUrl", url);
                    startActivity(10);
                }
            }
        });
    }

    /**
     * Sends two independent requests: the icon list for module "shouye" and the latest products.
     * Each reply checks its views for null, because it can arrive after unbind has cleared them.
     */
    public void loadHomeData(){
        LogUtils.debug("手机IP地址：" + DeviceUtils.getIpAddress());
        apiStore.getModuleIcon("shouye", new BaseApi.ApiCallback<ItemIcon>() {
            @Override
            public void onSuccess(final BaseRetData<ItemIcon> data) {
                // A null or empty icon list keeps the current adapter and menu.
                if (data.iconsList != null && data.iconsList.size() > 0){
                    if (gvHotMenu == null) return ;
                    gvHotMenu.setAdapter(new DefaultAdapter<ItemIcon>(mActivity, data.iconsList, R.layout.item_hot_menu) {
                        @Override
                        public void convert(ViewHolder holder, final ItemIcon item) {
                            renderIcon(holder, item);
                        }

                        public void renderIcon(ViewHolder holder, ItemIcon item){
                            LogUtils.debug(item.iconURL);
                            LogUtils.debug("H5地址："+item.h5URL);
                            holder.setText(R.id.tv_name, item.name);
                            if (!TextUtils.isEmpty(item.iconURL)) {
                                ImageLoader.withContext(mActivity).load(item.iconURL).into((ImageView) holder.getView(R.id.iv_img));
                            }

                            //保存iconID为52的模块地址
                            if ("52".equals(item.id)) {
                                // This runs on every bind of that cell, so scrolling or rebinding
                                // writes the same URL again.
                                SpUtils.put(mContext, PrefKeys.ICON_52_URL, item.h5URL);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String end, String msg) {

            }

            @Override
            public void onFailure() {

            }
        });

        apiStore.getLastProducts(new BaseApi.ApiCallback<ItemProduct>() {
            @Override
            public void onSuccess(BaseRetData<ItemProduct> data) {
                System.out.println("首页推荐数据"+new JsonUtils().toJson(data));

                if (data.bannerList != null){
                    // Each reply with a banner list replaces the list the click handler reads.
                    bannerProducts = data.bannerList;

                    for(int i = 0 ; i <bannerProducts.size() ; i++ ) {
                        bannerTitles.add(bannerProducts.get(i).getTitle());
                        bannerNoticeUrls.add(bannerProducts.get(i).getNoticeUrl());
                    }

                    bannerLoaded = true;

                    if (data.bannerList != null && banner != null) {
                        banner.setPages(new HolderCreator() {
                            @Override
                            public Object createHolder() {
                                return newHolder();
                            }

                            public BannerHolder newHolder() {
                                return new BannerHolder();
                            }
                        }, data.bannerList)
                                .startTurning(5000)
                                .setPageIndicator(new int[]{R.drawable.hot_dot_normal, R.drawable.hot_dot_current})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                        banner.setCanLoop(true);
                    }
                }

                // Assigned even when null, so a reply without a product makes the buy button do
                // nothing.
                product = data.obj;
                if (product != null) {
                    productId = product.getId();
                }

                // Everything below, including the counters and the news ad, runs only when the
                // product exists and the views are still bound.
                if(tvProName != null && product != null){
                    if (data.news != null) {
                        try {
                            news = data.news;
                            // The ad is built only when the news id differs from the saved
                            // "newsId". The id is saved before building, so a failing build is not
                            // retried for the same news. Any exception here, such as a null id, is
                            // caught and dropped.
                            if (!news.getId().equals(SpUtils.get(mActivity,"newsId",""))) {//新闻Id变化时才重新弹出广告
                                SpUtils.put(mActivity, "newsId", news.getId());
                                new AdDialog.Builder(getContext())
                                .setUrl(news.newsHttpUrl)
                                .setImageUrl(news.newsImgUrl)
                                .build();
                            }
                        }catch (Exception e){
                        }
                    }

                     // Counters are taken only from the product, so replies without one leave the
                     // fields and preferences unchanged.
                     xitongNum = product.getXitongNum();
                     huodongNum = product.getHuodongNum();

                    SpUtils.put(mActivity, PrefKeys.XITONG_NUM,xitongNum);
                    SpUtils.put(mActivity, PrefKeys.HUODONG_NUM,huodongNum);

                    // Both counters "0" clear the find tab's badge. Otherwise the badge shows only
                    // when the counts differ from the last values saved by UserUtils, and nothing
                    // changes when the earlier values are unknown.
                    if ("0".equals(huodongNum) && "0".equals(xitongNum)) {
                        if (getActivity() instanceof HomeActivity){
                            ((HomeActivity)getActivity()).updateNoticeBadge(2);
                        }
                    }else {
                        // The || lets this pass with only one of the two pairs non-null, so the
                        // comparisons below take a null xitongNum or huodongNum as a value.
                        if (huodongNum != null && lastHuodongNum != null || xitongNum != null && lastXitongNum != null){
                            if (TextUtils.equals(xitongNum, lastXitongNum) && TextUtils.equals(huodongNum, lastHuodongNum)) {
                                if (getActivity() instanceof HomeActivity){
                                    ((HomeActivity)getActivity()).updateNoticeBadge(2);
                                }
                            }else {
                                if (getActivity() instanceof HomeActivity){
                                    ((HomeActivity)getActivity()).updateNoticeBadge(1);
                                }
                            }
                        }
                    }

                    // Enabled on every reply with a product; onError below is the only place that
                    // disables it.
                    but.setEnabled(true);
                    tvProName.setText(product.getTitle());
                    // Formats to one decimal place in the default locale, e.g. 7.46 shows as "7.5"
                    // and 7.0 as "7.0".
                    tvRateBaseEarnings.setText(String.format("%.1f",product.getDisplayBaseEarnings()));
                    tvRateExtraEarnings.setText(String.format("%.1f",product.getDisplayExtraEarnings()));
                    tvLimitTime.setText(Html.fromHtml("理财期限 <font color='#E43824'>"+product.getTzqx() + "</font> 天"));
                    // The amount is divided by 100 before it is placed in front of 元.
                    tvLimitMoney.setText(Html.fromHtml("起投金额 <font color='#E43824'>"+product.getAtleastMoney()/100+ "</font> 元"));

                    // Tips change only when title and titleRemark are both non-empty and the
                    // product type is known; otherwise tvTips keeps its earlier text. Type "1"
                    // adds titleRemark1 as a third segment.
                    if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.titleRemark) && product.getProductType() != null){
                        if (product.getProductType().equals("1")){
                            tvTips.setText(Html.fromHtml("  <font color='#888888'>"+data.title+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font> <font color='#888888'>  "+data.titleRemark+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+data.titleRemark1+"</font>"));
                        }else{
                            tvTips.setText(Html.fromHtml("  <font color='#888888'>"+data.title+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font> <font color='#888888'>  "+data.titleRemark+"</font>"));
                        }
                    }
                }
            }

            // On a successful reply the pull indicator is stopped only by RefreshTask. On a server
            // error the buy button is also disabled, until a later reply brings a product. An
            // answer after the views are unbound has nothing to update.
            @Override
            public void onError(String end, String msg) {
                if (ptrsv_gift == null) return;
                ptrsv_gift.onRefreshComplete();
                but.setEnabled(false);
            }

            @Override
            public void onFailure() {
                if (ptrsv_gift == null) return;
                ptrsv_gift.onRefreshComplete();
            }
        });

    }

    /**
     * With no active network it shows a toast. With a network but no product, nothing happens. An
     * empty title gives the no-product toast. investType "7" opens MoneyProductActivity with
     * extras moneyProductId and vestType; any other type opens ProductDetailActivity with
     * productId.
     */
    @OnClick({
            R.id.bt_buy
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_buy:

                if(isNetworkAvailable(mActivity)){
                if(product != null){

                    String title = product.getTitle();
                    String investType = product.getInvestType();
                    if (!TextUtils.isEmpty(title)) {

                        if ("7".equals(investType)) {
                            Intent intent = new Intent(mActivity, MoneyProductActivity.class);
                            intent.putExtra("moneyProductId", product.getId());
                            intent.putExtra("vestType", investType);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                            intent.putExtra("productId", product.getId());
                            startActivity(intent);
                        }


                    } else {
                        ToastUtils.show(getActivity(), "暂无可投资产品", 800);
                    }
                }
                }else{
                    ToastUtils.show(getActivity(), "网络请求失败，请检查网络设置", 800);
                }
                break;
        }
    }

    /**
     * Each holder owns one ImageView made in createView, so bindView needs createView to have run
     * first on the same holder. Images stretch to fill the page.
     */
    public class BannerHolder implements Holder<ItemProduct> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, ItemProduct data) {
            ImageLoader.withContext(getContext()).load(data.getImageUrl()).into(imageView);
        }
    }


    /**
     * The reference counters are read before loadHomeData, so the badge check in the reply
     * compares against them. NEED_REFRESH_HOME is cleared only when an auto-login reload was
     * started.
     */
    @Override
    public void onResume() {
        super.onResume();
        lastXitongNum = UserUtils.getLastXitongNum(mActivity);
        lastHuodongNum = UserUtils.getLastHuodongNum(mActivity);

        if(UserUtils.isAutoLogin(mActivity)){
            loadHomeData();
            SpUtils.put(mActivity, PrefKeys.NEED_REFRESH_HOME, false);
        }
    }

    /**
     * The buy status is asked again each time the fragment becomes visible, so a popup can appear
     * after a tab switch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            showBuyPopup();
        }
    }

    /**
     * The pull indicator is closed by RefreshTask about 500 ms later, whether or not the reply has
     * come.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        playMoneySound();
        loadHomeData();

        new RefreshTask().execute();
    }

    /**
     * Sleeps on a background thread and then closes the indicator on the UI thread in
     * onPostExecute. An interrupt only ends the sleep early.
     */
    private class RefreshTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            pauseBriefly();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            finishRefresh();
        }

        protected void pauseBriefly() {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }

        protected void finishRefresh() {
            ptrsv_gift.onRefreshComplete();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch event unconsumed.
        return false;
    }

    /**
     * The old player is released before a new one is made, so repeated pulls never keep two
     * players. Each player also releases itself when playback completes.
     */
    public void playMoneySound() {
        if (player != null) player.release();
        player = MediaPlayer.create(getActivity(), R.raw.money);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                player.release();
            }
        });
        player.start();
    }

    //检查网络是否中断
    public boolean isNetworkAvailable(Context context) {
        // False for a null context or when there is no active network; true only when the active
        // network reports itself available.
        boolean result = false;
        if (context != null) {
            ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkInfo = connectManager.getActiveNetworkInfo();
            if (netWorkInfo != null) {
                if (netWorkInfo.isAvailable()) {
                    result = true;
                }
            }
        }
        return result;
    }


}
