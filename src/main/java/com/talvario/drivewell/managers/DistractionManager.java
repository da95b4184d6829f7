/*
 * Adds phone-distraction data on top of AbstractEventsManager: it totals the PHONE_MOVED event
 * durations for a scored trip. It emits true on a subject whenever the superclass handles a
 * summary or trip-list change, so observers know to re-read the metrics. The constructor loads
 * cached data immediately.
 */
package com.talvario.drivewell.managers;

import android.content.Context;

import com.talvario.sdk.types.MapEvent;
import com.talvario.sdk.types.MapEventType;
import com.talvario.sdk.types.MapScoredTrip;
import com.talvario.sdk.types.TripList;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.Observable;

public class DistractionManager extends AbstractEventsManager {

    private PublishSubject<Boolean> distractionUpdateSubject = PublishSubject.create();

    public DistractionManager(Context context) {
        super(context);
        loadDataFromCache();
    }

    /**
     * Calculates phone distraction duration for an scored trip.
     * @param scoredTripId - The scored trip id.
     * @return - The total distraction duration in seconds.
     */
    public long calculatePhoneDistractionDuration(String scoredTripId) {
        // Sums durationSec over PHONE_MOVED events only. A missing trip or event list gives 0.
        double totalDistractedTime = 0;
        MapScoredTrip scoredTrip = mapDataReader.getScoredDrive(scoredTripId);
        if (scoredTrip != null && scoredTrip.events != null) {
            for (MapEvent event : scoredTrip.events) {
                if (event.eventType == MapEventType.PHONE_MOVED) {
                    totalDistractedTime += event.durationSec;
                }
            }
        }
        // Truncated to whole seconds. For example, 2.6 + 1.7 = 4.3 returns 4.
        return (long) totalDistractedTime;
    }

    public Observable<Boolean> getMetricsUpdates() {
        return distractionUpdateSubject;
    }

    @Override
    public void notifyOnSummaryDataChanged() {
        // The superclass runs first, so observers notified by the emit below see updated data.
        super.notifyOnSummaryDataChanged();
        distractionUpdateSubject.onNext(true);
    }

    @Override
    public void onTripListChanged(TripList tripList) {
        super.onTripListChanged(tripList);
        distractionUpdateSubject.onNext(true);
    }
}
