package com.talvario.sdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;

/**
 * Running CRC-32 over the bytes exchanged with a tag (firmware chunks, log transfers). The value
 * is the 4-byte CRC in little-endian order, as the tag packets carry it.
 */
class Checksum {

    private final CRC32 crc = new CRC32();

    public void reset() {
        crc.reset();
    }

    /**
     * Adds all of data; false (nothing added) for null data.
     */
    public boolean update(byte[] data) {
        if (data == null) {
            return false;
        }
        crc.update(data, 0, data.length);
        return true;
    }

    /**
     * Adds the first length bytes of data; false (nothing added) for null data or a length out of
     * range.
     */
    public boolean update(byte[] data, int length) {
        if (data == null || length < 0 || length > data.length) {
            return false;
        }
        crc.update(data, 0, length);
        return true;
    }

    public byte[] getValue() {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) crc.getValue()).array();
    }

    public byte[] getChecksum() {
        return getValue();
    }
}
