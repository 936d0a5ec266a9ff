/*
 * Per-connection callbacks that ForwardingWebSocketServer relays: open with the client's
 * handshake, text messages, close with code, reason and remote flag, and errors.
 */
package io.bugtags.insta.obfuscated;

import org.java_websocket.handshake.ClientHandshake;

public interface WebSocketServerListener {

    void onWebSocketServerOpen(WebSocket webSocket, ClientHandshake clientHandshake);

    void onWebSocketServerClose(WebSocket webSocket, int code, String reason, boolean remote);

    void onWebSocketServerMessage(WebSocket webSocket, String message);

    void onWebSocketServerError(WebSocket webSocket, Exception e);
}
