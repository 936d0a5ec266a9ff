/*
 * Robolectric tests for the product screens, built on InvestTesting's investors and server. They
 * cover paging and refreshing the product list and opening each kind of product. They also check
 * the regular detail page with its figures, tabs, earnings calculator and invest button, and the
 * paged scroll of a product that no longer exists. The remaining tests cover the web-based money
 * product with its back navigation and agreement, the home page's featured product with a
 * first-purchase popup, and where the invest button leads for a guest, a user without a bank card,
 * and a user who has already bought the new-user product. The server serves four list rows per
 * page and a fifth after a load-more.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.my.activity.AgreementActivity;
import com.dramelia.xinhuagolden.activity.my.activity.AutonymBoundActivity;
import com.dramelia.xinhuagolden.activity.product.InvestActivity;
import com.dramelia.xinhuagolden.activity.product.MoneyProductActivity;
import com.dramelia.xinhuagolden.activity.product.ProductDetailActivity;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.bean.MyAccount;
import com.dramelia.xinhuagolden.dialog.AdvertisementDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class ProductTest extends InvestTesting {
    private static final String PHONE = "13800000001";

    @Test
    public void productListPagesRefreshesAndOpensEachKindOfProduct() {
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        // Tab 2 holds the product list, which exists only once the tab's fragment is created,
        // hence the null check in the wait.
        home.setSelectedTab(2);
        waitUntil(() -> home.findViewById(R.id.lv_product) != null && rows(home.findViewById(R.id.lv_product)) == 4);
        ListView list = home.findViewById(R.id.lv_product);
        View first = row(list, 0);
        assertEquals("新手专享 第18期", text(first, R.id.item_product_new_titleTv));
        assertEquals("10.0", text(first, R.id.item_product_new_rate_isplayBaseEarningsTv));
        assertEquals("15", text(first, R.id.item_product_new_dateTv));
        assertEquals("25%", text(first, R.id.item_product_new_percentTv));
        assertEquals("剩余可投资金额15.00万", text(first, R.id.item_product_new_leftCopiesTv));

        loadMore(list);
        waitUntil(() -> rows(list) == 5);
        // Position 5 opens the money product, passing its id 1005 and vest type 7.
        list.performItemClick(null, 5, 0);
        MoneyProductActivity money = started(MoneyProductActivity.class);
        assertEquals("1005", money.getIntent().getStringExtra("moneyProductId"));
        assertEquals("7", money.getIntent().getStringExtra("vestType"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the list's indicators stop on timers
        // Pulling down 500 px refreshes the list, which drops back to the first page of four rows.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        waitUntil(() -> rows(list) == 4);
        loadMore(list);
        waitUntil(() -> rows(list) == 5);
        // Position 2 opens the regular product 1002.
        list.performItemClick(null, 2, 0);
        assertEquals("1002", started(ProductDetailActivity.class).getIntent().getStringExtra("productId"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Resuming the screen also reloads the first page.
        screen.pause().resume();
        waitUntil(() -> rows(list) == 4);
        loadMore(list);
        waitUntil(() -> rows(list) == 5);
    }

    @Test
    public void productDetailShowsFiguresInvestorsCalculatorSafetyAndOpensInvest() {
        MainApi api = investor(PHONE, 500000);
        // Investing 1000 in 1002 gives the investor tab one record and lowers the remaining
        // amount.
        await(cb -> api.submitOrderWithCoupon(PAY_PASSWORD, "1000", "100000", "0", "", "1002", cb));
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(app, ProductDetailActivity.class).putExtra("productId", "1002")).setup().get();
        loaded();
        assertEquals("稳盈宝 第106期", titleOne(detail));
        assertEquals("7.5", text(detail, R.id.tv_rate_isplayBaseEarnings));
        assertEquals("0.5", text(detail, R.id.tv_rate_displayExtraEarnings));
        assertEquals("30", text(detail, R.id.tv_time_limit));
        assertEquals("100", text(detail, R.id.tv_money_limit));
        assertEquals("61.90", text(detail, R.id.tv_surplus_can_invest));

        tap(detail.findViewById(R.id.rb_tips_2));
        ListView pictures = detail.findViewById(R.id.lv_about);
        assertEquals(1, rows(pictures));
        assertTrue(row(pictures, 0).findViewById(R.id.imageView) instanceof ImageView);

        tap(detail.findViewById(R.id.rb_tips_3));
        ListView investors = detail.findViewById(R.id.lv_invest_record);
        waitUntil(() -> rows(investors) == 1);
        // The investor's phone is masked except for its first three and last four digits.
        assertEquals("138****0001", text(row(investors, 0), R.id.tv_phone));
        assertEquals("1000", text(row(investors, 0), R.id.tv_number));

        tap(detail.findViewById(R.id.iv_calculator));
        Dialog calculator = ShadowDialog.getLatestDialog();
        ((TextView) calculator.findViewById(R.id.et_money)).setText("10000");
        // Earnings are the amount times the total rate over 30 of 365 days: 10000 × 8% × 30 / 365
        // = 65.75, and 2200 gives 14.47.
        assertEquals("65.75", ((TextView) calculator.findViewById(R.id.tv_invest)).getText().toString());
        ((TextView) calculator.findViewById(R.id.et_money)).setText("2200");
        assertEquals("14.47", ((TextView) calculator.findViewById(R.id.tv_invest)).getText().toString());
        ((TextView) calculator.findViewById(R.id.et_money)).setText(".");
        // A lone "." counts as zero instead of failing.
        assertEquals("0.00", ((TextView) calculator.findViewById(R.id.tv_invest)).getText().toString());
        calculator.dismiss();

        tap(detail.findViewById(R.id.tv_safe));
        assertEquals(20, started(CommonalityActivity.class).getIntent().getIntExtra("fragment_id", 0));

        // Waits for the account, because the invest intent carries it as an extra.
        accountLoaded(detail);
        tap(detail.findViewById(R.id.btn_invest));
        // Reads the started intent directly, since only its target and extras are checked.
        Intent invest = shadowOf(detail).getNextStartedActivity();
        assertEquals(InvestActivity.class.getName(), invest.getComponent().getClassName());
        assertEquals("1002", invest.getStringExtra("productId"));
        assertEquals("工商银行", ((MyAccount) invest.getSerializableExtra("account")).getBankName());
    }

    @Test
    public void aProductThatIsGoneStopsLoadingAndItsPagesStillTurnBack() {
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(app, ProductDetailActivity.class).putExtra("productId", "1099")).setup().get();
        // The product id 1099 does not exist on the server, so loading stops, but the two scroll
        // pages still move.
        loaded();
        View pages = detail.findViewById(R.id.svc);
        drag(pages, 700, 200);
        assertTrue(pages.getScrollY() > 0);
        drag(pages, 200, 700);
        assertEquals(0, pages.getScrollY());
    }

    /** Drags a finger over the view from fromY to toY in 50 ms. */
    private static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Four moves, 10 ms apart, each a quarter of the distance: 700 to 200 passes 575, 450, 325
        // and 200.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, toY, 0));
        // Runs the posted scroll work so callers can read the final scroll position.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moneyProductShowsItsPageGoesBackThroughItAndInvestsWithItsAgreement() {
        loggedInWithCard(PHONE);
        MoneyProductActivity money = Robolectric.buildActivity(MoneyProductActivity.class, new Intent(app, MoneyProductActivity.class)
                .putExtra("moneyProductId", "1005").putExtra("vestType", "7")).setup().get();
        com.tencent.smtt.sdk.WebView x5 = money.findViewById(R.id.moneyproduct_web);
        // The X5 web view wraps a platform WebView, whose shadow records loaded URLs and history.
        ShadowWebView web = shadowOf((android.webkit.WebView) x5.getView());
        String page = AppUrls.h5Host + "index.html#/item_detail?productId=1005";
        assertEquals(page, web.getLastLoadedUrl());
        waitUntil(() -> titleOne(money).equals("月月盈 第21期"));
        // Seeds a two-entry history so the title's back button goes back to the product page
        // instead of finishing.
        web.pushEntryToHistory(page);
        web.pushEntryToHistory(AppUrls.safetyUrl);
        ((ViewGroup) money.findViewById(R.id.title_one)).getChildAt(0).performClick();
        assertEquals(page, x5.getUrl());
        assertFalse(money.isFinishing());

        // Taps until a start is queued, because the invest button acts only after the page data
        // arrives.
        waitUntil(() -> {
            tap(money.findViewById(R.id.btn_moneyproduct_invest));
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        InvestActivity invest = started(InvestActivity.class);
        assertEquals("7", invest.getIntent().getStringExtra("vestType"));
        loaded();
        tap(invest.findViewById(R.id.tv_service_agreement));
        AgreementActivity agreement = started(AgreementActivity.class);
        assertEquals("1005", agreement.getIntent().getStringExtra("id"));
        ListView list = agreement.findViewById(R.id.lv_agreement);
        waitUntil(() -> list.getAdapter() != null && text(agreement, R.id.tv_agreement_product).equals("月月盈 第21期"));
        // Row 1 opens the risk notice shown with fragment 28.
        list.performItemClick(null, 1, 0);
        CommonalityActivity contract = started(CommonalityActivity.class);
        assertEquals(28, contract.getIntent().getIntExtra("fragment_id", 0));
        // Idles so the fragment sets its title before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("风险提示书", text(contract, R.id.tv_title));

        // With no web history left to go back through, the back key finishes the activity.
        money.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(money.isFinishing());
    }

    @Test
    public void homeFeaturedProductOpensAndFirstPurchasePopupShowsOnceToANewInvestor() {
        loggedIn(PHONE, "abc123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A new investor gets the first-purchase popup, and its button opens product 1002.
        waitUntil(() -> showing(AdvertisementDialog.class) != null && text(home, R.id.tv_product_name).length() > 0);
        showing(AdvertisementDialog.class).findViewById(R.id.but_inverst).performClick();
        assertEquals("1002", started(ProductDetailActivity.class).getIntent().getStringExtra("productId"));
        assertNull(showing(AdvertisementDialog.class));

        // A second home screen shows no popup, so the popup appears only once.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> text(again, R.id.tv_product_name).length() > 0);
        // Lets delayed work run before asserting that no popup appeared.
        settle();
        assertNull(showing(AdvertisementDialog.class));
        tap(again.findViewById(R.id.bt_buy));
        assertEquals("1002", started(ProductDetailActivity.class).getIntent().getStringExtra("productId"));
    }

    /**
     * Checks that the home tab shows its product but no popup.
     */
    private void noPopupOnTheHomeTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> text(home, R.id.tv_product_name).length() > 0);
        settle();
        assertNull(showing(AdvertisementDialog.class));
    }

    @Test
    public void investLeadsToTheLoginOrTheCardBindingAndANewUserProductSellsOncePerUser() {
        // A guest who taps invest is sent to fragment 4 of CommonalityActivity.
        investTapped("1001");
        assertEquals(4, started(CommonalityActivity.class).getIntent().getIntExtra("fragment_id", 0));
        noPopupOnTheHomeTab();

        // A logged-in user without a card is sent to card binding.
        loggedIn("13800000009", "abc123");
        investTapped("1001");
        started(AutonymBoundActivity.class);

        MainApi api = investor(PHONE, 500000);
        // After one purchase of the new-user product 1001, another tap only raises a toast and
        // starts nothing.
        await(cb -> api.submitOrder(PAY_PASSWORD, "1000", "100000", "1001", "0", "", cb));
        investTapped("1001");
        assertEquals("亲，你已购买过新手产品！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        noPopupOnTheHomeTab();
    }
}
