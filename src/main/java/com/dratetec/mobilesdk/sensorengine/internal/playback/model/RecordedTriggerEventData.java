/*
 * Holds one recorded trigger event as an immutable timestamp and sensor type, tagged TRIGGER
 * through its Payload base. During playback, shiftBy moves the event onto a new time base by
 * returning a shifted copy, and equality and hashing use both fields.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model;

import app.sensor.TriggerEvent;

public final class RecordedTriggerEventData extends Payload implements TriggerEvent {
    private final long timestampNanos;
    private final int  sensorType;

    public RecordedTriggerEventData(final long timestampNanos, final int sensorType) {
        // The payload kind is fixed here, so every instance of this class reports TRIGGER through
        // its Payload base.
        super(PayloadType.TRIGGER);
        this.timestampNanos = timestampNanos;
        this.sensorType     = sensorType;
    }

    @Override
    public final Payload shiftBy(final long bootTimestampNanos, final long wallClockTimestampNanos) {
        // Only the wall-clock offset is added and bootTimestampNanos is not read: timestamp 1000
        // shifted with wall clock 5000 gives 6000. The long addition wraps silently on overflow.
        return new RecordedTriggerEventData(timestampNanos + wallClockTimestampNanos, sensorType);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordedTriggerEventData)) {
            return false;
        }
        RecordedTriggerEventData that = (RecordedTriggerEventData) other;
        if (timestampNanos != that.timestampNanos) {
            return false;
        }
        if (sensorType != that.sensorType) {
            return false;
        }
        return true;
    }

    @Override
    public final long getTimestampNanos() {
        return timestampNanos;
    }

    @Override
    public final int hashCode() {
        // Timestamp 10 with sensor type 2 hashes to 10 * 31 + 2 = 312.
        return (Long.hashCode(timestampNanos) * 31) + Integer.hashCode(sensorType);
    }

    @Override
    public final int getSensorType() {
        return sensorType;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RecordedTriggerEventData(timestampNanos=");
        sb.append(timestampNanos);
        sb.append(", sensorType=");
        return sb.append(sensorType).append(')').toString();
    }
}
