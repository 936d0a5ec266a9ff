/*
 * Checks the invite and help screens that CommonalityActivity hosts. The invite page loads its
 * page with an auth query, shares the invite link to WeChat, and lists a friend who registered
 * with the invite code. The help pages show the title and URL that go with each number given to
 * page, and close-button taps step back through web history before finishing. The help centre's
 * rows start chat, website, WeChat and dial intents, and its feedback form sends text. The tests
 * rely on AppTesting's helpers (loggedIn, page, started, tap, waitUntil, await) and its server.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.base.Base;
import com.dramelia.xinhuagolden.bean.AuthCodeData;
import com.dramelia.xinhuagolden.bean.LoginRetData;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class InviteHelpTest extends AppTesting {

    /**
     * getView is cast to the platform WebView so that Robolectric's shadow can report the last URL
     * loaded into it; the view id differs by page, wv on the invite page and wb_help on the help
     * pages.
     */
    private static String loadedUrl(CommonalityActivity page, int webViewId) {
        WebView x5 = page.findViewById(webViewId);
        return shadowOf((android.webkit.WebView) x5.getView()).getLastLoadedUrl();
    }

    @Test
    public void theInvitePageSharesTheInviteLinkAndTheRewardsList() {
        loggedIn("13800000011", "secret11");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView menu = home.findViewById(R.id.gv_hot_menu);
        // The hot menu's adapter is set after the screen is set up, so the click at position 0
        // waits for it; that click is expected to start the invite page.
        waitUntil(() -> menu.getAdapter() != null);
        menu.performItemClick(null, 0, 0);
        CommonalityActivity invite = started(CommonalityActivity.class);
        assertEquals("邀请有奖", ((TextView) invite.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(loadedUrl(invite, R.id.wv).startsWith("http://127.0.0.1:18080/h5/invite.html?auth="));
        // the invite link arrives apart from the page
        waitUntil(() -> ReflectionHelpers.getField(invite.getSupportFragmentManager().findFragmentByTag("fragment_info"), "inviteUrl") != null);
        // Only once inviteUrl is set does the share carry the link checked below; the popup's
        // WeChat button leaves its platform and params readable through
        // ShareSDK.getLastPlatformName and getLastShareParams.
        tap(invite.findViewById(R.id.tv_invite_friends));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(R.id.iv_share_wechat));
        assertEquals(Wechat.NAME, ShareSDK.getLastPlatformName());
        // The shared link carries inviteId=600001, the same code the second user verifies below,
        // which ties that user to this inviter.
        assertEquals("http://127.0.0.1:18080/h5/invite.html?inviteId=600001", ShareSDK.getLastShareParams().get("url"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // A second phone goes through the app's own calls in order: SMS code, invite-code check
        // with the code the server sent, then registration. This puts a friend into the first
        // user's award list.
        MainApi api = new MainApi(app);
        AppTesting.<AuthCodeData>await(cb -> api.sendSmsCode("imei", "13800000012", "1", cb));
        AppTesting.<AuthCodeData>await(cb -> api.verifyInviteCode("imei", "13800000012", server.smsCode("13800000012"), "600001", "1", cb));
        AppTesting.<LoginRetData>await(cb -> api.register("13800000012", "secret12", "secret12", "", "imei", cb));
        // Child 2 has to exist before it is read; it shows the friend's phone masked as
        // 138****0012.
        ListView awards = page(17).findViewById(R.id.lv_my_award);
        waitUntil(() -> awards.getAdapter() != null && awards.getChildCount() > 2);
        TextView friend = awards.getChildAt(2).findViewById(R.id.tv_award_investment);
        assertEquals("138****0012", friend.getText().toString());
        // The row count is taken before the two pulls; after both answers arrive it must be
        // unchanged, so overlapping refreshes may not add rows twice.
        int rows = awards.getAdapter().getCount();
        XListView.XListViewListener pull = ReflectionHelpers.getField(awards, "listener");
        pull.onRefresh();
        pull.onRefresh(); // a second pull before the first answer
        int[] rounds = {0};
        // The counter is kept in an array so that the lambda can change it; the wait ends after
        // 101 polls whatever the list holds, which only gives both answers time to land.
        waitUntil(() -> ++rounds[0] > 100); // time for both answers
        assertEquals(rows, awards.getAdapter().getCount());
    }

    @Test
    public void everyHelpPageLoadsItsUrlWithItsTitleAndTheSignInPageStepsBack() {
        String h5 = app.getString(R.string.h5host);
        String faq = "http://h5.example/portal-h5/#/question/account";
        // Each row holds the number passed to page, the expected title and the expected URL; pages
        // 3 and 11 share the FAQ URL, and the others build on the h5host string resource.
        Object[][] pages = {{3, "常见问题", faq}, {11, "帮助中心", faq}, {18, "充值错误码含义", h5 + "#/prompt"},
                {19, "示例理财服务协议", h5 + "#/protocol_service"}, {20, "安全保障", h5 + "#/safety"},
                {21, "注册协议", h5 + "#/service"}, {22, "关于示例理财", h5 + "#/about"}, {24, "使用规则", h5 + "#/usagerules"},
                {25, "什么是零钱罐", h5 + "#/change_box"}, {26, "关于零钱罐", h5 + "#/about_change"}};
        for (Object[] p : pages) {
            CommonalityActivity page = page((Integer) p[0]);
            assertEquals(p[1], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(p[2], loadedUrl(page, R.id.wb_help));
        }
        // Only the prefix is checked, up to the sysNum query.
        assertTrue(loadedUrl(page(27), R.id.wb_help).startsWith("https://www.sobot.com/chat/h5/index.html?sysNum="));
        // Page 28 takes its url and title from the static Base.arguments map, so both are put
        // before page(28) creates the screen.
        Base.arguments.put("url", h5 + "contract.html");
        Base.arguments.put("title", "借款协议");
        CommonalityActivity contract = page(28);
        assertEquals("借款协议", ((TextView) contract.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(h5 + "contract.html", loadedUrl(contract, R.id.wb_help));

        // Page 10 reads the newUrl and newTitle keys and appends an auth query to the URL.
        Base.arguments.put("newUrl", h5 + "news.html");
        Base.arguments.put("newTitle", "每日签到");
        CommonalityActivity sign = page(10);
        assertEquals("每日签到", ((TextView) sign.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(loadedUrl(sign, R.id.wb_help).startsWith(h5 + "news.html?auth="));
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) sign.findViewById(R.id.wb_help)).getView();
        // With two entries in its history, the first close tap calls goBack once and keeps the
        // screen open; the second tap finishes the screen.
        shadowOf(web).pushEntryToHistory(h5 + "news.html");
        shadowOf(web).pushEntryToHistory(h5 + "news.html#holiday");
        tap(sign.findViewById(R.id.ib_close));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(sign.isFinishing());
        tap(sign.findViewById(R.id.ib_close));
        assertTrue(sign.isFinishing());
    }

    @Test
    public void theHelpCentreOpensItsPagesAndFeedbackIsSent() {
        // Logged in, so the support-chat link carries tel=13800000013.
        loggedIn("13800000013", "secret13");
        CommonalityActivity help = page(13);
        assertEquals("V1.0", ((TextView) help.findViewById(R.id.tv_version)).getText().toString());
        tap(help.findViewById(R.id.ll_question));
        // The question row opens fragment 3, the same number as the FAQ page above.
        assertEquals(3, started(CommonalityActivity.class).getIntent().getIntExtra("fragment_id", -1));
        tap(help.findViewById(R.id.ll_line_kefu));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().contains("tel=13800000013"));
        tap(help.findViewById(R.id.ll_my_website));
        assertEquals("http://www.official-site.example", shadowOf(app).getNextStartedActivity().getDataString());
        // The WeChat row opens a dialog whose button copies the account name to the clipboard and
        // then starts an activity in the com.tencent.mm package.
        tap(help.findViewById(R.id.ll_my_wx));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_towx_attentionTv));
        assertEquals("demo_account", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The service-phone row starts nothing by itself; only the dialog's confirm button starts
        // ACTION_DIAL with the number.
        tap(help.findViewById(R.id.ll_my_servicetel));
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bu_postion));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        assertEquals("联系我们", ((TextView) page(14).findViewById(R.id.tv_title)).getText().toString());
        CommonalityActivity feedback = page(15);
        EditText text = feedback.findViewById(R.id.et_feedback);
        View send = feedback.findViewById(R.id.bt_feedback_confirm);
        // Text made only of spaces counts as empty and is refused with a toast.
        text.setText("  ");
        tap(send);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // A newline and quotes are accepted; after the success toast the field is cleared.
        text.setText("希望增加\n\"夜间模式\"");
        tap(send);
        waitUntil(() -> "反馈成功,感谢你的支持".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text.getText().toString());
    }
}
