/*
 * Offers an app update and drives its download and install, showing the new version and an HTML
 * description. One button does both jobs: the first tap starts UpdateService with the package
 * address and registers a receiver for its progress broadcasts. The receiver moves the progress
 * bar and, at 100, relabels the button so the next tap installs. Before installing, the downloaded
 * file is checked against this app's package name and signatures. Detaching the dialog stops the
 * service and unregisters the receiver.
 */
package com.dramelia.xinhuagolden.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.service.UpdateService;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 新版本更新弹框
 */
public class NewVersionDialog extends Dialog {

    private View dividerView;
    private Button updateBtn;
    private NumberProgressBar progressBar;
    private Context context;
    /**
     * Set once by the constructor; description is rendered as HTML, not plain text.
     */
    String version, apkUrl, description;
    //接收下载进度
    private MyReceiver receiver = null;

    /**
     * The context must be an Activity, because initViews casts it to read the display size.
     */
    public NewVersionDialog(Context context, String version, String description, String apkUrl) {
        super(context, R.style.PayDialog);
        this.context = context;
        this.version = version;
        this.description = description;
        this.apkUrl = apkUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_version);
        initViews();
    }

    private void initViews() {
        dividerView = findViewById(R.id.view1);
        updateBtn = (Button) findViewById(R.id.bt_update);
        TextView versionTv = (TextView) findViewById(R.id.tv_new_version);
        TextView desTv = (TextView) findViewById(R.id.tv_new_description);
        progressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        versionTv.setText("V" + version);
        desTv.setText(Html.fromHtml(description));

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as the state. "安装" means the download finished and any
                // other label starts a download, so changing that label string breaks this branch.
                if (updateBtn.getText().toString().equals("安装")) {
                    File apkFile = new File(Environment.getExternalStorageDirectory(), "temp.apk");
                    // A file that fails the check is not installed. The button switches to a retry
                    // label, so the next tap downloads again.
                    if (!isUpdateOfThisApp(apkFile)) {
                        ToastUtils.show(context,"下载失败，请重新下载");
                        updateBtn.setText("重新下载");
                        return;
                    }
                    Uri uri = Uri.fromFile(apkFile);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(installIntent);
                } else {
                    Intent intent = new Intent(context, UpdateService.class);
                    intent.putExtra("apkUrl", apkUrl);
                    context.startService(intent);
                    ToastUtils.show(context,"开始下载");
                    // Hides the button during the download; the receiver shows it again on failure
                    // or completion.
                    v.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    //开启广播接收下载进度
                    // A retry's new receiver replaces the last one.
                    if (receiver != null) context.unregisterReceiver(receiver);
                    receiver = new MyReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.dramelia.huoq.service.UpdateService");
                    context.registerReceiver(receiver, filter);
                }
            }
        });

        Window dialogWindow = getWindow();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 宽度
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * 校验安装包与当前应用的包名和签名一致
     */
    private boolean isUpdateOfThisApp(File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Returns false if the file cannot be parsed, has no signatures or names a different
        // package, and also if the installed app cannot be read.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compares the signatures as sets, so order and duplicates do not matter: archive {A,
            // B} matches installed {B, A}, while {A, B} against {A} does not.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the dialog stops the download service and its progress receiver.
        context.stopService(new Intent(context, UpdateService.class));
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field stops a later detach or retry from unregistering the same
            // receiver twice.
            receiver = null;
        }
    }

    /**
     * 自定义广播接收
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Bundle.getInt gives 0 when "count" is absent, which shows as zero progress. -1 marks
            // a failure and 100 marks completion.
            int count = intent.getExtras().getInt("count");
            // On failure the button returns with the label "重新下载". That is not "安装", so the next
            // tap starts a fresh download.
            if (count == -1) {
                ToastUtils.show(context,"下载失败，请重新下载");
                progressBar.setVisibility(View.GONE);
                updateBtn.setVisibility(View.VISIBLE);
                updateBtn.setText("重新下载");
            } else if (count == 100) {
                // The new label switches the button's next tap to the install branch.
                updateBtn.setText("安装");
                ToastUtils.show(context,"下载成功，请安装");
                progressBar.setVisibility(View.GONE);
                updateBtn.setVisibility(View.VISIBLE);
            } else
                progressBar.setProgress(count);
        }
    }
}
