package com.talvario.drivewell.managers;

import android.content.Context;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.pojo.TripMetric;
import com.talvario.drivewell.interfaces.RequestViewUpdates;
import com.talvario.drivewell.managers.models.TripDateCount;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.TripList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The summary screen's model: which period kind is shown (a day or a week), which date is
 * visible, the trips of that period, and the daily/weekly/monthly summaries it inherits. Views
 * that subscribe are told (on the caller's thread) when new summaries arrive.
 */
public class SummaryManager extends AbstractEventsManager {

    private final List<RequestViewUpdates> uiSubscribers = new ArrayList<>();

    private DurationModelType currentModelType = DurationModelType.DAY;
    private DateTime currentVisibleDate = new DateTime();
    private boolean shouldFindDefaultVisibleDate;

    public SummaryManager(Context context) {
        super(context);
        loadDataFromCache();
    }

    /**
     * The key the summary maps use for the period starting on the given day: that day's start
     * (local time) as a Date. Null for a null day.
     */
    public static Date getFormattedDateForMap(DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        return dateTime.withTimeAtStartOfDay().toDate();
    }

    public DurationModelType getCurrentModelType() {
        return currentModelType;
    }

    public void setCurrentModelType(DurationModelType modelType) {
        currentModelType = modelType;
    }

    public DateTime getCurrentVisibleDate() {
        return currentVisibleDate;
    }

    /** Moves the visible date by the given number of periods: days in DAY mode, weeks in WEEK mode. */
    public void updateVisibleDate(int periods) {
        if (currentModelType == DurationModelType.WEEK) {
            currentVisibleDate = currentVisibleDate.plusWeeks(periods);
        } else {
            currentVisibleDate = currentVisibleDate.plusDays(periods);
        }
    }

    public void updateVisibleDate(DateTime date) {
        if (date != null) {
            currentVisibleDate = date;
        }
    }

    /** First and last day of the week holding the visible date. */
    public DateTime[] getEdgesOfWeek() {
        return getEdgeDatesWeek(currentVisibleDate);
    }

    /**
     * When set, the next trip list moves the visible date to the latest day that has a visible
     * trip (then the flag clears).
     */
    public void setShouldFindDefaultVisibleDate(boolean shouldFind) {
        shouldFindDefaultVisibleDate = shouldFind;
    }

    public boolean isWeeklyTripListEnabled() {
        return ConfigUtils.isConfigEnabled(context.getApplicationContext(),
                context.getString(R.string.mobile_config_key_weekly_trip_list), R.bool.isWeeklyTripListEnabled);
    }

    /** Whether the visible week is the current one. */
    public boolean isLatestWeek() {
        return isSameMetricWeek(currentVisibleDate, new DateTime());
    }

    /**
     * Whether the visible week straddles the trip-list limit: it starts before the oldest day
     * whose trips are kept and ends on or after it, so only part of its trips can be listed.
     */
    public boolean isBoundaryWeek() {
        DateTime[] edges = getEdgesOfWeek();
        DateTimeComparator byDate = DateTimeComparator.getDateOnlyInstance();
        DateTime limit = getTripListVisibleLimitDate();
        return byDate.compare(edges[0], limit) < 0 && byDate.compare(edges[1], limit) >= 0;
    }

    /**
     * The trips of the visible period, newest first: the visible day in DAY mode, the visible week
     * in WEEK mode, every visible trip otherwise. Trips before the trip-list limit are left out.
     */
    public List<ProcessedTripSummary> getTripsForVisibleDate() {
        switch (currentModelType) {
            case DAY:
                return getTripsForDay(currentVisibleDate);
            case WEEK:
                return getTripsForWeek(currentVisibleDate);
            default:
                List<ProcessedTripSummary> all = new ArrayList<>();
                if (!isTripListNullOrEmpty(mTripList)) {
                    for (ProcessedTripSummary trip : mTripList.trips) {
                        if (!isBeforeTripVisibleDate(new DateTime(trip.start.ts))) {
                            all.add(trip);
                        }
                    }
                }
                return all;
        }
    }

    public List<ProcessedTripSummary> getTripsForDay(DateTime day) {
        List<ProcessedTripSummary> trips = new ArrayList<>();
        if (day == null || isTripListNullOrEmpty(mTripList) || isBeforeTripVisibleDate(day)) {
            return trips;
        }
        for (ProcessedTripSummary trip : mTripList.trips) {
            if (new DateTime(trip.start.ts).toLocalDate().equals(day.toLocalDate())) {
                trips.add(trip);
            }
        }
        return trips;
    }

    /**
     * One entry per day of the visible week, Sunday first: the day's listed trips, or, for a day
     * whose trips are no longer listed, the trip count of its daily summary.
     */
    public List<TripDateCount> getTripCountsByDayForWeekWithWeeklyMap() {
        List<TripDateCount> counts = new ArrayList<>();
        DateTime[] edges = getEdgesOfWeek();
        for (int i = 0; i < 7; i++) {
            DateTime day = edges[0].plusDays(i);
            int count = getTripsForDay(day).size();
            if (count == 0 && isBeforeTripVisibleDate(day)) {
                TripMetric daily = mDailySummaryMap.get(getFormattedDateForMap(day));
                if (daily != null) {
                    count = daily.getTripCount();
                }
            }
            counts.add(new TripDateCount(day, count));
        }
        return counts;
    }

    /** The visible period as text: the date in DAY mode, "first - last day" in WEEK mode. */
    public String visibleDateAsString() {
        if (currentModelType == DurationModelType.WEEK) {
            DateTime[] edges = getEdgesOfWeek();
            return DateTimeFormat.mediumDate().print(edges[0]) + " - " + DateTimeFormat.mediumDate().print(edges[1]);
        }
        return DateTimeFormat.mediumDate().print(currentVisibleDate);
    }

    /** The visible day's weekday name, e.g. "Monday". */
    public String visibleDateAsDayString() {
        return DateTimeFormat.forPattern("EEEE").withLocale(Locale.getDefault()).print(currentVisibleDate);
    }

    /** The metrics the expanded daily summary card shows, in order (remote config, else the default list). */
    public List<MetricType> getDailySummaryExpandedMetrics() {
        return getConfiguredMetrics(R.string.mobile_config_key_daily_summary_metrics_expanded,
                R.array.default_daily_summary_expanded_metrics);
    }

    /** The metrics the weekly summary shows, in order (remote config, else the default list). */
    public List<MetricType> getWeeklyConfiguredMetrics() {
        return getConfiguredMetrics(R.string.mobile_config_key_weekly_summary_metrics,
                R.array.default_weekly_summary_metrics);
    }

    /** Metric ids from the config key (its displayed-metrics list), or the default array; unknown ids are skipped. */
    private List<MetricType> getConfiguredMetrics(int configKey, int defaultArray) {
        List<Integer> ids = ConfigUtils.getSingleKeyList(context, Integer.class, configKey,
                R.string.mobile_config_sub_key_displayed_metrics);
        if (ids == null || ids.isEmpty()) {
            ids = new ArrayList<>();
            for (int id : context.getResources().getIntArray(defaultArray)) {
                ids.add(id);
            }
        }
        List<MetricType> metrics = new ArrayList<>();
        for (Integer id : ids) {
            MetricType type = id == null ? null : MetricType.fromId(id);
            if (type != null) {
                metrics.add(type);
            }
        }
        return metrics;
    }

    public void subscribeToUiUpdates(RequestViewUpdates view) {
        if (view != null && !uiSubscribers.contains(view)) {
            uiSubscribers.add(view);
        }
    }

    public void unsubscribeFromUiUpdates(RequestViewUpdates view) {
        uiSubscribers.remove(view);
    }

    @Override
    public void notifyOnSummaryDataChanged() {
        super.notifyOnSummaryDataChanged();
        for (RequestViewUpdates view : new ArrayList<>(uiSubscribers)) {
            view.onDataChanged();
        }
    }

    @Override
    public void onTripListChanged(TripList tripList) {
        super.onTripListChanged(tripList);
        if (shouldFindDefaultVisibleDate && !isTripListNullOrEmpty(mTripList)) {
            for (ProcessedTripSummary trip : mTripList.trips) {
                DateTime start = new DateTime(trip.start.ts);
                if (!isBeforeTripVisibleDate(start)) {
                    currentVisibleDate = start;
                    break;
                }
            }
            shouldFindDefaultVisibleDate = false;
        }
    }
}
