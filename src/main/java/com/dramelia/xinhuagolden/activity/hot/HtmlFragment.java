/*
 * Shows one of several web pages in an X5 WebView, chosen by an integer type, with a url and title
 * used for types 1 and 12. The host sets type, url and title through setType or setParams.
 * initEvent then configures the WebView, builds the page address and loads it, and its client
 * shows a loading dialog from page start until the page finishes. The back key and goBack walk the
 * WebView history, reading earlier pages from cache, and close the activity once no history is
 * left. initData obtains the audio service and a focus listener, which onPause then uses to
 * request transient audio focus.
 */
package com.dramelia.xinhuagolden.activity.hot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import cn.sharesdk.tencent.qzone.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.AppUrls;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.LogUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

public class HtmlFragment extends BaseFragment {

    @BindView(R.id.wb_help)
    WebView wbHelp;

    /**
     * Selects the page in initEvent: 1 and 12 use url and title, 2 to 11 use fixed addresses, and
     * any other value, including the default 0, loads nothing.
     */
    private int type;

    private String title;

    /**
     * Base address for types 1 and 12; type 1 appends login query parameters to it, while type 12
     * loads it unchanged.
     */
    private String url;

    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener audioFocusListener;

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this changes the host window: the keyboard starts hidden,
        // the layout resizes when the keyboard appears, and the window uses a translucent pixel
        // format.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        try {
            // Build.VERSION.SDK is the API level as a string; if parsing fails, the exception is
            // swallowed and hardware acceleration is simply not requested.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getActivity().getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        return R.layout.fragment_html;
    }

    private Handler handler;


    @Override
    public void initEvent() {
        MobclickAgent.onEvent(getActivity(), "9");

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String content;
                if (msg.obj instanceof WechatClientNotExistException) {
                    content = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else if (msg.obj instanceof WechatTimelineNotSupportedException) {
                    content = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else if (msg.obj instanceof QQClientNotExistException) {
                    content = "目前您的QQ版本过低或未安装QQ，需要升级或安装QQ才能使用";
                } else if (msg.obj instanceof Throwable && msg.obj.toString() != null
                        && msg.obj.toString().contains("prevent duplicate publication")) {
                    content = "请稍后发送";
                } else if (msg.obj.toString().contains("error")) {
                    content = "分享失败,请稍后发送";
                } else {
                    content = "分享失败";
                }
                ToastUtils.show(getActivity(), content);
            }
        };

        // The X5 extension can be null, so the scrollbar fading call is made only when it exists.
        if (wbHelp.getX5WebViewExtension() != null) {
            wbHelp.getX5WebViewExtension().setScrollBarFadingEnabled(true);
        }

        WebSettings webSetting = wbHelp.getSettings();

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSetting.setUseWideViewPort(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setMixedContentMode(0);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // The app cache and the web databases live in app-private directories that getDir creates
        // when needed.
        String appCacheDir = getActivity().getDir("appcache", Context.MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(appCacheDir);
        webSetting.setDatabasePath(getActivity().getDir("databases", Context.MODE_PRIVATE).getPath());
        wbHelp.getSettings().setAllowFileAccessFromFileURLs(false);

        wbHelp.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long quota, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Each time the app cache reaches its quota, the quota doubles; for example, 8 MB
                // becomes 16 MB.
                quotaUpdater.updateQuota(quota * 2);
            }
        });

        // each type loads a different page
        if (type == 1) {
            getCommonalityActivity().showTitle(title);

            // The separator is chosen so that auth joins any existing query: "page" gives
            // "page?auth=", and "page?id=3" gives "page?id=3&auth=".
            String prefix = url.contains("?") ? (url + "&auth=") : (url + "?auth=");

            // Appends the token, the register type, a fixed source=android and the saved username,
            // each concatenated as is without URL encoding.
            String fullUrl = prefix
                    + UserUtils.getAuthorization(getActivity())
                    + "&registerType=" + UserUtils.getRegisterType(getActivity())
                    + "&source=android&username=" + UserUtils.getSavedUsername(getActivity());

            wbHelp.loadUrl(fullUrl);

            LogUtils.printInfo(fullUrl);

        } else if (type == 2) {
            wbHelp.loadUrl("http://h5.example/portal-h5/#/question/account");
        } else if (type == 3) {
            wbHelp.loadUrl(AppUrls.promptUrl);
        } else if (type == 4) {
            wbHelp.loadUrl(AppUrls.protocolUrl);
        } else if (type == 5) {
            wbHelp.loadUrl(AppUrls.safetyUrl);
        } else if (type == 6) {
            wbHelp.loadUrl(AppUrls.serviceUrl);
        } else if (type == 7) {
            wbHelp.loadUrl(AppUrls.aboutUrl);
        } else if (type == 8) {
            wbHelp.loadUrl(AppUrls.usageRulesUrl);
        }else if (type == 9) {
            wbHelp.loadUrl(AppUrls.changeBoxUrl);
        }else if (type == 10) {
            wbHelp.loadUrl(AppUrls.aboutChangeUrl);
        }else if (type == 11) {//客服
            // Reads a stored name under the key na, defaulting to empty; an empty name sends an
            // empty realname, and the saved username fills both tel and partnerId.
            String realName = (String) SpUtils.get(mActivity, "na", "");
            String username = UserUtils.getSavedUsername(mActivity);
            if (TextUtils.isEmpty(realName)) {
                wbHelp.loadUrl("https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&tel=" + username + "&realname=&partnerId=" + username);
            } else {
                wbHelp.loadUrl("https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&tel=" + username + "&realname=" + realName + "&partnerId=" + username);
            }
        }else if (type == 12) {
            getCommonalityActivity().showTitle(title);
            wbHelp.loadUrl(url);
        }

        // The holder wraps this fragment's context and is exposed to page scripts under the name
        // JSInterface.
        contextHolder = new ContextHolder(getContext());

        wbHelp.addJavascriptInterface(contextHolder, "JSInterface");

        wbHelp.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The dialog shown at each page start is hidden again in onPageFinished.
                showDialog();
                LogUtils.debug("onPageStarted:" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every followed link resets the cache mode to LOAD_DEFAULT, undoing the
                // cache-first mode that goBack sets, so new pages load normally.
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                WebView.HitTestResult hr = view.getHitTestResult();

                // When the url is non-empty and the hit-test result is null, the link loads in
                // this same view and the event is consumed; otherwise the default handling
                // decides.
                if (!TextUtils.isEmpty(url) && hr == null) {
                    view.loadUrl(url);

                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                hideDialog();

                LogUtils.printInfo(url + "加载完成！");
            }
        });

        // 设置WebView接受按键监听
        wbHelp.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int key, KeyEvent event) {

                // 设置WebView可以返回之前级别的界面
                // Only the key down steps back, so one press goes back one page.
                if (key == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && wbHelp.canGoBack()) {
                    // goBack checks the history again and switches to cache-first loading before
                    // stepping back.
                    goBack();
                    return true;
                }
                // Other keys, key-up events, and back with no history all fall through to the
                // host.
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // requestAudioFocus is available from API 8, hence the version check.
        if (Build.VERSION.SDK_INT > 7) {
            int i = 0;
            // Requests transient focus on the music stream until it is granted, making at most 10
            // requests: each refusal increments i, and the tenth refusal ends the loop.
            // audioManager and audioFocusListener are set in initData, so this depends on initData
            // having run.
            while (audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                i++;
                if (i >= 10) {
                    break;
                }
            }
        }
    }

    @Override
    public void initData() {
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // The listener ignores every focus change; it exists only to be passed to
        // requestAudioFocus in onPause.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int focusChange) {
                // focus changes are ignored
            }
        };

    }

    /**
     * Sets only the type, which is enough for types 2 to 11, and returns this so the call can be
     * chained after construction.
     */
    public HtmlFragment setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Needed for types 1 and 12, which read url and title in initEvent, so it must be called
     * before initEvent runs.
     */
    public HtmlFragment setParams(int type, String url, String title) {
        this.type = type;
        this.url = url;
        this.title = title;
        return this;
    }

    /**
     * 以 "JSInterface" 名称注册到网页
     **/
    public class ContextHolder {
        /**
         * Context taken from getContext() in initEvent when the holder is created.
         */
        Context mContext;

        ContextHolder(Context context) {
            mContext = context;
        }
    }

    ContextHolder contextHolder;

    public void goBack() {
        if (wbHelp.canGoBack()) {
            // Cache-first mode lets the previous page come from cache instead of being fetched
            // again; the next followed link resets it in shouldOverrideUrlLoading.
            wbHelp.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            wbHelp.goBack();
        } else {
            // With no history left, going back finishes the whole host activity, not just this
            // fragment.
            getActivity().finish();
        }
    }
}
