package com.talvario.sdk.cms.types;

import com.talvario.sdk.Clock;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity recognition result: the probable activities, most likely first, and when it was
 * received (SDK clock, epoch ms).
 */
public class UserActivity {
    public final List<DetectedUserActivity> activities;
    public final long ts;
    /** The most confident activity (the first of equals), UNKNOWN when there is none. */
    public final DetectedActivityType maxType;
    /** The confidence of maxType, 0 when there is no activity. */
    public final float maxConfidence;
    /** The confidence of IN_VEHICLE, 0 when it is not among the activities. */
    public final float inVehicleConfidence;

    public UserActivity(List<DetectedUserActivity> activities) {
        this(activities, Clock.now());
    }

    public UserActivity(List<DetectedUserActivity> activities, long ts) {
        this.activities = activities == null ? new ArrayList<>() : activities;
        this.ts = ts;
        DetectedActivityType max = DetectedActivityType.UNKNOWN;
        int maxConf = 0;
        int inVehicle = 0;
        boolean first = true;
        for (DetectedUserActivity activity : this.activities) {
            if (first || activity.confidence > maxConf) {
                max = activity.type;
                maxConf = activity.confidence;
                first = false;
            }
            if (activity.type == DetectedActivityType.IN_VEHICLE) {
                inVehicle = Math.max(inVehicle, activity.confidence);
            }
        }
        this.maxType = max;
        this.maxConfidence = maxConf;
        this.inVehicleConfidence = inVehicle;
    }

    /**
     * True when previous reported the same activities with the same confidences, whenever it
     * was received; a missing previous result is never a duplicate.
     */
    public boolean isDuplicate(UserActivity previous) {
        return previous != null && activities.equals(previous.activities);
    }

    @Override
    public String toString() {
        return "UserActivity{ts=" + ts + ", activities=" + activities + "}";
    }
}
