/*
 * WebSocket server that listens on the given port on all local addresses and passes each open,
 * close, message and error callback unchanged to one WebSocketServerListener.
 */
package io.bugtags.insta.obfuscated;

import java.net.InetSocketAddress;

import org.java_websocket.handshake.ClientHandshake;

public class ForwardingWebSocketServer extends WebSocketServer {
    WebSocketServerListener listener;

    public ForwardingWebSocketServer(WebSocketServerListener listener, int port) {
        // InetSocketAddress(port) uses the wildcard address; port 0 lets the system pick a free
        // port.
        super(new InetSocketAddress(port));
        this.listener = listener;
    }

    @Override
    public void onOpen(WebSocket webSocket, ClientHandshake clientHandshake) {
        listener.onWebSocketServerOpen(webSocket, clientHandshake);

    }

    @Override
    public void onClose(WebSocket webSocket, int code, String reason, boolean remote) {
        listener.onWebSocketServerClose(webSocket, code, reason, remote);
    }

    @Override
    public void onMessage(WebSocket webSocket, String message) {
        listener.onWebSocketServerMessage(webSocket, message);
    }

    @Override
    public void onError(WebSocket webSocket, Exception e) {
        listener.onWebSocketServerError(webSocket, e);
    }

}
