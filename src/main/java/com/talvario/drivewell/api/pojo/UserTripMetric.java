package com.talvario.drivewell.api.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's trip-metrics answer (cached as summaries_api.json): the summaries per day, per week
 * (keyed by the week's first day, a Sunday) and per month, each keyed by the period's start date.
 */
public class UserTripMetric {

    @SerializedName("daily_summaries")
    private Map<Date, TripMetric> dailySummaryMap = new HashMap<>();

    @SerializedName("weekly_summaries")
    private Map<Date, TripMetric> weeklySummaryMap = new HashMap<>();

    @SerializedName("monthly_summaries")
    private Map<Date, TripMetric> monthlySummaryMap = new HashMap<>();

    public Map<Date, TripMetric> getDailySummaryMap() {
        return dailySummaryMap;
    }

    public Map<Date, TripMetric> getWeeklySummaryMap() {
        return weeklySummaryMap;
    }

    public Map<Date, TripMetric> getMonthlySummaryMap() {
        return monthlySummaryMap;
    }
}
