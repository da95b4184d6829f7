package com.talvario.sdk.internal.types;

/**
 * One block read from a tag by a log transfer: the bytes, where they sit in the tag's stream, and
 * the transfer's header and CRC details. Serialized as JSON for the filter engine.
 */
public class LogChunk {

    public final String macAddress;
    private final byte[] data;
    public long xferOffset;
    public int xferRemainTotal;
    public byte streamType;
    public short xferNonce;
    public boolean startOfLog;
    public int version;
    public int crc;
    public boolean crcOk;
    public int connectionNonce;
    private byte[] aesCmac;
    public boolean mule;

    public LogChunk(String macAddress, byte[] data) {
        this.macAddress = macAddress;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getAesCmac() {
        return aesCmac;
    }

    public void setAesCmac(byte[] aesCmac) {
        this.aesCmac = aesCmac;
    }
}
