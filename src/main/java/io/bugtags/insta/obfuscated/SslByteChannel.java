package io.bugtags.insta.obfuscated;

import org.java_websocket.WrappedByteChannel;

/**
 * Java-WebSocket's wrapped (TLS) channel, under the name this package reads and writes it by.
 */
public interface SslByteChannel extends WrappedByteChannel {
}
