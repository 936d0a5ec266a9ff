/*
 * Gesture-unlock screen that checks a drawn pattern against the stored one and sends the user on
 * according to the "flag" extra. loadData reads the intent extras and the saved username, and
 * leaves at once when no gesture lock is set up; initEvent finds the views and attaches
 * patternListener. A correct pattern opens home, returns to the caller or opens pattern creation.
 * Wrong patterns are counted, and the fifth one, like the forget link, logs the user out, clears
 * the stored pattern and closes the screen. A delayed task clears a wrong pattern from the view
 * after 2 seconds.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.dramelia.xinhuagolden.HuoQApplication;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.view.lock.LockPatternView;

import java.util.List;

public class UnlockGesturePasswordActivity extends BaseActivity {

    private TextView messageView;
    private LockPatternView lockPatternView;
    /**
     * Only shown as a hint; patterns are checked by LockPatternUtils.
     */
    private String savedPhone;
    private Animation shakeAnimation;

    private TextView phoneView;
    private TextView forgetView;

    /**
     * Counts wrong attempts since this screen opened; the fifth one triggers the logout path.
     */
    private int errorCount = 0;
    private Toast toast;
    private boolean newVersion;
    /**
     * Update details taken from the intent and passed on to HomeActivity after an "islocked"
     * unlock.
     */
    private String pendingApkUrl;
    private String pendingVersion;
    private String pendingDescription;

    private CountDownTimer lockoutTimer = null;
    /**
     * The caller's purpose, read from the intent. It may be null, and because it is compared with
     * literal.equals, null falls through to the default branch.
     */
    private String flag = "";

    private RelativeLayout moreLayout;
    /**
     * When true, the content of the more-layout is centered horizontally.
     */
    private boolean isMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesturepassword_unlock;
    }

    @Override
    protected void loadData() {
        savedPhone = UserUtils.getSavedUsername(this);
        isMore = getIntent().getBooleanExtra("ismore", false);
        flag = getIntent().getStringExtra("flag");
        newVersion = getIntent().getBooleanExtra("newVersion", false);
        pendingApkUrl = getIntent().getStringExtra("apkUrl");
        pendingVersion = getIntent().getStringExtra("version");
        pendingDescription = getIntent().getStringExtra("description");

        // The screen stays only if the gesture preference is on or a stored pattern exists.
        // Otherwise it hands off through startActivity(16) and finishes without showing the lock.
        if (UserUtils.isGestureEnabled(mContext) || HuoQApplication.getInstance().getLockPatternUtils().savedPatternExists()) {

        } else {
            startActivity(16);
            finish();
        }
    }

    @Override
    public void initEvent() {
        moreLayout = (RelativeLayout) findViewById(R.id.rl_more_ges);
        forgetView = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
        lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        messageView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        phoneView = (TextView) findViewById(R.id.gesturepwd_unlock_phone);
        // Shows the saved username after passing it through AppUtils.maskPhone.
        phoneView.setText(AppUtils.maskPhone(UserUtils.getSavedUsername(mContext)));
        if (isMore) {
            moreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // 设置图案更新监听
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(true);

        refreshHint();

        // Loaded here and played on the message text each time a pattern is wrong.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
    }

    @OnClick({R.id.gesturepwd_unlock_forget})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gesturepwd_unlock_forget:
                // For a forgotten pattern, this starts activity code 4 and resets the session
                // preferences: it clears the login, gesture and refresh flags, empties the
                // authorization value and sets JUMP_HOME to "yes". It then deletes the stored
                // pattern and finishes.
                startActivity(4);
                SpUtils.put(mContext, PrefKeys.IS_LOGIN,false);
                SpUtils.put(mContext,PrefKeys.GESTURE_ENABLED,false);
                SpUtils.put(mContext,PrefKeys.NEED_REFRESH_HOME,false);
                SpUtils.put(mContext,PrefKeys.AUTHORIZATION,"");
                SpUtils.put(mContext,PrefKeys.JUMP_HOME,"yes");
                HuoQApplication.getInstance().getLockPatternUtils().clearLock();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen and still passes the event on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void refreshHint() {
        // With no saved username the draw prompt is shown in orange; otherwise the masked username
        // is shown in white.
        if (TextUtils.isEmpty(savedPhone)) {
            messageView.setText("请绘制解锁密码");
            messageView.setTextColor(Color.parseColor("#ff6600"));
        } else {
            messageView.setText(AppUtils.maskPhone(savedPhone));
            messageView.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Clears a drawn pattern; scheduleHintReset posts it after a wrong attempt.
     */
    private Runnable hideErrorRunnable = new Runnable() {
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    private void scheduleHintReset() {
        // Removing the callback first keeps at most one clear pending, so each wrong attempt
        // restarts the 2000 ms delay.
        lockPatternView.removeCallbacks(hideErrorRunnable);
        lockPatternView.postDelayed(hideErrorRunnable, 2000);
    }

    private void showToast(CharSequence message) {
        // A single Toast is reused, so a new message replaces the text on screen instead of
        // queueing another toast.
        if (null == toast) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    protected LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {

            // Cancels a pending clear so a pattern being drawn is not wiped in the middle of a
            // stroke.
            lockPatternView.removeCallbacks(hideErrorRunnable);
            handlePatternStart();
        }

        @Override
        public void onPatternCleared() {
            lockPatternView.removeCallbacks(hideErrorRunnable);
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern != null) {
                if (HuoQApplication.getInstance().getLockPatternUtils().checkPattern(pattern)) {
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    // For "islocked", HomeActivity is opened. newVersion is added only when it is
                    // true, and the three update strings are added when any of them is non-empty.
                    if ("islocked".equals(flag)) {
                        Intent intent = new Intent(UnlockGesturePasswordActivity.this, HomeActivity.class);
                        if (newVersion) {
                            intent.putExtra("newVersion", true);
                        }
                        if (!TextUtils.isEmpty(pendingApkUrl) || !TextUtils.isEmpty(pendingVersion) || !TextUtils.isEmpty(pendingDescription)) {
                            intent.putExtra("apkUrl", pendingApkUrl);
                            intent.putExtra("version", pendingVersion);
                            intent.putExtra("description", pendingDescription);
                        }
                        startActivity(intent);
                        finish();
                    } else if ("regist".equals(flag)) {
                        // "regist" and "process" just close this screen, which returns to whatever
                        // launched it.
                        finish();
                    } else if ("process".equals(flag)) {
                        finish();
                    } else {
                        // Any other flag, including null, leads to drawing a new pattern.
                        Intent intent = new Intent(UnlockGesturePasswordActivity.this, CreateGesturePasswordActivity.class);
                        startActivity(intent);
                        showToast("解锁成功,可重新绘制手势");
                        finish();
                    }

                } else {
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    errorCount++;
                    // For example, the first wrong pattern gives errorCount 1 with 4 tries left.
                    // The fifth gives 0, which runs the same reset as the forget link before the
                    // message is set.
                    int leftCount = 5 - errorCount;
                    if (leftCount >= 0) {
                        if (0 == leftCount) {
                            showToast("您已5次输错密码");
                            startActivity(4);

                            SpUtils.put(mContext, PrefKeys.IS_LOGIN, false);
                            SpUtils.put(mContext, PrefKeys.GESTURE_ENABLED, false);
                            SpUtils.put(mContext, PrefKeys.NEED_REFRESH_HOME, false);
                            SpUtils.put(mContext, PrefKeys.AUTHORIZATION, "");
                            SpUtils.put(mContext, PrefKeys.JUMP_HOME, "yes");
                            HuoQApplication.getInstance().getLockPatternUtils().clearLock();
                            finish();
                        }
                        messageView.setText("密码错误，还可以再输入" + leftCount + "次");
                        messageView.setTextColor(Color.RED);
                        messageView.startAnimation(shakeAnimation);
                        // Queues clearing of the red wrong pattern after 2 seconds.
                        scheduleHintReset();
                    }
                }
            }
        }

        private void handlePatternStart() {
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }
    };

    Runnable lockoutRunnable = new Runnable() {

        @Override
        public void run() {

            lockPatternView.clearPattern();
            lockPatternView.setEnabled(false);

            lockoutTimer = new CountDownTimer(30 * 1000 + 1, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    int remainSecond = (int) (millisUntilFinished / 1000) - 1;
                    if (remainSecond > 0) {
                        messageView.setText(remainSecond + " 秒后重试");
                    } else {
                        refreshHint();
                    }
                }

                @Override
                public void onFinish() {

                    lockPatternView.setEnabled(true);
                    errorCount = 0;
                }
            }.start();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, if one was created, so its callbacks do not run after the activity
        // is gone.
        if (lockoutTimer != null)
            lockoutTimer.cancel();
    }
}
