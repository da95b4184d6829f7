package com.talvario.sdk.types;

/**
 * The kind of a vehicle. VehicleDb stores it as an integer code in its vehicle_type column and
 * reads it back through getVehicleType.
 */
public enum VehicleType {
    CAR(0);

    private final int code;

    VehicleType(int code) {
        this.code = code;
    }

    /** The type stored under the code, or null when no type has that code. */
    public static VehicleType getVehicleType(int code) {
        for (VehicleType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }

    /** The code stored for the type; a null type is stored as CAR's code. */
    public static int getVehicleTypeCode(VehicleType type) {
        return type == null ? CAR.code : type.code;
    }
}
