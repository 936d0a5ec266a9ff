/*
 * Asks the system connectivity service for the active network and reports either its type name or
 * whether it is connected. Each public method looks the network up again, so nothing is kept
 * between calls.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /**
     * The kind of the active network ("WIFI", "MOBILE", ...), or "" without one.
     */
    static String getNetworkType(Context context) {
        NetworkInfo network = activeNetwork(context);
        return network == null ? "" : network.getTypeName();
    }

    static boolean isNetworkAvailable(Context context) {
        NetworkInfo network = activeNetwork(context);
        // False both when there is no active network and when one exists but is not yet connected.
        return network != null && network.isConnected();
    }
}
