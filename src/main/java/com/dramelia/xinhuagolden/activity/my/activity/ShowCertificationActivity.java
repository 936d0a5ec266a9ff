/*
 * Shows the user's real-name details and bound bank card, taken from two serialized MyAccount
 * extras in the launching Intent, on a two-page horizontal scroller with two tabs. loadData reads
 * the extras and fills the name, ID number, bank name, masked card number and logo. It also hooks
 * the scroller's page-start and page-end callbacks to the two tab-styling methods. Tapping a tab
 * styles it and then scrolls, so swiping and tapping end in the same look. initEvent builds a
 * full-screen help popup that the title bar's right button shows, and the bottom button opens a
 * dialog whose positive choice starts the phone dialer.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.bean.MyAccount;
import com.dramelia.xinhuagolden.view.MyHorizontalScrollView;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示我的认证
 */
public class ShowCertificationActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;// 查看我的认证
    @BindView(R.id.msv_pc_scroll)
    MyHorizontalScrollView mHScroll;// 是显示绑定的银行与显示绑定的银行tab切换
    @BindView(R.id.tv_smrz_username)
    TextView mTvUsername;// 账户名称
    @BindView(R.id.tv_smrz_cdnumber)
    TextView mTvCdnumber;// 身份证号
    @BindView(R.id.tv_smrz_bank)
    TextView mTvBank;// 银行
    @BindView(R.id.tv_smrz_banknumber)
    TextView mTvBankNumber;// 账号
    @BindView(R.id.tv_smrz_bankTag)
    TextView mTvBankTag;// 银行标记
    @BindView(R.id.tv_smrz_info)
    TextView mTvBankInfo;// 银行信息
    @BindView(R.id.iv_bank_pic)
    ImageView mIvBankPic;// 银行Logo
    @BindView(R.id.bt_smrz_chatkf)
    Button mBtCharkf;// 底部可控按钮
    @BindView(R.id.ll_smrz_parent)
    LinearLayout mLlParent;// 根布局
    @BindView(R.id.rl_smrz_bankTag)
    RelativeLayout mRlBankTag;// 银行卡切换显示标记
    @BindView(R.id.rl_smrz_info)
    RelativeLayout mRlInfo;// 银行卡切换信息标记
    @BindView(R.id.v_smrz_line2)
    View mVline2;// tab底部下划线
    @BindView(R.id.v_smrz_line1)
    View mVline1;// tab底部下划线
    /**
     * Only used for its bind flag and as a null check in fillBankInfo; when it is null nothing is
     * filled.
     */
    MyAccount account;
    /**
     * Supplies the name, ID number, bank name, card tail and bank code shown on screen.
     */
    MyAccount bankInfo;

    // 弹出层
    private PopupWindow popupWindow;
    /**
     * Inflated once in initPopup and reused for every show; scaleAnimation is replayed on it each
     * time.
     */
    private View popView;
    private Animation scaleAnimation;// 动画
    AlertDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_certification;
    }

    @Override
    protected void loadData() {
        // Records Umeng analytics event "21" each time the data is loaded.
        MobclickAgent.onEvent(mContext, "21");
        // A missing extra gives null here, and fillBankInfo checks both objects before reading
        // them.
        account = (MyAccount) getIntent().getSerializableExtra("account");

        bankInfo = (MyAccount) getIntent().getSerializableExtra("myBankInfo");
        fillBankInfo();
        mHScroll.setOnViewChangedListener(new MyHorizontalScrollView.OnViewChangedListener() {
            @Override
            public void onPageStart() {
                selectBankTagTab();
            }

            @Override
            public void onPageEnd() {
                selectBankInfoTab();
            }
        });
    }

    private void fillBankInfo() {
        // Name and ID appear only when the account's bind flag is the string "1"; calling equals
        // on the literal keeps a null flag from throwing.
        if (account != null && "1".equals(account.getIsBindBank()) && bankInfo != null) {
            mTvUsername.setText(bankInfo.getName());
            mTvCdnumber.setText(bankInfo.getIdcard());
        }
        // The bank fields need both objects but, unlike the block above, not the bind flag.
        if (bankInfo != null && account != null) {
            // 银行名称、卡号尾号及logo
            if (!TextUtils.isEmpty(bankInfo.getBankName()))
                mTvBank.setText(bankInfo.getBankName());
            // Only the card tail is shown after three masked groups, e.g. a tail of "1234"
            // displays "**** **** **** 1234".
            mTvBankNumber.setText("**** **** **** " + bankInfo.getCardLast());
            // The logo bitmap is chosen from the bank code through AppUtils.loadLogo.
            mIvBankPic.setImageBitmap(AppUtils.loadLogo(mContext, bankInfo.getBankCode()));
        }
    }

    @Override
    public void initEvent() {
        // Must run before the listener below is set, because the click handler dereferences
        // popupWindow, popView and scaleAnimation.
        initPopup();
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored to the root layout at bottom centre; the popup is match_parent in both
                // directions, so it covers the screen.
                popupWindow.showAtLocation(mLlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popView.startAnimation(scaleAnimation);
            }
        });

    }

    /**
     * Wired through the generated binding's debounced listeners; all three ids share this handler.
     */
    @OnClick({R.id.rl_smrz_bankTag, R.id.rl_smrz_info, R.id.bt_smrz_chatkf})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_smrz_bankTag: // 绑定银行卡切换
                selectBankTagTab();
                // The tab is styled at once rather than waiting for a scroll callback; swipes
                // reach the same styling through the listener set in loadData.
                mHScroll.scrollToFirst();
                break;
            case R.id.rl_smrz_info: // 显示绑定银行卡切换
                selectBankInfoTab();
                mHScroll.scrollToEnd();
                break;
            case R.id.bt_smrz_chatkf:// 解绑银行卡
                // The message and dial action are the same whether the button currently reads 解绑
                // or 更换.
                defaultDialog
                        .setMessage("为保障账户信息及资金安全，解绑或更换银行卡请联系客服人工处理")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // places no call itself.
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:400-555-0100"));
                                mContext.startActivity(intent);
                                if (dialog != null)
                                    dialog.cancel();
                            }
                        }).create().show();
                break;
        }
    }

    /**
     * 自定义popwindow
     */
    private void initPopup() {
        // 初始化动画
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.view_scaleanim);
        popView = View.inflate(mContext, R.layout.popview_common, null);
        LinearLayout llShuoming = (LinearLayout) popView.findViewById(R.id.ll_shuoming);
        llShuoming.setBackgroundResource(R.mipmap.certif_help);
        ImageView iv_delete = (ImageView) popView.findViewById(R.id.iv_delete);
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Replaces the BitmapDrawable set two lines above, so the popup keeps a transparent
        // background over the screen.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 透明颜色

        // 点击删除
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon does nothing when the popup is not showing.
                if (popupWindow != null && popupWindow.isShowing()) {// 判断弹出层是否正在显示
                    popupWindow.dismiss();// 关闭popupwindow
                }
            }
        });

    }

    /**
     * Mirror of selectBankTagTab with the colours swapped. The setBackgroundResource calls replace
     * the plain colours set just before them, so the drawables decide what the underlines finally
     * show. The button text becomes 更换.
     */
    private void selectBankInfoTab() {
        mTvBankTag.setTextColor(Color.parseColor("#a5a5a5"));
        mTvBankInfo.setTextColor(Color.parseColor("#CB4030"));
        mVline1.setBackgroundColor(Color.parseColor("#a5a5a5"));
        mVline2.setBackgroundColor(Color.parseColor("#CB4030"));
        mVline1.setBackgroundResource(R.drawable.bg_round_white);
        mVline2.setBackgroundResource(R.drawable.bg_round_blue);
        mBtCharkf.setText("更换");
    }

    /**
     * Styles the first tab as selected; called on a tap of rl_smrz_bankTag and from onPageStart.
     * The button text becomes 解绑.
     */
    private void selectBankTagTab() {
        mTvBankTag.setTextColor(Color.parseColor("#CB4030"));
        mTvBankInfo.setTextColor(Color.parseColor("#a5a5a5"));
        mVline1.setBackgroundColor(Color.parseColor("#CB4030"));
        mVline2.setBackgroundColor(Color.parseColor("#a5a5a5"));
        mVline1.setBackgroundResource(R.drawable.bg_round_blue);
        mVline2.setBackgroundResource(R.drawable.bg_round_white);
        mBtCharkf.setText("解绑");
    }

}
