/*
 * Shows one money product by reading the "moneyProductId" and "vestType" extras, starting the
 * product-detail and account requests, and loading the product's H5 page in an embedded WebView,
 * all from loadData. The detail callback sets the title and enables or greys out the invest button
 * according to product status. The account callback caches the account and copies in fields from
 * the first bank card. An invest tap needs a login, both cached results and a bound bank card
 * before it opens InvestActivity; without a bound card it opens AutonymBoundActivity. The back key
 * and the title-bar back arrow step back through WebView history before closing the screen.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.AppUrls;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.my.activity.AutonymBoundActivity;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.MyAccount;
import com.dramelia.xinhuagolden.bean.ProductDetail;
import com.dramelia.xinhuagolden.dialog.CalculatorDialog;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MoneyProductActivity extends BaseActivity {


    @BindView(R.id.title_one)
    TitleBar titleOne;
    /**
     * Used for the detail request and the page URL, and passed on as "productId"; if the extra is
     * missing it is null and the URL ends in "productId=null".
     */
    private String productId;
    @BindView(R.id.btn_moneyproduct_invest)
    TextView btnMoneyproductInvest;
    @BindView(R.id.moneyproduct_web)
    WebView moneyproductWeb;
    /**
     * Stays null until the detail request succeeds; while null, invest and calculator taps do
     * nothing.
     */
    private ProductDetail productDetail;
    @BindView(R.id.iv_moneyproduct_calculator)
    ImageView ivMoneyproductCalculator;
    @BindView(R.id.rl_moneyproduct)
    RelativeLayout rlMoneyproduct;
    /**
     * Built on the first calculator tap and reused, so it keeps the earnings and term values it
     * was created with.
     */
    private CalculatorDialog calculatorDialog;
    /**
     * Set only from an account reply whose end is "ok"; while null, invest taps do nothing.
     */
    private MyAccount myAccount;
    /**
     * Not used on this screen except to pass it unchanged to InvestActivity.
     */
    private String vestType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_moneyproduct;
    }

    @Override
    protected void loadData() {
        // Both extras are read first because all three loads below depend on productId.
        productId = getIntent().getStringExtra("moneyProductId");
        vestType = getIntent().getStringExtra("vestType");

        // Nothing here waits for the requests, so the click handler checks productDetail and
        // myAccount for null instead.
        loadProductDetail();
        loadMyAccount();
        loadWebPage();
    }

    private void loadWebPage() {
        {
            // Settings are applied before loadUrl so the first page already runs with JavaScript
            // and DOM storage.
            WebSettings settings = moneyproductWeb.getSettings();
            settings.setUseWideViewPort(true);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        }
        // Builds a hash route on the H5 host; for productId "123" the URL is h5Host +
        // "index.html#/item_detail?productId=123".
        moneyproductWeb.loadUrl(AppUrls.h5Host + "index.html#/item_detail?productId=" + productId);

        // Page start shows the base loading dialog and page finish hides it, so every navigation
        // inside the WebView shows the dialog for its load.
        moneyproductWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                showDialog();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Each intercepted navigation puts the cache mode back to LOAD_DEFAULT.
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                boolean isLoad;
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                // Without a hit test result the URL is loaded in this WebView itself
                if (!TextUtils.isEmpty(url)
                        && hitTestResult == null) {
                    webView.loadUrl(url);
                    isLoad = true;
                } else {
                    // When a hit test result exists or the URL is empty, the decision is left to
                    // the superclass.
                    isLoad = super.shouldOverrideUrlLoading(webView, url);
                }

                return isLoad;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Pages whose URL contains "safety", "product_explain" or "borrow_detail" hide
                // rlMoneyproduct; any other page shows it again, so going back restores it.
                if (url.contains("safety") || url.contains("product_explain") || url.contains("borrow_detail")) {
                    rlMoneyproduct.setVisibility(View.GONE);
                } else {
                    rlMoneyproduct.setVisibility(View.VISIBLE);
                }
                hideDialog();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With WebView history, back goes one page back and the event is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && moneyproductWeb.canGoBack()) {
            moneyproductWeb.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // With no history left, back closes the screen and the event still goes to the
                // superclass.
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }
    }


    private void loadProductDetail() {
        apiStore.getProductDetail(productId, new BaseApi.ApiCallback<ProductDetail>() {
            @Override
            public void onSuccess(BaseRetData<ProductDetail> baseRetData) {
                // Drops the reply if the activity has already been destroyed, so no views of a
                // dead screen are touched.
                if (isDestroyed()) {
                    return;
                }
                productDetail = baseRetData.obj;

                titleOne.setTitle(productDetail.getTitle());

                // Status 0 enables the button with "立即投资"; status 1 disables it with "已售罄" and
                // paints the button and calculator icon opaque grey (0xff909090); any other status
                // leaves the layout's state.
                switch (productDetail.getProductStatus()) {
                    case 0:
                        btnMoneyproductInvest.setEnabled(true);
                        btnMoneyproductInvest.setText("立即投资");
                        break;
                    case 1:
                        btnMoneyproductInvest.setEnabled(false);
                        btnMoneyproductInvest.setText("已售罄");
                        ivMoneyproductCalculator.setBackgroundColor(0xff909090);
                        btnMoneyproductInvest.setBackgroundColor(0xff909090);
                        break;
                }

            }

            // Failures and errors are ignored, so productDetail stays null and the invest and
            // calculator taps stay inert.
            @Override
            public void onFailure() {

            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    private void loadMyAccount() {
        apiStore.getMyAccount(new BaseApi.ApiCallback<MyAccount>() {
            @Override
            public void onSuccess(BaseRetData<MyAccount> baseRetData) {
                // Replies whose end is not "ok" leave myAccount as it was.
                if (baseRetData.end.equals("ok")) {
                    myAccount = baseRetData.obj;
                    // Bank fields come only from the first list entry; a null or empty list leaves
                    // them as they were in obj.
                    if (baseRetData.list != null && baseRetData.list.size() > 0) {
                        myAccount.setBankName(baseRetData.list.get(0).getBankName());
                        myAccount.setBankAccount(baseRetData.list.get(0).getBankAccount());
                        myAccount.setCardLast(baseRetData.list.get(0).getCardLast());
                        myAccount.setBankCode(baseRetData.list.get(0).getBankCode());
                        myAccount.setCzQuota(baseRetData.list.get(0).getCzQuota());
                        myAccount.setTxQuota(baseRetData.list.get(0).getTxQuota());
                    }

                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    @Override
    public void initEvent() {
        // Matches the back key: step back in WebView history if possible, otherwise finish.
        titleOne.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moneyproductWeb.canGoBack()) {
                    moneyproductWeb.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.btn_moneyproduct_invest, R.id.iv_moneyproduct_calculator})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_moneyproduct_invest:
                // Checks run in order: login, then both replies loaded, then the bank-binding flag
                // equal to "1".
                if (UserUtils.isLoggedIn(mContext)) {
                    if (productDetail != null && myAccount != null) {
                        if ("1".equals(myAccount.getIsBindBank())) {
                            Intent intent = new Intent(mContext, InvestActivity.class);
                            if (myAccount != null) {
                                intent.putExtra("account", myAccount);
                            }
                            intent.putExtra("productId", productId);
                            intent.putExtra("vestType", vestType);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(mContext, AutonymBoundActivity.class));
                        }
                    }
                } else {
                    startActivity(4);
                }
                break;
            case R.id.iv_moneyproduct_calculator:
                if (productDetail != null) {
                    try {
                        // The annual earnings and lcqx are read only when the dialog is first
                        // built.
                        if (calculatorDialog == null) {
                            calculatorDialog = new CalculatorDialog(mContext, productDetail.getAnnualEarnings(), productDetail.getLcqx());
                        }
                        calculatorDialog.setCanceledOnTouchOutside(true);
                        calculatorDialog.show();
                    } catch (Exception e) {
                        ToastUtils.show(mContext, "数据异常");
                    }
                }
                break;
        }
    }
}
