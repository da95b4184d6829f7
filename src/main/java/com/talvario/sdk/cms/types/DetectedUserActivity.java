/*
 * A value pair compared by type and confidence, so UserActivity.isDuplicate can compare whole
 * result lists with List.equals.
 */
package com.talvario.sdk.cms.types;

/**
 * One probable activity and the service's confidence in it (0-100).
 */
public class DetectedUserActivity {
    public final DetectedActivityType type;
    public final int confidence;

    public DetectedUserActivity(DetectedActivityType type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DetectedUserActivity)) return false;
        DetectedUserActivity other = (DetectedUserActivity) o;
        return type == other.type && confidence == other.confidence;
    }

    @Override
    public int hashCode() {
        // A null type hashes as 0, in line with equals, where two null types match.
        return 31 * (type == null ? 0 : type.hashCode()) + confidence;
    }

    @Override
    public String toString() {
        return type + ":" + confidence;
    }
}
