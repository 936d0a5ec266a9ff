/*
 * Converts between strings and UTF-8 or ASCII bytes, rethrowing checked encoding exceptions as
 * unchecked ones, and decodes WebSocket text payloads as UTF-8, reporting bad input as a protocol
 * error.
 */
package io.bugtags.insta.obfuscated;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;

public class CharsetCodec {
    /**
     * Applied to both malformed and unmappable input in decodeUtf8; with REPORT, invalid bytes
     * raise an error instead of being replaced. Being public and static, a change affects every
     * later decode.
     */
    public static CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;

    public static byte[] toUtf8Bytes(String s) {
        try {
            return s.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] toAsciiBytes(String s) {
        try {
            return s.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String fromAsciiBytes(byte[] bytes, int offset, int length) {
        try {
            return new String(bytes, offset, length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String decodeUtf8(ByteBuffer payload) throws InvalidDataException {
        CharsetDecoder charsetDecoder = Charset.forName("UTF8").newDecoder();
        charsetDecoder.onMalformedInput(codingErrorAction);
        charsetDecoder.onUnmappableCharacter(codingErrorAction);
        try {
            ((Buffer) payload).mark();
            String s = charsetDecoder.decode(payload).toString();
            ((Buffer) payload).reset();
            return s;
        } catch (CharacterCodingException e) {
            throw new InvalidDataException(CloseFrame.NO_UTF8, e);
        }
    }
}
