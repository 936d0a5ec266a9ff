/*
 * Builds one DNS query by hand, sends it over UDP to the active network's first DNS server, and
 * parses SRV answers from the reply. readName handles label compression, so lookup can both skip
 * names and read SRV targets.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Asks the active network's DNS server for a domain's SRV records.
 */
final class DnsLookup {
    private static final int TYPE_SRV = 33;

    private DnsLookup() {
    }

    /**
     * The records' targets and ports, in the server's order; empty without a DNS server.
     */
    static List<ServerEntry> lookup(String domain) throws IOException {
        List<ServerEntry> entries = new ArrayList<>();
        ConnectivityManager manager =
                (ConnectivityManager) AppConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties link = manager.getLinkProperties(manager.getActiveNetwork());
        if (link == null || link.getDnsServers().isEmpty()) {
            return entries;
        }
        ByteBuffer query = ByteBuffer.allocate(512);
        // Header fields: a random id, flags with recursion desired, one question, then zero
        // answer, authority and additional counts.
        query.putShort((short) new Random().nextInt()).putShort((short) 0x0100).putShort((short) 1).putInt(0).putShort((short) 0);
        for (String label : domain.split("\\.")) {
            // Writes each label as its length byte followed by its ASCII bytes, so a.bc becomes 1
            // a 2 b c.
            query.put((byte) label.length()).put(label.getBytes("US-ASCII"));
        }
        // A zero byte ends the name, followed by the SRV type and class IN.
        query.put((byte) 0).putShort((short) TYPE_SRV).putShort((short) 1);
        byte[] answer = new byte[512];
        try (DatagramSocket socket = new DatagramSocket()) {
            // A silent server makes receive throw SocketTimeoutException after 3 seconds, which
            // leaves lookup as an IOException.
            socket.setSoTimeout(3000);
            InetAddress server = link.getDnsServers().get(0);
            // Sends only the bytes written so far, not the whole 512-byte buffer.
            socket.send(new DatagramPacket(query.array(), query.position(), server, 53));
            socket.receive(new DatagramPacket(answer, answer.length));
        }
        ByteBuffer in = ByteBuffer.wrap(answer);
        in.position(6);
        int answers = in.getShort() & 0xffff;
        // The question starts at offset 12, and its name, type and class are skipped; offset 6
        // held the answer count.
        in.position(12);
        readName(in);
        in.position(in.position() + 4);
        for (int i = 0; i < answers; i++) {
            readName(in);
            int type = in.getShort();
            in.position(in.position() + 6);
            int length = in.getShort() & 0xffff;
            int end = in.position() + length;
            if (type == TYPE_SRV) {
                // SRV data begins with priority and weight, skipped here, then the port and the
                // target name.
                in.position(in.position() + 4);
                int port = in.getShort() & 0xffff;
                entries.add(new ServerEntry(readName(in), port));
            }
            // Jumping to the record's end keeps the loop aligned however many bytes readName
            // consumed.
            in.position(end);
        }
        return entries;
    }

    /**
     * Reads a (possibly compressed) domain name and leaves the buffer just after it.
     */
    private static String readName(ByteBuffer in) {
        StringBuilder name = new StringBuilder();
        int resume = -1;
        for (int length = in.get() & 0xff; length != 0; length = in.get() & 0xff) {
            // Both top bits set mark a pointer, so 0xC0 0x0C points to offset 12.
            if ((length & 0xc0) == 0xc0) {
                int pointer = ((length & 0x3f) << 8) | (in.get() & 0xff);
                // Only the first pointer's resume spot is kept, because the caller continues after
                // the name as stored.
                if (resume < 0) {
                    resume = in.position();
                }
                in.position(pointer);
                continue;
            }
            byte[] label = new byte[length];
            in.get(label);
            name.append(name.length() == 0 ? "" : ".").append(new String(label));
        }
        if (resume >= 0) {
            in.position(resume);
        }
        return name.toString();
    }
}
