/*
 * Pushes a firmware image to a tag over Bluetooth GATT. findCharacteristics locates the update
 * service's control, data and optional chunk characteristics. performOta then runs a fixed
 * sequence: enable control notifications, split the image into 20-byte chunks, send optional
 * prepare/abort pairs, send prepare, check a local checksum against the supplied CRC, send a
 * length command, transfer the chunks and send a final verify command. Control commands go through
 * TagSynchronousAccess.writeAndWait and count as successful only when the first reply byte is 0,
 * while chunk data goes out as writes that return only a status. The chunk array, chunk count,
 * image length and shared checksum are filled in by one step and read by later ones, so the steps
 * must run in this order.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.tuple.OtaResult;
import com.talvario.sdk.util.StringUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;

/**
 * OTAFU (Firmware Update) - Over the Air Firmware Update
 */
class OtaFuManager {

    private static final String TAG = "OTAFUManager";

    /**
     * Receives every opcode command and returns the replies that checkResponse reads;
     * findCharacteristics must set it before any send method runs.
     */
    private BluetoothGattCharacteristic controlCharacteristic;
    /**
     * Carries chunks one per write when the chunk characteristics are absent or the tag rejects
     * chunk CRC commands.
     */
    private BluetoothGattCharacteristic dataCharacteristic;
    /**
     * Together with the next two fields, takes the first, second and third chunk of each group of
     * up to three; any of them may be null.
     */
    private BluetoothGattCharacteristic dataChunkCharacteristic1;
    private BluetoothGattCharacteristic dataChunkCharacteristic2;
    private BluetoothGattCharacteristic dataChunkCharacteristic3;

    /**
     * Counts every chunk write made in sendData, including writes of chunks that are resent after
     * a CRC mismatch.
     */
    private int chunksSent;
    /**
     * Shared between verifyCrc, which fills it from all chunks, and sendVerification, which sends
     * its value.
     */
    private final Checksum checksum = new Checksum();

    private final TagSynchronousAccess tagAccess;
    private long imageLength = 0;
    /**
     * Filled by splitImage as full 20-byte chunks plus one shorter chunk for any remainder.
     */
    private byte[][] chunks;
    private int chunkCount;

    /**
     * All control and data writes go through this access object.
     */
    public OtaFuManager(TagSynchronousAccess tagAccess) {
        this.tagAccess = tagAccess;
    }

    /**
     * Called first by performOta, before any control command that waits for a reply.
     */
    private void enableControlNotifications(CmtBluetoothGatt gatt) {
        gatt.setCharacteristicNotification(controlCharacteristic, true);
    }

    private boolean isImagePresent(byte[] firmwareImage) {
        return firmwareImage != null;
    }

    /**
     * Writes the one-byte prepare opcode 1 and waits for the reply; any exception is logged and
     * turned into false, as in the other send methods.
     */
    private boolean sendPrepare() {
        try {
            CLog.i(TAG, "Sending Prepare");
            byte[] reply = tagAccess.writeAndWait(controlCharacteristic, new byte[]{1}, TagSynchronousAccess.WriteMode.Authenticated);
            return checkResponse(reply);
        } catch (Exception e) {
            CLog.e(TAG, "Error in sendPrepare: " + e.getMessage());
            return false;
        }
    }

    /**
     * Cuts the image into 20-byte chunks with a shorter last chunk for the remainder. For example,
     * 45 bytes give 45 / 20 = 2 full chunks and a remainder of 5, so there are three chunks of 20,
     * 20 and 5 bytes. It returns true in every case that completes.
     */
    private boolean splitImage(byte[] firmwareImage) {
        imageLength = firmwareImage.length;
        chunkCount = (int) (imageLength / 20);
        long lastChunkSize = imageLength % 20L;
        if (lastChunkSize == 0) {
            chunks = new byte[chunkCount][20];
        } else {
            chunkCount = chunkCount + 1;
            chunks = new byte[chunkCount][20];
            chunks[chunkCount - 1] = new byte[(int) lastChunkSize];
        }

        // Copies image byte i*20+j into chunk i; the bound check only ends the copy early, since
        // the chunk sizes already add up to the image length.
        for (int i = 0; i < chunks.length; i++) {
            for (int j = 0; j < chunks[i].length; j++) {
                if (i * 20 + j < imageLength) {
                    chunks[i][j] = firmwareImage[i * 20 + j];
                } else {
                    break;
                }
            }
        }

        CLog.i(TAG, "Length=" + imageLength + " CCount=" + chunkCount + " last=" + chunks[chunkCount - 1].length);

        return true;
    }

