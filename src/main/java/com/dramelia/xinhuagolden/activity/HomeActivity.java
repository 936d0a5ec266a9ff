/*
 * Hosts the four main tabs in one RadioGroup and swaps fragments in R.id.fl_home_content as the
 * checked button changes. initEvent attaches the listener before it picks the starting tab from
 * intent extras, so the first check already goes through showTab. Fragments are built lazily by
 * createTab and kept in the fragments array, indexed by tab minus one like TAB_IDS. On start the
 * activity either shows an update dialog from extras or asks the server through checkUpdate.
 */
package com.dramelia.xinhuagolden.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.find.FindFragment;
import com.dramelia.xinhuagolden.activity.hot.HotFragment;
import com.dramelia.xinhuagolden.activity.my.MyFragment;
import com.dramelia.xinhuagolden.activity.product.ProductFragment;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.UpdateInfo;
import com.dramelia.xinhuagolden.dialog.NewVersionDialog;

/**
 * 首页：首页、理财、发现、我的四个页签
 */
public class HomeActivity extends BaseActivity {

    /**
     * 当前页签：1 首页，2 理财，3 发现，4 我的
     */
    public static int currentTab;

    /**
     * Index i holds the button for tab i + 1, and this order must match createTab and the
     * fragments array.
     */
    private static final int[] TAB_IDS = {R.id.rb_home_hot, R.id.rb_home_product, R.id.rb_home_find, R.id.rb_home_my};

    @BindView(R.id.rg_home_tab)
    RadioGroup rgHomeTab;
    @BindView(R.id.v_find_badge)
    View vFindBadge;

    /**
     * Slot tab - 1 stays null until that tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[4];

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initEvent() {
        rgHomeTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id back to its tab number. For example, rb_home_find at index 2
                // becomes tab 3.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i + 1);
                    }
                }
            }
        });

        // Extras are checked in order: flag "Invest" opens tab 2, otherwise fiag "my" or islogin
        // "login" opens tab 4, otherwise tab 1.
        Intent intent = getIntent();
        if ("Invest".equals(intent.getStringExtra("flag"))) {
            setSelectedTab(2);
        } else if ("my".equals(intent.getStringExtra("fiag")) || "login".equals(intent.getStringExtra("islogin"))) {
            setSelectedTab(4);
        } else {
            setSelectedTab(1);
        }

        // With newVersion true, the dialog text and apk address come from the extras and the
        // server check is skipped.
        if (intent.getBooleanExtra("newVersion", false)) {
            new NewVersionDialog(this, intent.getStringExtra("version"), intent.getStringExtra("description"),
                    intent.getStringExtra("apkUrl")).show();
        } else {
            checkUpdate();
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Valid only for tab 1 to 4, since other values index outside TAB_IDS. Checking the button
     * that is already checked does not fire the listener.
     */
    public void setSelectedTab(int tab) {
        rgHomeTab.check(TAB_IDS[tab - 1]);
    }

    /**
     * 发现页签的红点：1 有未读公告，2 没有
     */
    public void updateNoticeBadge(int state) {
        // Any value other than 1, not just 2, hides the badge.
        vFindBadge.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fragments are added the first time their tab is chosen, then only shown and hidden.
     */
    private void showTab(int tab) {
        currentTab = tab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Recolours every button and hides every other created fragment in the same transaction,
        // before the chosen one is added or shown.
        for (int i = 0; i < fragments.length; i++) {
            ((RadioButton) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
                    i == tab - 1 ? R.color.color_theme_blue : R.color.color_text_gray));
            if (fragments[i] != null && i != tab - 1) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[tab - 1] == null) {
            fragments[tab - 1] = createTab(tab);
            transaction.add(R.id.fl_home_content, fragments[tab - 1]);
        } else {
            transaction.show(fragments[tab - 1]);
        }
        // Unlike commit, this does not throw if the activity state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    private Fragment createTab(int tab) {
        switch (tab) {
            case 1:
                return new HotFragment();
            case 2:
                return new ProductFragment();
            case 3:
                return new FindFragment();
            default:
                // Tab 4 and any other value fall through to MyFragment.
                return new MyFragment();
        }
    }

    private void checkUpdate() {
        apiStore.checkUpdate(AppUtils.getVersionName(mContext), new BaseApi.ApiCallback<UpdateInfo>() {
            @Override
            public void onSuccess(BaseRetData<UpdateInfo> data) {
                UpdateInfo info = data.obj;
                // The dialog is skipped when the activity is already finishing, because the reply
                // can arrive after the user leaves.
                if (info != null && info.isNewVersion() && !isFinishing()) {
                    new NewVersionDialog(HomeActivity.this, info.getVersion(), info.getDescription(),
                            info.getApkUrl()).show();
                }
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onFailure() {

            }
        });
    }
}
