package com.talvario.drivewell.util;

import android.content.Context;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.pojo.TripMetric;
import com.talvario.drivewell.managers.MetricType;

import java.util.List;
import java.util.Locale;

/**
 * Reads summary metrics out of a TripMetric and formats them for the summary cards.
 */
public final class SummaryUtils {

    /** The event kinds the EVENTS total can count. */
    private static final MetricType[] EVENT_KINDS = {
            MetricType.PHONE_DISTRACTION, MetricType.BRAKING, MetricType.ACCELERATION,
            MetricType.CORNERING, MetricType.SPEEDING, MetricType.ALL_CALL,
            MetricType.HAND_HELD_CALL, MetricType.HANDS_FREE_CALL, MetricType.PHONE_TAPPING,
            MetricType.PHONE_TAPPING_SCREEN_ON, MetricType.CONSOLIDATED_DISTRACTION};

    private SummaryUtils() {
    }

    public static EventConfiguration createEventConfiguration(List<MetricType> metrics) {
        return new EventConfiguration(metrics);
    }

    public static boolean isDurationMetricType(MetricType type) {
        return type != null && type.isSubMetric();
    }

    /**
     * The metric's value in the summary: a count for event metrics, seconds for drive time and
     * the duration sub-metrics. EVENTS adds up the event kinds the configuration includes (all
     * of the basic kinds when there is no configuration). A missing summary gives 0.
     */
    public static double getMetricValue(MetricType type, TripMetric metric, EventConfiguration configuration) {
        if (metric == null || type == null) {
            return 0;
        }
        switch (type) {
            case DRIVE_TIME:
                return metric.getTotalTimeSeconds();
            case EVENTS:
                if (configuration == null) {
                    return metric.getTotalEventsCount();
                }
                double total = 0;
                for (MetricType kind : EVENT_KINDS) {
                    if (configuration.includes(kind)) {
                        total += getMetricValue(kind, metric, configuration);
                    }
                }
                return total;
            case PHONE_DISTRACTION:
                return metric.getPhoneMotionEventsCount();
            case BRAKING:
                return metric.getBrakeEventsCount();
            case ACCELERATION:
                return metric.getAccelerationEventsCount();
            case CORNERING:
                return metric.getTurnEventsCount();
            case SPEEDING:
                return metric.getSpeedingEventsCount();
            case ALL_CALL:
                return metric.getAllCallEventsCount();
            case HAND_HELD_CALL:
                return metric.getHandHeldCallEventsCount();
            case HANDS_FREE_CALL:
                return metric.getHandsFreeCallEventsCount();
            case PHONE_TAPPING:
                return metric.getPhoneTappingEventsCount();
            case PHONE_TAPPING_SCREEN_ON:
                return metric.getPhoneTappingScreenOnEventsCount();
            case CONSOLIDATED_DISTRACTION:
                return metric.getTotalDistractionEventsCount();
            case PHONE_MOTION_DURATION:
                return metric.getTotalPhoneMotionSeconds();
            case SPEEDING_DURATION:
                return metric.getTotalSpeedingSeconds();
            case ALL_CALL_DURATION:
                return metric.getTotalAllCallSeconds();
            case HAND_HELD_CALL_DURATION:
                return metric.getTotalHandHeldCallSeconds();
            case HANDS_FREE_CALL_DURATION:
                return metric.getTotalHandsFreeCallSeconds();
            case PHONE_TAPPING_DURATION:
                return metric.getTotalPhoneTappingSeconds();
            case PHONE_TAPPING_SCREEN_ON_DURATION:
                return metric.getTotalPhoneTappingScreenOnSeconds();
            case CONSOLIDATED_DISTRACTION_DURATION:
                return metric.getTotalDistractionSeconds();
            case DISTANCE_DRIVEN:
                return metric.getTotalDistanceKm();
            case NIGHT_DRIVING:
                return metric.getTotalNightDrivingSeconds();
            case IDLE_TIME:
                return metric.getTotalIdleSeconds();
            case BRAKE_ACCELERATION:
                return metric.getBrakeEventsCount() + metric.getAccelerationEventsCount();
            default:
                return 0;
        }
    }

    /**
     * The time spent on the metric's events (its duration sub-metric, or the metric itself when it
     * is one), formatted; empty when the metric has no duration.
     */
    public static String getMetricDurationValue(MetricType type, TripMetric metric, Context context) {
        MetricType duration = type.isSubMetric() ? type : type.getDurationSubMetric();
        if (duration == null) {
            return "";
        }
        return getFormattedTime(getMetricValue(duration, metric, null), context);
    }

    /** Seconds as hours and minutes ("1h 05m"), or minutes alone under an hour ("12m"). */
    public static String getFormattedTime(double seconds, Context context) {
        long minutes = Math.round(Math.max(0, seconds) / 60d);
        long hours = minutes / 60;
        if (hours > 0) {
            return context.getString(R.string.summary_time_hours_minutes, hours, minutes % 60);
        }
        return context.getString(R.string.summary_time_minutes, minutes);
    }

    /**
     * Drive time, night driving, idle time and durations as time; counts as whole numbers, or with one decimal when
     * withDecimals is set.
     */
    public static String formatMetricValue(Context context, MetricType type, double value, boolean withDecimals) {
        if (type == MetricType.DRIVE_TIME || type == MetricType.NIGHT_DRIVING || type == MetricType.IDLE_TIME
                || isDurationMetricType(type)) {
            return getFormattedTime(value, context);
        }
        if (withDecimals) {
            return String.format(Locale.getDefault(), "%.1f", value);
        }
        return String.format(Locale.getDefault(), "%d", (long) value);
    }

    public static String getWeeklyMetricLabel(Context context, MetricType type) {
        return context.getString(type.getLabelResId());
    }

    public static String getDailyMetricLabel(Context context, MetricType type) {
        return context.getString(type.getLabelResId());
    }

    /** The label on the customisable daily card. */
    public static String getCustomizedDailyMetricLabel(Context context, MetricType type) {
        return context.getString(type.getLabelResId());
    }
}
