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

import ec.a_2;

import pb.c_2;

/**
 * Holds one a_2 for each of the 21 DetectingStageImpl constructor arguments. Nothing is resolved
 * until get() runs, so building this factory is cheap, and a missing dependency only surfaces when
 * a stage is requested. When a dependency is added or removed, the field, both constructor-style
 * parameter lists, get(), create() and newInstance() must all change together and keep the same
 * order.
 */
public final class DetectingStageImpl_Factory implements c_2<DetectingStageImpl> {
  private final a_2<EventQueue> eventQueueProvider;

  private final a_2<StateRunner> stateRunnerProvider;

  private final a_2<GpsRequester> gpsRequesterProvider;

  private final a_2<UaRequester> uaRequesterProvider;

  private final a_2<StepCountRequester> stepCountRequesterProvider;

  private final a_2<StepDetectRequester> stepDetectRequesterProvider;

  private final a_2<UiModeRequester> uiModeRequesterProvider;

  private final a_2<CarConnectionWatcher> carConnectionWatcherProvider;

  private final a_2<TripUpdater> tripUpdaterProvider;

  private final a_2<GeofenceUpdater> geofenceUpdaterProvider;

  private final a_2<ManualGeofenceBreaks> manualGeofenceBreaksProvider;

  private final a_2<FgsController> fgsControllerProvider;

  private final a_2<EventSink> eventSinkProvider;

  private final a_2<UatRequester> uatRequesterProvider;

  private final a_2<WakelockRequester> wakelockRequesterProvider;

  private final a_2<GlobalMonitors> globalMonitorsProvider;

  private final a_2<GeofenceDebugger> geofenceDebuggerProvider;

  private final a_2<DetectingDiagnosticsReporter> detectingDiagnosticsReporterProvider;

  private final a_2<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider;

  private final a_2<GeofenceErrorHandler> geofenceErrorHandlerProvider;

  private final a_2<RestartManager> restartManagerProvider;

  /**
   * Stores the a_2 values without checking them; a null one only fails later, when get() calls it.
   */
  public DetectingStageImpl_Factory(a_2<EventQueue> eventQueueProvider,
      a_2<StateRunner> stateRunnerProvider, a_2<GpsRequester> gpsRequesterProvider,
      a_2<UaRequester> uaRequesterProvider,
      a_2<StepCountRequester> stepCountRequesterProvider,
      a_2<StepDetectRequester> stepDetectRequesterProvider,
      a_2<UiModeRequester> uiModeRequesterProvider,
      a_2<CarConnectionWatcher> carConnectionWatcherProvider,
      a_2<TripUpdater> tripUpdaterProvider,
      a_2<GeofenceUpdater> geofenceUpdaterProvider,
      a_2<ManualGeofenceBreaks> manualGeofenceBreaksProvider,
      a_2<FgsController> fgsControllerProvider, a_2<EventSink> eventSinkProvider,
      a_2<UatRequester> uatRequesterProvider,
      a_2<WakelockRequester> wakelockRequesterProvider,
      a_2<GlobalMonitors> globalMonitorsProvider,
      a_2<GeofenceDebugger> geofenceDebuggerProvider,
      a_2<DetectingDiagnosticsReporter> detectingDiagnosticsReporterProvider,
      a_2<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider,
      a_2<GeofenceErrorHandler> geofenceErrorHandlerProvider,
      a_2<RestartManager> restartManagerProvider) {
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
   * Every call resolves all 21 a_2 values and builds a new DetectingStageImpl, so the full
   * resolution cost is paid on each call. Whether the resolved objects are shared between calls
   * depends on each a_2, not on this factory. The positional order here must match newInstance
   * exactly. Every type is distinct today, so a swap fails to compile, but two parameters of the
   * same type could be swapped silently.
   */
  @Override
  public DetectingStageImpl get() {
    return newInstance(eventQueueProvider.get(), stateRunnerProvider.get(), gpsRequesterProvider.get(), uaRequesterProvider.get(), stepCountRequesterProvider.get(), stepDetectRequesterProvider.get(), uiModeRequesterProvider.get(), carConnectionWatcherProvider.get(), tripUpdaterProvider.get(), geofenceUpdaterProvider.get(), manualGeofenceBreaksProvider.get(), fgsControllerProvider.get(), eventSinkProvider.get(), uatRequesterProvider.get(), wakelockRequesterProvider.get(), globalMonitorsProvider.get(), geofenceDebuggerProvider.get(), detectingDiagnosticsReporterProvider.get(), dirtyGeofenceTrackerProvider.get(), geofenceErrorHandlerProvider.get(), restartManagerProvider.get());
  }

  /**
   * Returns a new factory per call because each one holds its own a_2 values; no instance is
   * shared.
   */
  public static DetectingStageImpl_Factory create(a_2<EventQueue> eventQueueProvider,
      a_2<StateRunner> stateRunnerProvider, a_2<GpsRequester> gpsRequesterProvider,
      a_2<UaRequester> uaRequesterProvider,
      a_2<StepCountRequester> stepCountRequesterProvider,
      a_2<StepDetectRequester> stepDetectRequesterProvider,
      a_2<UiModeRequester> uiModeRequesterProvider,
      a_2<CarConnectionWatcher> carConnectionWatcherProvider,
      a_2<TripUpdater> tripUpdaterProvider,
      a_2<GeofenceUpdater> geofenceUpdaterProvider,
      a_2<ManualGeofenceBreaks> manualGeofenceBreaksProvider,
      a_2<FgsController> fgsControllerProvider, a_2<EventSink> eventSinkProvider,
      a_2<UatRequester> uatRequesterProvider,
      a_2<WakelockRequester> wakelockRequesterProvider,
      a_2<GlobalMonitors> globalMonitorsProvider,
      a_2<GeofenceDebugger> geofenceDebuggerProvider,
      a_2<DetectingDiagnosticsReporter> detectingDiagnosticsReporterProvider,
      a_2<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider,
      a_2<GeofenceErrorHandler> geofenceErrorHandlerProvider,
      a_2<RestartManager> restartManagerProvider) {
    return new DetectingStageImpl_Factory(eventQueueProvider, stateRunnerProvider, gpsRequesterProvider, uaRequesterProvider, stepCountRequesterProvider, stepDetectRequesterProvider, uiModeRequesterProvider, carConnectionWatcherProvider, tripUpdaterProvider, geofenceUpdaterProvider, manualGeofenceBreaksProvider, fgsControllerProvider, eventSinkProvider, uatRequesterProvider, wakelockRequesterProvider, globalMonitorsProvider, geofenceDebuggerProvider, detectingDiagnosticsReporterProvider, dirtyGeofenceTrackerProvider, geofenceErrorHandlerProvider, restartManagerProvider);
  }

  /**
   * Bypasses the a_2 values: callers supply ready objects in constructor order, and each is passed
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
    return new DetectingStageImpl(eventQueue, stateRunner, gpsRequester, uaRequester, stepCountRequester, stepDetectRequester, uiModeRequester, carConnectionWatcher, tripUpdater, geofenceUpdater, manualGeofenceBreaks, fgsController, eventSink, uatRequester, wakelockRequester, globalMonitors, geofenceDebugger, detectingDiagnosticsReporter, dirtyGeofenceTracker, geofenceErrorHandler, restartManager);
  }
}
