package com.talvario.drivewell.managers;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.talvario.drivewell.R;

/**
 * The metrics a trip summary can show. Each has a stable id (the number the summary metric
 * configuration lists) and a label. The *_DURATION metrics are sub-metrics: the time spent on their
 * parent event kind, shown inside the parent's card rather than as cards of their own.
 */
public enum MetricType {
    DRIVE_TIME(0, R.string.metric_label_drive_time, null),
    EVENTS(1, R.string.metric_label_events, null),
    PHONE_DISTRACTION(2, R.string.metric_label_phone_distraction, null),
    BRAKING(3, R.string.metric_label_braking, null),
    ACCELERATION(4, R.string.metric_label_acceleration, null),
    CORNERING(5, R.string.metric_label_cornering, null),
    SPEEDING(6, R.string.metric_label_speeding, null),
    ALL_CALL(7, R.string.metric_label_all_call, null),
    HAND_HELD_CALL(8, R.string.metric_label_hand_held_call, null),
    HANDS_FREE_CALL(9, R.string.metric_label_hands_free_call, null),
    PHONE_TAPPING(10, R.string.metric_label_phone_tapping, null),
    PHONE_TAPPING_SCREEN_ON(11, R.string.metric_label_phone_tapping_screen_on, null),
    CONSOLIDATED_DISTRACTION(12, R.string.metric_label_consolidated_distraction, null),
    PHONE_MOTION_DURATION(13, R.string.metric_label_phone_distraction, PHONE_DISTRACTION),
    SPEEDING_DURATION(14, R.string.metric_label_speeding, SPEEDING),
    ALL_CALL_DURATION(15, R.string.metric_label_all_call, ALL_CALL),
    HAND_HELD_CALL_DURATION(16, R.string.metric_label_hand_held_call, HAND_HELD_CALL),
    HANDS_FREE_CALL_DURATION(17, R.string.metric_label_hands_free_call, HANDS_FREE_CALL),
    PHONE_TAPPING_DURATION(18, R.string.metric_label_phone_tapping, PHONE_TAPPING),
    PHONE_TAPPING_SCREEN_ON_DURATION(19, R.string.metric_label_phone_tapping_screen_on, PHONE_TAPPING_SCREEN_ON),
    CONSOLIDATED_DISTRACTION_DURATION(20, R.string.metric_label_consolidated_distraction, CONSOLIDATED_DISTRACTION),
    DISTANCE_DRIVEN(21, R.string.metric_label_distance_driven, null),
    NIGHT_DRIVING(22, R.string.metric_label_night_driving, null),
    IDLE_TIME(23, R.string.metric_label_idle_time, null),
    BRAKE_ACCELERATION(24, R.string.metric_label_brake_acceleration, null);

    private final int id;
    @StringRes
    private final int labelResId;
    /** For a duration sub-metric, the event metric it belongs to; null otherwise. */
    private final MetricType parent;

    MetricType(int id, @StringRes int labelResId, MetricType parent) {
        this.id = id;
        this.labelResId = labelResId;
        this.parent = parent;
    }

    public int getId() {
        return id;
    }

    @StringRes
    public int getLabelResId() {
        return labelResId;
    }

    /** The metric with the given id, or null when no metric has it. */
    public static MetricType fromId(int id) {
        for (MetricType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    public boolean isSubMetric() {
        return parent != null;
    }

    /** The event metric a duration sub-metric belongs to (null for other metrics). */
    public MetricType getParentMetric() {
        return parent;
    }

    /** The duration sub-metric of this event metric, or null when it has none. */
    public MetricType getDurationSubMetric() {
        for (MetricType type : values()) {
            if (type.parent == this) {
                return type;
            }
        }
        return null;
    }

    /** The icon shown next to a duration sub-metric's value (its event kind's icon); -1 for other metrics. */
    public int drawableResourceId() {
        return isSubMetric() ? getImageResourceId(this) : -1;
    }

    @DrawableRes
    public static int getImageResourceId(MetricType metricType) {
        MetricType type = metricType.isSubMetric() ? metricType.parent : metricType;
        switch (type) {
            case DRIVE_TIME:
                return R.drawable.speedo;
            case BRAKING:
                return R.drawable.braking_category;
            case ACCELERATION:
                return R.drawable.accel_category;
            case CORNERING:
                return R.drawable.cornering_category;
            case SPEEDING:
                return R.drawable.speeding_category;
            case ALL_CALL:
            case HAND_HELD_CALL:
            case HANDS_FREE_CALL:
                return R.drawable.map_marker_calling;
            case PHONE_TAPPING:
            case PHONE_TAPPING_SCREEN_ON:
                return R.drawable.map_marker_tapping;
            case EVENTS:
            case DISTANCE_DRIVEN:
            case NIGHT_DRIVING:
            case IDLE_TIME:
                return R.drawable.road_type_category;
            case BRAKE_ACCELERATION:
                return R.drawable.braking_category;
            default:
                return R.drawable.distraction_category;
        }
    }
}
