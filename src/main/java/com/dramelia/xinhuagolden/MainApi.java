/*
 * Builds and sends the app's account, product, payment and referral requests through one Retrofit
 * service created from ProductApi. Each public method copies its arguments, and usually the
 * authorization read from UserUtils, into a string map. simpleMapToJsonStr turns that map into one
 * JSON string, which is sent under the key "parameters". Many methods also serialize the same map
 * with JsonUtils, pass the bytes to AesCipher.encryptToBase64 and add the result under
 * "confirmAuth". Every method only enqueues its call, so it returns at once, and the answer
 * reaches the caller through the ApiCallback wrapped in a RetrofitCallback with the shared
 * context.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;
import android.os.Build;

import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.ActionCenterData;
import com.dramelia.xinhuagolden.bean.AddEarningsData;
import com.dramelia.xinhuagolden.bean.AgreementBean;
import com.dramelia.xinhuagolden.bean.AuthCodeData;
import com.dramelia.xinhuagolden.bean.EarnBean;
import com.dramelia.xinhuagolden.bean.EarnInfoBean;
import com.dramelia.xinhuagolden.bean.FundDetailData;
import com.dramelia.xinhuagolden.bean.GoodsDetails;
import com.dramelia.xinhuagolden.bean.IntegralData;
import com.dramelia.xinhuagolden.bean.InvestDetail;
import com.dramelia.xinhuagolden.bean.InvitedFriendData;
import com.dramelia.xinhuagolden.bean.ItemBank;
import com.dramelia.xinhuagolden.bean.ItemGoods;
import com.dramelia.xinhuagolden.bean.ItemIcon;
import com.dramelia.xinhuagolden.bean.ItemInvestHistory;
import com.dramelia.xinhuagolden.bean.ItemProduct;
import com.dramelia.xinhuagolden.bean.ItemProductInvest;
import com.dramelia.xinhuagolden.bean.LoginRetData;
import com.dramelia.xinhuagolden.bean.MyAccount;
import com.dramelia.xinhuagolden.bean.MyAwardData;
import com.dramelia.xinhuagolden.bean.MyFriendBean;
import com.dramelia.xinhuagolden.bean.MyVoucherData;
import com.dramelia.xinhuagolden.bean.PiggyBankData;
import com.dramelia.xinhuagolden.bean.ProductDetail;
import com.dramelia.xinhuagolden.bean.RechargeData;
import com.dramelia.xinhuagolden.bean.TradeDetailData;
import com.dramelia.xinhuagolden.bean.UpdateInfo;
import com.dramelia.xinhuagolden.bean.WithdrawData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gets mRetrofit and simpleMapToJsonStr from BaseApi. No method stores anything about a request in
 * a field; each builds its maps as locals, so calls made one after another or side by side do not
 * share request data through this object.
 */
public class MainApi extends BaseApi {

    /**
     * Java runs this field initializer after BaseApi's constructor has finished, so mRetrofit must
     * already be set by then. Retrofit.create returns a proxy that implements ProductApi, and each
     * of its methods returns a fresh Call, so two calls to the same method here send two separate
     * requests.
     */
    private ProductApi apiService = mRetrofit.create(ProductApi.class);
    /**
     * Kept for the life of this object and handed to every simpleMapToJsonStr call, every
     * UserUtils lookup and every RetrofitCallback.
     */
    private Context context;
    private CallManager store;

    /**
     * Only stores references; no request is built or sent until a public method is called.
     */
    public MainApi(Context context) {
        this.context = context;
        this.store = CallManager.getInstance();
    }