    /**
     * Sends opcode 3, then the shared checksum value that verifyCrc computed over all chunks, then
     * the CMAC if one is given. The buffer is allocated as 5 bytes, or 4+1+8 with a CMAC, so
     * verifyCrc must have run before this.
     */
    private boolean sendVerification(byte[] cmacValue) {

        try {
            CLog.i(TAG, "Sending Verification, cmac " + (cmacValue != null ? "not null" : "null"));

            ByteBuffer verifyBuffer = ByteBuffer.allocate(cmacValue != null ? 4 + 1 + 8 : 5);
            verifyBuffer.put((byte) 3); // VERIFY command
            verifyBuffer.put(checksum.getValue());
            if (cmacValue != null) {
                verifyBuffer.put(cmacValue);
            }
            byte[] reply = tagAccess.writeAndWait(controlCharacteristic, verifyBuffer.array(), TagSynchronousAccess.WriteMode.Authenticated);
            boolean response = checkResponse(reply);
            if (!response) {
                CLog.e(TAG, "CRC failure: " + StringUtils.getHex(verifyBuffer.array()) + " cmac=" + StringUtils.getHex(cmacValue));
            }
            return response;
        } catch (Exception e) {
            CLog.e(TAG, "Error in sendVerification: " + e.getMessage());
            return false;
        }
    }

    /**
     * The control and data characteristics are required. The three chunk characteristics are
     * optional, and if any of them is missing, sendData sends every chunk singly. Also resets the
     * chunk counters.
     */
    public boolean findCharacteristics(CmtBluetoothGatt gatt) {

        // Without the update service none of the characteristics can be found, so the lookup stops
        // here with false.
        BluetoothGattService otafuService = gatt.getService(UUID.fromString("9e5d1e47-5c13-43a0-8635-82ad38a1386f"));

        if (otafuService == null) {
            CLog.e(TAG, "Can't find OTAFU service");
            return false;
        }

        controlCharacteristic = otafuService.getCharacteristic(UUID.fromString("e3dd50bf-f7a7-4e99-838e-570a086c666b"));
        if (controlCharacteristic == null) {
            CLog.e(TAG, "Can't find OTAFU Control characteristic");
            return false;
        }

        dataCharacteristic = otafuService.getCharacteristic(UUID.fromString("92e86c7a-d961-4091-b74f-2409e72efe36"));
        if (dataCharacteristic == null) {
            CLog.e(TAG, "Can't find OTAFU Data characteristic");
            return false;
        }
        dataChunkCharacteristic1 = otafuService.getCharacteristic(UUID.fromString("92e86c7a-d961-4091-b74f-2409e72efe37"));
        dataChunkCharacteristic2 = otafuService.getCharacteristic(UUID.fromString("92e86c7a-d961-4091-b74f-2409e72efe38"));
        dataChunkCharacteristic3 = otafuService.getCharacteristic(UUID.fromString("92e86c7a-d961-4091-b74f-2409e72efe39"));

        // Resets both counters; performOta clears them again when it starts.
        chunkCount = 0;
        chunksSent = 0;

        return true;
    }

    /**
     * Resets the shared checksum and feeds it every chunk in order, returning false if any update
     * fails. The result is compared byte for byte with the supplied CRC. A null CRC only logs an
     * error and still passes. The value left in checksum is what sendVerification sends later.
     */
    private boolean verifyCrc(byte[] serverCrc) {
        checksum.reset();

        for (byte[] chunk : chunks) {
            if (!checksum.update(chunk)) {
                return false;
            }
        }
        if (serverCrc != null) {
            if (!Arrays.equals(checksum.getValue(), serverCrc)) {
                CLog.e(TAG, "Calculated CRC does not match server CRC: " + toHex(checksum.getValue()) + " " + toHex(serverCrc).toString());
                return false;
            }
            CLog.v(TAG, "Calculated CRC matches server CRC.");
        } else {
            CLog.e(TAG, "No CRC from server.");
        }
        return true;
    }

