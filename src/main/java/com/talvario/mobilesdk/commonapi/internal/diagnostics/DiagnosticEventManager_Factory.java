/*
 * Builds DiagnosticEventManager instances for Dagger from a kotlinx.serialization Json and a
 * TimeProvider. create stores the two providers, get resolves them on each call, and newInstance
 * passes them to the manager's constructor in that same order.
 */
package com.talvario.mobilesdk.commonapi.internal.diagnostics;

import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import kotlinx.serialization.json.Json;
import javax.inject.Provider;
import dagger.internal.Factory;
public final class DiagnosticEventManager_Factory implements Factory {
  private final Provider jsonProvider;

  private final Provider timeProvider;

  public DiagnosticEventManager_Factory(Provider jsonProvider, Provider timeProvider) {
    this.jsonProvider = jsonProvider;
    this.timeProvider = timeProvider;
  }

  public static DiagnosticEventManager_Factory create(Provider jsonProvider, Provider timeProvider) {
    return new DiagnosticEventManager_Factory(jsonProvider, timeProvider);
  }

  public static DiagnosticEventManager newInstance(Json json, TimeProvider timeProvider) {
    return new DiagnosticEventManager(json, timeProvider);
  }

  @Override
  public DiagnosticEventManager get() {
    // Both providers are queried on every get, and newInstance always calls the constructor, so
    // each call yields a new manager.
    return newInstance((Json)this.jsonProvider.get(), (TimeProvider)this.timeProvider.get());
  }
}
