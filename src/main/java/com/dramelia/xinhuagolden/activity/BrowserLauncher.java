/*
 * Opens a web address in whichever app handles an ACTION_VIEW intent for the parsed Uri, through
 * one shared instance.
 */
package com.dramelia.xinhuagolden.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用系统浏览器打开网页
 */
public class BrowserLauncher {

    private static final BrowserLauncher INSTANCE = new BrowserLauncher();

    public static BrowserLauncher getInstance() {
        return INSTANCE;
    }

    public void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
