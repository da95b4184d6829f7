package com.talvario.sdk.types;

/**
 * How a trip map segment is drawn: plain, estimated (no GPS), or by how far over the limit.
 */
public enum MapPrimaryLineType {
    DEFAULT,
    ESTIMATED,
    SPEEDING_LOW,
    SPEEDING_MEDIUM,
    SPEEDING_HIGH
}
