/*
 * Java-WebSocket server whose subclasses get this package's WebSocket in their open, close,
 * message and error callbacks. The constructor installs a factory whose list-of-drafts
 * createWebSocket builds WebSocketImpl. Each library callback then casts its connection to
 * WebSocket and calls the abstract overload of the same name with the other arguments unchanged.
 * onStart is overridden to do nothing.
 */
package io.bugtags.insta.obfuscated;

import java.net.InetSocketAddress;
import java.util.List;

import org.java_websocket.WebSocketAdapter;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultWebSocketServerFactory;

/**
 * Java-WebSocket's server. Its connections are this package's WebSocketImpl, so the callbacks
 * hand on this package's WebSocket.
 */
public abstract class WebSocketServer extends org.java_websocket.server.WebSocketServer {

    public WebSocketServer(InetSocketAddress address) {
        super(address);
        // Every override below casts on the assumption that this factory built the connection; a
        // factory set later that returns another connection type would make those casts throw
        // ClassCastException.
        setWebSocketFactory(new DefaultWebSocketServerFactory() {
            @Override
            public WebSocketImpl createWebSocket(WebSocketAdapter adapter, List<Draft> drafts) {
                return new WebSocketImpl(adapter, drafts);
            }
        });
    }

    public abstract void onOpen(WebSocket webSocket, ClientHandshake clientHandshake);

    public abstract void onClose(WebSocket webSocket, int code, String reason, boolean remote);

    public abstract void onMessage(WebSocket webSocket, String message);

    public abstract void onError(WebSocket webSocket, Exception e);

    @Override
    public void onOpen(org.java_websocket.WebSocket conn, ClientHandshake clientHandshake) {
        onOpen((WebSocket) conn, clientHandshake);
    }

    @Override
    public void onClose(org.java_websocket.WebSocket conn, int code, String reason, boolean remote) {
        onClose((WebSocket) conn, code, reason, remote);
    }

    @Override
    public void onMessage(org.java_websocket.WebSocket conn, String message) {
        onMessage((WebSocket) conn, message);
    }

    @Override
    public void onError(org.java_websocket.WebSocket conn, Exception e) {
        // A null conn passes through the cast as null, so onError(WebSocket, Exception) must
        // accept a null connection.
        onError((WebSocket) conn, e);
    }

    @Override
    public void onStart() {
    }
}
