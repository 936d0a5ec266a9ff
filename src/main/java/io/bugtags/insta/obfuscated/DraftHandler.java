/*
 * Declares the server-side hooks for one websocket connection, using Java-WebSocket's draft,
 * handshake and frame types. The hooks build the handshake reply to a client request, see the
 * request and the finished request and response pair, receive each frame, ping and pong, and
 * supply the flash policy text for a connection. The three handshake hooks and getFlashPolicy may
 * throw InvalidDataException.
 */
package io.bugtags.insta.obfuscated;

import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.HandshakeBuilder;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Server-side handshake and control-frame hooks of a connection.
 */
public interface DraftHandler {

    HandshakeBuilder createHandshake(WebSocket webSocket, Draft draft, ClientHandshake clientHandshake)
            throws InvalidDataException;

    void onHandshakeResponse(WebSocket webSocket, ClientHandshake clientHandshake, ServerHandshake serverHandshake)
            throws InvalidDataException;

    void onHandshakeRequest(WebSocket webSocket, ClientHandshake clientHandshake) throws InvalidDataException;

    void onFrame(WebSocket webSocket, Framedata framedata);

    void onPing(WebSocket webSocket, Framedata pingFrame);

    void onPong(WebSocket webSocket, Framedata pongFrame);

    String getFlashPolicy(WebSocket conn) throws InvalidDataException;
}
