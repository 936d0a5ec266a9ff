/*
 * Robolectric tests for the points mall, run against a shared test server. They cover the daily
 * sign-in that credits points, exchanging a good for points with a newly added address, the
 * refusals for a missing product, stock, points or pay password, and adding, editing and picking
 * delivery addresses. Each test logs a user in, gives that user points on the server, builds
 * activities and then checks the started activities, view texts and toasts. The helper member has
 * to run before any screen that reads the balance or asks for the pay password. payWith expects a
 * PayPasswordDialog to be showing already.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.activity.find.IntegralMallActivity;
import com.dramelia.xinhuagolden.activity.find.activity.IntegralMyOrderActivity;
import com.dramelia.xinhuagolden.activity.find.activity.MyIntegralActivity;
import com.dramelia.xinhuagolden.activity.my.activity.AddAddressActivity;
import com.dramelia.xinhuagolden.activity.my.activity.AddressListActivity;
import com.dramelia.xinhuagolden.activity.product.GoodsDetailActivity;
import com.dramelia.xinhuagolden.activity.product.GoodsOrderDetailsActivity;
import com.dramelia.xinhuagolden.activity.product.IntegralBuySuccessActivity;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.GoodsDetails;
import com.dramelia.xinhuagolden.dialog.PayPasswordDialog;
import com.dramelia.xinhuagolden.widget.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Inherits app, server and the helpers used below (loggedIn, await, waitUntil, tap, text, started,
 * showing, page) from AppTesting.
 */
public class PointsMallTest extends AppTesting {
    /**
     * Account used by member and by most tests; the refusal test also buys with a second account
     * so that stock can run out without spending this user's points.
     */
    private static final String PHONE = "13800000007";

    /** A user with a pay password 123456 and the given points. */
    private void member(long points) {
        loggedIn(PHONE, "secret7");
        MainApi api = new MainApi(app);
        // Sets the pay password through the API and blocks until its callback, so later pay
        // dialogs accept "123456".
        await(cb -> api.resetPayPassword(PHONE, "123456", "123456", cb));
        server.addPoints(PHONE, points);
    }

    /** Fills the address form with a name, a phone, the first city of a province and a street, and saves it. */
    private static void fill(AddAddressActivity form, String name, String phone, int province, String street) {
        ((EditText) form.findViewById(R.id.mall_et_name)).setText(name);
        ((EditText) form.findViewById(R.id.mall_et_phone)).setText(phone);
        // Opens the province picker; the wheel index set next decides the region text, e.g. index
        // 1 yields the summary asserted after the first exchange.
        tap(form.findViewById(R.id.mall_rl_sf));
        ((WheelView) form.findViewById(R.id.id_province)).setCurrentItem(province);
        // Confirms the picker so the chosen region is copied into the form before the street is
        // typed.
        tap(form.findViewById(R.id.btn_confirm));
        ((EditText) form.findViewById(R.id.mall_et_address)).setText(street);
        // The third child of the title bar acts as the save button.
        tap(((ViewGroup) form.findViewById(R.id.title)).getChildAt(2));
        // The form finishes only when it accepts the input, so this catches a rejected form early.
        assertTrue(form.isFinishing());
    }

    /**
     * Only types the password and taps nothing; callers expect the next screen or a toast right
     * after, so typing the full password is what submits the payment.
     */
    private static void payWith(String password) {
        ((EditText) showing(PayPasswordDialog.class).findViewById(R.id.pwd)).setText(password);
    }

