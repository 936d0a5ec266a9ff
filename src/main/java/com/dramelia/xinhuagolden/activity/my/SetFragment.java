/*
 * Runs the settings and contact screen: setup logs an analytics event and shows the app version
 * with a "V" prefix. onClick sends five rows to an online-chat page, a question screen, the
 * official website in an external browser, a dialog that copies an account name and opens the
 * com.tencent.mm app, and a dialog that dials a service number. Both dialogs are created on first
 * use and kept in fields, so later taps reuse the same instance.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.BrowserLauncher;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.dialog.AttentionDialog;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.DialogHelper;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class SetFragment extends BaseFragment {
    @BindView(R.id.ll_question)
    LinearLayout llQuestion;
    @BindView(R.id.ll_versions_info)
    LinearLayout mRlVersionsInfo;
    @BindView(R.id.ll_line_kefu)
    LinearLayout mKefu;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.ll_my_servicetel)
    LinearLayout mRlServicetel;
    @BindView(R.id.ll_my_wx)
    LinearLayout mRlWx;
    @BindView(R.id.ll_my_website)
    LinearLayout mRlWebsite;

    /**
     * Created on the first tap by showWeChatDialog and shown again on later taps.
     */
    private AttentionDialog weChatDialog;
    /**
     * Assigned from the return value of DialogHelper.showDialog on the first tap and reused
     * afterwards.
     */
    AlertDialog telDialog;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_set;
    }

    @Override
    public void initData() {
        MobclickAgent.onEvent(mActivity, "23");
        mTvVersion.setText("V" + (AppUtils.getVersionName(mActivity)));
    }


    @OnClick({R.id.ll_question, R.id.ll_line_kefu, R.id.ll_my_website, R.id.ll_my_wx, R.id.ll_my_servicetel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_line_kefu:

                // 打开在线客服网页
                String name = (String) SpUtils.get(mActivity, "na", "");
                // The saved username is sent both as the phone number and as the partner ID in the
                // chat URL.
                String phone = UserUtils.getSavedUsername(mActivity);

                String chatUrl ;
                // With no stored name, the realname parameter is left empty. Otherwise every value
                // goes through Uri.encode, so spaces or '&' in a name cannot break the query
                // string.
                if(TextUtils.isEmpty(name)) {
                    chatUrl = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYSNUM" +
                            "&tel=" + Uri.encode(phone) + "&realname=" + "&partnerId=" + Uri.encode(phone) ;
                }else {
                    chatUrl = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYSNUM" +
                            "&tel=" + Uri.encode(phone) + "&realname=" + Uri.encode(name) + "&partnerId=" + Uri.encode(phone) ;
                }

                BrowserLauncher.getInstance().openUrl(mActivity, chatUrl);

                break;
            case R.id.ll_question:
                startActivity(3);
                break;
            case R.id.ll_my_website:
                // An implicit VIEW intent with the BROWSABLE category lets any installed browser
                // open the site outside this app.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri url = Uri.parse("http://www.official-site.example");
                intent.setData(url);
                intent.addCategory("android.intent.category.BROWSABLE");
                startActivity(intent);
                break;
            case R.id.ll_my_wx:
                showWeChatDialog();
                break;
            case R.id.ll_my_servicetel:
                showServiceTelDialog();
                break;
        }

    }

    private void showWeChatDialog() {
        // The listener is attached only when the dialog is first built, so it is the one used on
        // every later show.
        if (weChatDialog == null) {
            weChatDialog = new AttentionDialog(getActivity(), new AttentionDialog.AttentionListener() {
                @Override
                public void onAttentionClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                    // The text is copied before the launch attempt, so the copy stays on the
                    // clipboard even if launching fails.
                    cmb.setText("demo_account");
                    ToastUtils.show(mActivity, "复制成功，正在跳转微信客户端");
                    try {
                        // Targets the launcher activity of the com.tencent.mm package by explicit
                        // component. FLAG_ACTIVITY_NEW_TASK opens it in its own task.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                        weChatDialog.dismiss();
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", 3500);
                    }
                }
            });
        }
        weChatDialog.show();
    }

    private void showServiceTelDialog() {
        if (telDialog != null) {
            telDialog.show();
        } else {
            // The first listener handles the cancel button and the second the confirm button,
            // matching the order of the two labels.
            telDialog = DialogHelper.showDialog(getActivity(), "400-000-0000", new String[]{"取消", "确定"}, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // telDialog is assigned only after showDialog returns, so this check guards
                    // against a click that comes before the assignment.
                    if (telDialog != null)
                        telDialog.cancel();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                    mActivity.startActivity(intent);
                    if (telDialog != null)
                        telDialog.cancel();
                }
            });
        }
    }


}
