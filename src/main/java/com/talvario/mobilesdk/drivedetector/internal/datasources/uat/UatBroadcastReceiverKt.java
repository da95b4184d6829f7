/*
 * Turns an activity-transition intent into a map from readable transition-type names to readable
 * activity-type names, using the pretty-name helpers for both sides. Null, empty and filled
 * results tell apart three cases: a failed read, an intent with no result or no events, and real
 * events.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat;

import android.content.Intent;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.OsActivityPrettyKt;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class UatBroadcastReceiverKt {
  // Maps each transition type of the intent's result to its activity type; null if reading the intent fails.
  static final Map<String, String> asCallSite(Intent intent) {
    try {
      ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
      if (result != null) {
        List<ActivityTransitionEvent> transitionEvents = result.getTransitionEvents();
        if (transitionEvents != null) {
          Iterable<ActivityTransitionEvent> iterable = transitionEvents;
          // Sizes the map from the event count so it need not grow while it fills.
          int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
          // Any smaller capacity is raised to 16; for example, two events still get a 16-slot map.
          int initialCapacity = capacity < 16 ? 16 : capacity;
          Map<String, String> map = new LinkedHashMap<>(initialCapacity);
          for (ActivityTransitionEvent event : iterable) {
            String prettyActivityTransitionType = OsActivityTransitionResultPrettyKt.getPrettyActivityTransitionType(event.getTransitionType());
            String prettyActivityType = OsActivityPrettyKt.getPrettyActivityType(event.getActivityType());
            Pair<String, String> pair = new Pair<>(prettyActivityTransitionType, prettyActivityType);
            // A repeated transition type overwrites its earlier activity but keeps the key's first
            // insertion position, so the map can hold fewer entries than there were events.
            map.put(pair.getFirst(), pair.getSecond());
          }
          return map;
        }
      }
      return MapsKt.emptyMap();
    } catch (Throwable throwable) {
      ResultKt.createFailure(throwable);
      // Any Throwable, errors included, ends here, so callers never see the exception itself.
      return null;
    }
  }
}
