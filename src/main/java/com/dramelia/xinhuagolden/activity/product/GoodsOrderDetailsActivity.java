/*
 * Builds an order-confirmation screen for exchanging one product and sends the order with a pay
 * password. loadData reads the product id, count, price, phone and type from the launching intent,
 * shows the total, and calls showGoodsType to set the header for that type. For type 4 a delivery
 * address comes from shared preferences or from an address screen's result. phone, address and the
 * shown recipient name are written by onActivityResult and loadSavedAddress, and exchange(String)
 * later reads them. The exchange button needs the intent's isPayPwd flag to be "yes" before it
 * opens PayPasswordDialog, whose finished password goes to apiStore.buyProduct.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.AppManager;
import com.dramelia.xinhuagolden.ImageLoader;
import com.dramelia.xinhuagolden.LogUtils;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.activity.my.activity.AddAddressActivity;
import com.dramelia.xinhuagolden.activity.my.activity.AddressListActivity;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.dialog.PayPasswordDialog;
import com.umeng.analytics.MobclickAgent;

public class GoodsOrderDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_goods)
    ImageView mIvPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_goods_number)
    TextView mTvGoodsNumber;
    @BindView(R.id.tv_goods_type_one)
    TextView mTvGoodsTypeOne;
    @BindView(R.id.tv_goods_type_two)
    TextView mTvGoodsTypeTwo;
    @BindView(R.id.tv_add_address)
    TextView mTvAddAddress;
    @BindView(R.id.rlayout_show_address)
    RelativeLayout mRLayoutShowAddress;
    @BindView(R.id.tv_address_name)
    TextView mTvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView mTvAddressPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.btn_submit_order)
    Button mBtnSubmitOrder;

    /**
     * Starts as the intent's phone extra and is replaced by the chosen address's phone only when
     * that extra is empty; sent as the order phone.
     */
    String phone;
    String count;
    String productId;
    PayPasswordDialog payDialog;
    /**
     * Holds address field 3 followed by field 2; it stays "" until an address is picked or loaded,
     * so buyProduct then receives an empty address.
     */
    private String address = "";
    /**
     * Chooses the branch in showGoodsType; 4 also makes onResume reload the saved address.
     */
    int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_order_details;
    }

    @Override
    protected void loadData() {
        MobclickAgent.onEvent(mContext, "18");
        productId = getIntent().getStringExtra("productId");
        phone = getIntent().getStringExtra("phone");
        count = getIntent().getStringExtra("count");
        // A missing type extra gives 0, which matches no case in showGoodsType, so the header
        // keeps its layout defaults.
        type = getIntent().getIntExtra("type", 0);

        String price = getIntent().getStringExtra("price");
        mTvName.setText(getIntent().getStringExtra("name"));
        mTvCount.setText("×" + count);
        mTvPrice.setText(price);
        try {
            // The total is count multiplied by price through AppUtils.calculate; any exception,
            // such as a non-numeric count, only shows a toast and leaves the total text unset.
            mTvTotalPrice.setText(AppUtils.calculate(count, price, "*").toString());
        } catch (Exception e) {
            ToastUtils.show(mContext, "数据异常");
        }
        showGoodsType(type, getIntent().getStringExtra("money"));
    }

    @Override
    public void initEvent() {
        // Both address screens use request code 1, and onActivityResult looks only at resultCode,
        // so either screen's result is handled the same way.
        mTvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(GoodsOrderDetailsActivity.this, AddAddressActivity.class),
                        1);
            }
        });

        mRLayoutShowAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(GoodsOrderDetailsActivity.this, AddressListActivity.class),
                        1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK reads a String array under "address" (0 name, 1 phone, 2 and 3 joined as the
        // address text); any other result, such as backing out, falls back to the first saved
        // address.
        switch (resultCode) {
            case RESULT_OK:
                Bundle bundle = data.getExtras();
                String addressFields[] = bundle.getStringArray("address");

                mRLayoutShowAddress.setVisibility(View.VISIBLE);
                mTvAddAddress.setVisibility(View.GONE);
                mBtnSubmitOrder.setEnabled(true);

                // Index 3 comes first: fields [n, p, "Road 1", "CityX"] give "CityXRoad 1".
                address = addressFields[3] + addressFields[2];

                // When no phone came in the intent, phone is the picked address's phone.
                if (TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
                    phone = addressFields[1];
                }
                mTvAddressName.setText(addressFields[0]);
                mTvAddressPhone.setText(addressFields[1]);
                mTvAddress.setText(address);

                LogUtils.debug("address == " + addressFields[0] + addressFields[1] + addressFields[2] + addressFields[3]);

                break;
            default:
                loadSavedAddress();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only type 4 needs an address, so only that type re-reads the saved address each time the
        // screen comes back to the foreground.
        if (type == 4) {
            loadSavedAddress();
        }
    }

    /**
     * The View parameter lets a view's click call this; only the exact string "yes" opens the
     * password dialog, and any other value shows a toast asking the user to set a trade password
     * first.
     */
    public void exchange(View view) {
        String isPayPwd = getIntent().getStringExtra("isPayPwd");

        if (isPayPwd.equals("yes")) {
            showPayPasswordDialog();
        } else {
            ToastUtils.show(mContext, "您还未设置交易密码\n请先设置~");
        }
    }

    /**
     * 加载保存过的地址
     */
    private void loadSavedAddress() {
        // Both address views are hidden first, and exactly one of them is shown again below
        // depending on whether a saved address exists.
        mRLayoutShowAddress.setVisibility(View.GONE);
        mTvAddAddress.setVisibility(View.GONE);

        // The preference holds entries split by "~", with fields inside each entry split by ",,";
        // only the first entry is used. Example: "n,,p,,Road 1,,CityX~n2,,..." gives [n, p, Road
        // 1, CityX] and the address "CityXRoad 1".
        String addressString = (String) SpUtils.get(mContext, "address", "");
        String addressFields[] = null;
        //地址如果不为空，那么就取出默认地址给新建订单
        if (!addressString.equals("")) {
            String defaultAddress[] = addressString.split("~"); // 得到全部地址后按照字符串进行切割
            addressFields = defaultAddress[0].split(",,");      // 得到第一个默认地址
        }

        // addressFields is null only when the stored string is empty; then the add-address prompt
        // shows and submit is disabled until an address arrives.
        if (addressFields != null) {
            mBtnSubmitOrder.setEnabled(true);
            mRLayoutShowAddress.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
                phone = addressFields[1];
            }
            address = addressFields[3] + addressFields[2];

            mTvAddressName.setText(addressFields[0]);
            mTvAddressPhone.setText(addressFields[1]);
            mTvAddress.setText(address);
        } else {
            mTvAddAddress.setVisibility(View.VISIBLE);
            mBtnSubmitOrder.setEnabled(false);
        }
    }

    private void showPayPasswordDialog() {
        // The dialog is created once and reused; each call sets a new listener, which replaces the
        // one set before.
        if (payDialog == null) {
            payDialog = new PayPasswordDialog(mContext);
        }
        payDialog.show();
        payDialog.setPayListener(new PayPasswordDialog.PayListener() {
            @Override
            public void onPasswordFinished(String psw) {
                // A completed password goes straight into the buy request; partial input is
                // ignored.
                exchange(psw);
            }

            @Override
            public void onPasswordChanged(String psw) {

            }
        });
    }

    /**
     * 兑换
     *
     * @param password
     */
    public void exchange(String password) {
        // The recipient name is read from the name text view, so it is whichever address was shown
        // last.
        apiStore.buyProduct(productId, count, phone, password, address, mTvAddressName.getText().toString().trim(),
                new BaseApi.ApiCallback<BaseRetData>() {
                    @Override
                    public void onSuccess(BaseRetData<BaseRetData> data) {
                        // Only "ok" and "noLogin" are handled; any other end value does nothing,
                        // leaving the dialog open.
                        switch (data.end) {
                            // On success the success screen opens, this screen finishes, and
                            // AppManager is asked to finish GoodsDetailActivity as well.
                            case "ok":
                                ToastUtils.show(mContext, "商品兑换成功");
                                startActivity(new Intent(mContext, IntegralBuySuccessActivity.class));
                                finish();
                                AppManager.getInstance().finishActivity(GoodsDetailActivity.class);
                                break;
                            case "noLogin":
                                startActivity(4);
                                finish();
                                if (payDialog != null) {
                                    payDialog.dismiss();
                                }
                                payDialog.clearPassword();
                                break;
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // The server's message is shown and the password is cleared so it can be
                        // typed again while the dialog stays up.
                        ToastUtils.show(mContext, message);
                        payDialog.clearPassword();
                    }

                    @Override
                    public void onFailure() {
                        // A network failure only shows a toast; the entered password stays in the
                        // dialog.
                        ToastUtils.show(mContext, "网络连接失败，请检查网络");
                    }
                });
    }

    /**
     * 显示兑换商品的信息
     *
     * @param type
     * @param money
     */
    private void showGoodsType(int type, String money) {
        // Cases 1, 2 and 6 show the first type label with money and a fixed icon, and case 3 shows
        // the second label instead. Cases 4 and 5 load the image from the "img" extra, and only
        // case 4 also loads the saved address. Any other value leaves the views as the layout set
        // them.
        switch (type) {
            case 1:    //优惠卷
                mTvGoodsTypeOne.setVisibility(View.VISIBLE);
                mTvGoodsNumber.setText(money);
                mTvGoodsNumber.setVisibility(View.VISIBLE);
                mTvGoodsTypeTwo.setVisibility(View.GONE);
                mIvPhoto.setImageResource(R.mipmap.ic_goods_coupon_two);
                break;
            case 2:    //话费
                mTvGoodsTypeOne.setVisibility(View.VISIBLE);
                mTvGoodsNumber.setText(money);
                mTvGoodsTypeTwo.setVisibility(View.GONE);
                mTvGoodsNumber.setVisibility(View.VISIBLE);
                mIvPhoto.setImageResource(R.mipmap.ic_goods_huafei_two);
                break;
            case 3:    //流量
                mTvGoodsTypeOne.setVisibility(View.GONE);
                mTvGoodsNumber.setText(money);
                mTvGoodsTypeTwo.setVisibility(View.VISIBLE);
                mTvGoodsNumber.setVisibility(View.VISIBLE);
                mIvPhoto.setImageResource(R.mipmap.ic_goods_liuliang_two);
                break;
            case 4:    //实物商品
                loadSavedAddress();
                ImageLoader.withContext(mContext)
                        .load(getIntent().getStringExtra("img"))    //图片地址
                        .into(mIvPhoto);
                break;
            case 5:
                ImageLoader.withContext(mContext)
                        .load(getIntent().getStringExtra("img"))
                        .into(mIvPhoto);
                break;

            case 6:
                mTvGoodsTypeOne.setVisibility(View.VISIBLE);
                mTvGoodsNumber.setText(money);
                mTvGoodsNumber.setVisibility(View.VISIBLE);
                mTvGoodsTypeTwo.setVisibility(View.GONE);
                mIvPhoto.setImageResource(R.mipmap.ic_goods_red_envelope_two);
                break;
        }
    }
}
