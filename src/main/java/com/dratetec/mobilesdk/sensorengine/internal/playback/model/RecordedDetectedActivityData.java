/*
 * Holds a recorded activity as an immutable pair of an activity type and a confidence value, and
 * exposes it as RangeBounds so range-reading code can take it directly. Equality, hashing and the
 * text form all use both fields.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model;

import app.sensor.RangeBounds;

public final class RecordedDetectedActivityData implements RangeBounds {
    private final int     type;
    private final int confidence;

    public RecordedDetectedActivityData(final int type, final int confidence) {
        this.type     = type;
        this.confidence = confidence;
    }

    /**
     * lower() yields confidence and upper() yields type. Consumers that read this object as
     * RangeBounds rely on that mapping.
     */
    @Override
    public final int lower() {
        return confidence;
    }

    @Override
    public final int upper() {
        return type;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordedDetectedActivityData)) {
            return false;
        }
        RecordedDetectedActivityData that = (RecordedDetectedActivityData) other;
        // A null argument already fails the instanceof test above, so both fields can be compared
        // directly here.
        if (type != that.type) {
            return false;
        }
        if (confidence != that.confidence) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both fields with the usual 31 multiplier, so type 3 with confidence 80 hashes
        // to 3 * 31 + 80 = 173.
        return (Integer.hashCode(type) * 31) + Integer.hashCode(confidence);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RecordedDetectedActivityData(type=");
        sb.append(type);
        sb.append(", confidence=");
        return sb.append(confidence).append(')').toString();
    }
}
