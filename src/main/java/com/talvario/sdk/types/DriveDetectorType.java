package com.talvario.sdk.types;

/**
 * Which detector records drives. Stored in preferences as its integer code.
 */
public enum DriveDetectorType {
    PHONE_ONLY(0),
    TAG(1),
    EXTERNAL_ONLY(2),
    EXTERNAL_WITH_TAG(3);

    private final int code;

    DriveDetectorType(int code) {
        this.code = code;
    }

    public static int getCode(DriveDetectorType type) {
        return type.code;
    }

    /**
     * The type stored under a code; an unknown code reads as PHONE_ONLY, the default.
     */
    public static DriveDetectorType getEnum(int code) {
        for (DriveDetectorType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return PHONE_ONLY;
    }
}
