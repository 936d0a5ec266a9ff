/*
 * Fills the 14 view fields of GoodsOrderDetailsActivity by looking up each id under source, and
 * sets them back to null in unbind.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class GoodsOrderDetailsActivity_ViewBinding<T extends GoodsOrderDetailsActivity> implements Unbinder {
  /**
   * Held from the constructor until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public GoodsOrderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvPhoto'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'mTvGoodsNumber'", TextView.class);
    target.mTvGoodsTypeOne = Utils.findRequiredViewAsType(source, R.id.tv_goods_type_one, "field 'mTvGoodsTypeOne'", TextView.class);
    target.mTvGoodsTypeTwo = Utils.findRequiredViewAsType(source, R.id.tv_goods_type_two, "field 'mTvGoodsTypeTwo'", TextView.class);
    target.mTvAddAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_address, "field 'mTvAddAddress'", TextView.class);
    target.mRLayoutShowAddress = Utils.findRequiredViewAsType(source, R.id.rlayout_show_address, "field 'mRLayoutShowAddress'", RelativeLayout.class);
    target.mTvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'mTvAddressName'", TextView.class);
    target.mTvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'mTvAddressPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mBtnSubmitOrder = Utils.findRequiredViewAsType(source, R.id.btn_submit_order, "field 'mBtnSubmitOrder'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPhoto = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvCount = null;
    target.mTvTotalPrice = null;
    target.mTvGoodsNumber = null;
    target.mTvGoodsTypeOne = null;
    target.mTvGoodsTypeTwo = null;
    target.mTvAddAddress = null;
    target.mRLayoutShowAddress = null;
    target.mTvAddressName = null;
    target.mTvAddressPhone = null;
    target.mTvAddress = null;
    target.mBtnSubmitOrder = null;

    // Clearing the reference lets the activity be collected after unbind.
    this.target = null;
  }
}