    /**
     * Sends opcode 2 and the image length as three bytes, least significant first, in a four-byte
     * buffer; for 70,000 bytes (0x011170) the command is 02 70 11 01. Only the low 24 bits are
     * sent, so lengths up to 16,777,215 fit. The bytes are placed by shifts, so the buffer's byte
     * order setting does not change them.
     */
    private boolean sendLength() {

        try {
            CLog.i(TAG, "Sending Length");

            ByteBuffer otafuBufferLength = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
            otafuBufferLength.order(ByteOrder.LITTLE_ENDIAN);

            otafuBufferLength.put((byte) 2);        // LENGTH command
            otafuBufferLength.put((byte) (imageLength & 0xFF));
            otafuBufferLength.put((byte) ((imageLength >> 8) & 0xFF));
            otafuBufferLength.put((byte) ((imageLength >> 16) & 0xFF));

            byte[] reply = tagAccess.writeAndWait(controlCharacteristic, otafuBufferLength.array(), TagSynchronousAccess.WriteMode.Authenticated);
            return checkResponse(reply);
        } catch (Exception e) {
            CLog.e(TAG, "Error in sendLength: " + e.getMessage());
            return false;
        }
    }

    /**
     * Reads the status code from the first reply byte, and only 0 returns true. A null or empty
     * reply returns false without logging. Other codes are logged with their text from the table,
     * and codes not listed, such as 3, are logged as Unknown.
     */
    private boolean checkResponse(byte[] data) {
        if (data != null && data.length > 0) {
            int r = data[0];
            String str;
            switch (r) {
                case 0:
                    str = "OK";
                    break;
                case 1:
                    str = "Unsupported command";
                    break;
                case 2:
                    str = "Illegal state";
                    break;
                case 4:
                    str = "Invalid image";
                    break;
                case 5:
                    str = "Invalid image size";
                    break;
                case 6:
                    str = "More data";
                    break;
                case 7:
                    str = "CRC failure";
                    break;
                case 8:
                    str = "Missing version stamp";
                    break;
                case 9:
                    str = "Wrong hardware version";
                    break;
                case 10:
                    str = "Would downgrade";
                    break;
                case 11:
                    str = "Pending image";
                    break;
                default:
                    str = "Unknown";
                    break;
            }
            if (r == 0) {
                CLog.i(TAG, "Response OK from tag OTA");
                return true;
            } else {
                CLog.e(TAG, "Response from tag OTA: " + str + " (" + data[0] + ")");
            }
        }
        return false;
    }

