package io.bugtags.insta.obfuscated;

/**
 * Receives client connection events: open, text message, close and error.
 */
public interface WebSocketClientListener {

    void onWebSocketClientOpen(ServerHandshake serverHandshake);

    void onWebSocketClientMessage(String message);

    void onWebSocketClientClose(int code, String reason, boolean remote);

    void onWebSocketClientError(Exception ex);
}
