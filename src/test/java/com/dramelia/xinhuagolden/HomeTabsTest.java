/*
 * Exercises the home and find tabs of HomeActivity against the test server. The first test covers
 * the home banner's automatic turn and its tap, the hot menu's icons while logged out,
 * pull-to-refresh, and that the ad dialog from the first launch does not show again on a second.
 * The second test selects tab 3 and checks what its goods, menu icons, entries and notice open
 * while logged out and then logged in, and that returning from the notice screen clears the red
 * dot and the tab badge. Each refresh check blanks a text view, pulls, and then waits for the text
 * to fill again.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.find.IntegralMallActivity;
import com.dramelia.xinhuagolden.activity.find.activity.ActionCenterActivity;
import com.dramelia.xinhuagolden.activity.find.activity.NoticeActivity;
import com.dramelia.xinhuagolden.activity.product.GoodsDetailActivity;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.dialog.AdDialog;
import com.dramelia.xinhuagolden.dialog.NewVersionDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTabsTest extends AppTesting {

    /** Pulls the view down from its top and lets go, as a finger would. */
    private static void pull(View view) {
        // Four events share one down time, 50 ms apart at x = 100: down near the top at y = 10, a
        // short move to 60, a long move to 400, and an up there, a drag of 390 pixels in all.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void homeTabTurnsItsBannerOpensLinksAndIconsAndMarksTheBadge() {
        // XITONG_NUM is stored as "1" before launch, the state in which the find badge is expected
        // to show.
        SpUtils.put(app, PrefKeys.XITONG_NUM, "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView product = home.findViewById(R.id.tv_product_name);
        waitUntil(() -> product.getText().length() > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.v_find_badge).getVisibility());
        dialogShown(AdDialog.class);

        // The banner's first child is its ViewPager, and after six seconds of idle time its
        // current page must have changed on its own.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenient_banner)).getChildAt(0);
        int page = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotEquals(page, pager.getCurrentItem());
        pager.computeScroll(); // a drawn frame ends the page's smooth scroll
        // Only the child whose left edge equals the pager's scroll offset is in view, so the page
        // on screen is the one tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                tap(pager.getChildAt(i));
            }
        }
        CommonalityActivity page10 = started(CommonalityActivity.class);
        assertEquals("邀请好友 共享奖励", ((TextView) page10.findViewById(R.id.tv_title)).getText().toString());

        GridView menu = home.findViewById(R.id.gv_hot_menu);
        waitUntil(() -> menu.getAdapter() != null);
        // While logged out, icon 0 opens the login fragment 4, icon 2 only shows a toast, and icon
        // 1 opens a titled CommonalityActivity page.
        menu.performItemClick(null, 0, 0);
        assertEquals(4, started(CommonalityActivity.class).getIntent().getIntExtra("fragment_id", -1));
        menu.performItemClick(null, 2, 2);
        assertEquals("请到发现页签到", ShadowToast.getTextOfLatestToast());
        menu.performItemClick(null, 1, 1);
        assertEquals("安全保障", ((TextView) started(CommonalityActivity.class).findViewById(R.id.tv_title)).getText().toString());

        // Clearing the product name means the wait below passes only once the pull has fetched it
        // again.
        product.setText("");
        pull(home.findViewById(R.id.ptrsv_gift));
        waitUntil(() -> product.getText().length() > 0);
        home.finish();
        // Forgetting the dialogs shown so far leaves only the second launch's dialogs for the
        // checks below.
        ShadowDialog.reset();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView product2 = again.findViewById(R.id.tv_product_name);
        waitUntil(() -> product2.getText().length() > 0);
        dialogShown(NewVersionDialog.class);
        // A one-element array gives the lambda a counter it can change, and the wait ends on the
        // 101st poll.
        int[] rounds = {0};
        waitUntil(() -> ++rounds[0] > 100); // time for the news image to load
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("the news shows once", d instanceof AdDialog);
        }
    }

    @Test
    public void findTabOpensItsMenuGoodsMallActivitiesAndNoticesAndClearsTheRedDot() {
        ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = shown.get();
        // Waiting until a last XITONG_NUM is stored lets the first load finish before the tab is
        // switched.
        waitUntil(() -> UserUtils.getLastXitongNum(app) != null);
        home.setSelectedTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        GridView goods = home.findViewById(R.id.lv_find_goods);
        GridView menu = home.findViewById(R.id.gv_find_menu);
        waitUntil(() -> goods.getAdapter() != null && menu.getAdapter() != null);
        assertEquals("端午节假期提现安排", ((TextView) home.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals(3, goods.getAdapter().getCount());
        // While logged out, the first good and the first menu icon both open the login fragment 4.
        goods.performItemClick(null, 0, 0);
        assertEquals(4, started(CommonalityActivity.class).getIntent().getIntExtra("fragment_id", -1));
        menu.performItemClick(null, 0, 0);
        assertEquals(4, started(CommonalityActivity.class).getIntent().getIntExtra("fragment_id", -1));
        ImageView dot = home.findViewById(R.id.iv_notice);
        // The notice arrow carries the red-point image until the notice screen has been visited.
        assertEquals(R.mipmap.ic_right_arrows_red_point, shadowOf(dot.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.v_find_badge).getVisibility());

        loggedIn("13800000001", "secret1");
        // Once logged in, the same clicks lead elsewhere: the first good opens its detail with id
        // g1, icon 2 opens fragment 1, and icons 0, 1 and 3 load pages under the test server's
        // /h5/ path.
        goods.performItemClick(null, 0, 0);
        assertEquals("g1", started(GoodsDetailActivity.class).getIntent().getStringExtra("productId"));
        menu.performItemClick(null, 2, 2);
        assertEquals(1, started(CommonalityActivity.class).getIntent().getIntExtra("fragment_id", -1));
        for (int icon : new int[]{0, 1, 3}) {
            menu.performItemClick(null, icon, icon);
            // The SDK WebView's getView is cast to the platform WebView, whose shadow records the
            // last loaded URL.
            com.tencent.smtt.sdk.WebView page = started(CommonalityActivity.class).findViewById(R.id.wb_help);
            assertTrue(shadowOf((WebView) page.getView()).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/h5/"));
        }
        tap(home.findViewById(R.id.ll_more_goods));
        started(IntegralMallActivity.class);
        tap(home.findViewById(R.id.ll_active_center));
        ListView activities = started(ActionCenterActivity.class).findViewById(R.id.fragment_action_center);
        waitUntil(() -> activities.getAdapter() != null && activities.getAdapter().getCount() > 0);
        activities.performItemClick(null, 1, 1);
        assertEquals("邀请好友 共享奖励", ((TextView) started(CommonalityActivity.class).findViewById(R.id.tv_title)).getText().toString());

        tap(home.findViewById(R.id.llayout_notice));
        started(NoticeActivity.class);
        // Pausing and resuming home, as happens on return from NoticeActivity, swaps in the plain
        // arrow and hides the badge.
        shown.pause().resume();
        assertEquals(R.mipmap.ic_right_arrows, shadowOf(dot.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, home.findViewById(R.id.v_find_badge).getVisibility());

        TextView notice = home.findViewById(R.id.tv_notice);
        notice.setText("");
        pull(home.findViewById(R.id.find_ptrs));
        waitUntil(() -> notice.getText().length() > 0);
    }
}