    /**
     * Sends the device identifier with a fixed type of "1" to the loadActivity endpoint. No
     * authorization is added, so this call does not depend on a stored login.
     */
    public void reportImei(String imei, final BaseApi.ApiCallback<BaseRetData> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("imei", imei);
        params.put("type", "1");

        // The outer map has one entry: the whole parameter set travels as a single JSON string
        // under the key "parameters", not as one entry per argument.
        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        // enqueue is asynchronous: this method returns before any response, and RetrofitCallback
        // later passes the outcome to callback. The same pattern ends every method below.
        apiService.loadActivity(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * A plain request: only the module name is sent, with no authorization and no confirmAuth
     * entry.
     */
    public void getModuleIcon(String moduleName, final ApiCallback<ItemIcon> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("moduleName", moduleName);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        apiService.loadIcons(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Sends the credentials together with a description of the device, built from android.os.Build
     * fields at call time.
     */
    public void login(String username, String password, String imei, ApiCallback<LoginRetData> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        // phoneSys joins Build.MANUFACTURER and Build.MODEL with one space; for example, a
        // manufacturer "M" and a model "N" give "M N".
        params.put("phoneSys", Build.MANUFACTURER + " " + Build.MODEL);
        params.put("phoneId", imei);
        // Only the derived device strings and the build fingerprint reach LogUtils; username and
        // password are not passed to it.
        LogUtils.debug(params.get("phoneSys"));

        // sysVersion joins Build.BRAND and Build.VERSION.RELEASE the same way, so a brand "b" on
        // release "13" gives "b 13".
        params.put("sysVersion", Build.BRAND + " " + Build.VERSION.RELEASE);
        LogUtils.debug(params.get("sysVersion"));
        LogUtils.debug(Build.FINGERPRINT);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        // Sent without authorization or confirmAuth. The LoginRetData result arrives only through
        // callback.
        apiService.login(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Loads one page of products. currentPage is passed through as text, and the type is fixed at
     * "3".
     */
    public void getProductList(String currentPage, ApiCallback<ItemProduct> callback){
        Map<String, String> params = new HashMap<String, String>();
        // The authorization is read from UserUtils each time the method runs, not at construction,
        // so a token saved after this object was created is still picked up.
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("currentPage", currentPage);
        params.put("type", "3");

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        // A plain request: the product list goes out with only the "parameters" entry.
        apiService.loadProductByType(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Sends the product id together with the authorization to getProductById. getProductSimple
     * reaches a different endpoint for the same result type.
     */
    public void getProductDetail(String productId, ApiCallback<ProductDetail> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("productId", productId);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        // No confirmAuth entry is added here, unlike getInvestDetail, which sends the same two
        // keys.
        apiService.getProductById(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Requests a page of earnings records. Both paging values come from the caller as strings,
     * with pageSize before currentPage.
     */
    public void getAddEarnings(String pageSize, String currentPage, ApiCallback<AddEarningsData> callback){
        Map<String,String>params = new HashMap<>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("pageSize",pageSize);
        params.put("currentPage",currentPage);
        Map<String,String>obj = new HashMap<>();
        obj.put("parameters",simpleMapToJsonStr(params,context));
        // Everything that can throw while building the signed request sits in this try. On any
        // exception the stack trace is printed and nothing is enqueued, so callback is never
        // called for this attempt.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("parameters", simpleMapToJsonStr(params, context));
            // confirmAuth carries the encoded JSON of the request parameters
            String param = new JsonUtils().toJson(params);
            // getBytes with no charset uses the platform default, which is UTF-8 on Android. The
            // Base64 result string is what goes under "confirmAuth".
            String authorization = AesCipher.encryptToBase64(param.getBytes());
            map.put("confirmAuth", authorization);
            // The signed map carries exactly two entries: "parameters" and "confirmAuth".
            apiService.findPauseEarnings(map).enqueue(new RetrofitCallback<>(callback,context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The productId argument is sent under the key "type", not "productId". Callers pass an int
     * page number.
     */
    public void getInvestHistory(String productId, int currentPage, ApiCallback<ItemInvestHistory> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("currentPage", String.valueOf(currentPage));
        // The request is signed the same way as getAddEarnings, from the same params map and after
        // every key has been put, so no later change could be missed.
        params.put("type", productId);
        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        // The map must be complete before toJson runs: a key added after this point would appear
        // in neither "parameters" nor "confirmAuth".
        JsonUtils jsonUtils = new JsonUtils();
        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.loadInvestorRecords(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists a product's investors without any authorization. The page size is fixed at 20, so page
     * 2 covers the 21st to 40th entries.
     */
    public void getProductInvestors(String id, int currentPage, ApiCallback<ItemProductInvest> callback){
        Map<String, String> params = new HashMap<String, String>();
        // The fixed "20" is sent as text; callers cannot change the page size for this list.
        params.put("pageSize", "20");
        params.put("currentPage", String.valueOf(currentPage));
        params.put("productId", id);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        // A plain request with only "parameters".
        apiService.loadInvestorsByProductId(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Sends the product id and the authorization to the nowInvest endpoint as a signed request,
     * with "parameters" and "confirmAuth" built from the same map.
     */
    public void getInvestDetail(String productId, ApiCallback<InvestDetail> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("productId", productId);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            // If signing fails, nothing is sent and callback stays silent, as in the other signed
            // methods.
            apiService.nowInvest(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches goods with pageSize fixed at "20" and currentPage sent as an empty string; the
     * caller cannot choose a page.
     */
    public void getGoodsList(final ApiCallback<ItemGoods> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        // The empty string is sent as it stands; this method never fills in a page number.
        params.put("currentPage", "");
        params.put("pageSize", "20");

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        apiService.findGoodsList(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Sends a product id and the authorization to findGoodsDetail as a plain request.
     */
    public void getGoodsDetail(String productId, final ApiCallback<GoodsDetails> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("productId", productId);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        apiService.findGoodsDetail(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Asks findRecommendProducts for products, passing lastTime as an empty string, and delivers
     * ItemProduct like getProductList.
     */
    public void getLastProducts(final ApiCallback<ItemProduct> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        // lastTime is always empty here; no caller value reaches it.
        params.put("lastTime", "");

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        apiService.findRecommendProducts(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * The request map holds "parameters" and "confirmAuth". Only that map is passed to
     * showMyAccount.
     */
    public void getMyAccount(final ApiCallback<MyAccount> callback){
        // The authorization is the only parameter; it is copied into both the "parameters" JSON
        // and the confirmAuth input.
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();

        try {
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            String param = new JsonUtils().toJson(params);

            // The signature covers only the params map, so it holds just the authorization.
            String authorization = AesCipher.encryptToBase64(param.getBytes());
            map.put("confirmAuth", authorization);

            String str = new JsonUtils().toJson(obj);
            AesCipher.encryptToBase64(str.getBytes());
            apiService.showMyAccount(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Unlike every other method, the parameter map goes straight to getVersionUpdate. version and
     * type are therefore sent as their own entries rather than wrapped in a "parameters" JSON
     * string, and no authorization is added.
     */
    public void checkUpdate(String version, final ApiCallback<UpdateInfo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("version", version);

        // Only the map is passed; type is fixed at "1" and version is whatever string the caller
        // gives.
        apiService.getVersionUpdate(params).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Buys a product through saveCoinPay as a signed request. Alongside the product id, the number
     * of copies and the pay password, it sends delivery details.
     */
    public void buyProduct(String id, String copies, String phoneNumber, String payPassword, String address, String name, final ApiCallback<BaseRetData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("productId", id);
        params.put("copies", copies);
        // phoneNumber is sent as "toPhoneNumber" and name as "contact"; address keeps its own
        // name.
        params.put("toPhoneNumber", phoneNumber);
        params.put("payPassword", payPassword);
        params.put("address", address);
        params.put("contact", name);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("parameters", simpleMapToJsonStr(params, context));
            String param = jsonUtils.toJson(params);
            String authorization = AesCipher.encryptToBase64(param.getBytes());
            map.put("confirmAuth", authorization);
            // On success or failure the BaseRetData result comes back through callback; on a
            // signing exception it never does.
            apiService.saveCoinPay(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks sendPasswordCode to send a code. The device identifier goes under "phoneId" and the
     * caller chooses type.
     */
    public void sendSmsCode(String impeiOrMacAddress, String username, String type, ApiCallback<AuthCodeData> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The parameter named impeiOrMacAddress is passed through unchanged; this method never
        // reads the device itself.
        params.put("phoneId", impeiOrMacAddress);
        params.put("username", username);
        params.put("type", type);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        // Sent without authorization, so it can be used before any login has been stored.
        apiService.sendPasswordCode(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Posts to the same endpoint as verifySmsCode and verifyInviteCode. This variant
     * adds realName and idcard, and the server tells the cases apart by the fields present.
     */
    public void registerRealName(String impeiOrMacAddress, String realname, String idcard, String username, String yzm, String type, ApiCallback<AuthCodeData> callback){
        // Like verifySmsCode, the code argument is stored under "yzm". The identity fields are
        // added to the same map first and travel in the same JSON string.
        Map<String, String> params = new HashMap<String, String>();
        params.put("realName", realname);
        params.put("idcard", idcard);
        params.put("phoneId", impeiOrMacAddress);
        params.put("username", username);
        params.put("yzm", yzm);
        params.put("type", type);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        // A plain request without authorization or confirmAuth, like the other two
        // verifyPasswordCode callers.
        apiService.verifyPasswordCode(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Posts phoneId, username, yzm and type to verifyPasswordCode and returns AuthCodeData.
     */
    public void verifySmsCode(String impeiOrMacAddress, String username, String authCode, String type, ApiCallback<AuthCodeData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneId", impeiOrMacAddress);
        params.put("username", username);
        // authCode travels under the key "yzm".
        params.put("yzm", authCode);
        params.put("type", type);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        apiService.verifyPasswordCode(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Same four keys as verifySmsCode plus "inviteId", sent to the same endpoint.
     */
    public void verifyInviteCode(String impeiOrMacAddress, String username, String authCode, String inviteId, String type, ApiCallback<AuthCodeData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneId", impeiOrMacAddress);
        params.put("username", username);
        params.put("yzm", authCode);
        // inviteId is copied as given, with no check that it is non-empty.
        params.put("inviteId", inviteId);
        params.put("type", type);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        apiService.verifyPasswordCode(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Takes no input: postInviteStatement is called with no arguments. The raw ApiCallback type
     * leaves the result type to the caller.
     */
    public void getRegisterTips(ApiCallback callback) {
        apiService.postInviteStatement().enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Registers a new account through registerByPhone without authorization. The arguments map to
     * keys that differ from their names.
     */
    public void register(String username, String loginPassword, String yzm, String invitationCode, String impeiOrMacAddress, ApiCallback<LoginRetData> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", loginPassword);
        params.put("inviteId", invitationCode);
        // The verification code yzm is sent under "pwd", while the login password goes under
        // "password". resetPassword and changePassword use the same layout.
        params.put("pwd", yzm);
        params.put("type", "0");
        // type is fixed at "0" and registPlatform at "1". Neither can be set by the caller.
        params.put("registPlatform", "1");
        params.put("phoneId", impeiOrMacAddress);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        apiService.registerByPhone(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Uses the same key layout as register: password under "password" and yzm under "pwd". Here
     * the caller supplies type, and no invite or platform entry is sent.
     */
    public void resetPassword(String username, String loginPassword, String yzm, String type, String impeiOrMacAddress, ApiCallback<LoginRetData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", loginPassword);
        params.put("pwd", yzm);
        // type is passed through unchanged.
        params.put("type", type);
        params.put("phoneId", impeiOrMacAddress);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        apiService.resetPassword(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Sends only the authorization, signed, to loadPiggyBank, and delivers PiggyBankData.
     */
    public void getPiggyBank(ApiCallback<PiggyBankData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();

        try {
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            String param = jsonUtils.toJson(params);
            String authorization = AesCipher.encryptToBase64(param.getBytes());
            map.put("confirmAuth", authorization);
            // Sent with both "parameters" and "confirmAuth"; a signing exception ends the method
            // with no callback.
            apiService.loadPiggyBank(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Places an order through buyFreshProject as a signed request. The arguments are pwd, copies,
     * inMoney, id, coupon and couponId, in that order.
     */
    public void submitOrder(String pwd, String copies, String inMoney, String id, String coupon, String couponId, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("productId", id);
        // type is fixed at "0" here, while the bank card payment methods below send "1".
        params.put("type", "0");
        // The username comes from UserUtils.getSavedUsername, not from an argument, so it follows
        // whatever account was last saved.
        params.put("username", UserUtils.getSavedUsername(context));
        params.put("payPassword", pwd);
        params.put("copies", copies);
        params.put("inMoney", inMoney);
        // bankMoney is always "0" and platform always "1"; only inMoney carries the amount the
        // caller gives.
        params.put("bankMoney", "0");
        params.put("platform", "1");
        params.put("coupon", coupon);
        params.put("couponId", couponId);

        Map<String, String> obj = new HashMap<String, String>();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();

        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("parameters", simpleMapToJsonStr(params, context));
            String param = jsonUtils.toJson(params);
            String authorization = AesCipher.encryptToBase64(param.getBytes());
            map.put("confirmAuth", authorization);
            // The raw ApiCallback type means the result type is left to the caller.
            apiService.buyFreshProject(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The parameter order differs from submitOrder: here coupon and couponId come before id. The
     * fields sent are the same, but the endpoint is buyProject.
     */
    public void submitOrderWithCoupon(String pwd, String copies, String inMoney, String coupon, String couponId, String id, ApiCallback callback){
        // Builds exactly the same eleven-key map as submitOrder, including the saved username and
        // the fixed bankMoney, platform and type.
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("productId", id);
        params.put("type", "0");
        params.put("username", UserUtils.getSavedUsername(context));
        params.put("payPassword", pwd);
        params.put("copies", copies);
        params.put("inMoney", inMoney);
        params.put("bankMoney", "0");
        params.put("platform", "1");
        params.put("coupon", coupon);
        params.put("couponId", couponId);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        JsonUtils jsonUtils = new JsonUtils();

        try {

            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            // Every argument is a String, so passing them in submitOrder's order would compile and
            // would send the product id as a coupon. Callers must follow this method's order.
            apiService.buyProject(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Always asks for the first page of 20 vouchers; nothing beyond the first 20 can be requested
     * through this method.
     */
    public void getMyVouchers(ApiCallback<MyVoucherData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("pageSize", "20");
        // currentPage is fixed at "1" and pageSize at "20".
        params.put("currentPage", "1");

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();

        try {
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            String param = jsonUtils.toJson(params);
            String authorization = AesCipher.encryptToBase64(param.getBytes());
            map.put("confirmAuth", authorization);
            // Signed, like most account queries. MyVoucherData arrives through callback.
            apiService.findVouchersByStatus(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends only the authorization to findGoods, without confirmAuth. getGoodsList uses
     * findGoodsList instead and adds paging.
     */
    public void fetchRecommendGoods(ApiCallback<ItemGoods> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        apiService.findGoods(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Moves an amount in through saveShiftTo. The amount goes under "inMoney" as the caller's
     * string, with no parsing or range check here.
     */
    public void deposit(String amount, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        // The string is copied as given, so "100.50" or an empty string is sent as it stands.
        params.put("inMoney", amount);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();

        try {
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            String param = jsonUtils.toJson(params);
            String authorization = AesCipher.encryptToBase64(param.getBytes());
            map.put("confirmAuth", authorization);
            apiService.saveShiftTo(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mirrors deposit: the amount goes under "outMoney" to saveRollOut, signed the same way.
     */
    public void withdraw(String amount, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        // No check on the amount; it is sent exactly as the caller wrote it.
        params.put("outMoney", amount);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.saveRollOut(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends feedback text with a fixed type of "1" and the device IP, signed, to commentsByUsers.
     */
    public void submitFeedback(String content, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        // DeviceUtils.getIpAddress is called at send time, so the address reflects the network in
        // use when the feedback is submitted.
        params.put("ip", DeviceUtils.getIpAddress());
        params.put("type", "1");
        params.put("content", content);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.commentsByUsers(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Changes the login password. The username comes from the saved account, the old password goes
     * under "oldpwd", the new one under "password", and the code under "pwd".
     */
    public void changePassword(String oldPassword, String loginPassword, String yzm, String type, String impeiOrMacAddress, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("username", UserUtils.getSavedUsername(context));
        // oldPassword is the only argument with its own key; the rest follow the register and
        // resetPassword layout.
        params.put("oldpwd", oldPassword);
        params.put("password", loginPassword);
        params.put("pwd", yzm);
        params.put("type", type);
        params.put("phoneId", impeiOrMacAddress);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.updatePassword(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists bank cards with only the authorization, as a plain request without confirmAuth.
     */
    public void getBankList(ApiCallback<ItemBank> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        apiService.loadBankList(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Pays by bank card through verifyAndBuy, sending sixteen keys: the order fields, card and
     * holder details, and trans_id, sms_code and client_ip.
     */
    public void payWithBankCardAndSms(String id, String bankNo, String copies, String coupon, String couponId, String idCard, String name, String inMoney, String payCode, String transId, String smsAuthCode, String ip, ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("productId", id);
        params.put("platform", "1");

        params.put("username", UserUtils.getSavedUsername(context));
        // bankNo travels as "acc_no", idCard as "id_card", name as "id_holder" and payCode as
        // "pay_code". The other card methods use the same names.
        params.put("acc_no", bankNo);
        params.put("type", "1");
        params.put("copies", copies);
        params.put("coupon", coupon);
        params.put("couponId", couponId);
        params.put("id_card", idCard);
        params.put("id_holder", name);
        params.put("inMoney", inMoney);
        params.put("pay_code", payCode);
        params.put("trans_id", transId);
        params.put("sms_code", smsAuthCode);
        // ip comes from the caller, unlike submitFeedback, which reads it from DeviceUtils.
        params.put("client_ip", ip);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            // Signed like the other payment calls, and silent on a signing exception.
            apiService.verifyAndBuy(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the same keys as payWithBankCardAndSms without trans_id and sms_code, so fourteen keys
     * in all, to rechargeAndBuy.
     */
    public void payWithBankCardAlt(String id, String bankNo, String copies, String coupon, String couponId, String idCard, String name, String inMoney, String payCode,  String ip, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("productId", id);
        params.put("platform", "1");

        params.put("username", UserUtils.getSavedUsername(context));
        params.put("acc_no", bankNo);
        params.put("type", "1");
        params.put("copies", copies);
        params.put("coupon", coupon);
        params.put("couponId", couponId);
        params.put("id_card", idCard);
        params.put("id_holder", name);
        params.put("inMoney", inMoney);
        params.put("pay_code", payCode);
        params.put("client_ip", ip);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            // The endpoint differs from the other two card methods even though most keys match, so
            // callers must pick the method by endpoint, not by arguments.
            apiService.rechargeAndBuy(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the same keys as payWithBankCardAndSms except client_ip, fifteen in all. It takes
     * smsAuthCode before transId, the reverse of that method's argument order.
     */
    public void payWithBankCardSmsFirst(String id, String bankNo, String copies, String coupon, String couponId, String idCard, String name, String inMoney, String payCode, String smsAuthCode, String transId, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("productId", id);
        params.put("platform", "1");

        params.put("username", UserUtils.getSavedUsername(context));
        params.put("acc_no", bankNo);
        params.put("type", "1");
        params.put("copies", copies);
        params.put("coupon", coupon);
        params.put("couponId", couponId);
        params.put("id_card", idCard);
        params.put("id_holder", name);
        params.put("inMoney", inMoney);
        params.put("pay_code", payCode);
        params.put("sms_code", smsAuthCode);
        params.put("trans_id", transId);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            // Goes to confirmPayment. Because both code arguments are Strings, swapping them at
            // the call site would compile and send each under the wrong key.
            apiService.confirmPayment(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pages through point records with a fixed page size of 20 via findCoinRecords; only
     * currentPage comes from the caller.
     */
    public void getIntegralRecords(String currentPage, ApiCallback<IntegralData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("pageSize", "20");
        params.put("currentPage", currentPage);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));



        JsonUtils jsonUtils = new JsonUtils();

        try {

            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            // Signed; IntegralData arrives through callback.
            apiService.findCoinRecords(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists coin purchases via findCoinPayList with status fixed at "0", type sent empty and a
     * page size of 20.
     */
    public void getGoodsByStatus(String currentPage, ApiCallback<GoodsDetails> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("pageSize", "20");
        params.put("currentPage", currentPage);
        // status cannot be chosen by the caller, so this method only ever asks for the one fixed
        // status.
        params.put("status", "0");
        params.put("type", "");

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.findCoinPayList(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends only the authorization, signed, to queryUserInvestors; the raw callback leaves the
     * result type open.
     */
    public void getBuyStatus(ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));


        JsonUtils jsonUtils = new JsonUtils();
        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.queryUserInvestors(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends only the authorization, signed, to saveSignIn. Each call enqueues a new request;
     * nothing here stops repeated calls.
     */
    public void doSign(ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            // A signing exception ends the method without sending anything and without calling
            // callback.
            apiService.saveSignIn(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts binding a card through a signed request to a bind-request endpoint.
     * confirmBindBankCard sends the same keys and adds trans_id, sms_code and client_ip.
     */
    public void bindBankCard(String username, String idCard, String accountName, String bankNo, String bankCode, String phoneNumber, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("username", username);
        params.put("id_card", idCard);
        params.put("id_holder", accountName);
        params.put("acc_no", bankNo);
        // bankCode is sent as "pay_code", matching the key used by the card payment methods.
        params.put("pay_code", bankCode);
        params.put("mobile", phoneNumber);
        // type is fixed at "1", as in the confirm step.
        params.put("type", "1");

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.requestBaofooBind(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The phone number is sent as "mobile", as in bindBankCard.
     */
    public void confirmBindBankCard(String username, String idCard, String accountName, String bankNo, String bankCode, String transId, String smsAuthCode, String ip, String mobile, ApiCallback callback){
        // Username and card fields use the same keys as bindBankCard, so the two requests describe
        // the same card.
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("username", username);
        params.put("id_card", idCard);
        params.put("id_holder", accountName);
        params.put("acc_no", bankNo);
        params.put("pay_code", bankCode);
        // transId and smsAuthCode come from the caller; this method does not read them from any
        // earlier response.
        params.put("trans_id", transId);
        params.put("sms_code", smsAuthCode);
        params.put("client_ip", ip);
        params.put("mobile", mobile);
        params.put("type", "1");

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));



        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            // Signed like bindBankCard but sent to a separate bind endpoint.
            apiService.baofooBind(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts a top-up as a signed request. The amount goes under "txn_amt" and the caller's IP
     * under "client_ip".
     */
    public void baofooPrepayment(String phoneNumber, String money, String ip, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        // The phoneNumber argument is sent under "username".
        params.put("username", phoneNumber);
        params.put("txn_amt", money);
        params.put("client_ip", ip);
        params.put("type", "1");

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));



        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.baofooBindPrepayment(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Completes a top-up: it repeats the username and txn_amt keys of the prepayment method above,
     * adds sms_code and trans_id, and leaves out client_ip.
     */
    public void confirmRecharge(String username, String amount, String authCode, String transId, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        params.put("username", username);
        params.put("txn_amt", amount);
        params.put("type", "1");
        // authCode is sent as "sms_code" and transId as "trans_id", the same keys the card payment
        // methods use.
        params.put("sms_code", authCode);
        params.put("trans_id", transId);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));



        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.baofooBindPay(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Withdraws through a signed request. The amount travels as "trans_money" and the pay password
     * as "payPassword", with type fixed at "1".
     */
    public void withdrawWithPayPassword(String username, String transMoney, String payPassword, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        params.put("username", username);
        // transMoney is copied as given, with no format or range check here.
        params.put("trans_money", transMoney);
        params.put("type", "1");
        params.put("payPassword", payPassword);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));



        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.baofooWithdraw(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up one transaction: the tradeId argument is sent under "tradeNo" together with the
     * username.
     */
    public void queryTradeStatus(String username, String tradeId, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        params.put("username", username);
        // The key is "tradeNo", not the argument's name.
        params.put("tradeNo", tradeId);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));



        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.dealStatus(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pages through recharge records. pageSize comes before currentPage in the arguments, while
     * getActionCenter and getTradeDetails take them the other way round.
     */
    public void getRechargeRecords(String pageSize, String currentPage, ApiCallback<RechargeData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        params.put("pageSize", pageSize);
        params.put("currentPage", currentPage);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));



        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.findRechargeRecords(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same layout as getRechargeRecords, sent to findWithdrawRecords; argument order is pageSize
     * then currentPage.
     */
    public void getWithdrawRecords(String pageSize, String currentPage, ApiCallback<WithdrawData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        params.put("pageSize", pageSize);
        params.put("currentPage", currentPage);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));



        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.findWithdrawRecords(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Like getRechargeRecords plus a caller-chosen type, sent to findPauseFundRecords.
     */
    public void getFundDetails(String pageSize, String currentPage, String type, ApiCallback<FundDetailData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        params.put("pageSize", pageSize);
        params.put("currentPage", currentPage);
        // type is passed through unchanged.
        params.put("type", type);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));



        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.findPauseFundRecords(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends username and authorization, signed, to showMyInvitation; the raw callback leaves the
     * result type open.
     */
    public void getInviteUrl(String username, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("username", username);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));


        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.showMyInvitation(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pages through reward records with type fixed at "1". No page size is sent, so the page
     * length is not set here.
     */
    public void getMyAwards(String currentPage, ApiCallback<MyAwardData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("currentPage", currentPage);
        // Unlike getIntegralRecords, this request carries no pageSize entry.
        params.put("type", "1");

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));


        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.loadInviteEarnRecords(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends username and authorization, signed, to inviteFriend and delivers InvitedFriendData.
     */
    public void getInvitedFriends(String username, ApiCallback<InvitedFriendData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("username", username);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));


        JsonUtils jsonUtils = new JsonUtils();

        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.inviteFriend(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain request to showNotice: the arguments come in currentPage, pageSize, type order, and
     * no confirmAuth entry is added.
     */
    public void getActionCenter(String currentPage, String pageSize, String type, ApiCallback<ActionCenterData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("type", type);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        apiService.showNotice(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Signed, with currentPage before pageSize in the arguments, the reverse of
     * getRechargeRecords.
     */
    public void getTradeDetails(String currentPage, String pageSize, ApiCallback<TradeDetailData> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();
        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.findTradeRecords(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resets the pay password with a signed request to updatePayPassword.
     */
    public void resetPayPassword(String username, String smsAuthCode, String payPassword, final ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("username", username);
        // Here the SMS code goes under "password" and the new pay password under "pwd", the
        // reverse of the layout used by register, resetPassword and changePassword.
        params.put("password", smsAuthCode);
        params.put("pwd", payPassword);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();
        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.updatePayPassword(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends only the authorization, signed, to getFriendEarnings and delivers EarnBean.
     */
    public void getEarnInfo(ApiCallback<EarnBean> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();
        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.getFriendEarnings(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same request as getEarnInfo, sent to getAllEarningDetails, with EarnInfoBean as the result
     * type.
     */
    public void getEarnDetail(ApiCallback<EarnInfoBean> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        JsonUtils jsonUtils = new JsonUtils();
        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.getAllEarningDetails(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sends fromID under "fromId" with the authorization, signed, to getCouponReleaseDetails, and
     * delivers MyFriendBean.
     */
    public void getFriendList(String fromID, ApiCallback<MyFriendBean> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        // The key's case differs from the argument's: "fromId".
        params.put("fromId", fromID);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        JsonUtils jsonUtils = new JsonUtils();
        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.getCouponReleaseDetails(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports an app event without authorization or confirmAuth. os is fixed at "0", and username
     * and eventType come from the caller.
     */
    public void reportEvent(String mac, String name, String event, ApiCallback<Void> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("os", "0");
        // The mac argument is sent under "imei".
        params.put("imei", mac);
        params.put("username", name);
        params.put("eventType", event);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));

        JsonUtils jsonUtils = new JsonUtils();
        jsonUtils.toJson(obj);
        // The callback is typed with Void, so a caller gets no result data, only the signal that
        // the call finished.
        apiService.touTiaoCallback(obj).enqueue(new RetrofitCallback(callback, context));
    }

    /**
     * Sends authorization and a caller-chosen type to queryNoticeCount as a plain request.
     */
    public void getMessageCount(String type, ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));
        params.put("type", type);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        apiService.queryNoticeCount(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Sends only the authorization, signed, to getSignInfo; the raw callback leaves the result
     * type open.
     */
    public void getSignInfo(ApiCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorization", UserUtils.getAuthorization(context));

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        JsonUtils jsonUtils = new JsonUtils();
        try {
            String encodedString = jsonUtils.toJson(params);
            encodedString = AesCipher.encryptToBase64(encodedString.getBytes());
            Map<String, String> map = new HashMap();
            map.put("parameters", simpleMapToJsonStr(params, context));
            map.put("confirmAuth", encodedString);
            apiService.getSignInfo(map).enqueue(new RetrofitCallback<>(callback, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches a product by id from findProductById without authorization, delivering the same
     * ProductDetail type as getProductDetail.
     */
    public void getProductSimple(String id, ApiCallback<ProductDetail> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", id);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        apiService.findProductById(obj).enqueue(new RetrofitCallback<>(callback, context));
    }

    /**
     * Sends the product id without authorization to showBorrowerContract. The callback expects a
     * whole List of AgreementBean rather than one wrapper object.
     */
    public void getAgreements(String id, ApiCallback<List<AgreementBean>> callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", id);

        Map<String, String> obj = new HashMap();
        obj.put("parameters", simpleMapToJsonStr(params, context));
        apiService.showBorrowerContract(obj).enqueue(new RetrofitCallback<>(callback, context));
    }


}
