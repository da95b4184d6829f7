package com.talvario.sdk.internal.types;

/**
 * An impact as a detector reports it: its planar magnitude, how long it lasted, how many seconds
 * ago it happened, where it sits in the detector's log (offset and log version), the detector's
 * impact count (0 where the detector keeps none) and whether a tag reported it.
 */
public class ImpactData {

    final double planarMagnitude;
    final int durationMs;
    final int secondsAgo;
    final int logOffset;
    final int logVersion;
    final int count;
    final boolean fromTag;

    public ImpactData(double planarMagnitude, int durationMs, int secondsAgo, int logOffset, int logVersion, boolean fromTag) {
        this(planarMagnitude, durationMs, secondsAgo, logOffset, logVersion, 0, fromTag);
    }

    public ImpactData(double planarMagnitude, int durationMs, int secondsAgo, int logOffset, int logVersion, int count, boolean fromTag) {
        this.planarMagnitude = planarMagnitude;
        this.durationMs = durationMs;
        this.secondsAgo = secondsAgo;
        this.logOffset = logOffset;
        this.logVersion = logVersion;
        this.count = count;
        this.fromTag = fromTag;
    }

    public double getPlanarMagnitude() {
        return planarMagnitude;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public int getSecondsAgo() {
        return secondsAgo;
    }

    public int getLogOffset() {
        return logOffset;
    }

    public int getLogVersion() {
        return logVersion;
    }

    public int getCount() {
        return count;
    }

    public boolean isFromTag() {
        return fromTag;
    }

    @Override
    public String toString() {
        return "ImpactData{" +
                "durationMs=" + durationMs +
                ", planarMagnitude=" + planarMagnitude +
                ", secondsAgo=" + secondsAgo +
                ", logOffset=" + logOffset +
                ", logVersion=" + logVersion +
                ", count=" + count +
                ", fromTag=" + fromTag +
                '}';
    }
}
