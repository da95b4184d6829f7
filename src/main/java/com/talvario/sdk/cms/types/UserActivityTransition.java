package com.talvario.sdk.cms.types;

/**
 * The user entered or left an activity at elapsedRealtime (ms since boot).
 */
public class UserActivityTransition {
    public final UserActivityTransitionType transitionType;
    public final DetectedActivityType activityType;
    public final long elapsedRealtime;

    public UserActivityTransition(UserActivityTransitionType transitionType, DetectedActivityType activityType, long elapsedRealtime) {
        this.transitionType = transitionType;
        this.activityType = activityType;
        this.elapsedRealtime = elapsedRealtime;
    }

    /**
     * Whole seconds from the transition to nowElapsedRealtime (ms since boot).
     */
    public long getAgeInSeconds(long nowElapsedRealtime) {
        return (nowElapsedRealtime - elapsedRealtime) / 1000;
    }

    /**
     * The same transition of the same activity, whenever it happened.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserActivityTransition)) return false;
        UserActivityTransition other = (UserActivityTransition) o;
        return transitionType == other.transitionType && activityType == other.activityType;
    }

    @Override
    public int hashCode() {
        return 31 * (transitionType == null ? 0 : transitionType.hashCode()) + (activityType == null ? 0 : activityType.hashCode());
    }

    @Override
    public String toString() {
        return "UserActivityTransition{" + transitionType + " " + activityType + " at " + elapsedRealtime + "}";
    }
}
