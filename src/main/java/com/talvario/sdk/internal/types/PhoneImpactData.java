/*
 * Phone-side impact data that adds a phone timestamp, a guid used as the impact id, and a detector
 * version string. These sit on top of ImpactData's magnitude, duration, age and log fields, and
 * the superclass flag is always passed as false.
 */
package com.talvario.sdk.internal.types;

public class PhoneImpactData extends ImpactData {

    final long phoneTs;
    final long guid;
    final String version;

    public PhoneImpactData(double planarMagnitude, int durationMs, int secondsAgo, int logOffset, long guid, int logVersion, long phoneTs, String version) {
        super(planarMagnitude, durationMs, secondsAgo, logOffset, logVersion, false);
        this.phoneTs = phoneTs;
        this.guid = guid;
        this.version = version;
    }

    public long getId() {
        return guid;
    }

    public long getPhoneTs() {
        return phoneTs;
    }

    @Override
    public String toString() {
        return "PhoneImpactData{" +
                "durationMs=" + durationMs +
                ", planarMagnitude=" + planarMagnitude +
                ", secondsAgo=" + secondsAgo +
                ", ts=" + phoneTs +
                ", logOffset=" + logOffset +
                ", guid=" + guid +
                ", version=" + version +
                '}';
    }
}
