/*
 * Shows the daily sign-in screen: on start it records an analytics event, asks the server for the
 * user's sign-in status, and fills in the point total and the sign-in day count. Taps on the sign
 * image send a sign-in request. The detail button opens MyIntegralActivity and the title bar's
 * right action opens the points mall. Both server calls write their results into the bound views
 * from callbacks, and the binding class's unbind nulls those view fields. A successful sign-in
 * plays a falling-coin and shrinking-text animation, refreshes the totals and disables the sign
 * image, the same end state loadSignStatus reaches when the server reports the user already signed
 * in.
 */
package com.dramelia.xinhuagolden.activity.hot;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.activity.find.IntegralMallActivity;
import com.dramelia.xinhuagolden.activity.find.activity.MyIntegralActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能作用：每日签到
 */
public class EverydaySignFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_sign)
    ImageView mIvSign;
    @BindView(R.id.iv_icon_money)
    ImageView mIvIconMoney;
    @BindView(R.id.ib_integral_detail)
    ImageButton mIbIntegralDetail;
    @BindView(R.id.tv_now_integral)
    TextView mTvNowIntegral;
    @BindView(R.id.tv_sign_day)
    TextView mTvSignDay;
    /**
     * Shows the points just earned as "+point"; it is also the text scaled by the sign-in
     * animation.
     */
    @BindView(R.id.tv_icon_money)
    TextView mTvMoney;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_everyday_sign;
    }

    @Override
    public void initData() {

        // Records an analytics event with the fixed id "12".
        MobclickAgent.onEvent(mActivity, "12");

        loadSignStatus();
        // The title bar's right action opens IntegralMallActivity.
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, IntegralMallActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 获取签到情况
     */
    private void loadSignStatus() throws NullPointerException{
        apiStore.getSignInfo(new BaseApi.ApiCallback() {
            @Override
            public void onSuccess(BaseRetData baseRetData) {
                try {
                    // Only an "ok" end field counts as a valid reply; any other value calls
                    // showNoLoginDialog instead of touching the views.
                    if ("ok".equals(baseRetData.end)) {
                        // An empty total is shown as "0" rather than as a blank field; signIn
                        // applies the same default.
                        if (AppUtils.isEmpty(baseRetData.totalPoint)) {
                            baseRetData.totalPoint = "0";
                        }
                        // The text views are null-checked because the reply can arrive after
                        // unbind has cleared them.
                        if (mTvNowIntegral != null) {
                            mTvNowIntegral.setText(baseRetData.totalPoint);
                        }
                        if (mTvSignDay != null) {
                            mTvSignDay.setText(baseRetData.signDays + "天");
                        }
                        // When the server reports the user already signed in, the image switches
                        // to its off icon and is disabled, so a tap can no longer reach signIn;
                        // otherwise the active icon is shown.
                        if ("yes".equals(baseRetData.isSign)) {
                            mIvSign.setImageResource(R.mipmap.qd_icon_qdoff);
                            mIvSign.setEnabled(false);
                        } else {
                            mIvSign.setImageResource(R.mipmap.qd_icon_qd);
                        }
                    } else {
                        showNoLoginDialog();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

    /**
     * Both bound views share this handler, and the view id picks the action.
     */
    @OnClick({R.id.iv_sign, R.id.ib_integral_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sign:
                signIn();
                break;
            case R.id.ib_integral_detail:
                Intent intent = new Intent(mActivity, MyIntegralActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    private void signIn() {
        // Sends the sign-in request. An "ok" reply animates, refreshes the totals and locks the
        // image, a non-ok reply changes nothing, and an error shows the server's message as a
        // toast.
        apiStore.doSign(new BaseApi.ApiCallback() {
            @Override
            public void onSuccess(BaseRetData baseRetData) {
                if ("ok".equals(baseRetData.end)) {
                    // Four values give keyframes at 0, 1/3, 2/3 and 1 of the animation's progress,
                    // so the coin icon holds still for the first two thirds and then moves 500 px
                    // down in the last third.
                    final ObjectAnimator moneyAnimator = ObjectAnimator.ofFloat(mIvIconMoney, "translationY",
                            0f, 0f, 0f, 500f);
                    moneyAnimator.setDuration(1500);

                    // The icon is made visible before starting so the drop can be seen; the repeat
                    // callback hides it again.
                    mIvIconMoney.setVisibility(View.VISIBLE);
                    moneyAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            moneyAnimator.setRepeatCount(1);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        // At the repeat point the icon is hidden, null-checked since unbind may
                        // already have cleared the field.
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            moneyAnimator.setRepeatCount(1);
                            if (mIvIconMoney != null) {
                                mIvIconMoney.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                    moneyAnimator.start();

                    AnimationSet animationSet = new AnimationSet(true);
                    // Scales the points text from twice its size down to half, around a pivot at
                    // half the parent's width and height, over the same 1500 ms as the coin drop.
                    ScaleAnimation scaleAnim = new ScaleAnimation(2f, 0.5f, 2f, 0.5f,
                            Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                    scaleAnim.setDuration(1500);
                    animationSet.addAnimation(scaleAnim);
                    // With fill-after off, the text returns to its normal size when the scale
                    // ends.
                    animationSet.setFillAfter(false);
                    mTvMoney.startAnimation(animationSet);

                    if (AppUtils.isEmpty(baseRetData.totalPoint)) {
                        baseRetData.totalPoint = "0";
                    }
                    // With an empty point value, the text reads "+0" rather than a bare "+".
                    if (AppUtils.isEmpty(baseRetData.point)) {
                        baseRetData.point = "0";
                    }
                    mTvMoney.setText("+" + baseRetData.point);
                    mTvNowIntegral.setText(baseRetData.totalPoint);
                    mTvSignDay.setText(baseRetData.signDays + "天");

                    // This is the same locked state as an already-signed reply in loadSignStatus,
                    // so a second tap cannot send another request.
                    mIvSign.setImageResource(R.mipmap.qd_icon_qdoff);
                    mIvSign.setEnabled(false);
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(mActivity, message);
            }
        });
    }


}