    /**
     * Signing in once moves the points from 20 to 25, sets the day count to 1 and disables the
     * button; a fresh page reads that state back.
     */
    @Test
    public void signingInAddsTheDaysPointsOnceAndItsButtonsOpenTheDetailAndTheMall() {
        loggedIn(PHONE, "secret7");
        server.addPoints(PHONE, 20);
        CommonalityActivity page = page(0);
        View sign = page.findViewById(R.id.iv_sign);
        // The balance arrives asynchronously from the server, so the test waits for it before
        // tapping.
        waitUntil(() -> "20".equals(text(page, R.id.tv_now_integral)));
        assertEquals("0天", text(page, R.id.tv_sign_day));
        tap(sign);
        waitUntil(() -> "25".equals(text(page, R.id.tv_now_integral)));
        assertEquals("+5", text(page, R.id.tv_icon_money));
        assertEquals("1天", text(page, R.id.tv_sign_day));
        assertFalse(sign.isEnabled());
        tap(page.findViewById(R.id.ib_integral_detail));
        started(MyIntegralActivity.class);
        // The third child of the title bar opens the mall.
        tap(((ViewGroup) page.findViewById(R.id.title_bar)).getChildAt(2));
        started(IntegralMallActivity.class);

        // A new page instance has to learn from the server that today is already signed, so its
        // button starts disabled.
        CommonalityActivity again = page(0);
        View signAgain = again.findViewById(R.id.iv_sign);
        waitUntil(() -> "25".equals(text(again, R.id.tv_now_integral)));
        assertFalse(signAgain.isEnabled());
        // A forced tap on the disabled view only raises a toast, and the balance stays at 25.
        tap(signAgain);
        waitUntil(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25", text(again, R.id.tv_now_integral));
    }

    @Test
    public void aGoodIsExchangedForPointsWithANewAddressAndShowsInTheOrdersAndTheHistory() {
        // 6000 points buy one 5000-point watch but not two.
        member(6000);
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        GridView goods = mall.findViewById(R.id.gv_find_goods);
        waitUntil(() -> goods.getAdapter() != null);
        assertEquals(6, goods.getAdapter().getCount());
        // Grid position 3 is the watch checked below.
        goods.performItemClick(null, 3, 3);
        GoodsDetailActivity detail = started(GoodsDetailActivity.class);
        waitUntil(() -> "品牌手表".equals(text(detail, R.id.tv_name)));
        assertEquals("还剩 10 件", text(detail, R.id.tv_inventory));
        assertEquals("6000", text(detail, R.id.tv_usable_integral));
        ViewGroup chooser = detail.findViewById(R.id.number_add_sub);
        View submit = detail.findViewById(R.id.btn_submit_order);
        // The plus button (child 2) raises the count to 2, which costs 10000 points, more than the
        // 6000 available.
        tap(chooser.getChildAt(2));
        assertFalse("two cost more than the points", submit.isEnabled());
        tap(chooser.getChildAt(0));
        assertTrue(submit.isEnabled());
        tap(submit);

        GoodsOrderDetailsActivity order = started(GoodsOrderDetailsActivity.class);
        assertEquals("×1", text(order, R.id.tv_count));
        assertEquals("5000", text(order, R.id.tv_total_price));
        // Submit stays disabled until an address is set.
        assertFalse(order.findViewById(R.id.btn_submit_order).isEnabled());
        tap(order.findViewById(R.id.tv_add_address));
        // The request intent is peeked before started() consumes it, because receiveResult needs
        // it to route the form's result back to the order.
        Intent asked = shadowOf(order).peekNextStartedActivityForResult().intent;
        AddAddressActivity form = started(AddAddressActivity.class);
        fill(form, "李雷", "13900000000", 1, "人民路1号");
        assertEquals("上海市上海市黄浦区", text(form, R.id.tv_showprovince));
        shadowOf(order).receiveResult(asked, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("李雷", text(order, R.id.tv_address_name));
        assertEquals("上海市上海市黄浦区人民路1号", text(order, R.id.tv_address));

        tap(order.findViewById(R.id.btn_submit_order));
        payWith("123456");
        IntegralBuySuccessActivity done = started(IntegralBuySuccessActivity.class);
        // Calls the click handler directly; it does not use its View argument.
        done.lookOrder(null);
        ListView orders = started(IntegralMyOrderActivity.class).findViewById(R.id.lv_order);
        waitUntil(() -> orders.getAdapter() != null && orders.getChildCount() == 1);
        assertEquals("品牌手表", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_titile)).getText().toString());
        assertTrue(((TextView) orders.getChildAt(0).findViewById(R.id.tv_phone_or_address)).getText().toString().contains("人民路1号"));

        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        // 6000 minus the 5000-point exchange leaves 1000.
        waitUntil(() -> "1000".equals(text(points, R.id.tv_mall_integrals)));
        ListView history = points.findViewById(R.id.lv_integral);
        // The exchange is read from the third history row, so at least three rows have to be laid
        // out first.
        waitUntil(() -> history.getChildCount() > 2);
        assertEquals("兑换品牌手表", ((TextView) history.getChildAt(2).findViewById(R.id.tv_mywallet_money_leftmoney)).getText().toString());
    }

