/*
 * Entry screen that records the install channel, reports the device id, then moves on without
 * waiting for the report. A logged-in user with a gesture pattern goes to
 * UnlockGesturePasswordActivity. Otherwise an empty "lastVersion" in the "is_first_in_data"
 * preferences marks a first launch, which stores the current version and opens GuideActivity. Any
 * stored value opens HomeActivity with "flag" set to "showUnlock", and every path finishes this
 * activity from inside onCreate.
 */
package com.dramelia.xinhuagolden.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.HuoQApplication;
import com.dramelia.xinhuagolden.MainApi;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.my.activity.UnlockGesturePasswordActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;

public class SplashActivity extends Activity{
	private SharedPreferences prefs;

	private MainApi deviceApi;

	private boolean initialized = false;

	/**
	 * Set on the first pass so that navigateNext starts at most one screen after the gesture
	 * check.
	 */
	private boolean navigated = false;

    private int startMode = 3;

    ImageView splashPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.android_splash);
        splashPic=(ImageView)findViewById(R.id.iv_splash_pic);
        deviceApi = new MainApi(this);

        prefs = getSharedPreferences("is_first_in_data", MODE_PRIVATE);
        initChannelAndDevice();
    }

    private void initChannelAndDevice() {
        Intent intent = getIntent();
        dataUrl = intent.getDataString();

        String channel="";
        try {
            // The channel comes from the UMENG_CHANNEL meta-data. If the package lookup fails it
            // stays empty, and if the key is absent String.valueOf turns the null into the text
            // "null".
            channel = String.valueOf(getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA).metaData
                    .get("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Saved under "channel" before any network call is made.
        SpUtils.putString(this, "channel", channel);

        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        // Fire-and-forget: the callbacks are empty and navigateNext runs straight after the call,
        // so the result never affects where the user goes.
        deviceApi.reportImei(deviceId, new BaseApi.ApiCallback<BaseRetData>() {
			@Override
			public void onSuccess(BaseRetData<BaseRetData> model) {
			}

			@Override
			public void onError(String code, String msg) {
			}

			@Override
			public void onFailure() {
			}
		});

		navigateNext();
    }

    private Intent nextIntent;
    
    private String dataUrl;

    private void navigateNext() {
    	// A logged-in user with the gesture lock switched on unlocks first, and this bypasses the
    	// first-launch check.
    	if(UserUtils.isLoggedIn(this) 
    			&& HuoQApplication.getInstance().getLockPatternUtils().hasPattern()) {
			Intent intent = new Intent(this, UnlockGesturePasswordActivity.class);
			intent.putExtra("flag", "islocked");
			startActivity(intent);
			finish();
			return;
		}
        // Only an empty value counts as a first launch. The version is written only then, so an
        // upgrade with a different version name still goes to HomeActivity.
        String version = prefs.getString("lastVersion", "");
        String currentVersion = AppUtils.getVersionName(this);

        if (!navigated) {
            navigated = true;
            if (TextUtils.isEmpty(version)) {
                this.startMode = 1;
                // commit writes synchronously, so the version is stored before this activity
                // finishes.
                prefs.edit().putString("lastVersion", currentVersion).commit();
                nextIntent = new Intent(this, GuideActivity.class);
                SplashActivity.this.startActivity(nextIntent);
            } else {
                this.startMode = 3;
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("flag", "showUnlock");
                startActivity(intent);
            }
            // Finishing keeps the splash out of the back stack, so back from the next screen does
            // not return here.
            finish();
        }
    }
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