    /**
     * Sends every chunk in order and returns false on the first failed write. With all three chunk
     * characteristics, chunks go out in groups of up to three, and each group is followed by a
     * chunk CRC command. The tag can accept that command, report a CRC mismatch so the group is
     * resent, or, on the first group only, report an illegal state that switches off the command
     * for the remaining groups.
     */
    private boolean sendData() {

        try {
            CLog.i(TAG, "Sending Data");

            boolean status = true;
            int i = 0;
            int failures = 0;
            // Running checksum over every chunk written on the chunk characteristics, resends
            // included; it is only logged at the end.
            Checksum groupCrc = new Checksum();
            // Without all three chunk characteristics, every chunk goes one at a time on the data
            // characteristic.
            boolean tryChunkOps = (dataChunkCharacteristic1 != null && dataChunkCharacteristic2 != null
                    && dataChunkCharacteristic3 != null);
            // Whether the chunk CRC command is still sent; it starts equal to tryChunkOps and can
            // only change from true to false.
            boolean dataChunkOps;
            if (tryChunkOps) {
                dataChunkOps = true;
            } else {
                dataChunkOps = false;
            }
            // Stays false only during the first pass, so only the first group's reply can turn an
            // illegal state into a switch to groups without the CRC command.
            boolean fastEndDetected = false;
            for (; i < chunks.length; ) {
                if (!tryChunkOps) {
                    chunksSent++;
                    status = tagAccess.write(dataCharacteristic, chunks[i], TagSynchronousAccess.WriteMode.Unencrypted);

                    CLog.i(TAG, "Sending chunk " + i + " got " + status);
                    if (!status) {
                        CLog.w(TAG, "Aborting OTA.");
                        return false;
                    }
                    i++;
                    continue;
                }

                // chunk processing.
                // if the chunk CRC command gets an illegal state on the first
                // group, the firmware does not support chunk CRCs and the
                // remaining chunks are also sent one by one on the data
                // characteristic.

                Checksum timeToSendChunk = new Checksum();
                // Number of chunks in this group, from 1 to 3, kept apart from the field of the
                // same name. It is sent in the CRC command and gives the group's first index. For
                // 7 chunks the groups are 0-2, 3-5 and 6, with counts 3, 3 and 1 and offsets 0, 3
                // and 6.
                int chunkCount = 0;
                if (i < chunks.length) {
                    chunksSent++;
                    chunkCount++;
                    timeToSendChunk.update(chunks[i]);
                    groupCrc.update(chunks[i]);
                    status = tagAccess.write(dataChunkCharacteristic1, chunks[i], TagSynchronousAccess.WriteMode.Unencrypted);
                    CLog.i(TAG, "Sending chunk " + i + "/" + chunks.length + " got " + status);
                    i++;
                    if (!status) {
                        CLog.w(TAG, "Aborting OTA.");
                        return false;
                    }
                }
                if (i < chunks.length) {
                    chunksSent++;
                    chunkCount++;
                    timeToSendChunk.update(chunks[i]);
                    groupCrc.update(chunks[i]);
                    status = tagAccess.write(dataChunkCharacteristic2, chunks[i], TagSynchronousAccess.WriteMode.Unencrypted);
                    i++;
                    if (!status) {
                        CLog.w(TAG, "Aborting OTA.");
                        return false;
                    }
                }
                if (i < chunks.length) {
                    chunksSent++;
                    chunkCount++;
                    timeToSendChunk.update(chunks[i]);
                    groupCrc.update(chunks[i]);
                    status = tagAccess.write(dataChunkCharacteristic3, chunks[i], TagSynchronousAccess.WriteMode.Unencrypted);
                    i++;
                    if (!status) {
                        CLog.w(TAG, "Aborting OTA.");
                        return false;
                    }
                }

                // send chunk and its crc if we believe the firmware can support it
                if (dataChunkOps) {
                    // Ten bytes: opcode 8, the group's chunk count and its first chunk index as a
                    // little-endian int, with four bytes left for the group checksum value.
                    ByteBuffer otafuBufferLength = ByteBuffer.allocate(Byte.SIZE / Byte.SIZE + Byte.SIZE / Byte.SIZE + Integer.SIZE / Byte.SIZE + 4);
                    otafuBufferLength.order(ByteOrder.LITTLE_ENDIAN);

                    otafuBufferLength.put((byte) 8); // OTA OPCode for Chunk CRC mode
                    otafuBufferLength.put((byte) chunkCount);
                    int offset = i - chunkCount;
                    otafuBufferLength.putInt(offset);
                    otafuBufferLength.put(timeToSendChunk.getValue());
                    byte[] reply = tagAccess.writeAndWait(controlCharacteristic, otafuBufferLength.array(), TagSynchronousAccess.WriteMode.Authenticated);
                    if (reply == null) {
                        return false;
                    }
                    if (reply[0] == 0) { // OK
                        // success, move along
                        failures = 0;
                    } else if (reply[0] == 7) { // CRC mismatch, redo chunk
                        // failures counts consecutive mismatches and is cleared by any OK reply.
                        // The first three mismatches in a row move i back to the group's first
                        // index so the same chunks are written again, and the fourth aborts.
                        failures++;
                        if (failures > 3) {
                            CLog.i(TAG, "3 CRC failures - aborting");
                            // Rewrites the status to 11 so that checkResponse logs the abort as
                            // Pending image.
                            reply[0] = 11; // pending image
                            checkResponse(reply);
                            return false;
                        }
                        CLog.i(TAG, "Chunk failed, retry");
                        i = offset;
                    } else if (!fastEndDetected && (reply[0] == 2)) { // 2: Illegal state
                        CLog.i(TAG, "Detected fastmode without chunk crc");
                        // The first group is not resent; from here on no chunk CRC command is
                        // sent.
                        dataChunkOps = false;
                    } else {
                        checkResponse(reply);
                        return false;
                    }

                }

                // Once chunk CRCs are off, each pass writes up to four chunks: three on the chunk
                // characteristics and one on the data characteristic. This extra write also
                // happens in the same pass where the switch was made.
                if (!dataChunkOps && (i < chunks.length)) {
                    // without chunk CRC support, also send the next chunk on the data characteristic
                    chunksSent++;
                    status = tagAccess.write(dataCharacteristic, chunks[i], TagSynchronousAccess.WriteMode.Unencrypted);
                    i++;
                    if (!status) {
                        CLog.w(TAG, "Aborting OTA.");
                        return false;
                    }
                }

                // an illegal state after the first group is treated as an error
                fastEndDetected = true;

            }
            CLog.i(TAG, "final cksum = " + toHex(groupCrc.getValue()) + " chunksSent=" + chunksSent);
            return true;

        } catch (Exception e) {
            CLog.e(TAG, "Error in sendData: " + e.getMessage());
            return false;
        }
    }

