/*
 * Dagger factory that assembles a DetectingStageImpl from 21 dependencies: event queueing and an
 * event sink, the state runner, several requesters and watchers from the datasources packages,
 * geofence handling, trips, the Fgs controller, monitors, diagnostics and restarts. Callers build
 * it with create() or the public constructor, then call get() whenever a stage is needed. get()
 * pulls every Provider and passes the results positionally to newInstance(), which calls the
 * DetectingStageImpl constructor. newInstance() can also be called directly with ready objects,
 * skipping the Provider values entirely. The factory's only state is its 21 final Provider fields,
 * set once at construction.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.car.CarConnectionWatcher;
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepCountRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepDetectRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.UatRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.uimode.UiModeRequester;
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.DetectingDiagnosticsReporter;
import com.talvario.mobilesdk.drivedetector.internal.event.EventQueue;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.internal.fgs.FgsController;
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceDebugger;
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceErrorHandler;
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceUpdater;
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker;
import com.talvario.mobilesdk.drivedetector.internal.geofence.manualgeofencebreaks.ManualGeofenceBreaks;
import com.talvario.mobilesdk.drivedetector.internal.monitors.GlobalMonitors;
import com.talvario.mobilesdk.drivedetector.internal.restart.RestartManager;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateRunner;
import com.talvario.mobilesdk.drivedetector.internal.trip.TripUpdater;
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakelockRequester;

import javax.inject.Provider;
import dagger.internal.Factory;
/**
 * Holds one Provider for each of the 21 DetectingStageImpl constructor arguments. Nothing is resolved
 * until get() runs, so building this factory is cheap, and a missing dependency only surfaces when
 * a stage is requested. When a dependency is added or removed, the field, both constructor-style
 * parameter lists, get(), create() and newInstance() must all change together and keep the same
 * order.
 */
public final class DetectingStageImpl_Factory implements Factory<DetectingStageImpl> {
  /**
   * Slot 1 of 21; Java evaluates arguments left to right, so get() resolves this Provider before
   * any other.
   */
  private final Provider<EventQueue> eventQueueProvider;

  /**
   * Slot 2; StateRunner shares the statemachine package with the StateChange values that
   * DetectingStage.getState emits.
   */
  private final Provider<StateRunner> stateRunnerProvider;

  /**
   * Slots 3 to 7 hold the five datasources requesters in this fixed order: Gps, Ua, step count,
   * step detect, then UiMode.
   */
  private final Provider<GpsRequester> gpsRequesterProvider;

  private final Provider<UaRequester> uaRequesterProvider;

  /**
   * Slots 5 and 6 are two different sensor requester types, so swapping them in get() or
   * newInstance() fails to compile instead of miswiring.
   */
  private final Provider<StepCountRequester> stepCountRequesterProvider;

  private final Provider<StepDetectRequester> stepDetectRequesterProvider;

  /**
   * Slot 7, the last of the contiguous datasources requesters.
   */
  private final Provider<UiModeRequester> uiModeRequesterProvider;

  /**
   * Slot 8; a watcher rather than a requester, but still from the datasources packages.
   */
  private final Provider<CarConnectionWatcher> carConnectionWatcherProvider;

  /**
   * Slot 9, the only trip-package dependency.
   */
  private final Provider<TripUpdater> tripUpdaterProvider;

  /**
   * Slot 10; GeofenceUpdater is the first of five geofence-package types, which sit in slots 10,
   * 11, 17, 19 and 20 rather than side by side.
   */
  private final Provider<GeofenceUpdater> geofenceUpdaterProvider;

  /**
   * Slot 11, from the manualgeofencebreaks subpackage of geofence.
   */
  private final Provider<ManualGeofenceBreaks> manualGeofenceBreaksProvider;

  /**
   * Slot 12, the sole fgs-package dependency.
   */
  private final Provider<FgsController> fgsControllerProvider;

  /**
   * Slot 13; EventSink is also the type DetectingStage.eventSink resumes its continuation with,
   * and it is injected here separately from the slot-1 EventQueue.
   */
  private final Provider<EventSink> eventSinkProvider;

  /**
   * Slot 14, a requester from the uat datasources package, placed apart from the other requesters
   * in slots 3 to 7.
   */
  private final Provider<UatRequester> uatRequesterProvider;

  /**
   * Slot 15, the wakelock-package requester.
   */
  private final Provider<WakelockRequester> wakelockRequesterProvider;

  /**
   * Slot 16, from the monitors package.
   */
  private final Provider<GlobalMonitors> globalMonitorsProvider;

