/*
 * Stages of an over-the-air update: started, completed or failed.
 */
package com.talvario.sdk.tuple;

public enum OtaAction {
    STARTED,
    COMPLETED,
    FAILED
}
