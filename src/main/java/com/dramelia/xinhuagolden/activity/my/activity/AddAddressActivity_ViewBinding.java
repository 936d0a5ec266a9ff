/*
 * Butter Knife binding for AddAddressActivity. The constructor finds each bound id in the given
 * root view and assigns it to the matching activity field, and unbind sets those fields back to
 * null. It must be built before the activity touches any bound view, and unbind can succeed only
 * once.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.dramelia.xinhuagolden.widget.wheel.WheelView;

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The quoted field name goes into that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    target.mViewProvince = Utils.findRequiredViewAsType(source, R.id.id_province, "field 'mViewProvince'", WheelView.class);
    target.mViewCity = Utils.findRequiredViewAsType(source, R.id.id_city, "field 'mViewCity'", WheelView.class);
    target.mViewDistrict = Utils.findRequiredViewAsType(source, R.id.id_district, "field 'mViewDistrict'", WheelView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mBtnDis = Utils.findRequiredViewAsType(source, R.id.btn_dis, "field 'mBtnDis'", Button.class);
    target.tv_showprovince = Utils.findRequiredViewAsType(source, R.id.tv_showprovince, "field 'tv_showprovince'", TextView.class);
    target.mall_et_name = Utils.findRequiredViewAsType(source, R.id.mall_et_name, "field 'mall_et_name'", EditText.class);
    target.mall_et_phone = Utils.findRequiredViewAsType(source, R.id.mall_et_phone, "field 'mall_et_phone'", EditText.class);
    target.mall_et_address = Utils.findRequiredViewAsType(source, R.id.mall_et_address, "field 'mall_et_address'", EditText.class);
    target.mall_rl_sf = Utils.findRequiredViewAsType(source, R.id.mall_rl_sf, "field 'mall_rl_sf'", RelativeLayout.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", RelativeLayout.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", RelativeLayout.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", RelativeLayout.class);
    target.mall_ll_province = Utils.findRequiredViewAsType(source, R.id.mall_ll_province, "field 'mall_ll_province'", LinearLayout.class);
    // hide_input is declared as a plain View, so the untyped lookup needs no class check.
    target.hide_input = Utils.findRequiredView(source, R.id.hide_input, "field 'hide_input'");
    target.mLLayoutBottomMenu = Utils.findRequiredViewAsType(source, R.id.llayout_bottom_menu, "field 'mLLayoutBottomMenu'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mViewProvince = null;
    target.mViewCity = null;
    target.mViewDistrict = null;
    target.mBtnConfirm = null;
    target.mBtnDis = null;
    target.tv_showprovince = null;
    target.mall_et_name = null;
    target.mall_et_phone = null;
    target.mall_et_address = null;
    target.mall_rl_sf = null;
    target.tag = null;
    target.tag2 = null;
    target.tag1 = null;
    target.mall_ll_province = null;
    target.hide_input = null;
    target.mLLayoutBottomMenu = null;

    // Dropping the reference lets the activity be garbage-collected and marks the binding as
    // cleared.
    this.target = null;
  }
}
