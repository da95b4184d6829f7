package com.talvario.sdk.internal.types;

/**
 * An impact a tag reported in an impact notification: the detector data plus the tag's impact
 * count, which identifies the impact in the tag's log.
 */
public class TagImpactData extends ImpactData {

    public TagImpactData(double planarMagnitude, int durationMs, int secondsAgo, int logOffset, int logVersion, int count) {
        super(planarMagnitude, durationMs, secondsAgo, logOffset, logVersion, count, true);
    }
}
