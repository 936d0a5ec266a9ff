/*
 * Shows the user's earnings: a headcount, a total amount and a list of per-friend rewards loaded
 * from the server. loadEarnings fills the shared earnBeans list, and both a first load and a
 * pull-to-refresh go through it. The adapter renders earnBeans, and the item click reads from that
 * same list, so the list must stay in the order the adapter shows. The title bar's right button
 * opens the reward-detail screen, and tapping a row opens the per-friend detail screen with that
 * row's data passed as extras.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.MoneyFormatter;
import com.dramelia.xinhuagolden.PhoneUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.EarnBean;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.dramelia.xinhuagolden.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class EarningsActivity extends BaseActivity {

  @BindView(R.id.ead_lv)
  XListView xlvead;
  @BindView(R.id.tv_ear)
  TextView tvear;
  /**
   * Posts the delayed stop calls that end the refresh and load-more animations on the main thread.
   */
  private Handler handler = new Handler();
  /**
   * Holds the rows the adapter shows. It is refilled in place by loadEarnings, and the click
   * handler indexes into it.
   */
  private List<EarnBean> earnBeans = new ArrayList<>();
  @BindView(R.id.title_earning)
  TitleBar titleBar;

  @BindView(R.id.tv_person)
  TextView tvperson;
  @BindView(R.id.tv_sum_money)
  TextView tvsunmoney;

  @Override
  public int getLayoutId() {
    return R.layout.activity_earning_layout;
  }

  @Override
  protected void loadData() {
    loadEarnings();
  }

  @Override
  public void initEvent() {
    xlvead.setPullRefreshEnable(true);
    xlvead.setPullLoadEnable(true);
    // Refresh reloads from the server. Load-more never fetches: it only shows a no-data toast and
    // stops after one second.
    xlvead.setXListViewListener(new XListView.XListViewListener() {
      @Override
      public void onRefresh() {
        loadEarnings();
        // Stops the refresh animation after a fixed second, whether or not the request has
        // answered by then.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            xlvead.stopRefresh();
          }
        }, 1000);
      }

      @Override
      public void onLoadMore() {
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            ToastUtils.show(mContext, "没有数据", 1000);
            xlvead.stopLoadMore();
          }
        }, 1000);
      }
    });
    titleBar.setRightOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(EarningsActivity.this, RewardDetailActivity.class);
        startActivity(intent);
      }
    });

    xlvead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts the click position by one, so position 1 maps to earnBeans index 0. This assumes
        // exactly one row sits ahead of the data rows.
        EarnBean earnBean = earnBeans.get(position - 1);
        String userId = earnBean.getFromUserid();
        Intent intent = new Intent(EarningsActivity.this, EarnInfoActivity.class);
        intent.putExtra("itemid", userId);
        intent.putExtra("username", earnBean.getUserName());
        intent.putExtra("insertTime", earnBean.getDate());
        intent.putExtra("initMoney", earnBean.getInitMoney());
        startActivity(intent);
      }
    });
  }

  /**
   * Asks the server for the earnings summary and list. The reply tag decides the outcome: "ok"
   * fills the screen and "noLogin" opens the login dialog. Any other tag is ignored.
   */
  private void loadEarnings() {
    apiStore.getEarnInfo(new BaseApi.ApiCallback<EarnBean>() {
      @Override
      public void onSuccess(BaseRetData<EarnBean> data) {
        switch (data.end) {
          case "ok":
            tvperson.setText(data.count + "");
            // sum arrives in hundredths, so it is divided by 100 before formatting. For example,
            // 12345 becomes 123.45.
            tvsunmoney.setText(MoneyFormatter.formatMoney(data.sum / 100d));
            // The old rows are replaced only when the reply has data. An empty reply leaves the
            // previous rows on screen and shows the empty-state text.
            if (data.list.size() != 0) {
              earnBeans.clear();
              earnBeans.addAll(data.list);
              // A fresh adapter is built over the same list on every successful load.
              EarningsAdapter adapter = new EarningsAdapter(EarningsActivity.this, earnBeans);
              xlvead.setAdapter(adapter);
              adapter.notifyDataSetChanged();
            } else if (data.list.size() == 0) {
              tvear.setVisibility(View.VISIBLE);
              ToastUtils.show(mContext, "没有数据", 1000);
            }
            break;
          case "noLogin":
            showNoLoginDialog();
            break;
        }

      }

      @Override
      public void onError(String code, String message) {
        // Skips the view update once the activity is destroyed, since the callback can arrive
        // after the screen has closed.
        if (!isDestroyed()) {
          tvear.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onFailure() {

      }
    });
  }

  /**
   * Renders one EarnBean per row using the ear_lvitem_layout row layout.
   */
  class EarningsAdapter extends DefaultAdapter {

    public EarningsAdapter(EarningsActivity activity, List<EarnBean> earnBeans) {
      super(activity, earnBeans, R.layout.ear_lvitem_layout);
    }

    @Override
    public void convert(ViewHolder holder, Object o) {
      EarnBean earnBean = (EarnBean) o;
      bindView(holder, earnBean);
    }

    public void bindView(ViewHolder holder, EarnBean earnBean) {
      // Shows the friend's user name in masked form rather than in full.
      holder.setText(R.id.tv_friend_phone, AppUtils.maskPhone(earnBean.getUserName()));
      holder.setText(R.id.tv_friend_time, earnBean.getDate());
      // Formats the initial amount and appends the yuan unit.
      holder.setText(R.id.tv_friend_money, PhoneUtils.formatMoney(earnBean.getInitMoney()) + "元");
    }
  }

}
