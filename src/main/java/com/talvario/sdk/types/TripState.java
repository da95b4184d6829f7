package com.talvario.sdk.types;

/**
 * Where a trip is on its way from recording to scored results. The trips table stores the code; 0, the
 * column's default, is a scored trip (the queries of scored trips ask for state=0).
 */
public enum TripState {
    RECORDING(3),
    WAITING_FOR_UPLOAD(1),
    WAITING_FOR_RESULTS(2),
    COMPLETE(0),
    ERROR(4);

    private final int code;

    TripState(int code) {
        this.code = code;
    }

    public static int getCode(TripState state) {
        return state.code;
    }

    /**
     * The state stored under a code; an unknown code reads as ERROR.
     */
    public static TripState getDriveState(int code) {
        for (TripState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return ERROR;
    }
}
