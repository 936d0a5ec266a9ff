/*
 * Builds the discovery screen: a server-driven menu grid, a recommended-goods grid, notice and
 * activity-centre entries, all inside a pull-to-refresh scroll view. loadContent fires two
 * independent requests. One fills the menu grid; the other fills the goods grid, the notice text
 * and the title. It runs from initEvent, from initData and on each pull-down. refreshNoticeState
 * compares the latest notice count with the saved one to pick the arrow icon and tell HomeActivity
 * which badge value to use.
 */
package com.dramelia.xinhuagolden.activity.find;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.JsonUtils;
import com.dramelia.xinhuagolden.ImageLoader;
import com.dramelia.xinhuagolden.LogUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.find.activity.ActionCenterActivity;
import com.dramelia.xinhuagolden.activity.find.activity.NoticeActivity;
import com.dramelia.xinhuagolden.activity.product.GoodsDetailActivity;
import com.dramelia.xinhuagolden.adapter.GoodsAdapter;
import com.dramelia.xinhuagolden.base.Base;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.ItemGoods;
import com.dramelia.xinhuagolden.bean.ItemIcon;
import com.dramelia.xinhuagolden.view.pulltorefresh.PullToRefreshBase;
import com.dramelia.xinhuagolden.view.pulltorefresh.PullToRefreshScrollView;
import com.dramelia.xinhuagolden.widget.GridViewForScrollView;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 发现
 */
public class FindFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ScrollView>{

	@BindView(R.id.title)
	TitleBar title;

	@BindView(R.id.llayout_notice) //跳转通知提醒
	LinearLayout lLayoutNotice;

	@BindView(R.id.ll_active_center)
	LinearLayout llActiveCenter;//活动中心

	@BindView(R.id.lv_find_goods)
	GridViewForScrollView gvFindGoods;

	@BindView(R.id.gv_find_menu)
	GridViewForScrollView gvFindMenu;

	@BindView(R.id.tv_notice)
	TextView tvNotice;

	@BindView(R.id.iv_notice) //提醒中心通知
	ImageView mIvNotice;

	@BindView(R.id.ll_more_goods)
	LinearLayout llMoreGoods;

	@BindView(R.id.find_ptrs)
	PullToRefreshScrollView findScrollView;

