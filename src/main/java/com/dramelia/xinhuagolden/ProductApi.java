/*
 * Declares the app's server requests as a Retrofit interface; Retrofit.create builds the
 * implementation, resolving each relative path against the Retrofit base URL. Each method returns
 * an unstarted Call that sends nothing until it is executed or enqueued, and a Call runs only
 * once, so a retry needs clone(). The type argument of the Call tells the converter what to build
 * from the response body.
 */
package com.dramelia.xinhuagolden;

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

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Method order means nothing to Retrofit; each method's annotations alone define its request.
 */
public interface ProductApi {

    @FormUrlEncoded
    @POST("Product/User/commentsByUsers")
    public Call<BaseRetData> commentsByUsers(@FieldMap Map<String, String> pm);

    /**
     * Raw BaseRetData gives the converter no type argument, so any generic content arrives without
     * a declared bean type and callers must handle it untyped.
     */
    @FormUrlEncoded
    @POST("Product/User/updatePwd")
    public Call<BaseRetData> updatePassword(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/verificationAndBuy")
    public Call<BaseRetData> verifyAndBuy(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/rechargeAndBuy")
    public Call<BaseRetData> rechargeAndBuy(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/confirmPayment")
    public Call<BaseRetData> confirmPayment(@FieldMap Map<String, String> pm);

    /**
     * Typed response: the converter builds the BaseRetData wrapper with IntegralData as its type
     * argument.
     */
    @FormUrlEncoded
    @POST("Product/User/findMCoinRecordList")
    public Call<BaseRetData<IntegralData>> findCoinRecords(@FieldMap Map<String, String> pm);

    /**
     * Shares the GoodsDetails type with findGoodsDetail but posts to a different path.
     */
    @FormUrlEncoded
    @POST("Product/User/findMCoinPayList")
    public Call<BaseRetData<GoodsDetails>> findCoinPayList(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/mSignInfomation")
    public Call<BaseRetData> getSignInfo(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/saveMSignIn")
    public Call<BaseRetData> saveSignIn(@FieldMap Map<String, String> pm);

    /**
     * This and the next two bind calls are separate requests; nothing in this interface orders
     * them, so the caller must keep their sequence.
     */
    @FormUrlEncoded
    @POST("Product/User/baofooRequestBind")
    public Call<BaseRetData> requestBaofooBind(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/baofooBind")
    public Call<BaseRetData> baofooBind(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/baofooBindPay")
    public Call<BaseRetData> baofooBindPay(@FieldMap Map<String, String> pm);



    @FormUrlEncoded
    @POST("Product/User/baofooBindPrepayment ")
    public Call<BaseRetData> baofooBindPrepayment(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/dealStatus ")
    public Call<BaseRetData> dealStatus(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/baofooWithdrawals")
    public Call<BaseRetData> baofooWithdraw(@FieldMap Map<String, String> pm);

    /**
     * The recharge and withdraw record lists use different bean types, RechargeData and
     * WithdrawData, so their responses are parsed independently.
     */
    @FormUrlEncoded
    @POST("Product/User/findCzRecord")
    public Call<BaseRetData<RechargeData>> findRechargeRecords(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/findTxRecord")
    public Call<BaseRetData<WithdrawData>> findWithdrawRecords(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/myCoinPauseFunRecord")
    public Call<BaseRetData<FundDetailData>> findPauseFundRecords(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/myCoinPauseShouyi")
    public Call<BaseRetData<AddEarningsData>> findPauseEarnings(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/showMyInvitation")
    public Call<BaseRetData> showMyInvitation(@FieldMap Map<String, String> pm);

    /**
     * Unlike showMyInvitation above, this one gets a typed InvitedFriendData response.
     */
    @FormUrlEncoded
    @POST("Product/User/inviteFriend")
    public Call<BaseRetData<InvitedFriendData>> inviteFriend(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/loadInviteEarnRecord")
    public Call<BaseRetData<MyAwardData>> loadInviteEarnRecords(@FieldMap Map<String, String> pm);

    /**
     * Sits outside the Product/User prefix that the account requests share.
     */
    @FormUrlEncoded
    @POST("Product/showNotice")
    public Call<BaseRetData<ActionCenterData>> showNotice(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/findFundRecord?")
    public Call<BaseRetData<TradeDetailData>> findTradeRecords(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/updatePayPwd")
    public Call<BaseRetData> updatePayPassword(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/friendeEarnings")
    public Call<BaseRetData<EarnBean>> getFriendEarnings(@FieldMap Map<String, String> pm);

    @POST("Product/inviteStatement")
    public Call<BaseRetData> postInviteStatement();

    /**
     * The only GET: map entries are appended to the URL as query parameters instead of a form
     * body, and a null key or value is rejected the same way.
     */
    @GET("Product/versionUpdate")
    public Call<BaseRetData<UpdateInfo>> getVersionUpdate(@QueryMap Map<String,String> params);

    @FormUrlEncoded
    @POST("Product/User/getAllShouyiDetail")
    public Call<BaseRetData<EarnInfoBean>> getAllEarningDetails(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/User/detailCouponReleaseRecord")
    public Call<BaseRetData<MyFriendBean>> getCouponReleaseDetails(@FieldMap Map<String, String> pm);

    /**
     * Call<Void> makes Retrofit discard the response body, so only the HTTP status is available;
     * leaving out public changes nothing, since interface methods are public anyway.
     */
    @FormUrlEncoded
    @POST("third/toutiao/touTiaoCallBack")
    Call<Void> touTiaoCallback(@FieldMap Map<String, String> pm);


    @FormUrlEncoded
    @POST("Product/queryNoticeCount")
    public Call<BaseRetData> queryNoticeCount(@FieldMap Map<String, String> pm);


    @FormUrlEncoded
    @POST("Product/User/queryUserInvestors")
    public Call<BaseRetData> queryUserInvestors(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Product/findProductById")
    public Call<BaseRetData<ProductDetail>> findProductById(@FieldMap Map<String, String> pm);

    /**
     * The only request whose type argument is a list; the converter builds List<AgreementBean>
     * inside the wrapper.
     */
    @FormUrlEncoded
    @POST("Product/wapIndex/showBorrowerContract")
    public Call<BaseRetData<List<AgreementBean>>> showBorrowerContract(@FieldMap Map<String, String> pm);

    @FormUrlEncoded
    @POST("Icons/loadIcons")
    public Call<BaseRetData<ItemIcon>> loadIcons(@FieldMap Map<String, String> pm);

    /**
     * Nests a BaseRetData inside a BaseRetData, so the inner value is itself another wrapper;
     * saveCoinPay uses the same shape.
     */
    @FormUrlEncoded
    @POST("Product/activity")
    public Call<BaseRetData<BaseRetData>> loadActivity(@FieldMap Map<String, String> pm);

    /**
     * login, registerByPhone and resetPassword all yield LoginRetData, so their responses share
     * one bean type.
     */
    @FormUrlEncoded
    @POST("Product/login")
    public Call<BaseRetData<LoginRetData>> login(@FieldMap Map<String, String> params);

    /**
     * Shares the ItemProduct type with findRecommendProducts.
     */
    @FormUrlEncoded
    @POST("Product/loadProductByType")
    public Call<BaseRetData<ItemProduct>> loadProductByType(@FieldMap Map<String, String> params);

    /**
     * getProductById and findProductById return the same ProductDetail type from different paths;
     * neither one calls the other.
     */
    @FormUrlEncoded
    @POST("Product/getProductById")
    public Call<BaseRetData<ProductDetail>> getProductById(@FieldMap Map<String, String> params);

    /**
     * Investor records per user and per product come back as different types, ItemInvestHistory
     * and ItemProductInvest.
     */
    @FormUrlEncoded
    @POST("Product/User/loadInvestorsRecord")
    public Call<BaseRetData<ItemInvestHistory>> loadInvestorRecords(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/loadInvestorsByProductId")
    public Call<BaseRetData<ItemProductInvest>> loadInvestorsByProductId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/User/nowInvest")
    public Call<BaseRetData<InvestDetail>> nowInvest(@FieldMap Map<String, String> params);

    /**
     * findGoodsList and findGoods both parse into ItemGoods from different paths.
     */
    @FormUrlEncoded
    @POST("Product/findMProductList")
    public Call<BaseRetData<ItemGoods>> findGoodsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/findMProduct")
    public Call<BaseRetData<GoodsDetails>> findGoodsDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/findRecommendProduct")
    public Call<BaseRetData<ItemProduct>> findRecommendProducts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/User/showMyAccount")
    public Call<BaseRetData<MyAccount>> showMyAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/User/SaveMCoinPay")
    public Call<BaseRetData<BaseRetData>> saveCoinPay(@FieldMap Map<String, String> params);

    /**
     * sendPasswordCode and verifyPasswordCode both yield AuthCodeData; each is its own Call, so
     * nothing here ties a verify request to an earlier send.
     */
    @FormUrlEncoded
    @POST("Product/findPwdSendYzm")
    public Call<BaseRetData<AuthCodeData>> sendPasswordCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/findPwdYzmIsRight")
    public Call<BaseRetData<AuthCodeData>> verifyPasswordCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/phoneRegisterUser")
    public Call<BaseRetData<LoginRetData>> registerByPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/findPwdUpdatePwd")
    public Call<BaseRetData<LoginRetData>> resetPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/User/myCoinPause")
    public Call<BaseRetData<PiggyBankData>> loadPiggyBank(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/bankList")
    public Call<BaseRetData<ItemBank>> loadBankList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/finding")
    public Call<BaseRetData<ItemGoods>> findGoods(@FieldMap Map<String, String> params);

    /**
     * Both purchase requests return raw BaseRetData, as do the transfer requests below.
     */
    @FormUrlEncoded
    @POST("Product/User/buyFreshProject")
    public Call<BaseRetData> buyFreshProject(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/User/buyProject")
    public Call<BaseRetData> buyProject(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/User/findCouponByStatus")
    public Call<BaseRetData<MyVoucherData>> findVouchersByStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/User/saveShiftTo")
    public Call<BaseRetData> saveShiftTo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Product/User/saveRollOut")
    public Call<BaseRetData> saveRollOut(@FieldMap Map<String, String> params);

}
