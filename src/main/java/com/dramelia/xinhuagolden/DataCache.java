/*
 * Keeps a queue of analytics events in one private app file, mirrored in memory by cachedData, and
 * uploads it in size-capped batches through HttpSender. Callers hand events to the cacheEvent
 * methods, which queue them on a single-thread executor. uploadCachedEvents merges new events with
 * the stored queue, writes everything back when offline, and otherwise sends batch by batch,
 * removing or keeping each batch by the response code. Every file write goes through
 * writeCacheFile under one lock, and writing a null object truncates the file to empty, which is
 * how the cache is cleared. The class also builds signed IDs from AppConfig values and tracks the
 * server address.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCache {
    /**
     * Lookup table filled once at class load by running each entry of the static initializer
     * through decrypt. Code elsewhere refers to entries only by index, so reordering the
     * initializer changes every message, key and file name that uses it.
     */
    static final String[] strings;
    static final String tag;
    /**
     * Last normalized server address; empty until normalizeUrl or getServerUrl sets it.
     */
    private static String cachedAddress;
    private static String appId;
    private static String endpointSuffix;
    private static final String baseUrl;
    private static ExecutorService executor;

    /**
     * In-memory copy of the main cache file's JSON object, loaded lazily by uploadCachedEvents.
     * Null means it is not loaded yet or has been cleared; deleteCacheFile and trimCache can reset
     * it to null.
     */
    public static JSONObject cachedData;
    /**
     * Guards only the body of writeCacheFile, so file writes from different threads do not
     * interleave; reads and changes to cachedData are not covered by it.
     */
    private static Object lock;

    static {
        String[] cipherTexts = {
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", ""
        };
        // Decoding must finish before strings is assigned, since baseUrl and every method index
        // into the table.
        String[] decoded = new String[cipherTexts.length];
        for (int index = 0; index < cipherTexts.length; index++) {
            decoded[index] = decrypt(cipherTexts[index]);
        }
        strings = decoded;
        tag = DataCache.class.getSimpleName();
        cachedAddress = "";
        appId = decrypt("");
        endpointSuffix = decrypt("");
        baseUrl = strings[52] + appId;
        // One worker thread, so queued upload tasks run one after another in submission order.
        executor = Executors.newSingleThreadExecutor();
        cachedData = null;
        lock = new Object();
    }

    // XORs each char with a repeating five-value key
    private static String decrypt(String cipherText) {
        char[] chars = cipherText.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles every five chars; for example, index 7 gives 7 % 5 = 2 and is XORed
            // with 94. Applying the same XOR again restores the input, and intern returns a shared
            // instance for equal results.
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * Returns juid followed directly by the digest of juid concatenated with the digest of appKey.
     * For example, juid 123 yields "123" plus digest("123" + digest(appKey)). Returns null when
     * juid is 0 or the digest is empty.
     */
    public static String generateId() {
        long appId = AppConfig.juid;
        if (appId == 0) {
            Logger.logDebug(tag, strings[50]);
            return null;
        }
        String strExtra = StringUtils.digest(AppConfig.appKey);
        String strApp = StringUtils.digest(appId + strExtra);
        if (TextUtils.isEmpty(strApp)) {
            return null;
        }
        return appId + "" + strApp;
    }

    /**
     * Resolves the host name in strings[52] by DNS. If the lookup throws, it falls back to the
     * cached or default server address from getServerUrl; otherwise it joins strings[51], the host
     * and endpointSuffix.
     */
    public static String resolveHostUrl(int port) {
        try {
            InetAddress.getByName(strings[52]);
        } catch (Exception e) {
            Logger.logDebug(tag, strings[64], e);
            return getServerUrl();
        }
        return strings[51] + strings[52] + endpointSuffix;
    }

    /**
     * Adds the strings[0] prefix and the endpointSuffix suffix only where missing, so an already
     * normalized URL comes back unchanged, and the result also becomes cachedAddress. An empty
     * input returns "" and leaves cachedAddress as it was.
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.logWarn(tag, strings[2]);
            return "";
        }
        if (!url.startsWith(strings[0])) {
            url = strings[0] + url;
        }
        if (!url.endsWith(endpointSuffix)) {
            url = url + endpointSuffix;
        }
        cachedAddress = url;
        Logger.logVerbose(tag, strings[1] + cachedAddress);
        return cachedAddress;
    }

    /**
     * Same scheme as generateId, but the digest also covers the data after gzipCompress, so the
     * token depends on the payload. Returns null on empty data, juid 0 or an empty digest.
     */
    public static String buildSignedToken(String data, int port) {
        if (TextUtils.isEmpty(data)) {
            Logger.logDebug(tag, strings[61]);
            return null;
        }
        String content = gzipCompress(data);
        long appId = AppConfig.juid;
        if (appId == 0) {
            Logger.logDebug(tag, strings[60]);
            return null;
        }
        String strExtra = StringUtils.digest(AppConfig.appKey);
        String strApp = StringUtils.digest(appId + strExtra + content);
        if (TextUtils.isEmpty(strApp)) {
            return null;
        }
        return appId + "" + strApp;
    }

    /**
     * Walks events from the last index to the first, so batches come out newest first. A new batch
     * starts whenever adding an event would push the running batch past 40960 bytes. The first
     * batch can be empty when the very first event alone exceeds that limit; uploadCachedEvents
     * drops empty batches.
     */
    private static ArrayList<JSONArray> splitByteBatches(JSONArray events, int maxBatch) {
        ArrayList<JSONArray> batches = new ArrayList<>();
        JSONArray current = new JSONArray();
        if (events != null && events.length() > 0) {
            int batchSize = 0;
            int total = 0;
            for (int i = events.length() - 1; i >= 0; i--) {
                JSONObject candidate = events.optJSONObject(i);
                if (candidate != null) {
                    try {
                        // An event whose byte size cannot be computed is skipped by the catch
                        // below, and the loop continues.
                        int size = candidate.toString().getBytes(strings[25]).length;
                        total += size;
                        // Once the overall total passes 204800 bytes, the event that crossed the
                        // line is still kept, and all older events are left out of the result.
                        if (total > 204800) {
                            current.put(candidate);
                            batches.add(current);
                            return batches;
                        }
                        if (batchSize + size > 40960) {
                            batches.add(current);
                            current = new JSONArray();
                            batchSize = 0;
                        }
                        batchSize += size;
                        current.put(candidate);
                    } catch (Exception e) {
                        Logger.logError(tag, e.getMessage());
                    }
                }
            }
            if (current.length() > 0) {
                batches.add(current);
            }
        }
        return batches;
    }

    /**
     * Returns the parsed JSON object from the named private file. Returns null for an empty name,
     * a null context, a missing or unreadable file, empty content or invalid JSON.
     */
    public static JSONObject readCacheFile(Context context, String fileName) {
        if (fileName == null || fileName.length() <= 0) {
            Logger.logDebug(tag, strings[28]);
            return null;
        }
        String key = getCacheKey(fileName);
        if (context == null) {
            Logger.logDebug(tag, strings[18] + key);
            return null;
        }
        FileInputStream stream = null;
        byte[] bytes;
        try {
            stream = context.openFileInput(fileName);
            // The buffer is one byte longer than available() reports and is filled by a single
            // read call.
            bytes = new byte[(stream.available() + 1)];
            stream.read(bytes);
        } catch (FileNotFoundException e) {
            Logger.logDebug(tag, strings[20] + key + strings[22] + e.getMessage());
            return null;
        } catch (IOException e2) {
            Logger.logDebug(tag, strings[19] + key + strings[27] + e2.getMessage());
            return null;
        } finally {
            // The stream is closed on every path, including the early returns in the catch blocks.
            closeQuietly(stream);
        }
        try {
            String content = new String(bytes, strings[25]);
            if (TextUtils.isEmpty(content)) {
                Logger.logDebug(tag, key + strings[23]);
                return null;
            }
            return new JSONObject(content);
        } catch (UnsupportedEncodingException e3) {
            Logger.logDebug(tag, strings[24] + key + strings[27] + e3.getMessage());
        } catch (JSONException e4) {
            Logger.logDebug(tag, strings[21] + key + strings[26] + e4.getMessage());
        }
        return null;
    }

    /**
     * Empties the strings[59] file, clears the main cache in memory and on disk, then writes the
     * main cache file empty once more.
     */
    public static void resetCache(Context context) {
        Logger.logDebug(tag, strings[58]);
        writeCacheFile(context, strings[59], null);
        deleteCacheFile(context);
        writeCacheFile(context, strings[3], null);
    }

    /**
     * Makes room for a batch of nextBatchSize bytes by dropping the oldest events, so that the
     * batch and the cached object together stay within 204800 bytes. If the new batch alone
     * reaches that limit, the whole cache is dropped instead.
     */
    public static void trimCache(Context context, int nextBatchSize) {
        if (cachedData != null) {
            JSONObject item = cachedData;
            if (nextBatchSize >= 204800) {
                deleteCacheFile(context);
                return;
            }
            int size = 0;
            try {
                size = item.toString().getBytes(strings[13]).length;
            } catch (UnsupportedEncodingException e) {
            }
            // Example: nextBatchSize 204700 and a cached size of 300 give needTrim 200. With
            // events of 150, 150 and 150 bytes, the first two are dropped because their running
            // totals of 0 and 150 are below 200, and the third is kept at total 300.
            int needTrim = (nextBatchSize + size) - 204800;
            if (needTrim > 0) {
                JSONArray events = item.optJSONArray(strings[9]);
                if (events != null && events.length() > 0) {
                    // JSON or encoding failures in this block leave both cachedData and the file
                    // untouched.
                    try {
                        JSONArray newEvents = new JSONArray();
                        int total = 0;
                        for (int i = 0; i < events.length(); i++) {
                            JSONObject subItem = events.getJSONObject(i);
                            if (subItem != null) {
                                if (total >= needTrim) {
                                    newEvents.put(subItem);
                                }
                                total += subItem.toString().getBytes(strings[13]).length;
                            }
                        }
                        if (newEvents.length() > 0) {
                            item.put(strings[9], newEvents);
                        } else {
                            // When every event is dropped, cachedData becomes null and the file is
                            // written empty.
                            item = null;
                        }
                        cachedData = item;
                        writeCacheFile(context, strings[3], item);
                    } catch (JSONException e2) {
                    } catch (UnsupportedEncodingException e3) {
                    }
                }
            }
        }
    }

    /**
     * Queues the events with an empty eventId.
     */
    public static void cacheEvents(Context context, JSONArray events) {
        uploadEventsAsync(context, events, "");
    }

    /**
     * Sends events directly without touching the cache. The callback gets -1 for a null context,
     * empty events, a JSON failure or missing common fields, and gets 0 only when HttpSender
     * returns 200.
     */
    public static void uploadEvents(Context context, JSONArray events, UploadCallback callback) {
        Logger.logVerbose(tag, strings[15]);
        JSONObject item = new JSONObject();
        if (context == null || events == null || events.length() <= 0) {
            Logger.logWarn(tag, strings[12] + context + strings[17] + events);
            if (callback != null) {
                callback.onResult(-1);
            }
            return;
        }

        try {
            // The size is only logged; failing to compute it does not stop the upload.
            int size = events.toString().getBytes(strings[13]).length;
            Logger.logDebug(tag, strings[14] + size);
        } catch (UnsupportedEncodingException e) {
        }
        try {
            item.put(strings[9], events);
        } catch (JSONException e2) {
            Logger.logDebug(tag, strings[16] + e2);
            if (callback != null) {
                callback.onResult(-1);
            }
            return;
        }

        try {
            if (!addCommonFields(item, context)) {
                if (callback != null) {
                    callback.onResult(-1);
                }
                return;
            }
        } catch (Exception e3) {
            Logger.logDebug(tag, strings[10] + e3);
            if (callback != null) {
                callback.onResult(-1);
            }
            return;
        }
        try {
            Logger.logVerbose(tag, strings[11] + item.toString(1));
        } catch (JSONException e5) {
            Logger.logVerbose(tag, strings[11] + item.toString());
        }
        int res = HttpSender.send(context, item, true);
        if (callback != null) {
            callback.onResult(res == 200 ? 0 : -1);
        }
    }

    /**
     * Hands the events to the executor as an UploadTask; a null context or empty array is only
     * logged, and nothing is queued.
     */
    public static void uploadEventsAsync(Context context, JSONArray events, String eventId) {
        if (context == null) {
            Logger.logDebug(tag, strings[63]);
        } else if (events == null || events.length() <= 0) {
            Logger.logDebug(tag, strings[62]);
        } else {
            executor.execute(new UploadTask(context, events, eventId));
        }
    }

    public static void cacheEvent(Context context, JSONObject event) {
        uploadEventsAsync(context, new JSONArray().put(event), "");
    }

    public static void cacheEventForType(Context context, JSONObject eventType, String eventId) {
        uploadEventsAsync(context, new JSONArray().put(eventType), eventId);
    }

    /**
     * Flattens every remaining batch back into one events array on item, then stores it as
     * cachedData and in the main file. With no batches left, the cache is first cleared, after
     * which item is still written with an empty events array.
     */
    private static void saveRemaining(Context context, JSONObject item, ArrayList<JSONArray> batches) {
        JSONArray events = new JSONArray();
        int index = 0;
        if (batches.size() <= 0) {
            deleteCacheFile(context);
        } else {
            while (index < batches.size()) {
                JSONArray batch = batches.get(index);
                int ext = 0;
                while (ext < batch.length()) {
                    if (batch.optJSONObject(ext) != null) {
                        events.put(batch.optJSONObject(ext));
                    }
                    ext++;
                }
                index++;
            }
        }
        try {
            item.put(strings[9], events);
        } catch (JSONException e) {
        }
        cachedData = item;
        writeCacheFile(context, strings[3], item);
    }

    /**
     * Drops the batch that was just handled and stores the events of the other batches. A list of
     * exactly one batch is taken to be that batch, so the whole cache is cleared; a null batch
     * with more than one entry changes nothing.
     */
    static void removeSentBatch(Context context, JSONObject item, JSONArray batch, ArrayList<JSONArray> batches) {
        if (batches.size() == 1) {
            deleteCacheFile(context);
        } else if (batch != null && batches.size() > 1) {
            int i;
            batches.remove(batch);
            JSONArray events = new JSONArray();
            for (i = 0; i < batches.size(); i++) {
                JSONArray jArray = batches.get(i);
                for (int j = 0; j < jArray.length(); j++) {
                    if (jArray.optJSONObject(j) != null) {
                        events.put(jArray.optJSONObject(j));
                    }
                }
            }
            try {
                item.put(strings[9], events);
            } catch (JSONException e) {
            }
            cachedData = item;
            writeCacheFile(context, strings[3], item);
        }
    }

    /**
     * Close errors are ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Overwrites the named private file (mode 0) with item's JSON text, or with an empty string
     * when item is null, which is how callers clear a file. Returns true only after the write
     * succeeds; an empty name or null context returns false without touching the file.
     */
    public static boolean writeCacheFile(Context context, String name, JSONObject item) {
        if (TextUtils.isEmpty(name)) {
            Logger.logDebug(tag, strings[8]);
            return false;
        }
        String key = getCacheKey(name);
        if (context == null) {
            Logger.logDebug(tag, strings[32] + key);
            return false;
        }
        synchronized (lock) {
            String itemSize = "";

            if (item != null) {
                itemSize = item.toString();
                // The full object is logged indented only for the main cache file.
                if (name.equals(strings[3])) {
                    try {
                        Logger.logVerbose(tag, strings[36] + item.toString(1));
                    } catch (Exception e) {
                        Logger.logDebug(tag, strings[34], e);
                    }
                }
            }
            FileOutputStream stream = null;
            try {
                stream = context.openFileOutput(name, 0);
                stream.write(itemSize.getBytes(strings[25]));
                // Closed here on success; the finally block closes it on the failure paths too,
                // and closeQuietly ignores any error from the second close.
                closeQuietly(stream);
                return true;
            } catch (FileNotFoundException e5) {
                Logger.logDebug(tag, strings[20] + key + strings[29] + e5.getMessage());
            } catch (UnsupportedEncodingException e2) {
                Logger.logDebug(tag, strings[24] + key + strings[31] + e2.getMessage());
            } catch (IOException e3) {
                Logger.logDebug(tag, strings[35] + key + strings[31] + e3.getMessage());
            } catch (NullPointerException e4) {
                Logger.logDebug(tag, strings[30] + key + strings[33] + e4.getMessage());
            } finally {
                closeQuietly(stream);
            }
            return false;
        }
    }

    /**
     * Adds the shared fields every upload needs. Returns false when juid is 0 or no network type
     * is found, in which case fields already added stay on item. The ad ID and device ID are added
     * only when non-empty.
     */
    private static boolean addCommonFields(JSONObject item, Context context) throws JSONException {
        item.put(strings[49], "");
        long appId = AppConfig.juid;
        if (appId == 0) {
            Logger.logError(tag, strings[48]);
            return false;
        }
        item.put(strings[45], appId);
        String name = NetworkUtils.getNetworkType(context);
        if (TextUtils.isEmpty(name)) {
            Logger.logError(tag, strings[39]);
            return false;
        }
        item.put(strings[40], name);
        AppConfig.fillCommonInfo(item);
        item.put(strings[44], strings[42]);
        String adId = DeviceInfo.getAdId();
        if (!TextUtils.isEmpty(adId)) {
            item.put(strings[47], adId);
        } else {
            Logger.logInfo(tag, strings[43]);
        }
        if (!TextUtils.isEmpty(AppConfig.deviceId)) {
            item.put(strings[46], AppConfig.deviceId);
        } else {
            Logger.logInfo(tag, strings[41]);
        }
        return true;
    }

    /**
     * Lazily sets cachedAddress from the device's default server URL via normalizeUrl. If that
     * default is empty, the address stays empty and "" is returned.
     */
    private static String getServerUrl() {
        if (TextUtils.isEmpty(cachedAddress)) {
            String initUrl = DeviceInfo.getDefaultServerUrl();
            normalizeUrl(initUrl);
        }
        return cachedAddress;
    }

    /**
     * Clears the in-memory cache and empties the main file. Only when that write fails does it
     * fall back to deleting a file under the name from getCacheKey.
     */
    private static void deleteCacheFile(Context mContext) {
        cachedData = null;
        if (!writeCacheFile(mContext, strings[3], null)) {
            try {
                boolean wasDeleted = mContext.deleteFile(getCacheKey(strings[3]));
                if (wasDeleted) {
                    Logger.logError(tag, strings[4] + getCacheKey(strings[3]));
                }
            } catch (IllegalArgumentException e) {
                Logger.logError(tag, strings[5] + e.getMessage());
            } catch (Exception e2) {
                Logger.logError(tag, strings[5] + e2.getMessage());
            }
        }
    }

    // Merges new events into the cached ones and uploads them batch by batch, or stores them when offline
    static void uploadCachedEvents(Context context, JSONArray events, String source) {
        // cachedData is read from disk only the first time; after that the in-memory object is
        // used. item is that same object, so the batch and common fields put on it below change
        // cachedData too.
        String fileName = strings[3];
        if (cachedData == null) {
            cachedData = readCacheFile(context, fileName);
        }
        JSONObject item = cachedData;
        if (item == null) {
            item = new JSONObject();
        }
        JSONArray allEvents = item.optJSONArray(strings[9]);
        if (allEvents == null) {
            allEvents = new JSONArray();
        }
        try {
            // New events are appended after the stored ones.
            if (events != null && events.length() > 0) {
                for (int i = 0; i < events.length(); i++) {
                    allEvents.put(events.get(i));
                }
            }
            // When offline, the merged list is written back and nothing is sent. A JSONException
            // anywhere in this block is ignored, and the upload continues.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                item.put(strings[9], allEvents);
                writeCacheFile(context, strings[3], item);
                return;
            }
        } catch (JSONException e) {
        }
        if (allEvents.length() > 0) {
            // Batches are sent newest first. remaining holds the batches not yet removed, and it
            // is what saveRemaining and removeSentBatch write back.
            ArrayList<JSONArray> batches = splitByteBatches(allEvents, 40960);
            ArrayList<JSONArray> remaining = new ArrayList<>();
            remaining.addAll(batches);
            try {
                Logger.logDebug(tag, strings[14] + allEvents.toString().getBytes(strings[13]).length);
            } catch (UnsupportedEncodingException e) {
            }
            Logger.logDebug(tag, strings[56] + batches.size() + strings[53]);
            boolean stop = false;
            for (int i = 0; i < batches.size(); i++) {
                JSONArray batch = batches.get(i);
                if (stop) {
                    return;
                }
                if (batch.length() <= 0) {
                    remaining.remove(batch);
                } else {
                    try {
                        // Each send replaces the events field with just the current batch.
                        item.put(strings[9], batch);
                    } catch (JSONException e) {
                        Logger.logDebug(tag, strings[16] + e);
                        removeSentBatch(context, item, batch, remaining);
                        continue;
                    }
                    try {
                        if (!addCommonFields(item, context)) {
                            saveRemaining(context, item, remaining);
                            return;
                        }
                    } catch (Exception e) {
                        Logger.logDebug(tag, strings[10] + e);
                        saveRemaining(context, item, remaining);
                        return;
                    }
                    if (item != null) {
                        try {
                            Logger.logVerbose(tag, strings[11] + item.toString(1));
                        } catch (JSONException e) {
                            Logger.logVerbose(tag, strings[11] + item.toString());
                        }
                    }
                    int code = HttpSender.send(context, item, true);
                    if (!TextUtils.isEmpty(source) && source.equals(ServiceType.JANALYTICS.name())) {
                        Logger.logInfo(tag, source + strings[55] + (code == 200 ? strings[57] : strings[54]));
                    }
                    // Success (200) and codes -2 to -5 remove the batch from the cache. 401 clears
                    // the whole cache and stops before the next batch. Every other code, including
                    // -1, 404, 429 and 500, writes all remaining batches back and moves on to the
                    // next one.
                    switch (code) {
                        case -5:
                        case -4:
                        case -3:
                        case -2:
                            removeSentBatch(context, item, batch, remaining);
                            break;
                        case -1:
                        case 404:
                        case 429:
                        case 500:
                        default:
                            saveRemaining(context, item, remaining);
                            break;
                        case 200:
                            removeSentBatch(context, item, batch, remaining);
                            break;
                        case 401:
                            deleteCacheFile(context);
                            stop = true;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Replaces the in-memory cache and the main file with data; a null data clears both.
     */
    static void saveCache(Context context, JSONObject data) {
        cachedData = data;
        writeCacheFile(context, strings[3], data);
    }

    /**
     * Refreshes cachedAddress first, then compares exactly; returns false when either side is
     * empty.
     */
    public static boolean isServerUrl(String url) {
        cachedAddress = getServerUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cachedAddress)) {
            return false;
        }
        return url.equals(cachedAddress);
    }

    /**
     * Encodes the string's bytes in the platform default charset as URL-safe Base64 without line
     * breaks. Any exception, such as one from a null input, is logged and null is returned.
     */
    public static String encodeBase64(String chars) {
        String data = null;
        try {
            data = Base64.encodeToString(chars.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logError(strings[37], strings[38]);
        }
        return data;
    }

    /**
     * Returns the gzip of the input's bytes passed through CryptoUtils.encode, or null when
     * encoding or compression fails.
     */
    static String gzipCompress(String input) {
        String result = null;
        try {
            byte[] srcBytes = input.getBytes(strings[25]);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(out);
            gz.write(srcBytes);
            // Closing the gzip stream before toByteArray writes the remaining compressed data and
            // the trailer; reading the buffer first would give an incomplete stream.
            gz.close();
            byte[] b = out.toByteArray();
            out.close();
            result = CryptoUtils.encode(b);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Maps a file name to the label used in log messages, and by deleteCacheFile as the name to
     * delete. It returns strings[6] for the main cache file, strings[7] for any other name, and
     * null for an empty one.
     */
    private static String getCacheKey(String inputKey) {
        if (TextUtils.isEmpty(inputKey)) {
            Logger.logDebug(tag, strings[8]);
            return null;
        } else if (inputKey.equals(strings[3])) {
            return strings[6];
        } else {
            return strings[7];
        }
    }
}
