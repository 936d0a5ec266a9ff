package com.dramelia.xinhuagolden;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands the push connection's results to the app, as broadcasts kept within the app, and keeps the
 * key the server shared.
 */
final class ServiceBridge {

    private ServiceBridge() {
    }

    static void sendCommand(Context context, String action, int code) {
        send(context, new Intent(action).putExtra("code", code));
    }

    static void sendBundle(Context context, String action, Bundle data) {
        send(context, new Intent(action).putExtras(data));
    }

    static void sendExtra(Context context, String action, String key, String value) {
        send(context, new Intent(action).putExtra(key, value));
    }

    static void saveSharedKey(Context context, String key) {
        // The same file and key that PacketCipher reads, so mode 1 works only after this call.
        PreferenceHelper.getInstance().putString(context, "push_shared_key", key);
    }

    private static void send(Context context, Intent intent) {
        // setPackage limits delivery to this app's own receivers.
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
