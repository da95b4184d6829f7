package com.talvario.sdk;

/**
 * What a drive detector believes about the phone: not driving (ND), driving (DR), a GPS burst to
 * check (AM) or a passive burst (PB). The value travels as an int intent extra.
 */
public enum DetectorBelief {
    ND(0),
    DR(1),
    AM(2),
    PB(3);

    private final int value;

    DetectorBelief(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int toExtraValue() {
        return value;
    }

    /**
     * The belief with this value, or null when no belief has it.
     */
    public static DetectorBelief fromValue(int value) {
        for (DetectorBelief belief : values()) {
            if (belief.value == value) {
                return belief;
            }
        }
        return null;
    }
}
