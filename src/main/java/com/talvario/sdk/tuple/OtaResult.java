/*
 * Outcome codes for an over-the-air update: success, one failure per step, or unknown.
 */
package com.talvario.sdk.tuple;

public enum OtaResult {
    SUCCESS,
    INVALID_IMAGE,
    LOAD_FAILED,
    FAILED_TO_PREPARE_FAST_OTA,
    FAILED_TO_SEND_PREPARE,
    CRC_MISMATCH,
    FAILED_TO_SEND_LENGTH,
    FAILED_TO_SEND_DATA,
    FAILED_TO_SEND_VERIFICATION,
    UNKNOWN
}
