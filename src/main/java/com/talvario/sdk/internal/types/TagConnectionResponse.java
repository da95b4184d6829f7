package com.talvario.sdk.internal.types;

import java.util.List;

/**
 * The server's answer to register_tag_connection: instructions to write to the tag, log ranges
 * to read again, a new session key, and the firmware the tag should run (with the image, its CRC
 * and CMAC, base64).
 */
public class TagConnectionResponse {

    private List<TagInstruction> instructions;
    private List<LogChunkDesc> missingLogChunks;
    private TagSessionKey sessionKey;
    private String desiredFirmwareVersion;
    private String firmwareImage;
    private String firmwareCrc;
    private String firmwareCmac;
    private int desiredFirmwareDeliberateAbortCount;

    public List<TagInstruction> getInstructions() {
        return instructions;
    }

    public List<LogChunkDesc> getMissingLogChunks() {
        return missingLogChunks;
    }

    /**
     * Gson fills only key_b64 and hash_b64 (key is transient): the key is rebuilt so that key holds the decoded bytes.
     */
    public TagSessionKey getSessionKey() {
        return sessionKey == null ? null : new TagSessionKey(sessionKey.key_b64, sessionKey.hash_b64);
    }

    public String getDesiredFirmwareVersion() {
        return desiredFirmwareVersion;
    }

    public String getFirmwareImage() {
        return firmwareImage;
    }

    public String getFirmwareCrc() {
        return firmwareCrc;
    }

    public String getFirmwareCmac() {
        return firmwareCmac;
    }

    public int getDesiredFirmwareDeliberateAbortCount() {
        return desiredFirmwareDeliberateAbortCount;
    }

    @Override
    public String toString() {
        return "TagConnectionResponse{instructions=" + (instructions == null ? 0 : instructions.size())
                + ", missingLogChunks=" + missingLogChunks + ", sessionKey=" + sessionKey
                + ", desiredFirmwareVersion=" + desiredFirmwareVersion + "}";
    }
}
