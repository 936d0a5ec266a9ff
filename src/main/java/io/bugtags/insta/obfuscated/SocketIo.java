/*
 * Moves bytes between a WebSocket connection and its channel: two helpers read one buffer's worth
 * from a plain or TLS-wrapped channel and report whether to keep reading, and one flushes the
 * connection's queued output.
 */
package io.bugtags.insta.obfuscated;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

import org.java_websocket.WebSocket;
import org.java_websocket.WrappedByteChannel;

public class SocketIo {

    public static boolean readFromChannel(ByteBuffer buf, WebSocketImpl conn, ByteChannel chan) throws IOException {
        boolean isopen = true;

        ((Buffer) buf).clear();
        // Clearing before and flipping after leaves the buffer holding exactly the bytes just
        // read, ready for the caller.
        int read = chan.read(buf);
        ((Buffer) buf).flip();
        // -1 is end of stream and is passed on to the connection; 0 also returns false, so true
        // means some bytes were read.
        if (read == -1) {
            conn.eot();
            isopen = false;
        } else if (read == 0) {
            isopen = false;
        }

        return isopen;
    }

    public static boolean readFromSsl(ByteBuffer buf, WebSocketImpl conn, WrappedByteChannel chan) throws IOException {
        ((Buffer) buf).clear();
        int read = chan.readMore(buf);
        ((Buffer) buf).flip();
        if (read == -1) {
            conn.eot();
            return false;
        } else {
            // Otherwise the result is the channel's own isNeedRead, not whether any bytes arrived.
            return chan.isNeedRead();
        }

    }

    public static boolean writePending(WebSocketImpl conn, ByteChannel chan) throws IOException {
        ByteBuffer buf = conn.outQueue.peek();
        WrappedByteChannel wrappedChan = null;

        if (buf != null) {
            // Buffers are written in queue order and each is removed only once fully written, so a
            // partial write leaves it at the head for the next call.
            do {
                chan.write(buf);
                if (buf.remaining() > 0) {
                    // the buffer could not be written in one go; try again later
                    return false;
                } else {
                    conn.outQueue.poll();
                    buf = conn.outQueue.peek();
                }
            } while (buf != null);
        } else if (chan instanceof WrappedByteChannel) {
            wrappedChan = (WrappedByteChannel) chan;
            if (wrappedChan.isNeedWrite())
                wrappedChan.writeMore();
        }

        // Only a server-role connection is closed here, and only after its queue is empty and
        // flush-and-close was requested.
        if (conn != null && conn.outQueue.isEmpty() && conn.isFlushAndClose() && conn.getDraft() != null && conn.getDraft().getRole() != null && conn.getDraft().getRole() == WebSocket.Role.SERVER)
            synchronized (conn) {
                conn.closeConnection();
            }

        return wrappedChan == null || !((WrappedByteChannel) chan).isNeedWrite();

    }
}
