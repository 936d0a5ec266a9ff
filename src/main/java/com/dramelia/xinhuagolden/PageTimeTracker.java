/*
 * Tracks how long each page stays in the foreground and groups the visits into sessions for
 * reporting. Callers pair onResume with onPause, keyed by the context's class name, or
 * onResumeNamed with onPauseNamed, keyed by a given name. Each call updates timing fields on the
 * caller's thread and hands the rest to start, end or flush tasks on one single-thread executor,
 * so the tasks run in call order. The tasks share this object's fields, with lock held around the
 * session report, which getPendingReport loads lazily from the cache file.
 */
package com.dramelia.xinhuagolden;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PageTimeTracker {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed object.
     */
    private static volatile PageTimeTracker instance = null;
    /**
     * One worker thread: start, end and flush tasks run one at a time, in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set on resume and compared on pause; a pause for a different page records nothing.
     */
    private String currentPage = null;

    /**
     * A digest set by buildReport for a new session, or reloaded from preferences for a continuing
     * one; end and flush tasks stamp it on the session report.
     */
    String reportToken = null;
    /**
     * Whole-second durations appended on pause and flush; a start task replaces it with an empty
     * list when it hands off a cached report.
     */
    ArrayList<PageDuration> pageDurations = new ArrayList<>();
    /**
     * A new session begins when the gap between an exit and the next start exceeds this, compared
     * as timeoutSeconds * 1000 milliseconds.
     */
    long timeoutSeconds = 30;
    long startTime = 0;
    long endTime = 0;
    /**
     * Written by the start tasks; end and flush tasks read it to decide whether to restore cached
     * durations.
     */
    boolean shouldReport = false;
    /**
     * The first start task compares against the exit time stored in preferences, because endTime
     * is still 0 until a pause.
     */
    boolean firstRun = true;
    /**
     * Lets the first end or flush task restore durations from the cache file.
     */
    boolean firstFlush = true;
    /**
     * True between a start call and the next pause; it rejects a second start and a pause with no
     * start.
     */
    private boolean running = false;
    private boolean initialized = true;
    /**
     * Start time of the page closed by the last onPause; end tasks use it when no session start is
     * stored.
     */
    long lastSavedStart = 0;
    private WeakReference<JSONObject> cachedJsonRef = null;

    /**
     * In-memory session report; null means not loaded yet, or handed off by a start task.
     */
    JSONObject pendingReport = null;
    /**
     * Held by start tasks while handing off the session report and by end and flush tasks while
     * rebuilding and writing it.
     */
    final Object lock = new Object();

    private PageTimeTracker() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check inside the lock
     * keeps two first callers from creating two instances.
     */
    public static PageTimeTracker getInstance() {
        if (instance == null) {
            synchronized (PageTimeTracker.class) {
                if (instance == null) {
                    instance = new PageTimeTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 是否已调用过页面开始统计
     */
    static public boolean started = false;

    /**
     * 是否已调用过页面结束统计
     */
    static public boolean stopped = false;

    /**
     * Constants such as keys, log tags and messages, referenced by index across the package and
     * filled by the static block below.
     */
    static final String[] strings;

    // 解码字符串表
    static {
        // Each pass of decodeAll turns one encoded string into a value: each char is XORed with a
        // key value picked by its position modulo 5, and the result is interned. state starts at
        // -1, which fills slot 0, and each case stores at index and then advances index and state,
        // so 30 passes fill slots 0 to 29.
        String[] decoded = new String[30];
        int index = 0;
        String encoded = "";
        int state = -1;
        decodeAll:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int skipDecode;
            if (length <= 1) {
                skipDecode = 0;
            } else {
                skipDecode = 1;
            }
            while (true) {
                if (skipDecode == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // The key repeats with period 5 over the character position.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 43;
                                break;
                            case 1:
                                key = 83;
                                break;
                            case 2:
                                key = 51;
                                break;
                            case 3:
                                key = 120;
                                break;
                            default:
                                key = 23;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        // Moves to the next character; control then returns to the length check,
                        // which stores the string once every character is done.
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    skipDecode = 1;
                    continue;
                }
                if (length <= pos) {
                    // All characters converted: intern the string and dispatch on state to store
                    // it.
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            decoded[index] = value;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue decodeAll;
                        case 1:
                            decoded[index] = value;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue decodeAll;
                        case 2:
                            decoded[index] = value;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue decodeAll;
                        case 3:
                            decoded[index] = value;
                            index = 5;
                            encoded = "";
                            state = 4;
                            continue decodeAll;
                        case 4:
                            decoded[index] = value;
                            index = 6;
                            encoded = "";
                            state = 5;
                            continue decodeAll;
                        case 5:
                            decoded[index] = value;
                            index = 7;
                            encoded = "";
                            state = 6;
                            continue decodeAll;
                        case 6:
                            decoded[index] = value;
                            index = 8;
                            encoded = "";
                            state = 7;
                            continue decodeAll;
                        case 7:
                            decoded[index] = value;
                            index = 9;
                            encoded = "";
                            state = 8;
                            continue decodeAll;
                        case 8:
                            decoded[index] = value;
                            index = 10;
                            encoded = "";
                            state = 9;
                            continue decodeAll;
                        case 9:
                            decoded[index] = value;
                            index = 11;
                            encoded = "";
                            state = 10;
                            continue decodeAll;
                        case 10:
                            decoded[index] = value;
                            index = 12;
                            encoded = "";
                            state = 11;
                            continue decodeAll;
                        case 11:
                            decoded[index] = value;
                            index = 13;
                            encoded = "";
                            state = 12;
                            continue decodeAll;
                        case 12:
                            decoded[index] = value;
                            index = 14;
                            encoded = "";
                            state = 13;
                            continue decodeAll;
                        case 13:
                            decoded[index] = value;
                            index = 15;
                            encoded = "";
                            state = 14;
                            continue decodeAll;
                        case 14:
                            decoded[index] = value;
                            index = 16;
                            encoded = "";
                            state = 15;
                            continue decodeAll;
                        case 15:
                            decoded[index] = value;
                            index = 17;
                            encoded = "";
                            state = 16;
                            continue decodeAll;
                        case 16:
                            decoded[index] = value;
                            index = 18;
                            encoded = "";
                            state = 17;
                            continue decodeAll;
                        case 17:
                            decoded[index] = value;
                            index = 19;
                            encoded = "";
                            state = 18;
                            continue decodeAll;
                        case 18:
                            decoded[index] = value;
                            index = 20;
                            encoded = "";
                            state = 19;
                            continue decodeAll;
                        case 19:
                            decoded[index] = value;
                            index = 21;
                            encoded = "";
                            state = 20;
                            continue decodeAll;
                        case 20:
                            decoded[index] = value;
                            index = 22;
                            encoded = "";
                            state = 21;
                            continue decodeAll;
                        case 21:
                            decoded[index] = value;
                            index = 23;
                            encoded = "";
                            state = 22;
                            continue decodeAll;
                        case 22:
                            decoded[index] = value;
                            index = 24;
                            encoded = "";
                            state = 23;
                            continue decodeAll;
                        case 23:
                            decoded[index] = value;
                            index = 25;
                            encoded = "";
                            state = 24;
                            continue decodeAll;
                        case 24:
                            decoded[index] = value;
                            index = 26;
                            encoded = "";
                            state = 25;
                            continue decodeAll;
                        case 25:
                            decoded[index] = value;
                            index = 27;
                            encoded = "";
                            state = 26;
                            continue decodeAll;
                        case 26:
                            decoded[index] = value;
                            index = 28;
                            encoded = "";
                            state = 27;
                            continue decodeAll;
                        case 27:
                            decoded[index] = value;
                            index = 29;
                            encoded = "";
                            state = 28;
                            continue decodeAll;
                        case 28:
                            decoded[index] = value;
                            // The last slot is filled, so the table is published and the singleton
                            // and the started/stopped flags are reset.
                            strings = decoded;
                            instance = null;
                            started = false;
                            stopped = false;
                            break decodeAll;
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue decodeAll;
                    }
                }
                skipDecode = 0;
            }
        }
    }

    /**
     * 构建上报报文体
     *
     * @param context 上下文对象
     */
    JSONObject buildReport(Context context, long startTime) {
        // 记录页面启动时刻
        PreferenceHelper.getInstance().putLong(context, strings[14], this.startTime);

        // 生成目标数据报文结构
        JSONObject jsonObject = null;

        // 生成上报标签
        StringBuilder builder = new StringBuilder();
        // Derives the session token from the device summary, the device id and the start time,
        // skipping empty parts, e.g. summary S, id D and start 1000 digest "SD1000". The stored
        // session start comes from the field this.startTime, while the token uses the parameter;
        // the shown callers pass the same value.
        String summary = DeviceInfo.getDeviceSummary(context);
        if (!TextUtils.isEmpty(summary)) {
            builder.append(summary);
        }

        String deviceId = DeviceInfo.getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            builder.append(deviceId);
        }
        builder.append(startTime);
        // Stored even when the report below is not built, so end tasks and continuing sessions can
        // still stamp it.
        reportToken = StringUtils.digest(builder.toString());
        // 记录最新的上报标签
        PreferenceHelper.getInstance().putString(context, strings[7], reportToken);

        JSONObject object = new JSONObject();
        try {
            // Returns null when device info is not ready or a put fails; the start task then
            // queues only the previous session's report.
            if (!DeviceInfo.isReady()) {
                Logger.logWarn(strings[2], strings[15]);
            } else {
                putSystemInfo(object);
                object.put(strings[6], AppConfig.appKey);
                object.put(strings[7], reportToken);
                object.put(strings[9], strings[16]);

                jsonObject = object;
            }
        } catch (JSONException ignore) {
        }

        return jsonObject;
    }

    /**
     * Stores the first and second parts of the split combined version under two keys;
     * JSONException propagates, and the end and flush tasks catch any exception from this call.
     */
    static void putSystemInfo(JSONObject object) throws JSONException {
        String combineVersion = VersionInfo.getCombined();

        // 拆分为两部分
        String oldVersion = combineVersion.split("")[0];
        String newVersion = combineVersion.split("")[1];

        object.put(strings[24], oldVersion);
        object.put(strings[25], newVersion);
    }

    /**
     * 验证计时是否启用、上下文是否合法
     */
    private boolean validateContext(Context context, String methodName) {
        // Fails, with a log entry, when tracking is disabled, the context is null, or the context
        // is an Application. Only another kind of context, such as an Activity, passes, and
        // onPause later matches it by class name.
        boolean flag = true;
        if (!initialized) {
            Logger.logError(strings[2], strings[22]);
            flag = false;
        } else if (context == null) {
            Logger.logError(strings[2], strings[21]);
            flag = false;
        } else if ((context instanceof Application)) {
            Logger.logInfo(strings[2], new StringBuilder(strings[23]).append(methodName).toString());
            flag = false;
        }
        return flag;
    }

    /**
     * Reads the file only while the field is null, so a loaded or rebuilt report is reused; it
     * stays null when readCacheFile returns null.
     */
    final JSONObject getPendingReport(Context context) {
        if (pendingReport == null) {
            pendingReport = DataCache.readCacheFile(context, strings[0]);
        }
        return pendingReport;
    }

    /**
     * Starts timing the page named by the context's class; the start time is taken here on the
     * caller thread, so queueing delay does not count.
     */
    public final void onResume(final Context context) {
        if (!validateContext(context, strings[29])) {
            return;
        }
        // Set on every validated call, including a repeated one rejected just below.
        started = true;
        // A second resume without a pause is ignored and the first start time is kept.
        if (running) {
            Logger.logInfo(strings[2], strings[28]);
            return;
        } else {
            running = true;
        }
        // 获取当前启动时间
        startTime = System.currentTimeMillis();
        this.currentPage = context.getClass().getName();

        try {
            // A rejected submission, e.g. from a shut-down executor, is swallowed; running stays
            // true.
            executor.execute(new ActivityStartTask(this, context));
        } catch (Exception ignore) {
        }
    }

    /**
     * Named variant: there is no context validation, the page key is the given name, and the start
     * time is taken before NamedStartTask is submitted.
     */
    public final void onResumeNamed(final Context context, String pagename) {
        if (running) {
            Logger.logInfo(strings[2], strings[10]);
            return;
        } else {
            running = true;
        }

        // 更新页面名称
        this.currentPage = pagename;

        // 获取当前启动时间
        startTime = System.currentTimeMillis();

        try {
            executor.execute(new NamedStartTask(this, context));
        } catch (Exception ignore) {
        }
    }

    /**
     * Ends timing for the page started by onResume; the duration is in whole seconds, e.g. 12999
     * ms is recorded as 12.
     */
    public final void onPause(final Context context) {
        if (!validateContext(context, strings[12])) {
            return;
        }
        stopped = true;

        // running is cleared before the page check, so a pause for a different page ends the visit
        // without recording it.
        if (!running) {
            Logger.logInfo(strings[2], strings[13]);
            return;
        } else {
            running = false;
        }

        // The class name must equal the one stored by onResume; otherwise an error is logged and
        // nothing is recorded.
        if (this.currentPage == null || !this.currentPage.equals(context.getClass().getName())) {
            Logger.logError(strings[2], strings[11]);
            return;
        }
        // 获取退出时间
        endTime = System.currentTimeMillis();

        // 获取页面显示时长
        long duration = (endTime - startTime) / 1000;

        // 构造页面计时数据
        PageDuration pageDuration = new PageDuration(this.currentPage, duration);
        // Appended on the caller thread; the end task reads the list later under the lock.
        pageDurations.add(pageDuration);

        // 暂存本次启动时刻
        lastSavedStart = startTime;

        try {
            executor.execute(new ActivityEndTask(this, context));
        } catch (Exception ignore) {
        }
    }

    /**
     * Named pause: matched by name rather than class, with no context validation, and
     * lastSavedStart is left unchanged, so NamedEndTask sees the start saved by the last onPause.
     */
    public final void onPauseNamed(final Context context, String pagename) {
        if (!running) {
            Logger.logInfo(strings[2], strings[27]);
            return;
        } else {
            running = false;
        }

        // A name mismatch is only logged; running has already been cleared and no duration is
        // added.
        if (this.currentPage == null || !this.currentPage.equals(pagename)) {
            Logger.logInfo(strings[2], strings[26]);
            return;
        }
        // 获取退出时间
        endTime = System.currentTimeMillis();

        // 获取页面显示时长
        long duration = (endTime - startTime) / 1000;

        // 构造页面计时数据
        PageDuration pageDuration = new PageDuration(this.currentPage, duration);
        pageDurations.add(pageDuration);

        try {
            executor.execute(new NamedEndTask(this, context));
        } catch (Exception ignore) {
        }
    }

    /**
     * Records the time spent so far on the open page and persists it without ending the visit;
     * running, currentPage and startTime keep their values.
     */
    public final void flush(final Context context) {
        try {
            // Nothing to record when no page was started or the last one was already paused.
            if (this.currentPage == null || !running) {
                return;
            }
            // 获取退出时间
            endTime = System.currentTimeMillis();

            // 获取页面显示时长
            long duration = (endTime - startTime) / 1000;

            // 构造页面计时数据
            PageDuration pageDuration = new PageDuration(this.currentPage, duration);
            pageDurations.add(pageDuration);

            executor.execute(new SessionFlushTask(this, context));
        } catch (Exception ignore) {
        }
    }
}
