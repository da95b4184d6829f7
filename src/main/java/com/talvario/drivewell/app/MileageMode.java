package com.talvario.drivewell.app;

/**
 * The mileage program's mode, as the mileage configuration's mileage_mode names it.
 */
public enum MileageMode {
    VERIFICATION("verification"),
    CREDIT("credit");

    private final String mileageModeValue;

    MileageMode(String mileageModeValue) {
        this.mileageModeValue = mileageModeValue;
    }

    public String getMileageModeValue() {
        return mileageModeValue;
    }
}
