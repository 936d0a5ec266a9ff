package io.bugtags.insta.obfuscated;

/**
 * Trace output of the websocket client: the arguments on one line of standard output.
 */
class Log {

    /**
     * With no arguments only the prefix is printed. A null part prints as "null".
     */
    static void trace(Object... parts) {
        StringBuilder line = new StringBuilder("WebSocket:");
        for (Object part : parts) {
            line.append(' ').append(part);
        }
        System.out.println(line);
    }
}
