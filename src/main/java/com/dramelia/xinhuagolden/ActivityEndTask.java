/*
 * Runs on the tracker's single-thread executor after onPause and folds the page durations held in
 * memory into the cached session report. Under the tracker lock it stamps the exit time. On the
 * first run it restores cached durations if the session continues. It then rebuilds the duration
 * array, adds active time and identifiers, trims the cache and writes the report back to the file.
 * The tracker fields it reads (endTime, lastSavedStart, pageDurations, reportToken) are read when
 * the task runs, not when it is submitted.
 */
package com.dramelia.xinhuagolden;

import static com.dramelia.xinhuagolden.PageTimeTracker.strings;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActivityEndTask implements Runnable {
    final PageTimeTracker tracker;
    final Context context;

    ActivityEndTask(PageTimeTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public final void run() {
        // With no context the exit time is not stored and the durations stay only in memory, where
        // a later end or flush task can still write them.
        if (context == null) {
            return;
        }

        // Start tasks take the same lock while handing off pendingReport and resetting
        // pageDurations, so reading, merging and writing the report happen as one step.
        synchronized (tracker.lock) {
            // 记录本次退出时间
            PreferenceHelper.getInstance().putLong(context, strings[8], tracker.endTime);

            // The same exit time goes under a second key; strings[8] is the one the start tasks
            // read as the last exit when deciding whether a new session begins.
            PreferenceHelper.getInstance().putLong(context, strings[17], tracker.endTime);


            // 首次结束时，恢复缓存中的页面时长
            if (tracker.firstFlush) {
                // Cleared before restoring, so cached durations are merged at most once per
                // tracker instance.
                tracker.firstFlush = false;

                // 判断会话周期
                if (!tracker.shouldReport
                        && tracker.getPendingReport(context) != null) {
                    // Restoring happens only while the session continues (shouldReport false); a
                    // new session's start task has already handed any cached report to the event
                    // cache.
                    JSONArray durations = tracker.getPendingReport(context).optJSONArray(strings[18]);

                    if (durations != null) {
                        ArrayList<PageDuration> pageDurations = new ArrayList<>();
                        // Each element should be a one-key object mapping page to seconds; only
                        // its first key is read, non-object elements are skipped, and a
                        // non-numeric value is logged and skipped.
                        for (int i = 0; i < durations.length(); i++) {
                            try {
                                JSONObject pageObj = durations.optJSONObject(i);
                                if (pageObj != null) {
                                    Iterator<String> it = pageObj.keys();
                                    if (it.hasNext()) {
                                        String page = it.next();
                                        long pd = pageObj.getLong(page);
                                        pageDurations.add(new PageDuration(page, pd));
                                    }
                                }
                            } catch (Exception e) {
                                Logger.logVerbose(strings[2], e.getMessage());
                            }
                        }
                        // Restored entries come first and in-memory ones follow, e.g. cached [A:5]
                        // plus memory [B:3] gives [A:5, B:3]; the merged list replaces the
                        // tracker's list.
                        pageDurations.addAll(tracker.pageDurations);

                        tracker.pageDurations = new ArrayList<>();
                        tracker.pageDurations.addAll(pageDurations);
                    }
                }
            }

            // Reuses the in-memory report or loads it from the cache file; if there is none, it
            // starts as an empty object.
            JSONObject pendingReport = tracker.getPendingReport(context);
            if (pendingReport == null) {
                pendingReport = new JSONObject();
            }

            // 缓存各页面时长
            JSONArray durationArr = new JSONArray();
            // The array is rebuilt from the whole list each time and replaces the stored one
            // whenever the list is non-empty, so earlier entries are not appended twice.
            for (int i = 0; i < tracker.pageDurations.size(); i++) {
                PageDuration pageDuration = tracker.pageDurations.get(i);

                JSONObject pageObj = new JSONObject();
                try {
                    pageObj.put(pageDuration.pageName, pageDuration.duration);
                    durationArr.put(pageObj);
                } catch (JSONException ignore) {
                }
            }

            if (durationArr.length() > 0) {
                try {
                    pendingReport.put(strings[18], durationArr);
                } catch (JSONException ignore) {
                }
            }

            // An empty report, with no durations and nothing cached, is neither stamped nor
            // written.
            if (pendingReport.length() > 0) {
                // 缓存活跃时长
                try {
                    // 10 seconds is the fallback used when no session start is stored and the
                    // measured span is not positive.
                    long liveSeconds = 10;
                    long recordTime = PreferenceHelper.getInstance().getLong(context, strings[14], 0);
                    // Zero means no session start is stored, so the span is taken from the closed
                    // page's start: endTime 46500 and lastSavedStart 1000 give 45 seconds, and
                    // that start is then stored for later ends.
                    if (recordTime == 0) {
                        long diff = tracker.endTime - tracker.lastSavedStart;
                        liveSeconds = diff > 0 ? (diff / 1000) : liveSeconds;
                        // 记录页面启动时刻
                        PreferenceHelper.getInstance().putLong(context, strings[14], tracker.lastSavedStart);
                    } else {
                        // Otherwise active time runs from the stored session start to this exit,
                        // e.g. 120000 ms later gives 120.
                        liveSeconds = (tracker.endTime - recordTime) / 1000;
                    }

                    pendingReport.put(strings[19], liveSeconds);
                    pendingReport.put(strings[6], AppConfig.appKey);
                    pendingReport.put(strings[7], tracker.reportToken);

                    // An exception here stops the remaining stamps, but the report is still kept
                    // and written below.
                    PageTimeTracker.putSystemInfo(pendingReport);
                } catch (Exception ignore) {
                }

                // Kept in memory so later end tasks and getPendingReport reuse it without reading
                // the file.
                tracker.pendingReport = pendingReport;

                if (tracker.pendingReport != null) {
                    try {
                        // The report's encoded size in bytes is passed to DataCache.trimCache
                        // before the write below.
                        DataCache.trimCache(context, tracker.pendingReport.toString().getBytes(strings[20]).length);
                    } catch (UnsupportedEncodingException e) {
                    } catch (Exception e) {
                        Logger.logVerbose(strings[2], e.getMessage());
                    }
                }

                // 写入文件内存缓存
                DataCache.writeCacheFile(context, strings[0], pendingReport);
            }
        }
    }
}
