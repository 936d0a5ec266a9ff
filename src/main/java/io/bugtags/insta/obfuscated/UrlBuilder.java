/*
 * Appends URL-encoded query parameters to a URL, keeping any existing raw query and fragment.
 */
package io.bugtags.insta.obfuscated;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlBuilder {

    /**
     * Append query to url
     * @return url with appended query
     */
    public static String appendQuery(String url, Map<String, String> params) {
        // A null url, null or empty params, or an unparsable url returns the input unchanged.
        if (url != null && params != null && params.size() != 0) {
            URI uri = null;
            try {
                uri = new URI(url);
            } catch (URISyntaxException e) {
                return url;
            }
            String query = uri.getRawQuery();
            if (query == null) {
                query = "";

            }
            StringBuilder sb = new StringBuilder(query);
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (sb.length() > 0) {
                    sb.append('&');
                }

                try {
                    sb.append(URLEncoder.encode(key, "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            try {
                // The base is rebuilt without query or fragment; if that fails, url keeps its
                // original value.
                url = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null) + "?" + sb
                        + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment());
            } catch (URISyntaxException e) {
            }
        }
        return url;
    }
}
