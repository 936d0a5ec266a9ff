/*
 * Shows one product fetched by the id in the launching intent, lets the user choose a quantity,
 * and hands the choice to an order screen. loadData reads productId and calls loadGoodsDetail,
 * whose success callback stores goodsDetails, isPayPwd and totalPoint and then calls bindDetails.
 * bindDetails fills the text views, sets the quantity range and calls bindGoodsType, which shows
 * the type-specific fields or builds an image banner. Quantity changes and the first bind both
 * pass through updateSubmitState, which gates the submit button on points. The banner advances
 * through a Handler message reposted every bannerDelay until onDestroy removes it.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.adapter.ViewPagerAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.GoodsDetails;
import com.dramelia.xinhuagolden.PhoneUtils;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.ImageLoader;
import com.dramelia.xinhuagolden.LogUtils;
import com.dramelia.xinhuagolden.widget.NumberAddSubView;
import com.umeng.analytics.MobclickAgent;

/**
 * 详情
 */

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.tv_goods_type_one)
    TextView tvGoodsTypeOne;
    @BindView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    @BindView(R.id.tv_goods_type_two)
    TextView tvGoodsTypeTwo;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_market_price)
    TextView mMarketPrice;
    @BindView(R.id.tv_inventory)
    TextView mTvInventory;
    @BindView(R.id.tv_usable_integral)
    TextView mTvUsableIntegral;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.llayout_input_phone)
    LinearLayout mLLayoutInputPhone;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.btn_submit_order)
    Button mBtnSubmitOrder;
    @BindView(R.id.rlayout_viewpager)
    RelativeLayout mRLayoutViewPager;
    @BindView(R.id.flayout_imageview)
    FrameLayout mFLayoutImageView;
    @BindView(R.id.vp_banner)
    ViewPager viewPager;
    @BindView(R.id.ll_viewGroup)
    LinearLayout layoutDots;
    @BindView(R.id.number_add_sub)
    NumberAddSubView mNumberAddSub;

    /**
     * Read from the "productId" intent extra in loadData, sent with the detail request and
     * forwarded unchanged to the order screen.
     */
    private String productId;
    /**
     * Stays null unless the product is type 4 or 5; submitOrder uses that null check to choose the
     * "img" extra.
     */
    private String[] imageUrls;
    /**
     * Milliseconds between automatic banner page changes, as sendEmptyMessageDelayed expects.
     */
    private final long bannerDelay = 3000;
    /**
     * Must stay a final int with a constant initializer so it can serve as the case label in
     * bannerHandler.
     */
    private final int bannerMsgWhat = 0;

    /**
     * Null until the first "ok" response; updateSubmitState and submitOrder check it before use.
     */
    GoodsDetails goodsDetails;
    /**
     * The user's point balance as a string; updateSubmitState parses it with Integer.parseInt.
     */
    String totalPoint;
    /**
     * Not read here except to forward it unchanged as the "isPayPwd" extra.
     */
    String isPayPwd;
    ViewPagerAdapter bannerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void loadData() {
        MobclickAgent.onEvent(mContext, "17");
        mNumberAddSub.setMinValue(1);
        // A missing extra yields null, which is passed to the request as it is.
        productId = getIntent().getStringExtra("productId");
        loadGoodsDetail(productId);
    }

    @OnClick({R.id.btn_submit_order})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_order:
                submitOrder();
                break;

        }
    }

    @Override
    public void initEvent() {
        // Both buttons report the new quantity, so affordability is checked again after every
        // change.
        mNumberAddSub.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener() {
            @Override
            public void onAdd(View v, int value) {
                updateSubmitState(value);
            }

            @Override
            public void onSubtract(View v, int value) {
                updateSubmitState(value);
            }
        });
    }

    /**
     * Overrides dispatchMessage, so every message posted here is handled below; each tick posts
     * the next one, keeping a single repeating loop per setupBanner call.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case bannerMsgWhat:
                    int currentItem = viewPager.getCurrentItem();
                    //当前项加一
                    viewPager.setCurrentItem(currentItem + 1);
                    //重新发送轮播消息，开始循环
                    bannerHandler.sendEmptyMessageDelayed(bannerMsgWhat, bannerDelay);
                    break;
            }
        }
    };

    /**
     * 设置图片滚动栏
     *
     * @param host 图片地址前缀
     */
    private void setupBanner(String host) {
        // No images means the banner is hidden and no scroll message is ever posted.
        if (imageUrls.length <= 0) {
            mRLayoutViewPager.setVisibility(View.GONE);
            return;
        }
        ImageView[] ivs;
        // With one to three images the pager gets four copies of each; e.g. 2 URLs give 8 views
        // whose i % 2 positions run 0,1,0,1,0,1,0,1.
        if (imageUrls.length <= 3) {
            ivs = new ImageView[imageUrls.length * 4];
        } else {
            ivs = new ImageView[imageUrls.length];
        }

        for (int i = 0; i < ivs.length; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Placeholder shown until ImageLoader delivers the remote image.
            imageView.setImageResource(R.mipmap.ic_loading);
            int pos = i % imageUrls.length;
            String url = imageUrls[pos];

            // The full address is the host prefix from getHttp_img followed by one path segment
            // taken from img.
            ImageLoader.withContext(mContext).load(host + url).into(imageView);
            ivs[i] = imageView;
        }
        bannerAdapter = new ViewPagerAdapter(ivs);
        viewPager.setAdapter(bannerAdapter);
        //发送自动滚动的消息
        bannerHandler.sendEmptyMessageDelayed(bannerMsgWhat, bannerDelay);
    }

    private void loadGoodsDetail(String productId) {
        // Each of the three callbacks hides this dialog again.
        showDialog();
        apiStore.getGoodsDetail(productId, new BaseApi.ApiCallback<GoodsDetails>() {
            @Override
            public void onSuccess(BaseRetData<GoodsDetails> res) {

                hideDialog();
                isFinish();
                // Any value other than "ok", including "noLogin", ends in the login dialog.
                if (res.end.equals("ok")) {
                    // Resets the quantity to 1 so it matches the updateSubmitState(1) check made
                    // inside bindDetails.
                    mNumberAddSub.setValue(1);
                    // Any exception while binding, such as a null description or a non-numeric
                    // price, is caught and shown as a toast, leaving the views partly filled.
                    try {
                        goodsDetails = res.obj;
                        isPayPwd = res.isPayPwd;
                        totalPoint = res.totalPoint;
                        // Passed "ok" here, so only the first branch of bindDetails runs from this
                        // call.
                        bindDetails(res.end, res.obj);
                    } catch (Exception e) {
                        ToastUtils.show(mContext, "数据异常~");
                        LogUtils.debug("bindView" + e.toString());
                    }
                } else {
                    showNoLoginDialog();
                }
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(mContext, message);
                hideDialog();
            }

            @Override
            public void onFailure() {
                hideDialog();
                ToastUtils.show(mContext, "网络连接失败，请检查网络");

            }
        });

    }

    private void bindDetails(String reqRes, GoodsDetails goodsDetails) {
        switch (reqRes) {
            case "ok":
                // Types 2 and 3 need a phone number to recharge, so only they show the input that
                // submitOrder later validates.
                switch (goodsDetails.getType()) {
                    case 2:
                    case 3:
                        //输入手机号
                        mLLayoutInputPhone.setVisibility(View.VISIBLE);
                        break;
                    default:
                        mLLayoutInputPhone.setVisibility(View.GONE);
                        break;

                }
                mTvName.setText(goodsDetails.getTitle());
                // ASCII and full-width semicolons both become line breaks; e.g. "a;b；c" shows as
                // three lines.
                mTvIntroduce.setText(goodsDetails.getDescription().replace(";", "\n").replace("；", "\n"));
                // The price is followed by a grey points label rendered through Html.fromHtml.
                mTvPrice.setText(Html.fromHtml(goodsDetails.getPrice() + "<font color=\"#888888\"> 积分 </font>"));
                mTvInventory.setText("还剩 " + goodsDetails.getLeftStock() + " 件");
                mTvName.setText(goodsDetails.getTitle());
                mTvUsableIntegral.setText(totalPoint);
                try {
                    // The maximum is the parsed leftStock; a leftStock that is not a number leaves
                    // the previous maximum unchanged, because the exception is ignored.
                    mNumberAddSub.setMaxValue(Integer.parseInt(goodsDetails.getLeftStock()));
                } catch (Exception e) {
                }
                // Runs after goodsDetails and totalPoint are set, so the first check for quantity
                // 1 uses the fresh values.
                updateSubmitState(1);

                // Called after updateSubmitState, so the stock check at its end can still disable
                // a button that the points check enabled.
                bindGoodsType(goodsDetails.getType(), goodsDetails.getMoney());
                break;
            case "noLogin":
                showNoLoginDialog();
                break;
        }
    }

    /**
     * 判断商品类型，并绑定相应字段
     *
     * @param type  类型：1优惠券 2话费充值 3流量充值 4、5轮播图 6红包
     * @param money 金额或流量数值
     */

    private void bindGoodsType(int type, String money) {
        switch (type) {
            case 1:
                tvGoodsTypeOne.setVisibility(View.VISIBLE);
                tvGoodsNumber.setText(money);
                tvGoodsNumber.setVisibility(View.VISIBLE);
                tvGoodsTypeTwo.setVisibility(View.GONE);
                mIvPhoto.setImageResource(R.mipmap.ic_goods_coupon);
                break;
            case 2:
                tvGoodsTypeOne.setVisibility(View.VISIBLE);
                tvGoodsNumber.setText(money);
                tvGoodsTypeTwo.setVisibility(View.GONE);
                tvGoodsNumber.setVisibility(View.VISIBLE);
                mIvPhoto.setImageResource(R.mipmap.ic_goods_huafei);
                break;
            case 3:
                tvGoodsTypeOne.setVisibility(View.GONE);
                tvGoodsNumber.setText(money);
                tvGoodsTypeTwo.setVisibility(View.VISIBLE);
                tvGoodsNumber.setVisibility(View.VISIBLE);
                mIvPhoto.setImageResource(R.mipmap.ic_goods_liuliang);
                try {
                    // Values above 999 are shown through AppUtils.calculate with 1024 and "/",
                    // formatted to two decimals and labelled "G"; e.g. "500" stays "500" with "M".
                    // A non-numeric money throws, is printed, and leaves the raw money text with
                    // the layout's label.
                    if (Integer.parseInt(money) > 999) {
                        tvGoodsNumber.setText(String.format("%.2f", AppUtils.calculate(money, 1024, "/")));
                        tvGoodsTypeTwo.setText("G");
                    } else {
                        tvGoodsNumber.setText(money);
                        tvGoodsTypeTwo.setText("M");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                mRLayoutViewPager.setVisibility(View.VISIBLE);
                mMarketPrice.setText("市场价 : " + goodsDetails.getMarketPrice() + "元");

                // The first ';' segment is skipped and the rest become banner paths; e.g. "a;b;c"
                // gives {b, c}, while an img with no ';' gives an empty array and setupBanner
                // hides the banner.
                String[] split = goodsDetails.getImg().split(";");
                imageUrls = new String[split.length - 1];
                if (imageUrls.length > 0) {
                    for (int i = 0; i < imageUrls.length; i++) {
                        imageUrls[i] = split[i + 1];
                    }
                }
                // The single image frame is hidden because the banner replaces it.
                mFLayoutImageView.setVisibility(View.GONE);
                setupBanner(goodsDetails.getHttp_img());
                break;
            // Same handling as type 4.
            case 5:
                mRLayoutViewPager.setVisibility(View.VISIBLE);
                mMarketPrice.setText("市场价 : " + goodsDetails.getMarketPrice() + "元");
                String[] split1 = goodsDetails.getImg().split(";");
                imageUrls = new String[split1.length - 1];
                if (imageUrls.length > 0) {
                    for (int i = 0; i < imageUrls.length; i++) {
                        imageUrls[i] = split1[i + 1];
                    }
                }
                mFLayoutImageView.setVisibility(View.GONE);
                setupBanner(goodsDetails.getHttp_img());
                break;
            // A red envelope shows the amount followed by "元".
            case 6:
                tvGoodsNumber.setText(money);
                tvGoodsTypeOne.setVisibility(View.VISIBLE);
                mIvPhoto.setImageResource(R.mipmap.ic_goods_red_envelope);
                tvGoodsTypeTwo.setText("元");
                tvGoodsTypeTwo.setVisibility(View.VISIBLE);
                break;
        }
        // Empty or "0" stock disables submit for every type, after all type handling.
        if (TextUtils.isEmpty(goodsDetails.getLeftStock()) || goodsDetails.getLeftStock().equals("0")) {
            mBtnSubmitOrder.setEnabled(false);
        }
    }

    /**
     * 根据输入数量和单价，判断是否可以购买
     */
    private void updateSubmitState(int value) {
        // Enabled only while totalPoint is at least price times quantity; e.g. totalPoint 500 with
        // price 200 allows 2 but not 3. Both strings must parse as int; until the detail has come,
        // goodsDetails and totalPoint are null and the button is left as it is.
        if (goodsDetails == null || totalPoint == null) {
            return;
        }
        if (Integer.parseInt(totalPoint) >= Integer.parseInt(goodsDetails.getPrice()) * value) {
            mBtnSubmitOrder.setEnabled(true);
        } else {
            mBtnSubmitOrder.setEnabled(false);
        }
    }

    private void submitOrder() {
        if (goodsDetails == null || goodsDetails == null) {
            ToastUtils.show(mContext, "数据异常~");
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        // The phone is only checked for types 2 and 3; other types proceed with whatever the
        // hidden field holds, usually an empty string.
        if (!PhoneUtils.isPhoneNumber(phone) && (goodsDetails.getType() == 2
                || goodsDetails.getType() == 3)) {
            ToastUtils.show(mContext, "请检查需要充值的手机号~");
            return;
        } else {
            Intent in = new Intent(this, GoodsOrderDetailsActivity.class);
            in.putExtra("name", goodsDetails.getTitle());
            in.putExtra("money", goodsDetails.getMoney());
            in.putExtra("type", goodsDetails.getType());
            // The quantity is sent as a String, not an int.
            in.putExtra("count", String.valueOf(mNumberAddSub.getValue()));
            in.putExtra("price", goodsDetails.getPrice());
            // The first ';' segment of img is sent only when a banner was built; otherwise an
            // empty string.
            in.putExtra("img", imageUrls == null ? "" : goodsDetails.getImg().split(";")[0]);
            in.putExtra("productId", productId);
            in.putExtra("phone", phone);
            in.putExtra("isPayPwd", isPayPwd);
            startActivity(in);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出页面时移除轮播消息
        bannerHandler.removeMessages(bannerMsgWhat);
    }


}
