/*
 * Runs one log read from a tag over Bluetooth at a time. discoverTagCharacteristics must succeed
 * first: it enables notifications on the stream characteristic and keeps the control
 * characteristic that startTransfer writes a read command to, tagged with a random nonce. onPacket
 * then consumes notifications in order: a header with sequence -1 that must echo stream type and
 * nonce, data packets numbered from 0 whose payloads are buffered and checksummed, and after
 * xferTotal payload bytes a CRC packet that is checked and turned into a LogChunk. Every instance
 * method is synchronized on the instance.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.internal.types.LogChunk;
import com.talvario.sdk.util.MathUtil;
import com.talvario.sdk.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.UUID;

class TagLogTransfer {
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic streamControlCharacteristic;
    private String deviceAddress;
    private final Checksum checksum;
    private ByteArrayOutputStream logBuffer;
    /**
     * xferOffset, xferTotal, xferRemainTotal, version and startOfLog come from the header packet
     * and are copied into the LogChunk.
     */
    private long xferOffset;
    private int xferTotal;
    private int xferRemainTotal;
    private int version;
    private short transferNonce; //created per read request and verified against response.
    private boolean startOfLog;
    /**
     * Payload bytes written so far; reaching xferTotal makes onPacket treat the next in-sequence
     * packet as the CRC packet.
     */
    private int received;
    private short expectedSeq;
    private byte streamType;
    /**
     * Set by startTransfer, cleared when the CRC packet arrives; onPacket ignores packets while
     * false.
     */
    private boolean transferActive;
    private boolean crcOk;
    private LogChunk chunk;
    private final TagSynchronousAccess tagAccess;

    public TagLogTransfer(TagSynchronousAccess tagSynchronousAccess) {
        this.tagAccess = tagSynchronousAccess;
        checksum = new Checksum();
    }

    /**
     * Returns false if the service or either characteristic is missing. Notifications are enabled
     * before the control characteristic is looked up, so they stay on even when that lookup fails.
     */
    public synchronized boolean discoverTagCharacteristics(CmtBluetoothGatt gatt) {
        deviceAddress = gatt.getDevice().getAddress().toLowerCase(Locale.US);
        BluetoothGattService btGattService = gatt.getService(UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95"));
        if (btGattService == null) {
            CLog.e("TagLogXfer", "Can't find tag service");
            return false;
        }
        notifyCharacteristic = btGattService.getCharacteristic(UUID.fromString("8AC32D3F-5CB9-4D44-BEC2-EE689169F626"));
        if (notifyCharacteristic == null) {
            CLog.e("TagLogXfer", "Can't find tag stream characteristic");
            return false;
        }
        gatt.setCharacteristicNotification(notifyCharacteristic, true);
        streamControlCharacteristic = btGattService.getCharacteristic(UUID.fromString("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C"));
        if (streamControlCharacteristic == null) {
            CLog.e("TagLogXfer", "Can't find tag stream control characteristic");
            return false;
        }
        transferActive = false;
        return true;
    }

    public synchronized short getExpectedSeq(){
        return expectedSeq;
    }

    public synchronized LogChunk getChunk() {
        return chunk;
    }

    public synchronized boolean isCrcOk() {
        return crcOk;
    }

    /**
     * Unknown codes come back as, for example, "UNKNOWN(5)".
     */
    public static String streamTypeName(byte type) {
        String streamName = "UNKNOWN(" + type + ")";

        switch (type) {
            case 1:
                streamName = "TRIP_LOG";
                break;
            case 2:
                streamName = "TAG_STATUS";
                break;
            case 8:
                streamName = "PICTURE_GRAB";
                break;
        }

        return streamName;
    }

    // if transfer was previously still active, we will start another.
    // @param length packet limit (0 means 4096)
    // @param keep whether to keep the log after transfer
    public synchronized boolean startTransfer(final byte stream, long offset, int length, boolean keep) {
        CLog.i("TagLogXfer", "Starting transfer on handle "+streamTypeName(stream)+" offset "+offset+" length "+length+" keep "+keep);
        transferActive = false;
        crcOk = false;
        logBuffer = new ByteArrayOutputStream();
        streamType = stream;
        short packetLimit = length == 0 ?  (short)0x1000 : (short)length;
        // Truncated to 16 bits; the header packet must carry this value or onPacket rejects it.
        transferNonce = (short) MathUtil.getRandom().nextInt(); // random nonce per read request.
        boolean isTagAuthorized = tagAccess.isTagAuthorized();
        // Little-endian layout: command 1, stream, 8-byte offset, 2-byte limit, 2-byte nonce (14
        // bytes), then 4 zero bytes when the tag is not authorized and a 1 when keep is set. The
        // whole allocation, 18 or 19 bytes, is sent, with any unwritten tail left zero.
        ByteBuffer readLogCommand = ByteBuffer.allocate(keep ? 19 : 18);
        readLogCommand.order(ByteOrder.LITTLE_ENDIAN);
        readLogCommand.put((byte) 1);
        readLogCommand.put(streamType);
        readLogCommand.putLong(offset);
        readLogCommand.putShort(packetLimit);
        readLogCommand.putShort(transferNonce);
        if (!isTagAuthorized) {
            readLogCommand.putInt(0);
        }
        if (keep) {
            readLogCommand.put((byte) 1);
        }
        if (streamControlCharacteristic == null) {
            throw new IllegalStateException("TagStreamControl characteristic not initialized");
        }
        tagAccess.write(streamControlCharacteristic, readLogCommand.array(), TagSynchronousAccess.WriteMode.Authenticated);

        transferActive = true;
        // onPacket locks the same instance, so a packet delivered on another thread waits until
        // these resets finish, and the first one accepted must be the header.
        expectedSeq = -1;
        checksum.reset();
        chunk = null;
        return true;
    }

    public synchronized BluetoothGattCharacteristic getNotifyCharacteristic() {
        if (notifyCharacteristic == null) {
            throw new IllegalStateException("TagNotify characteristic not initialized");
        }
        return notifyCharacteristic;
    }

    // @return true when done
    public synchronized boolean onPacket(final BluetoothGattCharacteristic ch, byte[] value) {
        // Only notifications from the stream characteristic during an active transfer are used;
        // anything else returns false without changing state.
        if (!ch.equals(notifyCharacteristic)) {
            return false;
        }
        if (!transferActive) {
            return false;
        }
        if (logBuffer == null || deviceAddress == null) {
            return false;
        }

        ByteBuffer packet = ByteBuffer.wrap(value);
        packet.order(ByteOrder.LITTLE_ENDIAN);

        CLog.d("TagLogXfer",StringUtils.bytesToString(value));

        // all datagram packets always have a sequence number
        if (value.length < 2) {
            CLog.w("TagLogXfer","Datagram packet too short: "+value.length);
            return false;
        }
        short seq = packet.getShort();
        CLog.d("TagLogXfer","Got packet length "+value.length+" seq "+seq);
        if (expectedSeq == -1) { // packet header
            if (seq != -1) {
                CLog.w("TagLogXfer","Expecting header, got some other packet.");
                return false;
            }

            // parse the packet header [2..]
            if (value.length < 19) {
                CLog.w("TagLogXfer","Expecting header, wrong length packet: "+value.length);
                return false;
            }
            byte hStream = packet.get();
            xferOffset = packet.getLong();
            xferTotal = packet.getShort();
            short h_nonce = packet.getShort();
            xferRemainTotal = packet.getInt();
            version = 1;
            startOfLog = false;
            if (value.length == 20) { //packet recognized as version2
                version = 2;
                startOfLog = packet.get() != 0;
            }

            if (hStream != streamType) {
                CLog.w("TagLogXfer","Expecting header for stream "+streamType+" got "+hStream);
                return false;
            }
            if (h_nonce != transferNonce) {
                CLog.w("TagLogXfer","Expecting header for token "+transferNonce+" got "+h_nonce);
                return false;
            }
            // The whole header packet, sequence bytes included, starts the running checksum.
            checksum.update(value);

            received = 0;
            // start normal blocks
        } else if (seq == expectedSeq) {
            // The CRC packet's own bytes are not checksummed; with xferTotal 0 it comes directly
            // after the header.
            if (received >= xferTotal) { // CRC packet
                if (value.length < 6) {
                    CLog.w("TagLogXfer","Expecting CRC packet got wrong size "+value.length);
                    return false;
                }
                byte[] cksum = checksum.getChecksum();
                crcOk = true;
                // Packet bytes 2 to 5 must equal the first four checksum bytes, and the same bytes
                // read little-endian become chunk.crc; a mismatch still yields a chunk, with crcOk
                // false.
                for (int i=0; i<4; i++) {
                    if (cksum[i] != value[i+2]) {
                        crcOk = false;
                    }
                }
                if (!crcOk) {
                    CLog.w("TagLogXfer","Incorrect CRC "+StringUtils.bytesToString(value)+" computed cksum "+StringUtils.bytesToString(cksum));
                }
                chunk = new LogChunk(deviceAddress, logBuffer.toByteArray());
                chunk.xferOffset = xferOffset;
                chunk.xferRemainTotal = xferRemainTotal;
                chunk.streamType = streamType;
                chunk.xferNonce = transferNonce;
                chunk.startOfLog = startOfLog;
                chunk.version = version;
                chunk.crc = packet.getInt();
                chunk.crcOk = crcOk;

                // In a 20-byte CRC packet, bytes 6 to 9 are the connection nonce and bytes 10 to
                // 19 the CMAC.
                if (value.length == 20) { // packet is version 2, set optional fields
                    chunk.connectionNonce = packet.getInt();
                    byte[] aesCmac = new byte[10];
                    packet.get(aesCmac, 0, 10);
                    chunk.setAesCmac(aesCmac);
                }

                transferActive = false;
                if (xferTotal != 1024 && xferTotal != 2048) {
                    CLog.i("TagLogXfer", "end of xfer " + xferTotal);
                } else {
                    CLog.d("TagLogXfer", "end of xfer " + xferTotal);
                }
                return true;
            }
            // if this last packet overflows what they said it would be, just take to the end.
            int l=value.length;
            // Example: xferTotal 100, received 90 and a 20-byte packet would give 108, so l
            // becomes 12, 10 payload bytes are kept and received reaches exactly 100.
            if (l+received-2 > xferTotal) {
                l=xferTotal-received+2;
            }
            logBuffer.write(value,2,l-2); // payload starts at 2. (2-byte dgram packet seq)
            received += l-2;
            // The checksum takes the same clipped length, sequence bytes included.
            checksum.update(value, l);
        } else {
            // A wrong sequence is skipped without ending the transfer, so the awaited packet can
            // still continue it.
            CLog.w("TagLogXfer","Unexpected sequence: expected "+expectedSeq+" got "+seq);
            return false;
        }
        // The header moves the count from -1 to 0, so the first data packet must be numbered 0.
        ++expectedSeq;
        return false;
    }
}
