/*
 * Runs on the tracker executor after onResume and decides whether this resume starts a new
 * session. On the first run after launch, a new session begins when no exit was stored or the
 * stored exit is older than the timeout. Later runs compare against the in-memory exit time
 * instead. A new session builds a fresh report, moves any cached session report beside it into the
 * event cache and resets the tracker's page state. A continuing session reloads the stored report
 * token.
 */
package com.dramelia.xinhuagolden;

import static com.dramelia.xinhuagolden.PageTimeTracker.strings;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class ActivityStartTask implements Runnable {
    final PageTimeTracker tracker;
    final Context context;

    ActivityStartTask(PageTimeTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public final void run() {
        // When device info is not ready, no decision is made, so shouldReport and firstRun keep
        // their previous values.
        if (!DeviceInfo.isReady()) {
            // 记录错误日志
            Logger.logWarn(strings[2], strings[5]);
            return;
        }

        // 是否应该生成页面时长统计
        if (tracker.firstRun) {
            tracker.firstRun = false;
            // With timeoutSeconds 30, a last exit at 100000 ms and a start at 131000 ms leave a
            // 31000 ms gap, above 30000, so a new session begins; -1 marks no stored exit.
            Logger.logDebug(strings[2], strings[4]);
            // 获取上次退出时间
            long lastRecord = PreferenceHelper.getInstance().getLong(context, strings[8], -1);

            // 判断进入间隔（首次记录或超过超时时长）
            tracker.shouldReport = lastRecord == -1 || ((tracker.startTime - lastRecord)
                    > tracker.timeoutSeconds * 1000);
        } else {
            // 判断进入间隔
            tracker.shouldReport = (tracker.startTime - tracker.endTime) > tracker.timeoutSeconds * 1000;
        }

        // 准备上报报文
        if (tracker.shouldReport) {
            Logger.logDebug(strings[2], strings[1]);
            JSONArray jsonArray = new JSONArray();
            JSONObject reportObj = tracker.buildReport(context, tracker.startTime);
            if (reportObj != null) {
                jsonArray.put(reportObj);
            }

            // 准备会话数据
            JSONObject pendingObj = null;
            synchronized (tracker.lock) {
                pendingObj = tracker.getPendingReport(context);
                // 追加会话数据
                if (pendingObj != null && pendingObj.length() > 0) {
                    try {
                        pendingObj.put(strings[9], strings[3]);
                        pendingObj.put(strings[6], AppConfig.appKey);
                    } catch (Exception ignore) {
                    }

                    // Clearing the cache file, pendingReport and the list under the lock stops a
                    // later end task from merging the old session's durations into the new one.
                    DataCache.writeCacheFile(context, strings[0], null);

                    tracker.pendingReport = null;
                    tracker.pageDurations = new ArrayList<>();
                }
            }
            if (pendingObj != null && pendingObj.length() > 0) {
                jsonArray.put(pendingObj);
            }
            // The array holds the new report, when it was built, followed by the previous
            // session's report; it may be empty.
            DataCache.cacheEvents(context, jsonArray);
        } else {
            // Continuing session: end tasks keep stamping the token saved by the last buildReport,
            // or null if none was saved.
            tracker.reportToken = PreferenceHelper.getInstance().getString(context, strings[7], null);
        }
    }
}
