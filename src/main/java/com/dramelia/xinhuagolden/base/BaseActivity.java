/*
 * Base activity that every screen builds on. onCreate drops any saved fragment state, locks the
 * screen to portrait with no title bar, and registers the activity with AppManager. It then
 * inflates getLayoutId(), binds the views, reads the device id, and creates the dialog builder and
 * MainApi before calling initEvent once. loadData runs again on every onResume. onDestroy unbinds
 * the views and unregisters the activity. It also offers a loading dialog, a login prompt and
 * navigation to CommonalityActivity by fragment id.
 */
package com.dramelia.xinhuagolden.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.dialog.DefaultDialog;
import com.dramelia.xinhuagolden.AppManager;
import com.dramelia.xinhuagolden.MainApi;
import com.dramelia.xinhuagolden.widget.LoadingDialog;
import com.bugtags.library.Bugtags;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity implements Base {

    /**
     * The layout is inflated by setContentView in onCreate, before ButterKnife binds, so bound
     * fields need ids from this layout.
     */
    public abstract int getLayoutId();

    /**
     * Called once, at the end of onCreate, after views, apiStore and defaultDialog exist.
     */
    public abstract void initEvent();

    /**
     * Runs on every onResume, so data is reloaded each time the activity returns to the
     * foreground, not only on first start.
     */
    protected abstract void loadData();

    public String IMEI = "";
    private Unbinder unbinder;
    private TelephonyManager tm;
    private WindowManager wm;
    LoadingDialog dialog;
    public MainApi apiStore;
    public Context mContext;
    public DefaultDialog.Builder defaultDialog;
    private long timeStart;
    private long timeEnd;

    public final String ACTIVITY_SIMPLE_NAME = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Deleting the saved fragments entry before super.onCreate stops FragmentActivity from
        // recreating the old fragments on restore.
        if (savedInstanceState != null) {
            // 移除Fragment缓存，避免出错
            savedInstanceState.remove("android:support:fragments");
        }

        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, which is why it comes first
        // here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置竖屏模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AppManager.getInstance().addActivity(this);

        setContentView(getLayoutId());
        mContext = this;
        // 绑定View
        unbinder = ButterKnife.bind(this);

        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        wm = getWindowManager();
        // IMEI is overwritten with whatever the telephony service returns for this device.
        IMEI = tm.getDeviceId();
        System.out.println("设备的IMEI号码" + IMEI);
        defaultDialog = new DefaultDialog.Builder(mContext);
        apiStore = new MainApi(mContext);
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadData();

        MobclickAgent.onResume(this);

        Bugtags.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);

        Bugtags.onPause(this);
    }

    /**
     * Every screen opened this way is a CommonalityActivity. The int travels as the "fragment_id"
     * extra.
     */
    public void startActivity(int fragmentId) {
        Intent intent = new Intent();
        intent.setClass(mContext, CommonalityActivity.class);
        intent.putExtra("fragment_id", fragmentId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //解除绑定View(在fragment中必须在View相关生命周期结束前解绑)
        unbinder.unbind();
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * The dialog is created lazily and reused. It is not shown once the activity is finishing, and
     * the user cannot dismiss it by back or outside touch.
     */
    public void showDialog() {
        if (dialog == null)
            dialog = new LoadingDialog(this);
        if (!isFinishing()) {
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public void hideDialog() {
        if (dialog != null) {
            if (!isDestroyed()) {
                dialog.dismiss();
            }
            // Clearing the reference means the next showDialog builds a fresh dialog. When the
            // activity is already destroyed, dismiss is skipped.
            dialog = null;
        }
    }


    public void isFinish() {
        if (isFinishing()) {
        }
    }

    /**
     * "Cancel" closes this activity. "Log in" opens CommonalityActivity with fragment id 4.
     */
    public void showNoLoginDialog() {

        if (!isFinishing()) {

            defaultDialog
                    .setMessage("请先登录")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            startActivity(4);
                        }
                    })
                    .create().show();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to Bugtags before normal dispatch.
        Bugtags.onDispatchTouchEvent(BaseActivity.this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
