package com.dramelia.xinhuagolden;

/**
 * One push server address from DNS: a host name and its port.
 */
final class ServerEntry {
    private final String host;
    private final int port;

    ServerEntry(String host, int port) {
        this.host = host;
        this.port = port;
    }

    String getHost() {
        return host;
    }

    int getPort() {
        return port;
    }
}
