/*
 * Covers a first launch and a second one in the same test. The splash leads to a three-page guide,
 * whose start button shows only on the last page, and then to the home screen. There, tabs are
 * switched and each one is awaited until its content has loaded from the server.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.ui.GuideActivity;
import com.dramelia.xinhuagolden.activity.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTesting {

    @Test
    public void firstLaunchGoesThroughTheGuideToTheTabsAndTheNextLaunchStraightHome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuideActivity guide = started(GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.viewpager);
        View start = guide.findViewById(R.id.tv_start);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        HomeActivity home = started(HomeActivity.class);
        TextView product = home.findViewById(R.id.tv_product_name);
        waitUntil(() -> product.getText().length() > 0);
        home.setSelectedTab(2);
        waitUntil(() -> {
            // Looked up on each poll, because the tab's views may only exist once the tab has been
            // built.
            ListView list = home.findViewById(R.id.lv_product);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 2;
        });
        home.setSelectedTab(3);
        waitUntil(() -> {
            GridView goods = home.findViewById(R.id.lv_find_goods);
            return goods != null && goods.getAdapter() != null && goods.getAdapter().getCount() > 0;
        });
        home.setSelectedTab(4);
        waitUntil(() -> home.findViewById(R.id.ll_no_login) != null
                && home.findViewById(R.id.ll_no_login).getVisibility() == View.VISIBLE);

        // The second launch skips the guide and goes straight to the home tabs.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(started(HomeActivity.class).findViewById(R.id.rg_home_tab).isShown());
    }
}