  /**
   * Slot 17, back in the geofence package.
   */
  private final Provider<GeofenceDebugger> geofenceDebuggerProvider;

  /**
   * Slot 18, from the diagnostics package.
   */
  private final Provider<DetectingDiagnosticsReporter> detectingDiagnosticsReporterProvider;

  /**
   * Slot 19, from the dirtygeofencetracker subpackage of geofence.
   */
  private final Provider<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider;

  /**
   * Slot 20, the last geofence-package dependency.
   */
  private final Provider<GeofenceErrorHandler> geofenceErrorHandlerProvider;

  /**
   * Slot 21 and last, so get() resolves it only after every other Provider has returned.
   */
  private final Provider<RestartManager> restartManagerProvider;

  /**
   * Stores the Provider values without checking them; a null one only fails later, when get() calls it.
   */
  public DetectingStageImpl_Factory(Provider<EventQueue> eventQueueProvider,
      Provider<StateRunner> stateRunnerProvider, Provider<GpsRequester> gpsRequesterProvider,
      Provider<UaRequester> uaRequesterProvider,
      Provider<StepCountRequester> stepCountRequesterProvider,
      Provider<StepDetectRequester> stepDetectRequesterProvider,
      Provider<UiModeRequester> uiModeRequesterProvider,
      Provider<CarConnectionWatcher> carConnectionWatcherProvider,
      Provider<TripUpdater> tripUpdaterProvider,
      Provider<GeofenceUpdater> geofenceUpdaterProvider,
      Provider<ManualGeofenceBreaks> manualGeofenceBreaksProvider,
      Provider<FgsController> fgsControllerProvider, Provider<EventSink> eventSinkProvider,
      Provider<UatRequester> uatRequesterProvider,
      Provider<WakelockRequester> wakelockRequesterProvider,
      Provider<GlobalMonitors> globalMonitorsProvider,
      Provider<GeofenceDebugger> geofenceDebuggerProvider,
      Provider<DetectingDiagnosticsReporter> detectingDiagnosticsReporterProvider,
      Provider<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider,
      Provider<GeofenceErrorHandler> geofenceErrorHandlerProvider,
      Provider<RestartManager> restartManagerProvider) {
    // Each assignment only stores a reference and invokes no Provider; the fields are final, so
    // using a different dependency means building a new factory.
    this.eventQueueProvider = eventQueueProvider;
    this.stateRunnerProvider = stateRunnerProvider;
    this.gpsRequesterProvider = gpsRequesterProvider;
    this.uaRequesterProvider = uaRequesterProvider;
    this.stepCountRequesterProvider = stepCountRequesterProvider;
    this.stepDetectRequesterProvider = stepDetectRequesterProvider;
    this.uiModeRequesterProvider = uiModeRequesterProvider;
    this.carConnectionWatcherProvider = carConnectionWatcherProvider;
    this.tripUpdaterProvider = tripUpdaterProvider;
    this.geofenceUpdaterProvider = geofenceUpdaterProvider;
    this.manualGeofenceBreaksProvider = manualGeofenceBreaksProvider;
    this.fgsControllerProvider = fgsControllerProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.uatRequesterProvider = uatRequesterProvider;
    this.wakelockRequesterProvider = wakelockRequesterProvider;
    this.globalMonitorsProvider = globalMonitorsProvider;
    this.geofenceDebuggerProvider = geofenceDebuggerProvider;
    this.detectingDiagnosticsReporterProvider = detectingDiagnosticsReporterProvider;
    this.dirtyGeofenceTrackerProvider = dirtyGeofenceTrackerProvider;
    this.geofenceErrorHandlerProvider = geofenceErrorHandlerProvider;
    this.restartManagerProvider = restartManagerProvider;
  }

  /**
   * Every call resolves all 21 Provider values and builds a new DetectingStageImpl, so the full
   * resolution cost is paid on each call. Whether the resolved objects are shared between calls
   * depends on each Provider, not on this factory. The positional order here must match newInstance
   * exactly. Every type is distinct today, so a swap fails to compile, but two parameters of the
   * same type could be swapped silently.
   */
  @Override
  public DetectingStageImpl get() {
    // If any Provider.get() throws, the Providers to its right are never called and no
    // DetectingStageImpl is built, while those to its left have already run and any side effects
    // they had stay in place. For example, a failure in slot 10 leaves slots 1 to 9 resolved and
    // slots 11 to 21 untouched.
    return newInstance(eventQueueProvider.get(), stateRunnerProvider.get(), gpsRequesterProvider.get(), uaRequesterProvider.get(), stepCountRequesterProvider.get(), stepDetectRequesterProvider.get(), uiModeRequesterProvider.get(), carConnectionWatcherProvider.get(), tripUpdaterProvider.get(), geofenceUpdaterProvider.get(), manualGeofenceBreaksProvider.get(), fgsControllerProvider.get(), eventSinkProvider.get(), uatRequesterProvider.get(), wakelockRequesterProvider.get(), globalMonitorsProvider.get(), geofenceDebuggerProvider.get(), detectingDiagnosticsReporterProvider.get(), dirtyGeofenceTrackerProvider.get(), geofenceErrorHandlerProvider.get(), restartManagerProvider.get());
  }

