/*
 * Declares trip-recording operations as Kotlin suspend functions seen from Java. Each takes a
 * trailing Continuation and returns Object, which is either the result (here Unit) or the
 * coroutine suspension marker. Only recentTrips does not suspend; it returns a Flow of trip lists.
 */
package com.talvario.mobilesdk.drivedetector.internal.trip;

import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent;
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface TripManager {
  Object addCarConnectionLossLocation(LocationEvent event, Continuation<? super Unit> cont);

  Object addLocation(LocationEvent p1, Continuation<? super Unit> p2);

  Object addVehicleSpeedLossLocation(LocationEvent p1, Continuation<? super Unit> p2);

  Object clearParkedLocationCandidates(Continuation<? super Unit> p1);

  Object endTrip(DdTime p1, Continuation<? super Unit> p2);

  Object purgeTrips(long maxCount, long retentionMillis, Continuation<? super Unit> p3);

  Flow<java.util.List<Trip>> recentTrips(long limit);

  Object startTrip(DdTime p1, Continuation<? super Unit> p2);
}
