/*
 * Connects a RewardDetailActivity to its layout by looking up three views by id into the
 * activity's fields; unbind clears them and may run only once.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class RewardDetailActivity_ViewBinding<T extends RewardDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RewardDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, so the layout must match
    // these field types.
    target.tvRewardSum = Utils.findRequiredViewAsType(source, R.id.tv_reward_sum, "field 'tvRewardSum'", TextView.class);
    target.lvRewardDetail = Utils.findRequiredViewAsType(source, R.id.lv_reward_detail, "field 'lvRewardDetail'", ListView.class);
    target.tvRewardEmpty = Utils.findRequiredViewAsType(source, R.id.tv_reward_empty, "field 'tvRewardEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRewardSum = null;
    target.lvRewardDetail = null;
    target.tvRewardEmpty = null;

    this.target = null;
  }
}