  /**
   * Returns a new factory per call because each one holds its own Provider values; no instance is
   * shared.
   */
  public static DetectingStageImpl_Factory create(Provider<EventQueue> eventQueueProvider,
      Provider<StateRunner> stateRunnerProvider, Provider<GpsRequester> gpsRequesterProvider,
      Provider<UaRequester> uaRequesterProvider,
      Provider<StepCountRequester> stepCountRequesterProvider,
      Provider<StepDetectRequester> stepDetectRequesterProvider,
      Provider<UiModeRequester> uiModeRequesterProvider,
      Provider<CarConnectionWatcher> carConnectionWatcherProvider,
      Provider<TripUpdater> tripUpdaterProvider,
      Provider<GeofenceUpdater> geofenceUpdaterProvider,
      Provider<ManualGeofenceBreaks> manualGeofenceBreaksProvider,
      Provider<FgsController> fgsControllerProvider, Provider<EventSink> eventSinkProvider,
      Provider<UatRequester> uatRequesterProvider,
      Provider<WakelockRequester> wakelockRequesterProvider,
      Provider<GlobalMonitors> globalMonitorsProvider,
      Provider<GeofenceDebugger> geofenceDebuggerProvider,
      Provider<DetectingDiagnosticsReporter> detectingDiagnosticsReporterProvider,
      Provider<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider,
      Provider<GeofenceErrorHandler> geofenceErrorHandlerProvider,
      Provider<RestartManager> restartManagerProvider) {
    // Equivalent to calling the public constructor: no checks, no caching, and the same 21-slot
    // order.
    return new DetectingStageImpl_Factory(eventQueueProvider, stateRunnerProvider, gpsRequesterProvider, uaRequesterProvider, stepCountRequesterProvider, stepDetectRequesterProvider, uiModeRequesterProvider, carConnectionWatcherProvider, tripUpdaterProvider, geofenceUpdaterProvider, manualGeofenceBreaksProvider, fgsControllerProvider, eventSinkProvider, uatRequesterProvider, wakelockRequesterProvider, globalMonitorsProvider, geofenceDebuggerProvider, detectingDiagnosticsReporterProvider, dirtyGeofenceTrackerProvider, geofenceErrorHandlerProvider, restartManagerProvider);
  }

  /**
   * Bypasses the Provider values: callers supply ready objects in constructor order, and each is passed
   * straight to DetectingStageImpl.
   */
  public static DetectingStageImpl newInstance(EventQueue eventQueue, StateRunner stateRunner,
      GpsRequester gpsRequester, UaRequester uaRequester, StepCountRequester stepCountRequester,
      StepDetectRequester stepDetectRequester, UiModeRequester uiModeRequester,
      CarConnectionWatcher carConnectionWatcher, TripUpdater tripUpdater,
      GeofenceUpdater geofenceUpdater, ManualGeofenceBreaks manualGeofenceBreaks,
      FgsController fgsController, EventSink eventSink, UatRequester uatRequester,
      WakelockRequester wakelockRequester, GlobalMonitors globalMonitors,
      GeofenceDebugger geofenceDebugger, DetectingDiagnosticsReporter detectingDiagnosticsReporter,
      DirtyGeofenceTracker dirtyGeofenceTracker, GeofenceErrorHandler geofenceErrorHandler,
      RestartManager restartManager) {
    // This factory checks no argument for null, so a null reaches the DetectingStageImpl
    // constructor as given, and whatever that constructor does with it decides the outcome.
    return new DetectingStageImpl(eventQueue, stateRunner, gpsRequester, uaRequester, stepCountRequester, stepDetectRequester, uiModeRequester, carConnectionWatcher, tripUpdater, geofenceUpdater, manualGeofenceBreaks, fgsController, eventSink, uatRequester, wakelockRequester, globalMonitors, geofenceDebugger, detectingDiagnosticsReporter, dirtyGeofenceTracker, geofenceErrorHandler, restartManager);
  }
}