    /**
     * Runs the whole update once and maps the first failing step to its OtaResult; an exception
     * that escapes the steps gives UNKNOWN. It does not look up characteristics, so
     * findCharacteristics must have returned true beforehand.
     */
    public OtaResult performOta(byte[] firmwareImage, byte[] crc, byte[] cmacValue, int desiredFirmwareDeliberateAbortCount, CmtBluetoothGatt gatt) {
        // Clearing the counters here makes chunksSent count only the writes of this run.
        chunkCount = 0;
        chunksSent = 0;

        try {
            enableControlNotifications(gatt);

            if (!isImagePresent(firmwareImage)) {
                return OtaResult.INVALID_IMAGE;
            }
            // build up image in chunks suitable for packets
            if (!splitImage(firmwareImage)) {
                return OtaResult.LOAD_FAILED;
            }

            // Any prepare/abort pairs run before the prepare that starts the real transfer.
            boolean status = prepareFastOtaMode(desiredFirmwareDeliberateAbortCount);

            if (!status) {
                return OtaResult.FAILED_TO_PREPARE_FAST_OTA;
            }

            status = sendPrepare();
            if (!status) {
                return OtaResult.FAILED_TO_SEND_PREPARE;
            }

            // The local checksum is compared only after prepare has been sent, so a mismatch
            // returns CRC_MISMATCH after that command went out.
            status = verifyCrc(crc);
            if (!status) {
                return OtaResult.CRC_MISMATCH;
            }

            status = sendLength();
            if (!status) {
                return OtaResult.FAILED_TO_SEND_LENGTH;
            }

            status = sendData();
            if (!status) {
                return OtaResult.FAILED_TO_SEND_DATA;
            }

            status = sendVerification(cmacValue);
            if (!status) {
                return OtaResult.FAILED_TO_SEND_VERIFICATION;
            }

            CLog.i(TAG, "OTAFU Successful.");
            return OtaResult.SUCCESS;

        } catch (Exception e) {
            CLog.e(TAG, "performOTAFU", e);
            return OtaResult.UNKNOWN;
        }
    }

    /**
     * Fast mode: sends the requested number of prepare / abort pairs, one
     * pair at a time, waiting for each response.
     */
    private boolean prepareFastOtaMode(int desiredAbortCount) {
        CLog.i(TAG, "prepareFastOtaMode: desiredFirmwareDeliberateAbortCount=" + desiredAbortCount);
        // Counts outside 1 to 16 send nothing and return true; for a count of 3, prepare and abort
        // alternate three times each.
        if (desiredAbortCount > 0 && desiredAbortCount <= 16) {
            for (int i = 0; i < desiredAbortCount; i++) {
                if (!sendPrepare()) {
                    return false;
                }
                if (!sendAbort()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Uppercase hex digit table indexed by a four-bit value.
     */
    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Produces two characters per byte, high half first, so byte 0xA7 gives A then 7. Masking with
     * 0xFF before the shift keeps a negative byte from producing an index above 15.
     */
    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            chars[i * 2] = HEX_DIGITS[(b & 0xFF) >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[b & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Sends the one-byte abort opcode 7 and waits for the reply; it succeeds only when the tag
     * answers 0.
     */
    private boolean sendAbort() {
        try {
            CLog.i(TAG, "Sending AbortOta");

            ByteBuffer otafuBuffer = ByteBuffer.allocate(Byte.SIZE / Byte.SIZE);
            otafuBuffer.order(ByteOrder.LITTLE_ENDIAN);
            otafuBuffer.put((byte) 7); // OTA OPCode for abort
            byte[] reply = tagAccess.writeAndWait(controlCharacteristic, otafuBuffer.array(), TagSynchronousAccess.WriteMode.Authenticated);
            return checkResponse(reply);
        } catch (Exception e) {
            CLog.e(TAG, "Error sending AbortOta: " + e.getMessage());
            return false;
        }
    }

}
