/*
 * Checks that the forwarding server hands a connection's open, message and close to its listener
 * in that order, and that a reply the listener sends reaches the client. Listener callbacks run on
 * server threads and client callbacks on the client's thread, so each records into a blocking
 * queue. The test polls these queues with a five-second limit; a timed-out poll yields null and
 * fails the assertion instead of hanging.
 */
package io.bugtags.insta.obfuscated;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;

public class ForwardingWebSocketServerTest {

    @Test
    public void handsOpenMessageAndCloseToListenerAndItsReplyToClient() throws Exception {
        final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        ForwardingWebSocketServer server = new ForwardingWebSocketServer(new WebSocketServerListener() {
            public void onWebSocketServerOpen(WebSocket webSocket, ClientHandshake handshake) {
                // The resource descriptor is the path the client asked for, here /feed.
                heard.add("open " + handshake.getResourceDescriptor());
            }

            public void onWebSocketServerMessage(WebSocket webSocket, String message) {
                heard.add("message " + message);
                webSocket.send("reply to " + message);
            }

            public void onWebSocketServerClose(WebSocket webSocket, int code, String reason, boolean remote) {
                heard.add("close " + code);
            }

            public void onWebSocketServerError(WebSocket webSocket, Exception e) {
                heard.add("error " + e);
            }
        }, 0);
        server.start();
        while (server.getPort() <= 0) {
            Thread.sleep(10);
        }
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        WebSocketClient client = new WebSocketClient(new URI("ws://127.0.0.1:" + server.getPort() + "/feed")) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
                received.add(message);
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        try {
            assertTrue(client.connectBlocking());
            assertEquals("open /feed", heard.poll(5, SECONDS));
            client.send("hello");
            assertEquals("message hello", heard.poll(5, SECONDS));
            assertEquals("reply to hello", received.poll(5, SECONDS));
            client.closeBlocking();
            // 1000 is the normal-closure code that a plain client close sends.
            assertEquals("close 1000", heard.poll(5, SECONDS));
        } finally {
            // Stopped even after a failed assertion, so the port and threads are released.
            server.stop();
        }
    }
}
