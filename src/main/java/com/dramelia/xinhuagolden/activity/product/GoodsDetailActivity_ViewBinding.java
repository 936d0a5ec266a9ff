/*
 * Generated binder that fills GoodsDetailActivity's view fields from a source view and routes
 * submit-button clicks to target.onClick. The constructor looks up every field by id and type and
 * keeps the submit button so its listener can be removed later. unbind clears those fields and the
 * listener and can run only once per binder.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.NumberAddSubView;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the click listener it set.
     */
    private View submitOrderView;

    /**
     * Each description string names the field, and the method for the button, in the error Butter
     * Knife raises when a required view is missing or of the wrong type.
     */
    @UiThread
    public GoodsDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
        target.tvGoodsTypeOne = Utils.findRequiredViewAsType(source, R.id.tv_goods_type_one, "field 'tvGoodsTypeOne'", TextView.class);
        target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
        target.tvGoodsTypeTwo = Utils.findRequiredViewAsType(source, R.id.tv_goods_type_two, "field 'tvGoodsTypeTwo'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'mMarketPrice'", TextView.class);
        target.mTvInventory = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'mTvInventory'", TextView.class);
        target.mTvUsableIntegral = Utils.findRequiredViewAsType(source, R.id.tv_usable_integral, "field 'mTvUsableIntegral'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mLLayoutInputPhone = Utils.findRequiredViewAsType(source, R.id.llayout_input_phone, "field 'mLLayoutInputPhone'", LinearLayout.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
        // The button is found as a plain View first because it serves both the field and the click
        // binding.
        view = Utils.findRequiredView(source, R.id.btn_submit_order, "field 'mBtnSubmitOrder' and method 'onClick'");
        target.mBtnSubmitOrder = Utils.castView(view, R.id.btn_submit_order, "field 'mBtnSubmitOrder'", Button.class);
        submitOrderView = view;
        // Butter Knife's debouncing listener filters rapid repeated clicks before forwarding one
        // to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRLayoutViewPager = Utils.findRequiredViewAsType(source, R.id.rlayout_viewpager, "field 'mRLayoutViewPager'", RelativeLayout.class);
        target.mFLayoutImageView = Utils.findRequiredViewAsType(source, R.id.flayout_imageview, "field 'mFLayoutImageView'", FrameLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'viewPager'", ViewPager.class);
        target.layoutDots = Utils.findRequiredViewAsType(source, R.id.ll_viewGroup, "field 'layoutDots'", LinearLayout.class);
        target.mNumberAddSub = Utils.findRequiredViewAsType(source, R.id.number_add_sub, "field 'mNumberAddSub'", NumberAddSubView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails fast because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field releases the activity's references to the view hierarchy.
        target.mIvPhoto = null;
        target.tvGoodsTypeOne = null;
        target.tvGoodsNumber = null;
        target.tvGoodsTypeTwo = null;
        target.mTvName = null;
        target.mTvPrice = null;
        target.mMarketPrice = null;
        target.mTvInventory = null;
        target.mTvUsableIntegral = null;
        target.mEtPhone = null;
        target.mLLayoutInputPhone = null;
        target.mTvIntroduce = null;
        target.mBtnSubmitOrder = null;
        target.mRLayoutViewPager = null;
        target.mFLayoutImageView = null;
        target.viewPager = null;
        target.layoutDots = null;
        target.mNumberAddSub = null;

        // The listener's closure captures target, so it is detached before the reference is
        // dropped.
        submitOrderView.setOnClickListener(null);
        submitOrderView = null;

        this.target = null;
    }
}
