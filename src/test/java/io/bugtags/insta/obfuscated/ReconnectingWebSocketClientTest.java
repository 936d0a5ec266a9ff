/*
 * Exercises the reconnecting client over wss. A plain echo websocket server sits behind a TLS
 * relay on loopback, and the client dials the relay. A close coming from the server counts as a
 * drop that the client recovers from, while the client's own close ends reconnection. The relay's
 * key is generated on each run and made the default trust store through system properties, which
 * the finally block clears again.
 */
package io.bugtags.insta.obfuscated;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;

public class ReconnectingWebSocketClientTest {
    private static final String PASSWORD = "changeit";

    /** Ends TLS on 127.0.0.1, with a key the default trust store settings now trust, and relays to port. */
    private static ServerSocket startTlsRelay(final int port) throws Exception {
        File keyStore = new File(Files.createTempDirectory("wss").toFile(), "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-alias", "server", "-dname", "CN=127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", PASSWORD)
                .inheritIO().start();
        // A nonzero exit would leave the key store missing or incomplete.
        assertEquals(0, keytool.waitFor());
        // The client trusts the key only through the JVM's default trust settings. These
        // properties take effect only if set before the default SSL context is first built.
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(keyStore), PASSWORD.toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are set: the relay presents its key and does not check clients.
        tls.init(keyManagers.getKeyManagers(), null, null);
        final ServerSocket relay = tls.getServerSocketFactory().createServerSocket(0, 0, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                // Each accepted TLS connection gets its own plain connection to port, with one
                // pump thread per direction. Closing relay makes accept throw, which ends this
                // loop.
                while (true) {
                    Socket client = relay.accept();
                    Socket server = new Socket(InetAddress.getLoopbackAddress(), port);
                    pump(client, server);
                    pump(server, client);
                }
            } catch (IOException closed) {
            }
        }).start();
        return relay;
    }

    /**
     * Copies bytes as they arrive, up to 4096 per read. At end of stream or on an error it closes
     * both sockets, which also ends the pump running the other way.
     */
    private static void pump(final Socket from, final Socket to) {
        new Thread(() -> {
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = from.getInputStream().read(buffer)) != -1; ) {
                    to.getOutputStream().write(buffer, 0, n);
                }
            } catch (IOException ended) {
            }
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }).start();
    }

    @Test
    public void speaksTlsReconnectsAfterADropAndNotAfterClose() throws Exception {
        final BlockingQueue<WebSocket> opened = new LinkedBlockingQueue<>();
        // Keeps each server-side connection, so the test can close it from the server end; the
        // client sees that close as a drop.
        WebSocketServer server = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                opened.add(conn);
            }

            public void onMessage(WebSocket conn, String message) {
                conn.send("echo " + message);
            }

            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            public void onError(WebSocket conn, Exception e) {
            }

            public void onStart() {
            }
        };
        server.start();
        while (server.getPort() <= 0) {
            Thread.sleep(10);
        }
        ServerSocket relay = startTlsRelay(server.getPort());
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        ReconnectingWebSocketClient client = new ReconnectingWebSocketClient(new WebSocketClientListener() {
            public void onWebSocketClientOpen(ServerHandshake handshake) {
                events.add("open");
            }

            public void onWebSocketClientMessage(String message) {
                events.add(message);
            }

            public void onWebSocketClientClose(int code, String reason, boolean remote) {
                events.add("close");
            }

            public void onWebSocketClientError(Exception ex) {
                events.add("error " + ex);
            }
        }, new URI("wss://127.0.0.1:" + relay.getLocalPort()));
        try {
            client.open();
            // first is the server's side of the first connection.
            WebSocket first = opened.poll(5, SECONDS);
            assertEquals("open", events.poll(5, SECONDS));
            client.send("hi");
            assertEquals("echo hi", events.poll(5, SECONDS));

            // After a close from the server, the client reports close and then connects again by
            // itself, which shows up as a second open.
            first.close();
            assertEquals("close", events.poll(5, SECONDS));
            WebSocket second = opened.poll(5, SECONDS);
            assertEquals("open", events.poll(5, SECONDS));

            second.close();
            assertEquals("close", events.poll(5, SECONDS));
            // After the client's own close, no further connection may reach the server within 3 s,
            // and no thread named ReconnectWebSocket may still be alive.
            client.close();
            assertNull(opened.poll(3, SECONDS));
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                assertFalse(thread.getName().equals("ReconnectWebSocket") && thread.isAlive());
            }
        } finally {
            relay.close();
            server.stop();
            // Cleared so later tests in this JVM do not pick up this run's trust store.
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
    }
}
