/*
 * Java-WebSocket's connection that also implements this package's WebSocket; closeWithReason calls
 * the library's close with the same code and message.
 */
package io.bugtags.insta.obfuscated;

import java.util.List;

import org.java_websocket.WebSocketListener;
import org.java_websocket.drafts.Draft;

/**
 * Java-WebSocket's connection, seen as this package's WebSocket.
 */
public class WebSocketImpl extends org.java_websocket.WebSocketImpl implements WebSocket {

    public WebSocketImpl(WebSocketListener listener, List<Draft> drafts) {
        super(listener, drafts);
    }

    @Override
    public void closeWithReason(int code, String message) {
        close(code, message);
    }
}