    /**
     * Opens a product's detail page directly by putting its id in the intent.
     */
    private GoodsDetailActivity detailOf(String productId) {
        return Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(app, GoodsDetailActivity.class).putExtra("productId", productId)).setup().get();
    }

    /**
     * Builds the order screen with the extras the detail screen would pass; count and price are
     * strings, and isPayPwd "no" yields the set-password toast instead of a pay dialog.
     */
    private GoodsOrderDetailsActivity orderOf(String productId, int type, String count, String price, String isPayPwd) {
        return Robolectric.buildActivity(GoodsOrderDetailsActivity.class, new Intent(app, GoodsOrderDetailsActivity.class)
                .putExtra("productId", productId).putExtra("type", type).putExtra("count", count)
                .putExtra("price", price).putExtra("isPayPwd", isPayPwd)).setup().get();
    }

    /**
     * Pays with the given password and expects the given toast and no started activity, so a
     * refused order keeps the user on the order screen.
     */
    private void refused(GoodsOrderDetailsActivity order, String password, String message) {
        tap(order.findViewById(R.id.btn_submit_order));
        payWith(password);
        waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anExchangeIsRefusedWithoutEnoughPointsOrStockOrTheRightPayPassword() {
        // A second account buys all 10 of g4 first, so g4 shows zero stock later.
        loggedIn("13800000008", "secret8");
        server.addPoints("13800000008", 50000);
        MainApi api = new MainApi(app);
        await(cb -> api.resetPayPassword("13800000008", "654321", "654321", cb));
        AppTesting.<BaseRetData>await(cb -> api.buyProduct("g4", "10", "", "654321", "北京市东城区1号", "韩梅梅", cb));

        // The main user now logs in with 6000 points for the remaining checks.
        member(6000);
        GoodsDetailActivity gone = detailOf("g9");
        waitUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup none = gone.findViewById(R.id.number_add_sub);
        tap(none.getChildAt(2));
        // For an unknown product the plus button still raises the count to 2, because there is no
        // stock to cap it.
        assertEquals("2", ((TextView) none.getChildAt(1)).getText().toString());
        GoodsDetailActivity cups = detailOf("g5");
        waitUntil(() -> "还剩 50 件".equals(text(cups, R.id.tv_inventory)));
        ViewGroup chooser = cups.findViewById(R.id.number_add_sub);
        // 55 taps stop at 50, the cup stock shown above.
        for (int i = 0; i < 55; i++) {
            chooser.getChildAt(2).performClick();
        }
        assertEquals("50", ((TextView) chooser.getChildAt(1)).getText().toString());
        assertFalse(cups.findViewById(R.id.btn_submit_order).isEnabled());
        tap(orderOf("g6", 6, "1", "100", "no").findViewById(R.id.btn_submit_order));
        assertEquals("您还未设置交易密码\n请先设置~", ShadowToast.getTextOfLatestToast());
        // 61 items at 100 points each is 6100, more than the 6000 held.
        refused(orderOf("g6", 6, "61", "100", "yes"), "123456", "积分不足");
        refused(orderOf("g6", 6, "1", "100", "yes"), "111111", "支付密码错误");

        GoodsDetailActivity detail = detailOf("g4");
        waitUntil(() -> "还剩 0 件".equals(text(detail, R.id.tv_inventory)));
        assertFalse(detail.findViewById(R.id.btn_submit_order).isEnabled());
        // Stores a saved address so that the g4 order has one without the form; the fields are
        // joined by ",," and the value ends with "~".
        SpUtils.put(app, "address", "李雷,,13900000000,,人民路1号,,上海市上海市黄浦区~");
        // Fails on stock because the other account's purchase of 10 emptied g4.
        refused(orderOf("g4", 4, "1", "5000", "yes"), "123456", "库存不足");
        // only type 4 is delivered to an address
        tap(orderOf("g5", 5, "1", "1500", "yes").findViewById(R.id.btn_submit_order));
        payWith("123456");
        started(IntegralBuySuccessActivity.class);
    }

    @Test
    public void addressesAreAddedEditedAndPickedForAnOrder() {
        member(6000);
        GoodsOrderDetailsActivity order = orderOf("g4", 4, "1", "5000", "yes");
        // The first address is added through the form and returned to the order as an activity
        // result.
        tap(order.findViewById(R.id.tv_add_address));
        Intent add = shadowOf(order).peekNextStartedActivityForResult().intent;
        AddAddressActivity first = started(AddAddressActivity.class);
        fill(first, "李雷", "13900000000", 0, "长安街1号");
        shadowOf(order).receiveResult(add, shadowOf(first).getResultCode(), shadowOf(first).getResultIntent());
        assertEquals(View.VISIBLE, order.findViewById(R.id.rlayout_show_address).getVisibility());
        // Tapping the shown address opens the address list for a result.
        tap(order.findViewById(R.id.rlayout_show_address));
        Intent asked = shadowOf(order).peekNextStartedActivityForResult().intent;
        // The list is built from the intent the order started, so it gets the order's extras.
        ActivityController<AddressListActivity> shown = Robolectric.buildActivity(AddressListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        AddressListActivity book = shown.get();
        // The third child of the list's title bar opens a new address form.
        tap(((ViewGroup) book.findViewById(R.id.title_bar)).getChildAt(2));
        fill(started(AddAddressActivity.class), "韩梅梅", "13700000000", 1, "人民路1号");
        // Pause and resume make the list reload the saved addresses; populateItems then lays out
        // rows so getChildAt works.
        shown.pause().resume();
        ListView list = book.findViewById(R.id.lv_address);
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        tap(list.getChildAt(1).findViewById(R.id.tv_address_edit));
        AddAddressActivity edit = started(AddAddressActivity.class);
        assertEquals("人民路1号", ((EditText) edit.findViewById(R.id.mall_et_address)).getText().toString());
        // Saving an edited address replaces the entry, so the count below stays at 2.
        fill(edit, "韩梅梅", "13700000000", 1, "人民路2号");
        shown.pause().resume();
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("上海市上海市黄浦区人民路2号", ((TextView) list.getChildAt(1).findViewById(R.id.tv_address_detail)).getText().toString());
        // Clicking a row sets the list's result to that address, which is then delivered to the
        // order.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(order).receiveResult(asked, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("韩梅梅", text(order, R.id.tv_address_name));
        assertEquals("上海市上海市黄浦区人民路2号", text(order, R.id.tv_address));
        tap(order.findViewById(R.id.btn_submit_order));
        payWith("123456");
        started(IntegralBuySuccessActivity.class);
        // The placed order carries the phone of the picked address, which shows that the pick
        // reached the server.
        assertEquals("13700000000", AppTesting.<GoodsDetails>await(cb -> new MainApi(app).getGoodsByStatus("1", cb)).list.get(0).getPhoneNumber());
    }
}
