/*
 * Hosts one screen, chosen by an integer id in the launching intent. initEvent reads "fragment_id"
 * and "fragment_info", then showContent sets the header from the static titles map and replaces
 * the content frame with the fragment that createFragment builds. For ids 10 and 28,
 * createFragment also reads a URL and a title from the inherited arguments map and then empties
 * it, so those entries serve one build only. Back handling is spread across onBackPressed,
 * exitPage and onKeyDown. They share the static exiting flag and the login source read at startup,
 * and a daily-sign web page under id 10 steps back inside the page instead of closing.
 */
package com.dramelia.xinhuagolden.activity.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.LogUtils;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.find.ActivityCentreFragment;
import com.dramelia.xinhuagolden.activity.hot.EverydaySignFragment;
import com.dramelia.xinhuagolden.activity.hot.HtmlFragment;
import com.dramelia.xinhuagolden.activity.hot.InviteFriendFragment;
import com.dramelia.xinhuagolden.activity.hot.MyAwardFragment;
import com.dramelia.xinhuagolden.activity.login.ForgerPassFragment;
import com.dramelia.xinhuagolden.activity.login.ForgerPasssFragment;
import com.dramelia.xinhuagolden.activity.login.LoginFragment;
import com.dramelia.xinhuagolden.activity.login.RegisterFragment;
import com.dramelia.xinhuagolden.activity.login.SetNewPasswordFragment;
import com.dramelia.xinhuagolden.activity.login.SetPasswordFragment;
import com.dramelia.xinhuagolden.activity.my.ContactUsFragment;
import com.dramelia.xinhuagolden.activity.my.FeedbackFragment;
import com.dramelia.xinhuagolden.activity.my.GesturesLockFragment;
import com.dramelia.xinhuagolden.activity.my.PropertyDetailsFragment;
import com.dramelia.xinhuagolden.activity.my.SetFragment;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共
 */
public class CommonalityActivity extends BaseActivity {
    /**
     * Maps each screen id to its header text, which createFragment also sends as the analytics
     * event name; an id with no entry gives null for both. Ids 6 and 8 share a title, and so do
     * ids 11 and 13, though they build different screens.
     */
    public static final Map<Integer, String> titles = new HashMap<>();

    static {
        titles.put(0, "每日签到");
        titles.put(1, "邀请有奖");
        titles.put(3, "常见问题");
        titles.put(2, "资产明细");
        titles.put(4, "登录");
        titles.put(5, "注册");
        titles.put(6, "忘记密码");
        titles.put(7, "设置密码");
        titles.put(8, "忘记密码");
        titles.put(9, "设置新密码");
        titles.put(10, "最新动态");
        titles.put(11, "帮助中心");
        titles.put(23, "活动中心");
        titles.put(12, "我的券包");
        titles.put(13, "帮助中心");
        titles.put(14, "联系我们");
        titles.put(15, "意见反馈");
        titles.put(16, "手势密码");
        titles.put(17, "我的奖励");
        titles.put(18, "充值错误码含义");
        titles.put(19, "示例理财服务协议");
        titles.put(20, "安全保障");
        titles.put(21, "注册协议");
        titles.put(22, "关于示例理财");
        titles.put(24, "使用规则");
        titles.put(25, "什么是零钱罐");
        titles.put(26, "关于零钱罐");
        titles.put(27, "在线客服");
        titles.put(28, "合同");
    }

    /**
     * Filled only when id 28 is built, from the "url" and "title" arguments.
     */
    String url;
    String title;

