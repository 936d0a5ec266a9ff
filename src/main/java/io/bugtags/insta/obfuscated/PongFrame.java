package io.bugtags.insta.obfuscated;

import org.java_websocket.framing.Framedata;

/**
 * Java-WebSocket's pong frame, carrying the payload of the frame it answers.
 */
public class PongFrame extends org.java_websocket.framing.PongFrame {
    /**
     * Starts as PONG. getOpcode reports this field, so setOpcode changes the opcode the frame
     * reports.
     */
    private Opcode opcode = Opcode.PONG;

    public PongFrame(Framedata framedata) {
        // A pong echoes the payload of the ping it answers.
        setPayload(framedata.getPayloadData());
    }

    public void setOpcode(Opcode opcode) {
        this.opcode = opcode;
    }

    @Override
    public Opcode getOpcode() {
        return opcode;
    }
}
