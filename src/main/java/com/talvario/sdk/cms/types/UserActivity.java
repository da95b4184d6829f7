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

    public UserActivity(List<DetectedUserActivity> activities) {
        this(activities, Clock.now());
    }

    public UserActivity(List<DetectedUserActivity> activities, long ts) {
        this.activities = activities == null ? new ArrayList<>() : activities;
        this.ts = ts;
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
