/*
 * Covers the notice list and the activity centre lists: a tapped notice stays marked as read after
 * a reload, an activity entry opens its page, and two overlapping pull-to-refresh calls do not add
 * rows twice. shownNotices builds a fresh NoticeActivity on each call and waits until more than
 * three children are laid out. The tests read the data rows from index 1 onward because index 0 is
 * the list's header.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.activity.find.activity.ActionCenterActivity;
import com.dramelia.xinhuagolden.activity.find.activity.NoticeActivity;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class NoticesTest extends AppTesting {

    private ListView shownNotices() {
        // The "noticeNum" extra is "2", and the first test expects the saved notice count to match
        // it afterwards.
        ListView list = Robolectric.buildActivity(NoticeActivity.class, new Intent(app, NoticeActivity.class)
                .putExtra("noticeNum", "2")).setup().get().findViewById(R.id.lv_notice);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 3);
        return list;
    }

    /**
     * Read or unread is seen only through the title colour: #333333 means unread, #808080 means
     * read.
     */
    private static int titleColor(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_platform_title)).getCurrentTextColor();
    }

    @Test
    public void aTappedNoticeIsMarkedReadAndStaysReadAfterAReload() {
        ListView list = shownNotices();
        assertEquals("端午节假期提现安排", ((TextView) list.getChildAt(1).findViewById(R.id.tv_platform_title)).getText().toString());
        assertEquals(Color.parseColor("#333333"), titleColor(list, 1));
        // Child 1 is the first notice, since child 0 is the header.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Color.parseColor("#808080"), titleColor(list, 1));

        // A second, fresh screen must rebuild the read state from what was stored; the untapped
        // notice at position 2 stays unread.
        list = shownNotices();
        assertEquals(Color.parseColor("#808080"), titleColor(list, 1));
        assertEquals(Color.parseColor("#333333"), titleColor(list, 2));
        assertEquals("2", UserUtils.getSavedNoticeCount(app));
    }

    @Test
    public void theActivityCentreListsTheActivitiesAndOpensOne() {
        // page(23) opens the activity centre.
        ListView list = page(23).findViewById(R.id.lv_action_center);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 3);
        assertEquals("邀请好友 共享奖励", ((TextView) list.getChildAt(1).findViewById(R.id.tv_medio_title)).getText().toString());
        list.performItemClick(list.getChildAt(2), 2, 2);
        CommonalityActivity page = started(CommonalityActivity.class);
        assertEquals("新手专享 年化12%", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aSecondPullWhileTheFirstIsOutAddsNoRowTwice() {
        ListView centre = page(23).findViewById(R.id.lv_action_center);
        ListView findTabCentre = Robolectric.buildActivity(ActionCenterActivity.class).setup().get()
                .findViewById(R.id.fragment_action_center);
        for (ListView list : new ListView[] {centre, findTabCentre, shownNotices()}) {
            waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 3);
            // The pull listener is read from the list's private "listener" field so onRefresh can
            // be called twice directly.
            XListView.XListViewListener pull = ReflectionHelpers.getField(list, "listener");
            pull.onRefresh();
            pull.onRefresh(); // the header closed on its timer, before the answer
            int[] rounds = {0};
            // Polls a fixed 100 rounds instead of waiting on a condition, so that both answers can
            // arrive.
            waitUntil(() -> ++rounds[0] > 100); // time for both answers
            assertEquals(2 + 2, list.getAdapter().getCount()); // the two rows, the header and the footer
        }
    }
}
