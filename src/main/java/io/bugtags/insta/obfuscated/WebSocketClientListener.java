/*
 * Callbacks a client connection reports: open with the server's handshake, each text message,
 * close with code, reason and remote flag, and errors.
 */
package io.bugtags.insta.obfuscated;

import org.java_websocket.handshake.ServerHandshake;

public interface WebSocketClientListener {

    void onWebSocketClientOpen(ServerHandshake serverHandshake);

    void onWebSocketClientMessage(String message);

    void onWebSocketClientClose(int code, String reason, boolean remote);

    void onWebSocketClientError(Exception ex);
}
