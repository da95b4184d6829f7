/*
 * Declares trip storage in Kotlin suspend form: upsert and purge take a Continuation and return
 * Object, while getRecent and getAll return Flows of trip lists.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence;

import com.talvario.mobilesdk.drivedetector.internal.persistence.model.TripEntity;

import kotlin.Unit;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface TripDao {
  Object upsert(TripEntity trip, Continuation<? super Unit> $completion);

  Flow<List<TripEntity>> getRecent(long since);

  Flow<List<TripEntity>> getAll();

  Object purge(long cutoff, Continuation<? super Unit> $completion);
}
