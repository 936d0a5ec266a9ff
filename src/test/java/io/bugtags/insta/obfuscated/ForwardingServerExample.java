/*
 * Two threads print here: the listener prints each incoming text as the server receives it, and
 * the main thread prints the reply taken from a queue that the client's callback thread fills.
 */
package io.bugtags.insta.obfuscated;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshake;

/**
 * README example: starts the forwarding websocket server, connects a client to it on 127.0.0.1 and
 * prints the message that went through, and the listener's reply.
 */
public class ForwardingServerExample {

    public static void main(String[] args) throws Exception {
        // The trailing 0 lets the system choose a free port. The listener answers each text
        // message with 'reply to ' followed by that text.
        ForwardingWebSocketServer server = new ForwardingWebSocketServer(new WebSocketServerListener() {
            public void onWebSocketServerOpen(WebSocket webSocket, ClientHandshake handshake) {
            }

            public void onWebSocketServerMessage(WebSocket webSocket, String message) {
                System.out.println("server listener got: " + message);
                webSocket.send("reply to " + message);
            }

            public void onWebSocketServerClose(WebSocket webSocket, int code, String reason, boolean remote) {
            }

            public void onWebSocketServerError(WebSocket webSocket, Exception e) {
                e.printStackTrace();
            }
        }, 0);
        server.start();
        // start returns before the server is bound, so the real port is known only once getPort
        // turns positive.
        while (server.getPort() <= 0) {
            Thread.sleep(10);
        }
        final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
        WebSocketClient client = new WebSocketClient(new URI("ws://127.0.0.1:" + server.getPort())) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
                replies.add(message);
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
                e.printStackTrace();
            }
        };
        client.connectBlocking();
        client.send("hello");
        // take blocks until the client's callback thread queues the reply, here 'reply to hello'.
        System.out.println("client got: " + replies.take());
        client.closeBlocking();
        server.stop();
    }
}
