package com.talvario.sdk.internal.types;

import android.util.Base64;

import com.talvario.sdk.internal.tag.FirmwareUpdate;
import com.talvario.sdk.types.Version;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * The status block a tag returns on connection (transfer type 2, at least 72 bytes), with the
 * server's last answer for the tag. The block is read little-endian:
 * bytes 0-5 MAC, 6-7 hardware major/minor, 8-11 firmware major/minor/beta/app id, 12 trip count,
 * 16 connection count, 20 log index where the last trip starts, 24 next log index, 28 connection
 * nonce (4 bytes each), 32 last abort reason, 33 LPWAN device type.
 */
public class TagStatus {

    private static final String[] ABORT_REASONS = {"none", "low battery", "watchdog", "log full", "user", "firmware update"};

    public final String tagMacAddress;
    private final byte[] raw;
    private final Version hardwareVersion;
    private final Version currentFirmwareVersion;
    private final int tripCount;
    private final int countConnections;
    private final long startOfLastTrip;
    public long nextByteIndex;
    public int connectionNonce;
    private final int lastAbortReason;
    private final int lpwanDeviceType;
    private TagConnectionResponse serverResponse;
    private String serverResponseSource;

    /**
     * The tag's MAC address, lower case with colons, from the first six bytes of a status block.
     */
    public static String parseMac(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) sb.append(':');
            sb.append(String.format(Locale.US, "%02x", data[i] & 0xff));
        }
        return sb.toString();
    }

    public TagStatus(String tagMacAddress, LogChunk chunk, TagConnectionResponse serverResponse) {
        this.tagMacAddress = tagMacAddress;
        this.raw = chunk.getData();
        ByteBuffer bb = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
        this.hardwareVersion = new Version((short) (raw[6] & 0xff), (short) (raw[7] & 0xff), (short) 0, (short) 0);
        this.currentFirmwareVersion = new Version((short) (raw[8] & 0xff), (short) (raw[9] & 0xff), (short) (raw[10] & 0xff), (short) (raw[11] & 0xff));
        this.tripCount = bb.getInt(12);
        this.countConnections = bb.getInt(16);
        this.startOfLastTrip = bb.getInt(20) & 0xffffffffL;
        this.nextByteIndex = bb.getInt(24) & 0xffffffffL;
        this.connectionNonce = bb.getInt(28);
        this.lastAbortReason = raw[32] & 0xff;
        this.lpwanDeviceType = raw[33] & 0xff;
        this.serverResponse = serverResponse;
        this.serverResponseSource = serverResponse == null ? null : "cached";
    }

    public String getTagMacAddress() {
        return tagMacAddress;
    }

    public byte[] getRaw() {
        return raw;
    }

    public Version getHardwareVersion() {
        return hardwareVersion;
    }

    public Version getCurrentFirmwareVersion() {
        return currentFirmwareVersion;
    }

    public int getTripCount() {
        return tripCount;
    }

    public int getCountConnections() {
        return countConnections;
    }

    public long getStartOfLastTrip() {
        return startOfLastTrip;
    }

    public int getLpwanDeviceType() {
        return lpwanDeviceType;
    }

    public String getLastAbortReasonMessage() {
        return lastAbortReason < ABORT_REASONS.length ? ABORT_REASONS[lastAbortReason] : "reason " + lastAbortReason;
    }

    /**
     * source says where the answer came from ("remote" for a fresh one), for the log.
     */
    public void setServerResponse(TagConnectionResponse serverResponse, String source) {
        this.serverResponse = serverResponse;
        this.serverResponseSource = source;
    }

    public java.util.List<TagInstruction> getInstructions() {
        return serverResponse == null ? null : serverResponse.getInstructions();
    }

    public TagSessionKey getSessionKey() {
        return serverResponse == null ? null : serverResponse.getSessionKey();
    }

    public byte[] getCRC() {
        return decode(serverResponse == null ? null : serverResponse.getFirmwareCrc());
    }

    public byte[] getCmac() {
        return decode(serverResponse == null ? null : serverResponse.getFirmwareCmac());
    }

    public int getDesiredFirmwareDeliberateAbortCount() {
        return serverResponse == null ? 0 : serverResponse.getDesiredFirmwareDeliberateAbortCount();
    }

    /**
     * The update to install when the server names a firmware version ("major.minor[.beta]")
     * other than the one the tag runs and sent its image; null otherwise.
     */
    public FirmwareUpdate firmwareUpdateReady() {
        if (serverResponse == null || serverResponse.getDesiredFirmwareVersion() == null || serverResponse.getFirmwareImage() == null) {
            return null;
        }
        String[] parts = serverResponse.getDesiredFirmwareVersion().split("\\.");
        try {
            short major = Short.parseShort(parts[0]);
            short minor = parts.length > 1 ? Short.parseShort(parts[1]) : 0;
            short beta = parts.length > 2 ? Short.parseShort(parts[2]) : 0;
            if (major == currentFirmwareVersion.major && minor == currentFirmwareVersion.minor && beta == currentFirmwareVersion.beta) {
                return null;
            }
            return new FirmwareUpdate(new Version(major, minor, beta, currentFirmwareVersion.appId), decode(serverResponse.getFirmwareImage()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static byte[] decode(String b64) {
        return b64 == null ? null : Base64.decode(b64, Base64.DEFAULT);
    }

    @Override
    public String toString() {
        return "TagStatus{mac=" + tagMacAddress + ", tripCount=" + tripCount + ", connections=" + countConnections
                + ", nextByteIndex=" + nextByteIndex + ", serverResponse=" + serverResponseSource + "}";
    }
}
