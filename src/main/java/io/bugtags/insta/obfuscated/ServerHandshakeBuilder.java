package io.bugtags.insta.obfuscated;

import org.java_websocket.handshake.HandshakeImpl1Server;

/**
 * Java-WebSocket's server handshake response, under the name this package builds it by.
 */
public class ServerHandshakeBuilder extends HandshakeImpl1Server {
}
