package com.talvario.sdk.util;

import com.talvario.sdk.internal.types.TagImpactData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a tag's impact notification. After the packet id (byte 0) come, little-endian: the
 * impact count (2 bytes), the impact's offset in the trip log (4), the planar magnitude in
 * milli-g (2), the duration in ms (2), the seconds since the impact (2) and the log version (1).
 */
public class ImpactUtil {

    private static final int IMPACT_PACKET_LENGTH = 14;

    /**
     * Null when the packet is too short to hold an impact.
     */
    public static TagImpactData parseImpact(byte[] packet) {
        if (packet == null || packet.length < IMPACT_PACKET_LENGTH) {
            return null;
        }
        ByteBuffer bb = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        int count = bb.getShort(1) & 0xffff;
        int logOffset = bb.getInt(3);
        double planarMagnitude = (bb.getShort(7) & 0xffff) / 1000.0;
        int durationMs = bb.getShort(9) & 0xffff;
        int secondsAgo = bb.getShort(11) & 0xffff;
        int logVersion = packet[13] & 0xff;
        return new TagImpactData(planarMagnitude, durationMs, secondsAgo, logOffset, logVersion, count);
    }
}
