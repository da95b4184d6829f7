package com.talvario.mobilesdk.drivedetector.internal.datasources.gps;

import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent;

import kotlin.coroutines.Continuation;

public interface LastLocation {
  /**
   * This is a suspend-style signature: the Object result is either a LocationEvent or the
   * coroutine suspension marker.
   */
  Object getLastLocation(Continuation<? super LocationEvent> continuation);
}
