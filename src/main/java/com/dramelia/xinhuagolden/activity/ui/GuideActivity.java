/*
 * Shows a swipeable first-run guide of three full-size images, with a start button on the last
 * page that reports the device id and opens HomeActivity. initEvent builds one ImageView per entry
 * in guideImages and hands the list to ViewPagerAdapter. It registers this activity for page
 * changes, and onPageSelected shows or hides the start button as the user swipes.
 */
package com.dramelia.xinhuagolden.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.base.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    // 引导页图片资源
    private static final int[] guideImages = {R.mipmap.newguide1, R.mipmap.newguide2, R.mipmap.newguide3};
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private List<View> pages;
    private TextView startButton;
    private int currentIndex;
    /**
     * Reused by the loop, which assigns a new ImageView on each pass, so pages holds three
     * distinct views and this field keeps only the last one.
     */
    private ImageView guideImage;
    private ImageView[] dots;


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void initEvent() {
        startButton = (TextView) findViewById(R.id.tv_start);
        pages = new ArrayList<>();
        // All pages share this one params object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 初始化引导页图片
        for (int i = 0; i < guideImages.length; i++) {
            guideImage = new ImageView(this);
            guideImage.setLayoutParams(params);
            guideImage.setImageResource(guideImages[i]);
            // FIT_XY stretches each image to fill its page, ignoring the aspect ratio.
            guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
            pages.add(guideImage);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephonyManager.getDeviceId();
                // The report runs with empty callbacks, and HomeActivity starts and this activity
                // finishes right away without waiting, so a failed report goes unnoticed.
                apiStore.reportEvent(deviceId, "", "0", new BaseApi.ApiCallback<Void>() {
                    @Override
                    public void onSuccess(BaseRetData<Void> model) {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
                Intent intent = new Intent(mContext, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 设置当前的引导页
     */
    private void showPage(int page) {
        // Pages out of range, such as -1 or 3 with three images, are ignored.
        if (page < 0 || page >= guideImages.length) {
            return;
        }
        viewPager.setCurrentItem(page);
    }

    /**
     * 设置当前的小点的位置
     */
    private void selectDot(int position) {
        if (position < 0 || position > guideImages.length - 1
                || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Index 2 is the last of the three pages; swiping back from it hides the start button
        // again.
        if (position == 2) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        showPage(position);
        selectDot(position);
    }
}
