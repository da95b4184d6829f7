/*
 * Carries four upload batch sizes, one each for IMU data, other data, trip context and events, as
 * an immutable value object. The constructor stores each number exactly as given, with no range
 * checks, so zero or negative values pass through to whatever reads the getters. Two instances are
 * equal only when all four sizes match, and hashCode folds the same four fields in the same order
 * so that it stays consistent with equals.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model;

public final class UploadChunkSizeConfiguration {
    private final int bUploadBatchSizeImu;
    private final int bUploadBatchSizeOther;
    private final int bUploadBatchSizeTripContext;
    private final int bUploadBatchSizeEvents;

    public UploadChunkSizeConfiguration(final int bUploadBatchSizeImu,
                                        final int bUploadBatchSizeOther,
                                        final int bUploadBatchSizeTripContext,
                                        final int bUploadBatchSizeEvents) {
        // Fields are final and set only here, so one instance can be shared between readers
        // without copying.
        this.bUploadBatchSizeImu         = bUploadBatchSizeImu;
        this.bUploadBatchSizeOther       = bUploadBatchSizeOther;
        this.bUploadBatchSizeTripContext = bUploadBatchSizeTripContext;
        this.bUploadBatchSizeEvents      = bUploadBatchSizeEvents;
    }

    public final int getBUploadBatchSizeEvents() {
        return bUploadBatchSizeEvents;
    }

    public final int getBUploadBatchSizeImu() {
        return bUploadBatchSizeImu;
    }

    public final int getBUploadBatchSizeOther() {
        return bUploadBatchSizeOther;
    }

    public final int getBUploadBatchSizeTripContext() {
        return bUploadBatchSizeTripContext;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UploadChunkSizeConfiguration)) {
            return false;
        }
        // The cast is safe because the instanceof test above has already rejected null and every
        // other type.
        UploadChunkSizeConfiguration that = (UploadChunkSizeConfiguration) other;
        if (bUploadBatchSizeImu != that.bUploadBatchSizeImu) {
            return false;
        }
        if (bUploadBatchSizeOther != that.bUploadBatchSizeOther) {
            return false;
        }
        if (bUploadBatchSizeTripContext != that.bUploadBatchSizeTripContext) {
            return false;
        }
        if (bUploadBatchSizeEvents != that.bUploadBatchSizeEvents) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields are folded in with the multiplier 31 in declaration order. For sizes 1, 2, 3,
        // 4 the steps are 1 * 31 = 31, (2 + 31) * 31 = 1023, (3 + 1023) * 31 = 31806, then 4 +
        // 31806 = 31810.
        int result = Integer.hashCode(bUploadBatchSizeImu) * 31;
        result = (Integer.hashCode(bUploadBatchSizeOther) + result) * 31;
        result = (Integer.hashCode(bUploadBatchSizeTripContext) + result) * 31;
        return Integer.hashCode(bUploadBatchSizeEvents) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UploadChunkSizeConfiguration(bUploadBatchSizeImu=");
        sb.append(bUploadBatchSizeImu);
        sb.append(", bUploadBatchSizeOther=");
        sb.append(bUploadBatchSizeOther);
        sb.append(", bUploadBatchSizeTripContext=");
        sb.append(bUploadBatchSizeTripContext);
        sb.append(", bUploadBatchSizeEvents=");
        return sb.append(bUploadBatchSizeEvents).append(')').toString();
    }
}
