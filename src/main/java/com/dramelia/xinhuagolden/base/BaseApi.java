/*
 * Shared networking core. A static initializer builds one Retrofit instance on AppUrls.apiHost,
 * with Gson conversion and 60-second timeouts. RetrofitCallback turns each BaseRetData reply into
 * a call on ApiCallback by reading its "end" code, and it shows toasts and updates login
 * preferences through the mContext field. downloadFile streams a URL to a file path and reports
 * progress, success or failure through FileDownloadCallback. simpleMapToJsonStr adds app and
 * version metadata to a request map and serialises it to JSON.
 */
package com.dramelia.xinhuagolden.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dramelia.xinhuagolden.AppUrls;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.JPushAliasHelper;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.JsonUtils;
import com.dramelia.xinhuagolden.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class BaseApi {
    /**
     * onProcess is called from a background thread after each chunk is written. onSuccess comes
     * from onPostExecute on the main thread.
     */
    public interface FileDownloadCallback {
        public void onProcess(long downloadSize, long totalSize);

        public void onSuccess();

        public void onFailure();
    }

    /**
     * onSuccess receives "ok" and "noLogin" replies as well as empty bodies. onError receives any
     * other end code with its message. onFailure covers HTTP errors and transport errors.
     */
    public interface ApiCallback<T> {

        public void onSuccess(BaseRetData<T> data);

        public void onError(String code, String msg);

        public void onFailure();
    }

    /**
     * As an inner class, it writes the enclosing BaseApi's mContext, so creating one replaces the
     * context used by earlier callbacks of the same BaseApi.
     */
    public class RetrofitCallback<T> implements Callback<BaseRetData<T>> {

        private ApiCallback<T> mCallback;

        public RetrofitCallback(ApiCallback<T> callback, Context context) {
            mCallback = callback;
            mContext = context;
        }

        @Override
        public void onResponse(Call<BaseRetData<T>> call, Response<BaseRetData<T>> response) {


            // With no context, the call is cancelled and no ApiCallback method runs.
            if (mContext == null) {
                LogUtils.printError("异步回调上下文为空");
                call.cancel();
            } else {
                if (response.isSuccessful()) {
                    // An empty body (a Call<Void>, e.g. reportEvent) goes to onSuccess with no data.
                    if (response.body() == null) {
                        mCallback.onSuccess(null);
                    } else {
                        switch (response.body().end) {
                            case "ok":
                                mCallback.onSuccess(response.body());
                                break;
                            // The login flag is cleared, the login-dialog flag is set and the push
                            // alias is reset. The body still goes to onSuccess, so callers must
                            // check end themselves.
                            case "noLogin": //noLogin
                                SpUtils.put(mContext, PrefKeys.IS_LOGIN, false);
                                SpUtils.put(mContext, PrefKeys.IS_NO_LOGIN_DIALOG, true);
                                JPushAliasHelper.setAlias("");
                                mCallback.onSuccess(response.body());
                                break;

                            // Any other end code is logged and passed to onError. A toast appears
                            // only when the message is non-empty.
                            default:
                                LogUtils.printInfo(response.body().end + " " + response.body().message);
                                mCallback.onError(response.body().end, response.body().message);
                                if (!TextUtils.isEmpty(response.body().message)) {
                                    ToastUtils.show(mContext, response.body().message, 800);
                                }
                                break;
                        }
                    }
                } else {
                    // A non-2xx HTTP status shows a network toast and calls onFailure.
                    ToastUtils.show(mContext, "网络请求失败，请检查网络设置");
                    LogUtils.printError("HTTP status not success " + response.message());
                    mCallback.onFailure();
                }
            }
        }

        @Override
        public void onFailure(Call<BaseRetData<T>> call, Throwable e) {
            // A cancelled call is only logged; other failures show a toast with the exception
            // text. Both cases end in onFailure.
            if (call.isCanceled()) {
                LogUtils.printThrowable(e, "api failure,throw=" + e.getMessage());
            } else {
                ToastUtils.show(mContext, "网络请求失败，请检查网络设置" + e.toString());
            }

            mCallback.onFailure();
        }
    }


    /**
     * Built once when the class loads and shared by every BaseApi instance and subclass.
     */
    protected static Retrofit mRetrofit;
    public interface DownloadApiStore {
        @GET
        @Streaming
        Call<ResponseBody> downloadFile(@Url String fileUrl);
    }
    static {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppUrls.apiHost)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }
    /**
     * The outer AsyncTask only enqueues the request. When a successful response arrives, a second
     * AsyncTask writes the body off the main thread, and its onPostExecute reports success or
     * failure from the boolean result.
     */
    public void downloadFile(final String fileUrl, final String filePath, final FileDownloadCallback callback) {
        final DownloadApiStore apiStore = mRetrofit.create(DownloadApiStore.class);
        new AsyncTask<Void, Long, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                apiStore.downloadFile(fileUrl).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {


                        if (response.isSuccessful()) {

                            new AsyncTask<Void, Void, Void>() {
                                private boolean mWrittenToDisk;

                                @Override
                                protected Void doInBackground(Void... voids) {

                                    mWrittenToDisk = writeResponseBodyToDisk(response.body(), filePath, callback);

                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void v) {
                                    if (mWrittenToDisk) {
                                        callback.onSuccess();
                                    } else {
                                        callback.onFailure();
                                    }

                                }
                            }.execute();


                        } else {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFailure();
                    }
                });
                return null;
            }
        }.execute();
    }

    private boolean writeResponseBodyToDisk(ResponseBody body, String filePath,FileDownloadCallback callback) {
        try {
            File targetFile = new File(filePath);

            // The directory is everything before the last '/'. For example, "/a/b/app.apk" gives
            // "/a/b", which is created if it is missing. The path must therefore contain a '/'.
            String dir = filePath.substring(0, filePath.lastIndexOf('/'));

            File dirFile = new File(dir);
            if (!dirFile.exists())
                dirFile.mkdirs();

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                // OkHttp reports -1 when the length is unknown, and that value is passed to
                // onProcess unchanged as totalSize.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(targetFile);

                // The body is copied in chunks of up to 4096 bytes, with the running total
                // reported after each write. A 10000-byte body reports 4096, 8192 and then 10000.
                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);

                    fileSizeDownloaded += read;

                    callback.onProcess(fileSizeDownloaded, fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                // A read or write error deletes the partly written file and reports failure.
                targetFile.delete();
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Puts apiVersion, appPlatform "1", channel (default "0"), package name, version name and
     * version code into the caller's own map, then serialises it. A null or empty map yields the
     * string "null" without metadata. If the package lookup fails, the version name stays null and
     * the code stays 0.
     */
    public static String simpleMapToJsonStr(Map<String, String> map, Context context) {
        String jsonRetStr;
        if (map != null && !map.isEmpty()) {
            JsonUtils jsonHelper = new JsonUtils();

            String packageName = context.getPackageName();
            String appVersionName = null;
            int appVersionCode = 0;
            try {
                appVersionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
                appVersionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            map.put("apiVersion", AppUrls.appVersion);
            map.put("appPlatform", "1");
            map.put("channel", SpUtils.get(context, "channel", "0").toString());
            map.put("appPackageName", context.getPackageName());
            map.put("appVersion", appVersionName);
            map.put("appCode", String.valueOf(appVersionCode));
            jsonRetStr = jsonHelper.toJson(map);
            LogUtils.printInfo("发送数据" + jsonRetStr);
        } else {
            jsonRetStr = "null";
        }
        return jsonRetStr;
    }

    /**
     * Set by each RetrofitCallback constructor and used for its toasts and preference writes.
     */
    public Context mContext;


}
