/*
 * Supplies default server-side handshake and control-frame handling for the DraftHandler
 * callbacks, so a subclass overrides only what it needs. Handshake hooks accept everything
 * unchanged, pings are answered with pongs, and a Flash policy request is answered with a policy
 * naming the local port.
 */
package io.bugtags.insta.obfuscated;

import java.net.InetSocketAddress;

import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.exceptions.InvalidHandshakeException;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.HandshakeBuilder;
import org.java_websocket.handshake.HandshakeImpl1Server;
import org.java_websocket.handshake.ServerHandshake;

public abstract class BaseServerListener implements DraftHandler {

    @Override
    public HandshakeBuilder createHandshake(WebSocket webSocket, Draft draft,
                                            ClientHandshake clientHandshake) throws InvalidDataException {
        // No extra headers are added; the returned server handshake starts empty.
        return new HandshakeImpl1Server();
    }

    @Override
    public void onHandshakeResponse(WebSocket webSocket, ClientHandshake clientHandshake,
                                    ServerHandshake serverHandshake)
            throws InvalidDataException {
    }

    @Override
    public void onHandshakeRequest(WebSocket webSocket, ClientHandshake clientHandshake)
            throws InvalidDataException {
    }

    @Override
    public void onFrame(WebSocket webSocket, Framedata framedata) {
    }

    @Override
    public void onPing(WebSocket webSocket, Framedata pingFrame) {
        // Built from the received ping frame, then marked PONG explicitly before being sent back
        // on the same connection.
        PongFrame pongFrame = new PongFrame(pingFrame);
        pongFrame.setOpcode(Framedata.Opcode.PONG);
        webSocket.sendFrame(pongFrame);
    }

    @Override
    public void onPong(WebSocket webSocket, Framedata pongFrame) {
    }

    @Override
    public String getFlashPolicy(WebSocket conn) throws InvalidDataException {
        InetSocketAddress adr = conn.getLocalSocketAddress();
        // An unbound socket has no local port to advertise, so the request is rejected as a bad
        // handshake.
        if (null == adr) {
            throw new InvalidHandshakeException("socket not bound");
        }
        // For local port 8887 the reply is the cross-domain-policy element with to-ports="8887"
        // followed by a NUL character; 90 is only the initial buffer capacity.
        StringBuffer sb = new StringBuffer(90);
        sb.append("<cross-domain-policy><allow-access-from domain=\"*\" to-ports=\"");
        sb.append(adr.getPort());
        sb.append("\" /></cross-domain-policy>\0");
        return sb.toString();
    }
}
