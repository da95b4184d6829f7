/*
 * Holds one period's trip summary, filled by Gson from the JSON names below; a key the JSON leaves
 * out keeps the field's default of 0. updateMetrics changes the object it is called on, so a
 * cached summary that must stay as it was should be cloned first and the other periods added to
 * the clone. The clone is a field-by-field copy, and since every field is a number it is fully
 * separate from its source.
 */
package com.talvario.drivewell.api.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The driving summary of one period (a day, a week or a month) from the trip-metrics API: how
 * many trips, how long, and how many events of each kind. updateMetrics adds another period's
 * figures, which is how a week-to-date summary is built from daily ones.
 */
public class TripMetric implements Cloneable, Serializable {

    /**
     * Whole trips in the period; an int like the other event counts, while durations and distance
     * are doubles so their sums keep fractions.
     */
    @SerializedName("trip_count")
    private int tripCount;

    /**
     * Driving time in seconds, not minutes or hours.
     */
    @SerializedName("total_time_seconds")
    private double totalTimeSeconds;

    @SerializedName("total_distance_km")
    private double totalDistanceKm;

    @SerializedName("phone_motion_events_count")
    private int phoneMotionEventsCount;

    @SerializedName("speeding_events_count")
    private int speedingEventsCount;

    @SerializedName("brake_events_count")
    private int brakeEventsCount;

    @SerializedName("acceleration_events_count")
    private int accelerationEventsCount;

    @SerializedName("turn_events_count")
    private int turnEventsCount;

    /**
     * The distraction totals come from the server as their own fields and are only summed here,
     * never rebuilt from the call and tapping figures.
     */
    @SerializedName("total_distraction_events_count")
    private int totalDistractionEventsCount;

    @SerializedName("total_phone_motion_seconds")
    private double totalPhoneMotionSeconds;

    @SerializedName("total_speeding_seconds")
    private double totalSpeedingSeconds;

    /**
     * Calls are counted three ways, all, hand-held and hands-free, and each figure is stored and
     * summed on its own.
     */
    @SerializedName("all_call_events_count")
    private int allCallEventsCount;

    @SerializedName("hand_held_call_events_count")
    private int handHeldCallEventsCount;

    @SerializedName("hands_free_call_events_count")
    private int handsFreeCallEventsCount;

    /**
     * Screen-on tapping is kept as its own count and duration beside all tapping.
     */
    @SerializedName("phone_tapping_events_count")
    private int phoneTappingEventsCount;

    @SerializedName("phone_tapping_screen_on_events_count")
    private int phoneTappingScreenOnEventsCount;

    @SerializedName("total_all_call_seconds")
    private double totalAllCallSeconds;

    @SerializedName("total_hand_held_call_seconds")
    private double totalHandHeldCallSeconds;

    @SerializedName("total_hands_free_call_seconds")
    private double totalHandsFreeCallSeconds;

    @SerializedName("total_phone_tapping_seconds")
    private double totalPhoneTappingSeconds;

    @SerializedName("total_phone_tapping_screen_on_seconds")
    private double totalPhoneTappingScreenOnSeconds;

    @SerializedName("total_distraction_seconds")
    private double totalDistractionSeconds;

    /**
     * Night driving and idle time are durations in seconds with no event count of their own.
     */
    @SerializedName("total_night_driving_seconds")
    private double totalNightDrivingSeconds;

    @SerializedName("total_idle_seconds")
    private double totalIdleSeconds;

    public TripMetric() {
    }

