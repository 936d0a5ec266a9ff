/*
 * Keeps a TLS WebSocket connection alive by reconnecting with exponential backoff, relaying the
 * inner client's callbacks to its own listener. Each connect creates a new SecureWebSocketClient
 * and arms a timeout task that closes it if no open arrives; a close or error cancels that task
 * and, unless reconnecting is off, schedules the next attempt on the same Timer. A successful open
 * cancels both pending tasks and resets the attempt count. closeConnection turns reconnecting off
 * and cancels the timer.
 */
package io.bugtags.insta.obfuscated;

import java.io.IOException;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

public class ReconnectingWebSocketClient implements WebSocketClientListener {
    private WebSocketClientListener listener;
    private SecureWebSocketClient client;
    private Timer timer;
    private URI uri;

    private int reconnectInterval = 1000;
    private int maxReconnectInterval = 10000;
    private float backoffMultiplier = 1.5f;

    private int connectTimeout = 10000;
    /**
     * Field initializers run in order, so this is 20000 ms: the first connect gets twice the
     * normal 10000 ms timeout.
     */
    private final int firstConnectTimeout = connectTimeout * 2;

    private int reconnectAttempts = 0;
    private int maxReconnectAttempts = 100;

    private boolean firstAttempt = true;
    private boolean reconnecting;
    private TimerTask reconnectTask;
    private TimerTask connectionTimeoutTask;

    private boolean reconnectEnabled = true;

    public ReconnectingWebSocketClient(WebSocketClientListener listener, URI uri) {
        this.listener = listener;
        this.uri = uri;
        this.timer = new Timer("ReconnectWebSocket");
    }

    public void open() throws NoSuchAlgorithmException, KeyManagementException, IOException {
        connect(false);
    }

    public void connect(boolean reconnect) throws NoSuchAlgorithmException, KeyManagementException, IOException {
        if (reconnect) {
            // The reconnect task increments the count before calling here, so attempts 1 through
            // 100 connect and the 101st stops; an open call resets the count.
            if (reconnectAttempts > maxReconnectAttempts) {
                Log.trace("reconnect attempt max!");
                return;
            }
        } else {
            reconnectAttempts = 0;
        }
        // True only for a connect started by the reconnect task; while it stays true a close does
        // not schedule another reconnect.
        reconnecting = reconnect;

        Log.trace("try connect");
        client = new SecureWebSocketClient(this, uri);
        client.useTls();
        client.connect();
        Log.trace("after in connect");
        // The previous attempt's timeout is cancelled so only one timeout task is pending at a
        // time.
        if (connectionTimeoutTask != null) {
            connectionTimeoutTask.cancel();
            timer.purge();
        }
        connectionTimeoutTask = new TimerTask() {
            @Override
            public void run() {
                Log.trace("connectionTimeoutTask");
                if (client != null) {
                    // Clearing the flag before closing lets onClose, if reached afterwards,
                    // schedule another attempt.
                    reconnecting = false;
                    Log.trace("close client in run");
                    client.close(0, null);
                    Log.trace("close client in run done");
                    client = null;
                }
            }
        };
        timer.schedule(connectionTimeoutTask, firstAttempt ? firstConnectTimeout : connectTimeout);
        firstAttempt = false;
    }

    public void send(String text) {
        if (text != null && client != null) {
            try {
                client.send(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void close() {
        closeConnection(CloseFrame.NORMAL, "client close");
    }

    public void closeConnection(int closeCode, String closeReason) {
        // Once cleared, no later close or error schedules a reconnect.
        reconnectEnabled = false;
        if (reconnectTask != null) {
            reconnectTask.cancel();
        }
        timer.cancel();
        if (client != null) {
            try {
                client.closeConnection(closeCode, closeReason);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onClose() {
        if (connectionTimeoutTask != null) {
            connectionTimeoutTask.cancel();
            connectionTimeoutTask = null;
            timer.purge();
        }
        Log.trace(reconnectEnabled);
        // A plain close during a reconnect attempt leaves reconnecting true and schedules nothing;
        // the error path and the timeout task clear it first.
        if (reconnectEnabled && !reconnecting) {
            scheduleReconnect();
        }
    }

    private void scheduleReconnect() {
        // Delay is 1000 × 1.5^attempts ms: 0 gives 1000, 1 gives 1500, 2 gives 2250, 5 gives 7593,
        // and from 6 on (11390) it is capped at 10000.
        long timeout = (long) (reconnectInterval * Math.pow(backoffMultiplier, reconnectAttempts));
        if (timeout > maxReconnectInterval) {
            timeout = maxReconnectInterval;
        }
        if (reconnectTask != null) {
            reconnectTask.cancel();
            reconnectTask = null;
            timer.purge();
        }
        Log.trace("new reconnect timeout,", timeout);
        reconnectTask = new TimerTask() {
            @Override
            public void run() {
                reconnectAttempts++;
                try {
                    Log.trace("try reconnect");
                    connect(true);
                    Log.trace("try reconnect done");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(reconnectTask, timeout);
    }

    @Override
    public void onWebSocketClientOpen(ServerHandshake serverHandshake) {
        Log.trace(serverHandshake);
        if (connectionTimeoutTask != null) {
            connectionTimeoutTask.cancel();
            connectionTimeoutTask = null;
        }
        if (reconnectTask != null) {
            reconnectTask.cancel();
            reconnectTask = null;
        }
        timer.purge();
        // A successful open restarts backoff from 1000 ms and the attempt limit from zero.
        reconnectAttempts = 0;
        reconnecting = false;
        if (listener != null) {
            listener.onWebSocketClientOpen(serverHandshake);
        }
    }

    @Override
    public void onWebSocketClientMessage(String message) {
        if (listener != null) {
            listener.onWebSocketClientMessage(message);
        }
    }

    @Override
    public void onWebSocketClientClose(int code, String reason, boolean remote) {
        Log.trace(code, reason, remote);
        if (code == 3012 || code == 3011) { // these close codes turn off automatic reconnecting
            reconnectEnabled = false;
        }
        Log.trace("inReconnectAttempt:", reconnecting);
        onClose();
        if (listener != null) {
            listener.onWebSocketClientClose(code, reason, remote);
        }
    }

    @Override
    public void onWebSocketClientError(Exception ex) {
        Log.trace(ex);
        reconnecting = false;
        onClose();
        if (listener != null) {
            listener.onWebSocketClientError(ex);
        }
    }
}
