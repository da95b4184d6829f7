/*
 * Supplies the EventSink by passing an EventQueueImpl, timed wakelocks, a coroutine scope and the
 * SDK configuration to EventModule.Companion.provideWakefulEventSink. get() resolves all four
 * providers, and the module's result is null-checked before it is returned. The declared result is
 * the EventSink interface, so callers see only what the module returns, not the queue itself.
 */
package com.talvario.mobilesdk.drivedetector.internal.event;

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration;
import com.talvario.mobilesdk.drivedetector.internal.wakelock.TimedWakelocks;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class EventModule_Companion_ProvideWakefulEventSinkFactory implements Factory<EventSink> {
  /**
   * It is typed to the concrete EventQueueImpl rather than the EventQueue interface, so the module
   * method receives the implementation class.
   */
  private final Provider<EventQueueImpl> eventQueueProvider;

  private final Provider<TimedWakelocks> timedWakelocksProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CmtDriveDetectorSdkConfiguration> sdkConfigurationProvider;

  public EventModule_Companion_ProvideWakefulEventSinkFactory(
      Provider<EventQueueImpl> eventQueueProvider,
      Provider<TimedWakelocks> timedWakelocksProvider, Provider<CoroutineScope> scopeProvider,
      Provider<CmtDriveDetectorSdkConfiguration> sdkConfigurationProvider) {
    this.eventQueueProvider = eventQueueProvider;
    this.timedWakelocksProvider = timedWakelocksProvider;
    this.scopeProvider = scopeProvider;
    this.sdkConfigurationProvider = sdkConfigurationProvider;
  }

  public static EventModule_Companion_ProvideWakefulEventSinkFactory create(
      Provider<EventQueueImpl> eventQueueProvider, Provider<TimedWakelocks> timedWakelocksProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<CmtDriveDetectorSdkConfiguration> sdkConfigurationProvider) {
    return new EventModule_Companion_ProvideWakefulEventSinkFactory(eventQueueProvider, timedWakelocksProvider, scopeProvider, sdkConfigurationProvider);
  }

  public static EventSink provideWakefulEventSink(EventQueueImpl eventQueue,
      TimedWakelocks timedWakelocks, CoroutineScope scope,
      CmtDriveDetectorSdkConfiguration sdkConfiguration) {
    EventSink sink = EventModule.Companion.provideWakefulEventSink(eventQueue, timedWakelocks, scope, sdkConfiguration);
    // Throws NullPointerException if the module method returns null, which keeps nulls out of the
    // object graph.
    Preconditions.checkNotNullFromProvides(sink);
    return sink;
  }

  @Override
  public EventSink get() {
    // The queue is resolved first and the configuration last; if any provider fails, the sink is
    // never built.
    return provideWakefulEventSink(eventQueueProvider.get(), timedWakelocksProvider.get(), scopeProvider.get(), sdkConfigurationProvider.get());
  }
}