    /**
     * Filled only when id 10 is built; both back handlers later compare newTitle with the
     * daily-sign title.
     */
    String newUrl;
    String newTitle;
    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_ibck)
    RelativeLayout mRlIbck;
    @BindView(R.id.ib_share)
    ImageButton ibShare;
    /**
     * The last fragment showContent built, kept so back handling can cast it to HtmlFragment and
     * call goBack on the web page.
     */
    private Fragment currentFragment;
    /**
     * Screen id from the intent, or -1 when the extra is missing; -1 matches no title and no
     * switch case, so the header text is null and the frame stays empty.
     */
    private int fragmentId;
    String fragmentInfo;

    /**
     * Static, so every instance shares it and it outlives this activity; both exit paths that find
     * it false set it back to true before finishing.
     */
    public static boolean exiting = true;
    /**
     * Read after the first screen is shown, and used only by onKeyDown.
     */
    String pwdState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commonality;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void initEvent() {
        fragmentId = getIntent().getIntExtra("fragment_id", -1);
        LogUtils.debug("initEvent : " + fragmentId);
        fragmentInfo = getIntent().getStringExtra("fragment_info");
        showContent(fragmentId, fragmentInfo);
        pwdState = UserUtils.getLoginSource(mContext);
    }

    /**
     * 设置标题
     */
    private void showTitleById(int id) {
        tvTitle.setText(titles.get(id));
    }

    /**
     * Replaces the header text that showTitleById set from the titles map, for any caller that
     * holds this activity.
     */
    public void showTitle(String title) {
        tvTitle.setText(title);
    }


    /**
     * 展示内容
     */
    public void showContent(int id, Object fragmentInfo) {
        LogUtils.debug("setContent : " + id);
        showTitleById(id);
        currentFragment = createFragment(id, fragmentInfo);
        // Skips the commit for an id without a fragment or once the manager is destroyed;
        // currentFragment is still updated in that case.
        if (currentFragment != null && getSupportFragmentManager() != null && !getSupportFragmentManager().isDestroyed()) {
            // replace drops whatever fl_content held, and the "fragment_info" tag lets the shown
            // fragment be looked up again by tag.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, currentFragment, "fragment_info").commit();
        }
    }

    /**
     * 创建界面
     */
    public Fragment createFragment(int id, Object fragmentInfo) {
        BaseFragment fragment = null;
        // The analytics event fires for every requested id, before the switch, whether or not a
        // case matches.
        MobclickAgent.onEvent(mContext, titles.get(id));
        LogUtils.debug(String.valueOf(id));
        // Id 12 has a title but no case, so like an unknown id it returns null and showContent
        // commits nothing.
        switch (id) {
            case 0:
                // Only the sign-in and login screens (ids 0 and 4) hide view and mRlIbck; every
                // other id leaves both as the layout defines them.
                view.setVisibility(View.GONE);
                mRlIbck.setVisibility(View.GONE);
                fragment = new EverydaySignFragment();
                break;
            case 1:
                fragment = new InviteFriendFragment();
                break;
            case 2:
                fragment = new PropertyDetailsFragment();
                break;
            case 3:
                // Ids 3 and 11 both build HtmlFragment type 2, and the fixed pages map in order,
                // with ids 18 to 22 giving types 3 to 7 and ids 24 to 27 giving types 8 to 11, so
                // id 22 gives type 7.
                fragment = new HtmlFragment().setType(2);
                break;
            case 4:
                view.setVisibility(View.GONE);
                mRlIbck.setVisibility(View.GONE);
                fragment = new LoginFragment();
                break;
            case 5:
                fragment = new RegisterFragment();
                break;
            case 6:
                fragment = new ForgerPassFragment();
                break;
            case 7:
                fragment = new SetPasswordFragment();
                break;
            case 8:
                fragment = new ForgerPasssFragment();
                break;
            case 9:
                fragment = new SetNewPasswordFragment();
                break;
            case 10:
                newUrl = arguments.get("newUrl");
                newTitle = arguments.get("newTitle");
                // Clearing right after reading leaves nothing for a later build, so each use of id
                // 10 needs the caller to put fresh entries first; id 28 below works the same way
                // with "url" and "title" and type 12.
                arguments.clear();
                fragment = new HtmlFragment().setParams(1, newUrl, newTitle);
                break;
            case 11:
                fragment = new HtmlFragment().setType(2);
                break;
            case 13:
                fragment = new SetFragment();
                break;
            case 14:
                fragment = new ContactUsFragment();
                break;
            case 15:
                fragment = new FeedbackFragment();
                break;
            case 16:
                fragment = new GesturesLockFragment();
                break;
            case 17:
                fragment = new MyAwardFragment();
                break;
            case 18:
                fragment = new HtmlFragment().setType(3);
                break;
            case 19:
                fragment = new HtmlFragment().setType(4);
                break;
            case 20:
                fragment = new HtmlFragment().setType(5);
                break;
            case 21:
                fragment = new HtmlFragment().setType(6);
                break;
            case 22:
                fragment = new HtmlFragment().setType(7);
                break;
            case 23:
                // Only id 23 passes fragmentInfo on; every other case ignores it.
                fragment = new ActivityCentreFragment().setType(fragmentInfo);
                break;
            case 24:
                fragment = new HtmlFragment().setType(8);
                break;
            case 25:
                fragment = new HtmlFragment().setType(9);
                break;
            case 26:
                fragment = new HtmlFragment().setType(10);
                break;
            case 27:
                fragment = new HtmlFragment().setType(11);
                break;
            case 28:
                url = arguments.get("url");
                title = arguments.get("title");
                arguments.clear();
                fragment = new HtmlFragment().setParams(12, url, title);
                break;
        }
        return fragment;
    }

    @OnClick(R.id.ib_close)
    public void onClick() {
        exitPage();
    }

    @Override
    public void onBackPressed() {
        // On the id 10 screen opened with the daily-sign title, back goes to the web page's goBack
        // and the activity stays open.
        if (fragmentId == 10 && newTitle.equals("每日签到")) {
            HtmlFragment fragment = (HtmlFragment) currentFragment;
            fragment.goBack();
        } else if (exiting) {
            super.onBackPressed();
        } else {
            exiting = !exiting;
            finish();
        }
    }

    public void exitPage() {
        // When exiting is true the close button goes through onBackPressed, so it gets the same
        // daily-sign check as the back key.
        if (exiting) {
            onBackPressed();
        } else {
            exiting = !exiting;
            finish();
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, a "newPwds" login source opens HomeActivity with "fiag" set to "my"
        // and removes the stored login source. The daily-sign page under id 10 steps back and
        // returns false. The daily-sign check runs only when a login source is stored; with none,
        // back finishes here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pwdState != null) {
                if (pwdState.equals("newPwds")) {
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.putExtra("fiag", "my");
                    startActivity(intent);
                    SpUtils.remove(mContext, PrefKeys.LOGIN_SOURCE);
                    finish();
                } else if (this.fragmentId == 10 && newTitle.equals("每日签到")) {
                    HtmlFragment fragment = (HtmlFragment) currentFragment;
                    fragment.goBack();
                    return false;
                }
            }
            // Reached in every back-key case except the daily-sign one, after which the event
            // still goes to the superclass.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
