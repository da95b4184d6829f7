package com.talvario.drivewell.managers;

import com.talvario.drivewell.api.pojo.TripMetric;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.TripList;

import org.joda.time.DateTime;

import java.util.List;

/**
 * A keeper of the user's per-period trip summaries and trip list (weeks run Sunday to Saturday).
 */
public interface EventsManager {

    /** This week's summary, or last week's; null when the period has none. */
    TripMetric getCurrentOrPreviousWeekSummary(boolean isCurrentWeek);

    /** The first (Sunday) and last (Saturday) day of the week holding the given day. */
    DateTime[] getEdgeDatesWeek(DateTime day);

    List<ProcessedTripSummary> getTripsForWeek(DateTime day);

    boolean isBeforeTripVisibleDate(DateTime date);

    boolean isTripListNullOrEmpty(TripList tripList);

    void onTripListChanged(TripList tripList);
}
