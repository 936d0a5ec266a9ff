/*
 * Invite-friend screen: a WebView shows a share page built from the stored share base address plus
 * login parameters, and a button opens a bottom popup for sharing an invite link to WeChat, WeChat
 * Moments, QQ or QZone. initData starts an asynchronous request for the link, builds the popup,
 * and then configures and loads the WebView. The link reaches inviteUrl through the request
 * callback, and the invite button checks both login and that link before showing the popup. Each
 * share goes through shareTo, whose error callback passes the throwable to shareHandler, which
 * picks a message and shows it as a toast.
 */
package com.dramelia.xinhuagolden.activity.hot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Description:邀请好友
 */

public class InviteFriendFragment extends BaseFragment {

    @BindView(R.id.wv)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite_friend;
    }

    private String username;
    private String shareBaseUrl;
    /**
     * Created in initData; it turns share errors posted by shareTo into toasts on the thread that
     * created it.
     */
    private Handler shareHandler;

    @Override
    public void initData() {
        MobclickAgent.onEvent(getActivity(), "8");

        shareHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String text;
                // Known missing-client exceptions map to fixed texts first, and the two WeChat
                // exception types share the same text.
                if (msg.obj instanceof WechatClientNotExistException) {
                    text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else if (msg.obj instanceof WechatTimelineNotSupportedException) {
                    text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else if (msg.obj instanceof QQClientNotExistException) {
                    text = "目前您的QQ版本过低或未安装QQ，需要升级或安装QQ才能使用";
                } else if (msg.obj instanceof Throwable && msg.obj.toString() != null
                        && msg.obj.toString().contains("prevent duplicate publication")) {
                    // This branch runs when the throwable text mentions duplicate publication; it
                    // is tested before the broader "error" match, so text containing both phrases
                    // shows this message.
                    text = "请稍后发送";
                } else if (msg.obj.toString().contains("error")) {
                    text = "分享失败,请稍后发送";
                } else {
                    text = "分享失败";
                }
                ToastUtils.show(getActivity(), text);
            }
        };
        // Starts the request for the invite link; the reply arrives later, so inviteUrl stays null
        // until onSuccess sets it.
        loadInviteUrl();
        username = UserUtils.getSavedUsername(getActivity());
        shareBaseUrl = UserUtils.getShareBaseUrl(mActivity);
        // The popup is built here, before any click can reach onClick, which shows it.
        initPopup();

        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setScrollBarFadingEnabled(true);
        }

        WebSettings webSetting = webView.getSettings();

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSetting.setUseWideViewPort(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);

        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        String appCacheDir = getActivity().getDir("appcache", Context.MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(appCacheDir);
        webSetting.setDatabasePath(getActivity().getDir("databases", Context.MODE_PRIVATE).getPath());

        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long quota, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(quota * 2);
            }
        });

        // Every link loads inside this WebView, and returning true stops the default handling.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideDialog();
            }
        });

        // For example, base "share" becomes
        // "share?auth=<token>&registerType=<type>&source=android&username=<name>"; because "?" is
        // always added, a base that already has a query would get a second "?".
        String url = shareBaseUrl
                + "?auth=" + UserUtils.getAuthorization(mActivity)
                + "&registerType=" + UserUtils.getRegisterType(mActivity)
                + "&source=android&username=" + UserUtils.getSavedUsername(mActivity);
        webView.loadUrl(url);

    }

    private String inviteUrl;

    /**
     * 获取链接
     */
    private void loadInviteUrl() {
        showDialog();
        apiStore.getInviteUrl(
                UserUtils.getSavedUsername(getActivity()),
                new BaseApi.ApiCallback() {
                    @Override
                    public void onSuccess(BaseRetData data) {
                        // Only an end value of "ok" stores the link; any other value shows the
                        // no-login dialog and leaves inviteUrl unchanged.
                        if ("ok".equals(data.end)) {
                            inviteUrl = data.inviteURL;
                            System.out.println("链接" + inviteUrl);
                        } else {
                            showNoLoginDialog();
                        }
                    }

                    // Errors and failures leave inviteUrl unchanged, so the invite button keeps
                    // showing the retry toast.
                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    @OnClick({ R.id.tv_invite_friends})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_invite_friends:
                // Login is checked before the link, so a logged-out user sees the login prompt
                // even when a link has already arrived.
                if (!UserUtils.isLoggedIn(getActivity())) {
                    ToastUtils.show(getActivity(), "请先登录");
                } else if (TextUtils.isEmpty(inviteUrl)) {
                    // No link to share: its request failed or has not answered yet.
                    ToastUtils.show(getActivity(), "暂未获取到邀请链接，请稍后重试");
                } else {
                    // Shows the full-screen popup anchored at the bottom centre and plays the
                    // scale animation on its content.
                    sharePopup.showAtLocation(popupLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    shareView.startAnimation(inAnimation);
                }
                break;
        }
    }

    private void bindShareViews(){
        // Finds the four platform buttons, the close button and the popup layout in the inflated
        // share view; this must run before setShareListeners and the click listeners in initPopup,
        // which read these fields.
        qqButton         = (TextView) shareView.findViewById(R.id.iv_share_qq);
        wechatButton     = (TextView) shareView.findViewById(R.id.iv_share_wechat);
        momentsButton    = (TextView) shareView.findViewById(R.id.iv_share_wechat_moments);
        qzoneButton      = (TextView) shareView.findViewById(R.id.iv_share_qzone);
        deleteButton     = (TextView) shareView.findViewById(R.id.iv_delete);
        popupLayout      = (RelativeLayout) shareView.findViewById(R.id.rlayout_fx);
    }

    private Animation       inAnimation;
    private View            shareView;
    private PopupWindow     sharePopup;
    private RelativeLayout  popupLayout;
    private TextView        qqButton;
    private TextView        wechatButton;
    private TextView        momentsButton;
    private TextView        qzoneButton;
    private TextView        deleteButton;

    /**
     * 初始化分享菜单
     */
    private void initPopup() {
        inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_scaleanim);
        shareView = View.inflate(getActivity(), R.layout.popview_share, null);

        bindShareViews();

        // 设置按钮监听
        setShareListeners();
        // The popup fills the screen with the share view; it is created after the close listener
        // is set, but that listener only reads sharePopup when clicked.
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat shares as a web page, with the link in setUrl and the text, title and
                // image taken from string resources.
                Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setText(getResources().getString(R.string.jpush_text));
                sp.setTitle(getResources().getString(R.string.jpush_title));
                sp.setImageUrl(getResources().getString(R.string.jpush_img_url));
                sp.setUrl(inviteUrl);
                shareTo(Wechat.NAME, sp);
                // The popup closes as soon as the share is handed off, without waiting for the
                // result.
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
            }
        });

        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ carries the link in setTitleUrl, the link behind the title, rather than in
                // setUrl.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText(getResources().getString(R.string.jpush_text));
                sp.setTitleUrl(inviteUrl); // 标题的超链接
                sp.setTitle(getResources().getString(R.string.jpush_title));
                String smallPhotoUrl = getResources().getString(R.string.jpush_img_url);
                sp.setImageUrl(smallPhotoUrl);
                shareTo(QQ.NAME, sp);
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
            }
        });

        momentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // Same web-page form as WeChat friends, sent to the Moments platform instead.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setText(getResources().getString(R.string.jpush_text));
                sp.setTitle(getResources().getString(R.string.jpush_title));
                String smallPhotoUrl = getResources().getString(R.string.jpush_img_url);
                sp.setImageUrl(smallPhotoUrl);
                sp.setUrl(inviteUrl);
                shareTo(WechatMoments.NAME, sp);
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
            }
        });

        qzoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QZone also carries the link in titleUrl, like the QQ button.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(getResources().getString(R.string.jpush_title));
                sp.setTitleUrl(inviteUrl); // 标题的超链接
                sp.setText(getResources().getString(R.string.jpush_text));
                String smallPhotoUrl = getResources().getString(R.string.jpush_img_url);
                sp.setImageUrl(smallPhotoUrl);
                shareTo(QZone.NAME, sp);
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
            }
        });

        // The transparent drawable set two lines later replaces this one; a non-null background
        // together with outside-touchable lets a tap outside close the popup.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置关闭按钮的监听
     */
    private void setShareListeners(){
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                sharePopup.dismiss();
            }
        });
    }

    /**
     * 分享到第三方平台
     */
    private void shareTo(String platformName, Platform.ShareParams shareParams){
        // Looks up the platform by name, attaches a new listener for each share and then starts
        // the share; results come back through that listener.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors go through shareHandler so the message is chosen on its thread, while
                // completion and cancellation show their toasts directly from the callback.
                Message msg = shareHandler.obtainMessage();
                msg.obj = throwable;
                shareHandler.sendMessage(msg);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.show(getActivity(), "分享成功");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show(getActivity(), "分享取消");
            }
        });
        platform.share(shareParams);
    }
}
