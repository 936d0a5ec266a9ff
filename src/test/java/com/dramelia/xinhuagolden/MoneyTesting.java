package com.dramelia.xinhuagolden;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.my.BankListActivity;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.MyAccount;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Accounts with a card and money moved through the app's own MainApi calls; the My tab, forms and lists as shown. */
public abstract class MoneyTesting extends AppTesting {
    /**
     * The same ID card and card number serve every bind, through the API and through the form.
     */
    protected static final String ID_CARD = "110101199001011234";
    protected static final String CARD = "6222020200001234";

    /** Registers and logs in the phone, then binds an ICBC card with the bank's SMS code. */
    protected MainApi loggedInWithCard(String phone) {
        loggedIn(phone, "abc123");
        MainApi api = new MainApi(app);
        bindCard(api, phone);
        return api;
    }

    protected void bindCard(MainApi api, String phone) {
        // The bind answer's trans_id must go with the confirm, together with the SMS code sent to
        // the phone during the bind.
        BaseRetData<Object> bind = await(cb -> api.bindBankCard(phone, ID_CARD, "张三", CARD, "ICBC", phone, cb));
        await(cb -> api.confirmBindBankCard(phone, ID_CARD, "张三", CARD, "ICBC", bind.trans_id,
                server.smsCode(phone), "127.0.0.1", phone, cb));
    }

    /** Recharges the logged-in account from its card; the test sets the bank paid first. */
    protected void recharge(MainApi api, String phone, long cents) {
        // Amounts are in cents, as strings: 100000 recharges 1000.00.
        BaseRetData<Object> pre = await(cb -> api.baofooPrepayment(phone, String.valueOf(cents), "127.0.0.1", cb));
        // The confirm needs the prepayment's trans_id and the SMS code that the prepayment sent.
        await(cb -> api.confirmRecharge(phone, String.valueOf(cents), server.smsCode(phone), pre.trans_id, cb));
    }

    /** The logged-in account as the stand-in holds it now. */
    protected MyAccount account() {
        BaseRetData<MyAccount> answer = await(cb -> new MainApi(app).getMyAccount(cb));
        return answer.obj;
    }

    /** HomeActivity opened on the My tab, once its title shows the account's masked phone or "请登录". */
    protected HomeActivity myTab(String title) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("fiag", "my")).setup().get();
        // title_bar is null until the My tab is inflated, so it is checked before the title is
        // read.
        waitUntil(() -> home.findViewById(R.id.title_bar) != null && title.equals(title(home)));
        return home;
    }

    /** Fills the bind screen's form for the phone and picks the first bank in BankListActivity. */
    protected void fillCardForm(Activity bound, String phone) {
        type(bound, R.id.name, "张三");
        type(bound, R.id.idcard, ID_CARD);
        type(bound, R.id.bankno, CARD);
        type(bound, R.id.phone, phone);
        tap(bound.findViewById(R.id.bankno1));
        // The bank picker is started for a result; it is built from that intent and its result is
        // handed back as RESULT_OK.
        Intent pick = shadowOf(bound).getNextStartedActivityForResult().intent;
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class, pick).setup().get();
        ListView list = banks.findViewById(R.id.lv_bank_list);
        // The test waits for all four banks before picking row 0.
        waitUntil(() -> rows(list) == 4);
        list.performItemClick(row(list, 0), 0, 0);
        shadowOf(bound).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
    }

    /** The bank's code dialog once it shows. */
    protected static Dialog bankCodeDialog() {
        // The latest dialog may be a different one, so it must be showing and hold the code field.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bankcode_Et) != null);
        return ShadowDialog.getLatestDialog();
    }

    protected static void confirmCode(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.dialog_bankcode_Et)).setText(code);
        tapThrottled(dialog.findViewById(R.id.dialog_bankcode_confirmTv));
    }

    /** A code other than the one the bank sent to the phone. */
    protected String wrongCode(String phone) {
        // Always differs from the sent code: 111111 when the bank sent 000000, otherwise 000000.
        return "000000".equals(server.smsCode(phone)) ? "111111" : "000000";
    }

    /** Taps a view that ClickThrottle guards: it lets one tap through per 500 ms of real time. */
    protected static void tapThrottled(View view) {
        try {
            // Sleeping 500 ms first lets even a tap right after another one pass the throttle.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(view);
    }

    /** A TitleBar's left button (0), title (1) or right button (2). */
    protected static TextView bar(Activity screen, int child) {
        return (TextView) ((ViewGroup) screen.findViewById(R.id.title_bar)).getChildAt(child);
    }

    protected static String title(Activity screen) {
        return bar(screen, 1).getText().toString();
    }

    /** Row i of a list, counted after its header views, as its adapter draws it. */
    protected static View row(ListView list, int i) {
        // The adapter builds a fresh view here, not the one on screen; i = 0 is the first row
        // after the headers.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    protected static int rows(ListView list) {
        // A list with no adapter counts 0; 22 adapter items with 1 header and 1 footer count 20.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the "查看更多" footer of an XListView. */
    protected static void loadMore(ListView list) {
        // The footer is the adapter's last item, and its first child takes the tap.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        tap(((ViewGroup) footer).getChildAt(0));
    }
}