    /** Adds the other period's counts and durations to this one; a null other changes nothing. */
    public void updateMetrics(TripMetric other) {
        if (other == null) {
            return;
        }
        // Each field is added by hand, so a field left out of this list would keep only this
        // period's value in a summed summary. Example: 3 trips plus 2 gives 5, and 1200.5 seconds
        // plus 600 gives 1800.5.
        tripCount += other.tripCount;
        totalTimeSeconds += other.totalTimeSeconds;
        totalDistanceKm += other.totalDistanceKm;
        phoneMotionEventsCount += other.phoneMotionEventsCount;
        speedingEventsCount += other.speedingEventsCount;
        brakeEventsCount += other.brakeEventsCount;
        accelerationEventsCount += other.accelerationEventsCount;
        turnEventsCount += other.turnEventsCount;
        totalDistractionEventsCount += other.totalDistractionEventsCount;
        totalPhoneMotionSeconds += other.totalPhoneMotionSeconds;
        totalSpeedingSeconds += other.totalSpeedingSeconds;
        allCallEventsCount += other.allCallEventsCount;
        handHeldCallEventsCount += other.handHeldCallEventsCount;
        handsFreeCallEventsCount += other.handsFreeCallEventsCount;
        phoneTappingEventsCount += other.phoneTappingEventsCount;
        phoneTappingScreenOnEventsCount += other.phoneTappingScreenOnEventsCount;
        totalAllCallSeconds += other.totalAllCallSeconds;
        totalHandHeldCallSeconds += other.totalHandHeldCallSeconds;
        totalHandsFreeCallSeconds += other.totalHandsFreeCallSeconds;
        totalPhoneTappingSeconds += other.totalPhoneTappingSeconds;
        totalPhoneTappingScreenOnSeconds += other.totalPhoneTappingScreenOnSeconds;
        totalDistractionSeconds += other.totalDistractionSeconds;
        totalNightDrivingSeconds += other.totalNightDrivingSeconds;
        totalIdleSeconds += other.totalIdleSeconds;
    }

    /**
     * A public clone with no checked exception, so callers can copy a summary before summing into
     * it.
     */
    @Override
    public Object clone() {
        try {
            // Object.clone copies every field; the class implements Cloneable, so the catch below
            // cannot be reached in practice.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getTripCount() {
        return tripCount;
    }

    public double getTotalTimeSeconds() {
        return totalTimeSeconds;
    }

    public double getTotalDistanceKm() {
        return totalDistanceKm;
    }

    public int getPhoneMotionEventsCount() {
        return phoneMotionEventsCount;
    }

    public int getSpeedingEventsCount() {
        return speedingEventsCount;
    }

    public int getBrakeEventsCount() {
        return brakeEventsCount;
    }

    public int getAccelerationEventsCount() {
        return accelerationEventsCount;
    }

    public int getTurnEventsCount() {
        return turnEventsCount;
    }

    public int getTotalDistractionEventsCount() {
        return totalDistractionEventsCount;
    }

    public double getTotalPhoneMotionSeconds() {
        return totalPhoneMotionSeconds;
    }

    public double getTotalSpeedingSeconds() {
        return totalSpeedingSeconds;
    }

    public int getAllCallEventsCount() {
        return allCallEventsCount;
    }

    public int getHandHeldCallEventsCount() {
        return handHeldCallEventsCount;
    }

    public int getHandsFreeCallEventsCount() {
        return handsFreeCallEventsCount;
    }

    public int getPhoneTappingEventsCount() {
        return phoneTappingEventsCount;
    }

    public int getPhoneTappingScreenOnEventsCount() {
        return phoneTappingScreenOnEventsCount;
    }

    public double getTotalAllCallSeconds() {
        return totalAllCallSeconds;
    }

    public double getTotalHandHeldCallSeconds() {
        return totalHandHeldCallSeconds;
    }

    public double getTotalHandsFreeCallSeconds() {
        return totalHandsFreeCallSeconds;
    }

    public double getTotalPhoneTappingSeconds() {
        return totalPhoneTappingSeconds;
    }

    public double getTotalPhoneTappingScreenOnSeconds() {
        return totalPhoneTappingScreenOnSeconds;
    }

    public double getTotalDistractionSeconds() {
        return totalDistractionSeconds;
    }

    public double getTotalNightDrivingSeconds() {
        return totalNightDrivingSeconds;
    }

    public double getTotalIdleSeconds() {
        return totalIdleSeconds;
    }

    /** Every counted event of the period: phone motion, speeding, braking, acceleration and turns. */
    public int getTotalEventsCount() {
        // Example: 2 phone motion, 3 speeding, 1 brake, 0 acceleration and 4 turn events give 10.
        // Call, tapping and distraction counts are not part of this total.
        return phoneMotionEventsCount + speedingEventsCount + brakeEventsCount
                + accelerationEventsCount + turnEventsCount;
    }
}
