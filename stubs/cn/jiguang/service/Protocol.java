// Stand-in for JCore's native push protocol bridge (a vendor jar with a native library, not served by
// the registry): there is no push connection here, so every call fails with -1.
package cn.jiguang.service;

public final class Protocol {

    private Protocol() {
    }

    public static int InitPush(long sessionId, String ip, int port) {
        return -1;
    }

    public static int SendData(long sessionId, byte[] data, int timeout) {
        return -1;
    }

    public static int RecvPush(long sessionId, byte[] buffer, int timeout) {
        return -1;
    }

    public static int LogPush(long sessionId, byte[] buffer, byte[] data, int timeout) {
        return -1;
    }
}
