/*
 * Lets the user browse their vouchers in three tabs (coupons, red packets and rate-boost coupons)
 * and, when opened to pick one for an investment, check a tapped voucher and return it as the
 * activity result. initEvent reads the caller's extras, wires the listeners, and starts one
 * getMyVouchers request. handleVoucherData then filters out status "2" and "3" vouchers, builds
 * one adapter per tab, fills the tab lists and labels, and picks the starting tab from the "type"
 * extra. The tab switch and the row click work on the lists and the selected voucher that
 * handleVoucherData leaves behind.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.adapter.VoucherAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.MyVoucherData;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.LogUtils;
import com.dramelia.xinhuagolden.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SelectVoucherActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.lv_data)
    ListView mLvVoucher;
    /**
     * The adapters are created once, by the first response, so the tab listener ignores taps until
     * data has arrived.
     */
    VoucherAdapter couponAdapter;
    VoucherAdapter redBagAdapter;
    VoucherAdapter rateAdapter;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_coupon)
    RadioButton rbCoupon;
    @BindView(R.id.rb_red_bag)
    RadioButton rbRedBag;
    @BindView(R.id.rb_rate)
    RadioButton rbRate;
    /**
     * Copies of the filtered lists, used by the tab listener to decide whether the "use" button
     * shows; rateList also backs rateAdapter directly.
     */
    List<MyVoucherData> couponList;
    List<MyVoucherData> redBagList;
    List<MyVoucherData> rateList;
    @BindView(R.id.tv_network_error)
    TextView tvNetworkError;

    /**
     * Starts as the "data" extra and is cleared to null whenever any adapter reports a selection
     * through its OnSelectListener.
     */
    MyVoucherData selectedVoucher;
    @BindView(R.id.bt_use)
    Button btnUseVoucher;
    @BindView(R.id.ll_middle)
    LinearLayout layout;

    private ArrayList<MyVoucherData> allRedBags;
    private ArrayList<MyVoucherData> allCoupons;

    /**
     * The "type" extra; when empty, row taps are ignored and the red-packet tab ("2") is the
     * default.
     */
    String inputType;
    /**
     * Passed unchanged to all three adapters.
     */
    String inputId;
    String productId,productType;
    String selectedType;
    String selectedId;
    /**
     * The row to scroll to in the starting tab, applied only if that tab has more rows than this.
     */
    int position;
    /**
     * Zero means no amount was passed in; only then can the "use" button be made visible.
     */
    int investMoney;
    //投资期限
    private long investPeriod;
    /**
     * Defaults to true when the extra is absent, which also blocks row selection.
     */
    private boolean isFromMy;
    private List<MyVoucherData> availableRedBags;
    private List<MyVoucherData> availableCoupons;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_voucher;
    }
    /**
     * Values copied from the response and passed to the matching adapter's constructor.
     */
    public int unRedIndex;
    public int unCopIndex;
    public int unRateIndex;


    @Override
    protected void loadData() {

    }

    @Override
    public void initEvent() {
        inputId = getIntent().getStringExtra("id");
        inputType = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", 0);
        investMoney = getIntent().getIntExtra("inMoney", 0);
        productId = getIntent().getStringExtra("productId");
        productType = getIntent().getStringExtra("productType");
        investPeriod = getIntent().getLongExtra("tzqx", 0);
        isFromMy = getIntent().getBooleanExtra("isFromMy",true);
        selectedVoucher = (MyVoucherData) getIntent().getSerializableExtra("data");
        // The empty view stays visible until a response hides it, so a failed request leaves the
        // list showing it.
        mLvVoucher.setEmptyView(tvNetworkError);
        couponList = new ArrayList<>();
        redBagList = new ArrayList<>();
        rateList=new ArrayList<>();

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Each case shows that tab's adapter and hides the "use" button when the tab's
                // list is empty; with items it only makes the button visible when investMoney is
                // 0, and otherwise leaves its visibility unchanged.
                switch (checkedId) {
                    case R.id.rb_coupon:

                        if (couponAdapter != null) {
                            mLvVoucher.setAdapter(couponAdapter);
                            couponAdapter.notifyDataSetChanged();


                            if(couponList.size()==0||couponList==null){
                                btnUseVoucher.setVisibility(View.GONE);
                            }else{
                                if (investMoney == 0) {
                                    btnUseVoucher.setVisibility(View.VISIBLE);
                                }
                            }

                        }

                        break;
                    case R.id.rb_red_bag:


                        if (redBagAdapter != null) {
                            mLvVoucher.setAdapter(redBagAdapter);

                            redBagAdapter.notifyDataSetChanged();
                            if(redBagList.size()==0||redBagList==null){
                                btnUseVoucher.setVisibility(View.GONE);
                            }else{
                                if (investMoney == 0) {
                                    btnUseVoucher.setVisibility(View.VISIBLE);
                                }
                            }

                        }

                        break;
                    case R.id.rb_rate:
                        if (rateAdapter != null) {
                            mLvVoucher.setAdapter(rateAdapter);

                            rateAdapter.notifyDataSetChanged();
                            if(rateList.size()==0||rateList==null){
                                btnUseVoucher.setVisibility(View.GONE);
                            }else{
                                if (investMoney == 0) {
                                    btnUseVoucher.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                        break;
                }


            }
        });

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(24);
            }
        });

        mLvVoucher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                // Selection only applies when a type was passed and isFromMy is false; otherwise
                // tapping a row does nothing.
                if (TextUtils.isEmpty(inputType) ||isFromMy) return;
               selectedVoucher = (MyVoucherData) parent.getItemAtPosition(row);
                LogUtils.debug("selectVoucher--inMoney：" + investMoney);
                // Checks run in order and the first match wins. A new-investor product ("1")
                // rejects every voucher. Status "2" is reported as used and "3" as expired. Then
                // the amount and term must reach the voucher's minimums: for example, investMoney
                // 5000 against getMoney() 10000 shows the amount toast.
                if ("1".equals(productType)) {
                    ToastUtils.show(SelectVoucherActivity.this, "该投资券不适用于新手产品");
                } else if (selectedVoucher.getStatus().equals("2")) {
                    ToastUtils.show(SelectVoucherActivity.this, "该投资券已使用");
                } else if (selectedVoucher.getStatus().equals("3")) {
                    ToastUtils.show(SelectVoucherActivity.this, "该投资券已过期");
                } else if (investMoney < selectedVoucher.getMoney()) {
                    ToastUtils.show(SelectVoucherActivity.this, "投资金额不满足该券的使用条件");
                } else if (investPeriod < selectedVoucher.getRequiredPeriod()) {
                    ToastUtils.show(SelectVoucherActivity.this, "投资期限不满足该券的使用条件");
                } else {
                    //当选中的券是同一个则无需传递数据到产品详情
                    Intent intent = new Intent();
                    // The result is always RESULT_OK, but "data" (with the tapped row stored on
                    // the voucher) is attached only when the voucher's id differs from the "id"
                    // extra or no id was given; re-tapping the already chosen voucher returns an
                    // empty intent.
                    if (TextUtils.isEmpty(selectedId) || !selectedId.equals(selectedVoucher.getId())) {
                        Bundle bundle = new Bundle();
                        selectedVoucher.row = row;
                        bundle.putSerializable("data", selectedVoucher);
                        intent.putExtras(bundle);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        showDialog();
        requestVouchers();
        btnUseVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user to HomeActivity with flag "Invest".
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("flag", "Invest");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {

        finish();
    }



    private void requestVouchers() {
        showDialog();
        // Read from the same "id" extra as inputId; the row-click handler compares against it.
        selectedId = getIntent().getStringExtra("id");
        apiStore.getMyVouchers(new BaseApi.ApiCallback<MyVoucherData>() {
            @Override
            public void onSuccess(BaseRetData<MyVoucherData> data) {
                handleVoucherData(data);
            }

            // On error or failure the dialog is hidden and nothing else changes, so the tabs stay
            // empty and the empty view remains.
            @Override
            public void onError(String errorCode, String errorMessage) {
                hideDialog();
            }

            @Override
            public void onFailure() {
                hideDialog();
            }
        });
    }

    private void handleVoucherData(BaseRetData<MyVoucherData> data) {
        // A failure while hiding the dialog is swallowed so the lists are still filled.
        try {
            hideDialog();
        } catch (Exception e) {

        }
        unCopIndex = data.unCopIndex;
        unRedIndex = data.unRedIndex;
        unRateIndex=data.unRateIndex;
        availableCoupons=new ArrayList<>();
        // A missing list counts as empty, so the other lists are still shown.
        allCoupons = data.listCoupon != null ? data.listCoupon : new ArrayList<MyVoucherData>();
        // Vouchers with status "2" or "3" are left out of the coupon and red-packet tabs; the rate
        // list is taken as it comes, unfiltered.
        if (allCoupons != null) {
            for (int i = 0; i < allCoupons.size(); i++) {
                if (!"2".equals(allCoupons.get(i).getStatus()) && !"3".equals(allCoupons.get(i).getStatus())) {
                    availableCoupons.add(allCoupons.get(i));
                }
            }

            availableRedBags=new ArrayList<>();
            allRedBags = data.listHongbao != null ? data.listHongbao : new ArrayList<MyVoucherData>();
            if (allRedBags != null) {
                for (int i = 0; i < allRedBags.size(); i++) {
                    if (!"2".equals(allRedBags.get(i).getStatus()) && !"3".equals(allRedBags.get(i).getStatus())) {
                        availableRedBags.add(allRedBags.get(i));
                    }
                }
                if (couponAdapter == null) {
                    couponAdapter = new VoucherAdapter(mContext, availableCoupons, inputId, unCopIndex);
                }

                if (redBagAdapter == null) {
                    redBagAdapter = new VoucherAdapter(mContext, availableRedBags, inputId, unRedIndex);
                }

                if (rateAdapter == null) {
                    rateAdapter = new VoucherAdapter(mContext, rateList, inputId, unRateIndex);
                }

                // availableCoupons was just created and is never null here, so this block runs on
                // every response, even when the list is empty, and the tab label then reads "(0)".
                if (availableCoupons != null || availableCoupons.size() != 0) {
                    tvNetworkError.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);

                    couponList.clear();
                    couponList.addAll(availableCoupons);
                    couponAdapter.notifyDataSetChanged();
                    rbCoupon.setText("理财券(" + availableCoupons.size() + ")");
                }
                if (availableRedBags != null || availableRedBags.size() != 0) {
                    tvNetworkError.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);

                    redBagList.clear();
                    redBagList.addAll(availableRedBags);
                    redBagAdapter.notifyDataSetChanged();
                    rbRedBag.setText("红包(" + availableRedBags.size() + ")");
                }
                if(data.listRate==null){
                    //未获取到加息券
                }else{
                    tvNetworkError.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);

                    rateList.clear();
                    rateList.addAll(data.listRate);
                    rateAdapter.notifyDataSetChanged();
                    // The rate tab's count is not the list size but a string stored under
                    // "addRateCount", shown as "(0)" when nothing is stored.
                    rbRate.setText("加息券" + SpUtils.getString(mContext,"addRateCount","(0)"));
                }


                // Types "0" and "1" open the coupon tab, and "2", "3", any other value or no type
                // open the red-packet tab. For example, with type "0", position 4 and three
                // coupons, the coupon tab opens without scrolling.
                selectedType = TextUtils.isEmpty(inputType) ? "2" : inputType;
                //判断选择了所点击的券是在第几页，默认显示红包，如果红包为空，则显示理财券
                switch(selectedType){
                    case "0":
                    case "1":
                        rg.check(R.id.rb_coupon);
                        mLvVoucher.setAdapter(couponAdapter);
                        if (couponList.size() > position) {
                            mLvVoucher.setSelection(position);
                        }
                        inputType = selectedType;
                        break;
                    case "2":
                    case "3":
                        rg.check(R.id.rb_red_bag);
                        mLvVoucher.setAdapter(redBagAdapter);
                        if (redBagList.size() > position) {
                            mLvVoucher.setSelection(position);
                        }
                        break;
                    default:
                        rg.check(R.id.rb_red_bag);
                        mLvVoucher.setAdapter(redBagAdapter);
                        if (redBagList.size() > position) {
                            mLvVoucher.setSelection(position);
                    }
                }
                //当红包为0的时候，默认显示理财券
                if (data.listHongbao == null || data.listHongbao.size() == 0) {
                    rg.check(R.id.rb_coupon);
                    mLvVoucher.setAdapter(couponAdapter);
                }
                couponAdapter.setListener(new VoucherAdapter.OnSelectListener() {
                    @Override
                    public void onSelect() {
                        selectedVoucher = null;
                    }
                });
                redBagAdapter.setListener(new VoucherAdapter.OnSelectListener() {
                    @Override
                    public void onSelect() {
                        selectedVoucher = null;
                    }
                });
                rateAdapter.setListener(new VoucherAdapter.OnSelectListener() {
                    @Override
                    public void onSelect() {
                        selectedVoucher = null;
                    }
                });
            }
        }
    }

}
