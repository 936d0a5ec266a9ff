package com.dramelia.xinhuagolden;

import android.content.Context;

import java.nio.charset.Charset;

import org.json.JSONObject;

final class HttpSender {

    private HttpSender() {
    }

    /**
     * Posts a report, compressed and signed with the app's registration, to the analytics server.
     * Returns the HTTP status (or HttpHelper's error code), or -1 when it cannot be signed.
     */
    static int send(Context context, JSONObject report, boolean responseNeeded) {
        String body = report.toString();
        // The token is built from the uncompressed body. Without a token, -1 is returned before
        // any network use.
        String token = DataCache.buildSignedToken(body, 0);
        if (token == null) {
            return -1;
        }
        HttpRequest request = new HttpRequest(DataCache.resolveHostUrl(0),
                DataCache.gzipCompress(body).getBytes(Charset.forName("UTF-8")), responseNeeded);
        // Pairs with the compressed body set above.
        request.getHeaders().put("Content-Encoding", "gzip");
        request.getHeaders().put("Authorization", "Basic " + DataCache.encodeBase64(token));
        HttpResponse response = HttpHelper.sendData(context, request);
        Logger.logDebug("HttpSender", String.valueOf(response));
        return response.getCode();
    }
}
