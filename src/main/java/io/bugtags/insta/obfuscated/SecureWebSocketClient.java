/*
 * WebSocket client that runs over TLS once useTls is called and passes each open, message, close
 * and error callback to its listener, skipping them when the listener is null.
 */
package io.bugtags.insta.obfuscated;

import java.io.IOException;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

class SecureWebSocketClient extends WebSocketClient {
    private WebSocketClientListener listener;

    public SecureWebSocketClient(WebSocketClientListener listener, URI serverUri) {
        super(serverUri);
        this.listener = listener;
    }

    /**
     * Must be called before connect: it installs an unconnected socket from a TLS context set up
     * with the platform's default key managers, trust managers and random source.
     */
    public void useTls()
            throws NoSuchAlgorithmException, KeyManagementException, IOException {
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, null, null);
        setSocket(ctx.getSocketFactory().createSocket());
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        if (listener != null) {
            listener.onWebSocketClientOpen(serverHandshake);
        }
    }

    @Override
    public void onMessage(String message) {
        if (listener != null) {
            listener.onWebSocketClientMessage(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (listener != null) {
            listener.onWebSocketClientClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception e) {
        if (listener != null) {
            listener.onWebSocketClientError(e);
        }
    }
}
