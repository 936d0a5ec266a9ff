/*
 * Connection as seen by server callbacks: its role and lifecycle states, closing with a code and
 * optional reason, sending frames or text, and its local address.
 */
package io.bugtags.insta.obfuscated;

import java.net.InetSocketAddress;
import java.nio.channels.NotYetConnectedException;

import org.java_websocket.framing.Framedata;

public interface WebSocket {
    public enum Role {
        CLIENT, SERVER
    }

    public enum ReadyState {
        NOT_YET_CONNECTED, CONNECTING, OPEN, CLOSING, CLOSED
    }

    public void close(int code);

    public void closeWithReason(int code, String message);

    public void sendFrame(Framedata framedata);

    public void send(String text)
            throws NotYetConnectedException;

    public InetSocketAddress getLocalSocketAddress();
}
