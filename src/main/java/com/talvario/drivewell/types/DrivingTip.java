package com.talvario.drivewell.types;

import com.google.gson.annotations.SerializedName;

/**
 * One driving tip: its text and the driving behaviour it is about (the type's handle, e.g.
 * "BRAKING"). A tip without a known type is of type NONE.
 */
public class DrivingTip {

    /** Tip kinds; pos indexes the tip pager's icon and title tables. */
    public enum DrivingTipType {
        NONE(0),
        PHONE_USE(1),
        BRAKING(2),
        CORNERING(3),
        ACCEL(4),
        SPEEDING(5),
        NIGHT(6),
        DISTANCE(7),
        TIME_OF_DAY(8),
        ROADS(9),
        SMOOTHNESS(10);

        private final int pos;

        DrivingTipType(int pos) {
            this.pos = pos;
        }

        public int getPos() {
            return pos;
        }
    }

    @SerializedName("text")
    public String tipText;

    @SerializedName("id")
    public String tipId;

    @SerializedName("type")
    public String type;

    public DrivingTip(String tipText, String tipId) {
        this.tipText = tipText;
        this.tipId = tipId;
    }

    public DrivingTipType getTipType() {
        if (type == null) {
            return DrivingTipType.NONE;
        }
        try {
            return DrivingTipType.valueOf(type);
        } catch (IllegalArgumentException e) {
            return DrivingTipType.NONE;
        }
    }
}
