/*
 * Downloads an update package from the URL passed as the "apkUrl" extra to a fixed file in
 * external storage, broadcasting progress as a percentage. onStartCommand runs one download at a
 * time: the downloading flag makes it ignore further start requests until the callback reports
 * success or failure. Progress and failure go out as broadcasts with a "count" extra, where -1
 * means failure. Success only logs the elapsed time. Binding is not supported.
 */
package com.dramelia.xinhuagolden.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.LogUtils;

import java.util.Date;

public class UpdateService extends Service {
    private String apkUrl;
    /**
     * Set when a download starts, and cleared on success, on failure or when storage is
     * unavailable, so overlapping requests are ignored.
     */
    private boolean downloading = false;
    /**
     * Start time in milliseconds, subtracted from the end time on success to log the duration.
     */
    Long startTime;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as delivered on a sticky restart, or a download already in progress is
        // ignored.
        if (intent == null || downloading) {
            return super.onStartCommand(intent, flags, startId);
        }
        apkUrl = intent.getStringExtra("apkUrl");
        downloading = true;
        // Recorded before downloadApk so the success callback can compute the duration.
        startTime = (new Date()).getTime();
        LogUtils.debug("开始下载 : " + startTime);

        downloadApk();

        Toast.makeText(this, "正在下载更新", Toast.LENGTH_LONG).show();
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadApk() {
        String sdState = Environment.getExternalStorageState();
        // If external storage is not mounted, the service shows a toast and clears the flag so a
        // later start can try again.
        if (!Environment.MEDIA_MOUNTED.equals(sdState)) {
            Toast.makeText(this, "SD卡不可用", Toast.LENGTH_LONG).show();
            downloading = false;
            return;
        }
        final BaseApi baseApi = new BaseApi();
        // Every download targets the same file at the root of external storage.
        final String apkPath = Environment.getExternalStorageDirectory() + "/temp.apk";

        baseApi.downloadFile(apkUrl, apkPath, new BaseApi.FileDownloadCallback() {
            @Override
            public void onSuccess() {
                // Clearing the flag lets the next start request begin a new download.
                downloading = false;
                Long endTime = (new Date()).getTime();
                LogUtils.debug("下载完成 : " + endTime);
                LogUtils.debug("共耗时 : " + (endTime - startTime));
            }

            @Override
            public void onProcess(long currentSize, long totalSize) {
                // Multiplies before dividing, in long arithmetic; for example, 512 of 2048 bytes
                // gives 51200 / 2048 = 25.
                int count = (int) (currentSize * 100 / totalSize);
                Intent intent = new Intent();
                intent.putExtra("count", count);
                // Receivers filter on this action; failures use the same action with count -1.
                intent.setAction("com.dramelia.huoq.service.UpdateService");
                sendBroadcast(intent);
            }

            @Override
            public void onFailure() {
                downloading = false;
                Intent intent = new Intent();
                intent.putExtra("count", -1);
                intent.setAction("com.dramelia.huoq.service.UpdateService");
                sendBroadcast(intent);
            }
        });
    }

}
