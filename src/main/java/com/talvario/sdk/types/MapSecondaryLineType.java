package com.talvario.sdk.types;

/**
 * The overlay on a trip map segment: none, or marked where the phone was used.
 */
public enum MapSecondaryLineType {
    DEFAULT,
    DISTRACTED
}