	/**
	 * noticeCount is the latest count read in refreshNoticeState and is passed to NoticeActivity
	 * as "noticeNum"; savedNoticeCount is the stored count it is compared with.
	 */
	String noticeCount,savedNoticeCount;
	/**
	 * Mirrors the last value given to onHiddenChanged; it starts true.
	 */
	public boolean hidden = true;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_find;
	}

	/**
	 * Replaced each time menu data with icons arrives; an answer without icons leaves the previous
	 * adapter in place.
	 */
	DefaultAdapter menuAdapter;

	@Override
	protected void initEvent() {//刷新

		// initData calls loadContent as well, so when both run, each request is made twice.
		loadContent();
		//项目点击事件
		gvFindGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtils.debug("position : " + position);
				try {

					// Any exception from the cast or the lookup is caught below and shown as a
					// toast.
					ItemGoods goods = (ItemGoods) parent.getItemAtPosition(position);
					// Without a login this goes to startActivity(4); otherwise the product id is
					// passed under "productId".
					if (!UserUtils.isLoggedIn(mActivity)){
						startActivity(4);
					} else {
						Intent intent = new Intent(mActivity, GoodsDetailActivity.class);
						intent.putExtra("productId", goods.getProductId());
						startActivity(intent);
					}
				} catch (Exception e) {
					ToastUtils.show(mActivity,"出异常了，尝试重启App 或者 联系我们");
				}
			}
		});

	}


	@Override
	public void initData() {
		MobclickAgent.onEvent(mActivity,"4");
		llMoreGoods.setOnClickListener(new View.OnClickListener() {
			//积分兑换
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mActivity, IntegralMallActivity.class));
			}
		});
		lLayoutNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,NoticeActivity.class);
				intent.putExtra("noticeNum",noticeCount);
				startActivity(intent);
			}
		});
		//活动中心
		llActiveCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mActivity, ActionCenterActivity.class));
			}
		});
		//跳转到响应的中心
		gvFindMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				ItemIcon itemIcon = (ItemIcon) parent.getItemAtPosition(position);
				// Only isClick "1" acts on a tap; any other value just shows iconMsg when it is
				// non-empty.
				if(itemIcon.isClick.equals("1")){
					LogUtils.debug(String.valueOf(UserUtils.isLoggedIn(mActivity)));
					// An isLogin of "1" without a login goes to startActivity(4); the "邀请有奖" entry
					// goes to startActivity(1); every other entry passes h5URL and name through
					// Base.arguments to startActivity(10).
					if(itemIcon.isLogin != null && itemIcon.isLogin.equals("1") && !UserUtils.isLoggedIn(mActivity)){
						startActivity(4);
					}else {
						if ("邀请有奖".equals(itemIcon.name)) {
							startActivity(1);
						} else {
							Base.arguments.put("newUrl",itemIcon.h5URL);
							Base.arguments.put("newTitle",itemIcon.name);
							startActivity(10);
						}
					}
				}else if(!TextUtils.isEmpty(itemIcon.iconMsg)){
					ToastUtils.show(mActivity,itemIcon.iconMsg);
				}

			}
		});
		ScrollView refreshableView = findScrollView.getRefreshableView();

		// The same coin drawable is used for the pull-down header and the pull-from-end layout.
		findScrollView.getLoadingLayoutProxy(true, true).setLoadingDrawable(getActivity().getResources().getDrawable(R.mipmap.refresh_img_coin));
		findScrollView.setLoadingDrawable(getResources().getDrawable(R.mipmap.refresh_img_coin),PullToRefreshBase.Mode.PULL_FROM_END);
		findScrollView.setOnRefreshListener(this);
		loadContent();
	}


	@Override
	public void onResume(){
		super.onResume();
		// Rechecks the notice badge on every resume, so a count that changed while the screen was
		// away shows up.
		refreshNoticeState();
	}


	public void loadContent() {
		/**
		 * 得到菜单的数据
		 */
		apiStore.getModuleIcon("faxian", new BaseApi.ApiCallback<ItemIcon>() {
			@Override
			public void onSuccess(BaseRetData<ItemIcon> data) {
				System.out.println("icon"+new JsonUtils().toJson(data));
				// The view may already be unbound when the answer arrives, and then nothing is
				// set.
				if (gvFindMenu != null) {
					if (data.iconsList != null && data.iconsList.size() > 0){
						/**
						 * 数据绑定操作
						 */
						menuAdapter = new DefaultAdapter(mActivity, data.iconsList, R.layout.item_find_menu) {
							@Override
							public void convert(ViewHolder holder, Object item) {
								bindItem(holder, (ItemIcon) item);
							}

							public void bindItem(ViewHolder holder,  ItemIcon item) {
								ImageView ivImg = holder.getView(R.id.iv_img);
								ImageLoader.withContext(mActivity).load(item.iconURL).into(ivImg);
								holder.setText(R.id.tv_name, item.name);
								holder.setText(R.id.tv_note, item.note);
							}
						};

					}
					// If the answer has no icons, the previous menuAdapter, which is null before
					// any icons have arrived, is set again.
					gvFindMenu.setAdapter(menuAdapter);
				}
			}

			@Override
			public void onError(String errorCode, String message) {

			}

			@Override
			public void onFailure() {

			}
		});


		apiStore.fetchRecommendGoods(new BaseApi.ApiCallback<ItemGoods>() {

			@Override
			public void onSuccess(BaseRetData<ItemGoods> data) {
				// Each field is applied only when present; missing ones leave the current grid,
				// notice text or title unchanged.
				if (data.recommendMpro != null){
					if (gvFindGoods != null){
						gvFindGoods.setAdapter(new GoodsAdapter(mActivity,data.recommendMpro));
					}
				}
				if (!TextUtils.isEmpty(data.noticeTitle)){
					tvNotice.setText(data.noticeTitle);
				}
				if (!TextUtils.isEmpty(data.title)){
					title.setTitle(data.title);
				}
			}
			@Override
			public void onError(String errorCode, String message) {
				// The header is closed here only on error or failure; after a pull-down,
				// RefreshTask also closes it after 500 ms.
				findScrollView.onRefreshComplete();
			}
			@Override
			public void onFailure() {
				findScrollView.onRefreshComplete();
			}
		});

	}


	/**
	 * 界面显示状态变化时，判断通知提醒红点是否需要显示
	 */
	@Override
	public void onHiddenChanged(boolean isHidden){
		super.onHiddenChanged(isHidden);
		// refreshNoticeState runs on every visibility change, and twice when the screen is hidden.
		hidden = isHidden;
		if (hidden){

			refreshNoticeState();
		}
		//刷新发现坐上角通知提醒消息
		refreshNoticeState();

	}

	/**
	 *刷新发现坐上角通知提醒消息
	 */
	public void refreshNoticeState() {

		// Count "0" sets badge 2 and leaves the icon alone. If either count is null, nothing
		// changes. Otherwise, counts that differ give the red-point arrow and badge 1, and equal
		// counts give the plain arrow and badge 2. Example: latest "5" and saved "3" gives the red
		// point and badge 1.
		noticeCount = UserUtils.getLastXitongNum(mActivity);
		savedNoticeCount = UserUtils.getSavedNoticeCount(mActivity);
		//服务有推送自己没看过，显示红点
		if (!"0".equals(noticeCount)){
			if(noticeCount !=null && savedNoticeCount!= null){
				if (!noticeCount.equals(savedNoticeCount) ){
					mIvNotice.setImageResource(R.mipmap.ic_right_arrows_red_point);
				}else {
					mIvNotice.setImageResource(R.mipmap.ic_right_arrows);
				}

				if (noticeCount.equals(savedNoticeCount)){
					if (getActivity() instanceof HomeActivity){
						((HomeActivity)getActivity()).updateNoticeBadge(2);
					}
				}else {
					if (getActivity() instanceof HomeActivity){
						((HomeActivity)getActivity()).updateNoticeBadge(1);
					}
				}
			}

		}else {
			if (getActivity() instanceof HomeActivity){
				((HomeActivity)getActivity()).updateNoticeBadge(2);
			}

		}
	}


	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {

		loadContent();
		// Runs alongside loadContent and closes the header after a fixed delay, whatever the
		// requests return.
		new RefreshTask().execute();
	}
	private class RefreshTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return simulateDelay(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			finishRefresh(result);
		}

		protected Void simulateDelay(Void... voids) {
			try {
				// Runs on a background thread; onPostExecute then closes the header on the UI
				// thread. An interrupt only ends the wait early.
				Thread.sleep(500);
			} catch (InterruptedException ex) {
			}
			return null;
		}

		protected void finishRefresh(Void result) {
			findScrollView.onRefreshComplete();
		}
	}


}
