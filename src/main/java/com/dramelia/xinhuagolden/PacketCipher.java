package com.dramelia.xinhuagolden;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class PacketCipher {

    private PacketCipher() {
    }

    /**
     * Mode 0 (registering, before there is a key) leaves the packet as it is; mode 1 encrypts it
     * with AES under the key that the server shared at registration. Null without that key.
     */
    static byte[] encrypt(byte[] packet, int mode) {
        if (mode == 0) {
            return packet;
        }
        // ServiceBridge.saveSharedKey writes this key into the same preferences file.
        String key = PreferenceHelper.getInstance().getString(AppConfig.appContext, "push_shared_key", null);
        if (key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The MD5 digest is always 16 bytes, so the key is AES-128 whatever the stored key's
            // length.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes()), "AES"));
            return cipher.doFinal(packet);
        } catch (GeneralSecurityException e) {
            // A failure gives null, as a missing key does, so callers handle a single outcome.
            Logger.logError("PacketCipher", e.toString());
            return null;
        }
    }
}
