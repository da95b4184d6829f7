/*
 * Pairs a hard-brake timestamp with an identifier in final fields, and builds equality, hashing
 * and its text form from both fields.
 */
package com.talvario.sdk.hardbrake;

import java.util.Date;
import java.util.Objects;

public class HardBrakeEvent {
    public final Date ts;
    public final String identifier;

    public HardBrakeEvent(Date ts, String identifier) {
        this.ts = ts;
        this.identifier = identifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base-class instance.
        if (o == null || getClass() != o.getClass()) return false;
        HardBrakeEvent that = (HardBrakeEvent) o;
        // Objects.equals accepts nulls, so two events holding null in the same field still compare
        // equal.
        return Objects.equals(ts, that.ts) && Objects.equals(identifier, that.identifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ts, identifier);
    }

    @Override
    public String toString() {
        return "HardBrakeEvent [" +
                "ts=" + ts +
                ", identifier=" + identifier +
                "]";
    }
}
