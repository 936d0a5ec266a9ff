package com.dramelia.xinhuagolden;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves a host name on its own thread, so that the caller can stop waiting for it.
 */
final class HostResolver extends Thread {
    private final String host;
    /**
     * volatile so a result written here is seen by the waiting thread. It stays null until
     * resolved, or when resolving fails.
     */
    private volatile InetAddress address;

    HostResolver(String host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            address = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            Logger.logDebug("HostResolver", host + ": " + e.getMessage());
        }
    }

    InetAddress getAddress() {
        return address;
    }
}
