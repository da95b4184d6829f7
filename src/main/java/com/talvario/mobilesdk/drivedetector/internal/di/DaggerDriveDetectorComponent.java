/*
 * Builds and wires the drive detector's object graph with the Dagger runtime and has no detection
 * logic of its own. A builder takes the application Context and creates one root component, which
 * holds the app-wide singletons: bootstrapper, diagnostics, wakelocks, persisted configuration and
 * Android system services. It also produces the broadcast receivers. Detection then runs as a
 * chain of nested stage components: init-wait, battery check, permission check, location check and
 * detecting. Each stage's nextStageFactory yields a factory for the following stage, and each
 * child keeps references to every ancestor so it can reuse their cached providers. Providers
 * wrapped in DoubleCheck hand out one shared instance per owning component; the others build a new
 * object on every get.
 */
package com.talvario.mobilesdk.drivedetector.internal.di;

import android.content.ContentResolver;
import android.content.Context;

import com.talvario.mobilesdk.appstate.internal.AppStateProviderImpl_Factory;
import com.talvario.mobilesdk.appstate.internal.appimportance.AppImportanceInfoImpl_Factory;
import com.talvario.mobilesdk.appstate.internal.appstandby.AppStandbyBucketWrapperImpl_Factory;
import com.talvario.mobilesdk.appstate.internal.batteryrestriction.BatteryRestrictionWrapperImpl_Factory;
import com.talvario.mobilesdk.appstate.internal.doze.DozeModeWrapperImpl_Factory;
import com.talvario.mobilesdk.appstate.internal.foreground.ForegroundModule_Companion_ProvideLifecycleOwnerFactory;
import com.talvario.mobilesdk.appstate.internal.foreground.ForegroundStateWrapperImpl_Factory;
import com.talvario.mobilesdk.appstate.internal.interactive.AndroidIsInteractiveWrapper_Factory;
import com.talvario.mobilesdk.commonapi.internal.debuginfo.DebugInfoSinkImpl_Factory;
import com.talvario.mobilesdk.commonapi.internal.diagnostics.DiagnosticEventManager_Factory;
import com.talvario.mobilesdk.commonapi.internal.diagnostics.DiagnosticsModule_Companion_ProvideDiagnosticJsonFactory;
import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration;
import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSource;
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSource;
import com.talvario.mobilesdk.drivedetector.internal.appstate.AppStateDiagnosticsReporterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.battery.BatteryObserverImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.battery.NominalBatteryWakeupTriggerSchedulerImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.BootstrappedDetector_Factory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.Bootstrapper;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.BootstrapperEventSink_Factory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.BootstrapperImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.BootstrapperModule_Companion_BindBadNewsDeliveryFactory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.BootstrapperModule_Companion_ProvideWakefulBootstrapperEventSinkFactory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.StageStackImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.StateAggregatorImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews.DdBadNewsGracePeriod_Factory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.batterycheck.BatteryCheckStage;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.batterycheck.BatteryCheckStageComponent;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.batterycheck.BatteryCheckStageImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStage;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageComponent;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageModule_Companion_ProvideDrivePreventionFactory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageModule_Companion_ProvideLocationThresholdsFactory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.initwait.InitWaitStage;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.initwait.InitWaitStageComponent;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.initwait.InitWaitStageImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.locationcheck.LocationCheckStage;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.locationcheck.LocationCheckStageComponent;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.locationcheck.LocationCheckStageImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.permissioncheck.PermissionCheckStage;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.permissioncheck.PermissionCheckStageComponent;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.permissioncheck.PermissionCheckStageImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.permissioncheck.RequiredPermissionManagerImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GoogleActivityRetryConfiguration_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GoogleActivityWrapper_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.PermissionAwareActivityWrapper_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.RetryingActivityWrapper_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequesterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth.BluetoothReceiver;
import com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth.BluetoothReceiverImpl;
import com.talvario.mobilesdk.drivedetector.internal.datasources.boot.BootReceiver;
import com.talvario.mobilesdk.drivedetector.internal.datasources.boot.BootReceiverImpl;
import com.talvario.mobilesdk.drivedetector.internal.datasources.car.CarConnectionFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.car.CarConnectionWatcherImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.car.CarConnectionWrapperImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.datacleared.DataClearedReceiver;
import com.talvario.mobilesdk.drivedetector.internal.datasources.datacleared.DataClearedReceiverImpl;
import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofencePlanterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofenceReceiver;
import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofenceReceiverImpl;
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.FusedLocationClientProviderImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequesterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.LastLocationImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.LocationManagerWrapperImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.SensorManagerWrapperImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepCountRequesterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepDetectRequesterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.ActivityTransitionParserImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.UatReceiver;
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.UatReceiverImpl;
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.UatRequesterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.uimode.AndroidUiModeWrapper_Factory;
import com.talvario.mobilesdk.drivedetector.internal.datasources.uimode.UiModeRequesterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.DetectingDiagnosticsReporterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.environment.EnvironmentDiagnosticReporterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit.LastProcessExitModule_GetProcessExitDetailProviderFactory;
import com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit.LastProcessExitModule_ProvideApplicationExitInfoReasonMapperFactory;
import com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit.ProcessExitDetailProviderImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit.ProcessExitDetailProviderUnavailableImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.event.EventModule_Companion_ProvideWakefulEventSinkFactory;
import com.talvario.mobilesdk.drivedetector.internal.event.EventQueueImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.internal.event.filters.GeofenceBreakResolverFilterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.event.filters.OldGeofenceBreakFilterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.event.filters.OutOfOrderUatFilterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.event.filters.StaleUatFilterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.event.filters.WeirdLocationFilter_Factory;
import com.talvario.mobilesdk.drivedetector.internal.fgs.DdFgsModule_Companion_ProvideFgsManagerFactory;
import com.talvario.mobilesdk.drivedetector.internal.fgs.FgsControllerImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceDebuggerImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceErrorHandlerImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceManagerImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceUpdaterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTrackerImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTrackerModule_Companion_ProvideDataStore$drive_detector_releaseFactory;
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.repository.DirtyGeofenceTrackerRepositoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.geofence.manualgeofencebreaks.ManualGeofenceBreaksImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.geofence.repository.GeofenceRepositoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.healthcheck.HealthCheckImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.locationprovider.LocationProviderManagerImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.GlobalMonitorsImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.MonitorsModule_Companion_ProvideGlobalActivityMonitorFactory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.MonitorsModule_Companion_ProvideGlobalAggregateCarConnectionMonitorFactory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.MonitorsModule_Companion_ProvideGlobalCoarseSpeedMonitorFactory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.MonitorsModule_Companion_ProvideGlobalDriveStartActivityMonitorFactory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.MonitorsModule_Companion_ProvideGlobalLocationMonitorFactory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.MonitorsModule_Companion_ProvideGlobalOnFootMonitorFactory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.MonitorsModule_Companion_ProvideGlobalSpeedMonitorFactory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.MonitorsModule_Companion_ProvideGlobalStepCountMonitorFactory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.MonitorsModule_Companion_ProvideGlobalStepDetectMonitorFactory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.activity.ActivityMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.bluetooth.BluetoothMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.carconnection.CarConnectionMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity.DriveEndActivityMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.location.LocationMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity.DriveStartActivityMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.stationary.StationaryMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount.StepCountMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect.StepDetectMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.monitors.uimode.UiModeMonitorFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.persistence.PersistenceModule_ProvideDriveDetectorDatabaseFactory;
import com.talvario.mobilesdk.drivedetector.internal.persistence.PersistenceModule_ProvideGeofenceDaoFactory;
import com.talvario.mobilesdk.drivedetector.internal.persistence.PersistenceModule_ProvideTripDaoFactory;
import com.talvario.mobilesdk.drivedetector.internal.restart.RestartManagerImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationDiagnosticReporterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.SdkConfigurationModule_Companion_ProvideSdkConfigurationFactory;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent.PersistentConfigUpdater_Factory;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent.PersistentSdkConfigurationModule_Companion_ProvideDataStore$drive_detector_releaseFactory;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent.PersistentSdkConfigurationRepositoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent.PersistentSdkConfiguration_Factory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateFactoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateRunnerImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.DeadStateFactory_Impl;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.DeadState_Factory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.DrivingStateFactory_Impl;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.DrivingState_Factory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.FlyingStateFactory_Impl;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.FlyingState_Factory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.GpsBurstStateFactory_Impl;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.GpsBurstState_Factory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.IdleStateFactory_Impl;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.IdleState_Factory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.SuspendedStateFactory_Impl;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.SuspendedState_Factory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.UaBurstStateFactory_Impl;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.UaBurstState_Factory;
import com.talvario.mobilesdk.drivedetector.internal.trip.ParkedLocationImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.trip.TripManagerImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.trip.TripUpdaterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.trip.repository.TripRepositoryImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.util.DdUtilModule_Companion_ProvideGlobalScopeFactory;
import com.talvario.mobilesdk.drivedetector.internal.util.DriveDetectorHandlerProvider_Factory;
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.wakelock.TimedWakelocks;
import com.talvario.mobilesdk.drivedetector.internal.wakelock.TimedWakelocksImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakelockRequesterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.internal.wakeup.WakeupDiagnosticReporterImpl_Factory;
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration;
import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector;
import com.talvario.mobilesdk.drivedetector.util.internal.broadcastflow.BroadcastFlowImpl_Factory;
import com.talvario.mobilesdk.drivedetector.util.internal.buildversion.BuildVersionImpl_Factory;
import com.talvario.mobilesdk.drivedetector.util.internal.componentenabler.ComponentEnablerImpl_Factory;
import com.talvario.mobilesdk.drivedetector.util.internal.dispatchers.DispatchersImpl_Factory;
import com.talvario.mobilesdk.drivedetector.util.internal.permission.DefaultPermissionChecker;
import com.talvario.mobilesdk.drivedetector.util.internal.permission.DefaultPermissionChecker_Factory;
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProviderImpl;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProviderImpl_Factory;
import com.talvario.mobilesdk.permission.internal.PermissionManagerImpl_Factory;
import com.talvario.mobilesdk.permission.internal.PermissionObserverImpl_Factory;
import com.talvario.mobilesdk.permission.internal.PermissionWatcherImpl_Factory;

import java.util.Objects;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Never instantiated. The nested classes carry all behaviour, and callers enter through builder().
 */
public final class DaggerDriveDetectorComponent {
  /**
   * Private so that the only route to a component is the builder.
   */
  private DaggerDriveDetectorComponent() {
  }

  /**
   * Each call returns a fresh builder, and each build on it yields an independent graph with its
   * own singletons. Two components built from the same Context therefore share nothing.
   */
  public static DriveDetectorComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Factory for the battery-check stage, returned by the init-wait stage's nextStageFactory. It
   * captures the root and init-wait components so the new stage can reach their providers.
   */
  public static final class BatteryCheckStageComponentFactory implements BatteryCheckStageComponent.Factory {
    private final DriveDetectorComponentImpl driveDetectorComponentImpl;

    private final InitWaitStageComponentImpl initWaitStageComponentImpl;

    private BatteryCheckStageComponentFactory(DriveDetectorComponentImpl driveDetectorComponentImpl,
        InitWaitStageComponentImpl initWaitStageComponentImpl) {
      this.driveDetectorComponentImpl = driveDetectorComponentImpl;
      this.initWaitStageComponentImpl = initWaitStageComponentImpl;
    }

    /**
     * Both arguments are checked before anything is built, so a null throws NullPointerException
     * and no half-built component is left behind. The scope and configuration passed here become
     * the battery stage's own configuration source, and later stages reuse it.
     */
    @Override
    public BatteryCheckStageComponent make(CoroutineScope scope,
        CmtDriveDetectorConfiguration appConfig) {
      Objects.requireNonNull(scope);
      Objects.requireNonNull(appConfig);
      return new BatteryCheckStageComponentImpl(driveDetectorComponentImpl, initWaitStageComponentImpl, scope, appConfig);
    }
  }

  /**
   * Factory for the final detecting stage. It holds every ancestor component because the detecting
   * graph pulls cached providers from the root, battery-check, permission-check and location-check
   * components alike.
   */
  public static final class DetectingStageComponentFactory implements DetectingStageComponent.Factory {
    private final DriveDetectorComponentImpl driveDetectorComponentImpl;

    private final InitWaitStageComponentImpl initWaitStageComponentImpl;

    private final BatteryCheckStageComponentImpl batteryCheckStageComponentImpl;

    private final PermissionCheckStageComponentImpl permissionCheckStageComponentImpl;

    private final LocationCheckStageComponentImpl locationCheckStageComponentImpl;

    private DetectingStageComponentFactory(DriveDetectorComponentImpl driveDetectorComponentImpl,
        InitWaitStageComponentImpl initWaitStageComponentImpl,
        BatteryCheckStageComponentImpl batteryCheckStageComponentImpl,
        PermissionCheckStageComponentImpl permissionCheckStageComponentImpl,
        LocationCheckStageComponentImpl locationCheckStageComponentImpl) {
      this.driveDetectorComponentImpl = driveDetectorComponentImpl;
      this.initWaitStageComponentImpl = initWaitStageComponentImpl;
      this.batteryCheckStageComponentImpl = batteryCheckStageComponentImpl;
      this.permissionCheckStageComponentImpl = permissionCheckStageComponentImpl;
      this.locationCheckStageComponentImpl = locationCheckStageComponentImpl;
    }

    /**
     * Unlike the earlier stages, this one receives a ConfigurationSnapshot rather than the raw
     * configuration. Most detecting-stage objects read that snapshot, while drive prevention and
     * the foreground-service manager read the battery stage's configuration.
     */
    @Override
    public DetectingStageComponent make(CoroutineScope stageScope,
        ConfigurationSnapshot appConfig) {
      Objects.requireNonNull(stageScope);
      Objects.requireNonNull(appConfig);
      return new DetectingStageComponentImpl(driveDetectorComponentImpl, initWaitStageComponentImpl, batteryCheckStageComponentImpl, permissionCheckStageComponentImpl, locationCheckStageComponentImpl, stageScope, appConfig);
    }
  }

  /**
   * Factory for the location-check stage, created by the permission-check stage. It carries the
   * three earlier components forward.
   */
  public static final class LocationCheckStageComponentFactory implements LocationCheckStageComponent.Factory {
    private final DriveDetectorComponentImpl driveDetectorComponentImpl;

    private final InitWaitStageComponentImpl initWaitStageComponentImpl;

    private final BatteryCheckStageComponentImpl batteryCheckStageComponentImpl;

    private final PermissionCheckStageComponentImpl permissionCheckStageComponentImpl;

    private LocationCheckStageComponentFactory(DriveDetectorComponentImpl driveDetectorComponentImpl,
        InitWaitStageComponentImpl initWaitStageComponentImpl,
        BatteryCheckStageComponentImpl batteryCheckStageComponentImpl,
        PermissionCheckStageComponentImpl permissionCheckStageComponentImpl) {
      this.driveDetectorComponentImpl = driveDetectorComponentImpl;
      this.initWaitStageComponentImpl = initWaitStageComponentImpl;
      this.batteryCheckStageComponentImpl = batteryCheckStageComponentImpl;
      this.permissionCheckStageComponentImpl = permissionCheckStageComponentImpl;
    }

    /**
     * Only a scope is taken here. The configuration this stage exposes comes from the
     * battery-check component it inherits.
     */
    @Override
    public LocationCheckStageComponent make(CoroutineScope scope) {
      Objects.requireNonNull(scope);
      return new LocationCheckStageComponentImpl(driveDetectorComponentImpl, initWaitStageComponentImpl, batteryCheckStageComponentImpl, permissionCheckStageComponentImpl, scope);
    }
  }

  /**
   * Factory for the permission-check stage, created by the battery-check stage's nextStageFactory.
   */
  public static final class PermissionCheckStageComponentFactory implements PermissionCheckStageComponent.Factory {
    private final DriveDetectorComponentImpl driveDetectorComponentImpl;

    private final InitWaitStageComponentImpl initWaitStageComponentImpl;

    private final BatteryCheckStageComponentImpl batteryCheckStageComponentImpl;

    private PermissionCheckStageComponentFactory(DriveDetectorComponentImpl driveDetectorComponentImpl,
        InitWaitStageComponentImpl initWaitStageComponentImpl,
        BatteryCheckStageComponentImpl batteryCheckStageComponentImpl) {
      this.driveDetectorComponentImpl = driveDetectorComponentImpl;
      this.initWaitStageComponentImpl = initWaitStageComponentImpl;
      this.batteryCheckStageComponentImpl = batteryCheckStageComponentImpl;
    }

    /**
     * Rejects a null scope with NullPointerException before building the permission-check
     * component.
     */
    @Override
    public PermissionCheckStageComponent make(CoroutineScope scope) {
      Objects.requireNonNull(scope);
      return new PermissionCheckStageComponentImpl(driveDetectorComponentImpl, initWaitStageComponentImpl, batteryCheckStageComponentImpl, scope);
    }
  }

  /**
   * Entry point into the stage chain. The root component hands instances of this factory to the
   * bootstrapper through initWaitStageComponentFactoryProvider.
   */
  public static final class InitWaitStageComponentFactory implements InitWaitStageComponent.Factory {
    private final DriveDetectorComponentImpl driveDetectorComponentImpl;

    private InitWaitStageComponentFactory(DriveDetectorComponentImpl driveDetectorComponentImpl) {
      this.driveDetectorComponentImpl = driveDetectorComponentImpl;
    }

    /**
     * Every call builds a new InitWaitStageComponentImpl. Its cached stage and all later stages
     * are therefore scoped to that one call, not to the root.
     */
    @Override
    public InitWaitStageComponent make(CoroutineScope stageScope) {
      Objects.requireNonNull(stageScope);
      return new InitWaitStageComponentImpl(driveDetectorComponentImpl, stageScope);
    }
  }

  /**
   * Root component that lives as long as the caller keeps it. Its providers are shared by every
   * stage component made beneath it, and child stages read these fields directly, so renaming or
   * reordering them affects the whole chain.
   */
  public static final class DriveDetectorComponentImpl implements DriveDetectorComponent {
    /**
     * Self-reference captured by the anonymous provider in initialize. Field initializers run
     * before the constructor body, so it is already set when initialize builds that provider.
     */
    private final DriveDetectorComponentImpl driveDetectorComponentImpl = this;

    /**
     * Application Context supplied through the builder. It is used directly by
     * defaultPermissionChecker; everywhere else it is reached through bindContextProvider.
     */
    private final Context bindContext;

    /**
     * Fixed-instance provider around the Context, passed to most Android service providers and to
     * several stage-level wrappers.
     */
    private Provider bindContextProvider;

    /**
     * Not cached, so each get creates a new InitWaitStageComponentFactory bound to this root.
     */
    private Provider initWaitStageComponentFactoryProvider;

    private Provider bindBadNewsDeliveryProvider;

    private Provider debugInfoSinkImplProvider;

    private Provider provideContentResolver$drive_detector_releaseProvider;

    private Provider timeProviderImplProvider;

    private Provider diagnosticEventManagerProvider;

    private Provider stageStackImplProvider;

    private Provider ageFormatterImplProvider;

    private Provider bindAgeFormatterProvider;

    private Provider wakeupDiagnosticReporterImplProvider;

    private Provider bind$util_releaseProvider;

    private Provider provideActivityManager$drive_detector_releaseProvider;

    private Provider processExitDetailProviderImplProvider;

    private Provider getProcessExitDetailProvider;

    private Provider providePackageManager$drive_detector_releaseProvider;

    private Provider provideApplicationPackageInfoProvider;

    private Provider environmentDiagnosticReporterImplProvider;

    private Provider bindStateAggregatorProvider;

    /**
     * DataStore used by the dirty-geofence tracker repository. It is separate from
     * provideDataStore$drive_detector_releaseProvider2, which backs persisted SDK configuration,
     * so the two never share a store.
     */
    private Provider provideDataStore$drive_detector_releaseProvider;

    private Provider dirtyGeofenceTrackerRepositoryImplProvider;

    private Provider bindDirtyTrackerRepositoryProvider;

    private Provider dirtyGeofenceTrackerImplProvider;

    private Provider bindDirtyTrackerProvider;

    private Provider bootstrapperImplProvider;

    private Provider bootstrappedDetectorProvider;

    private Provider bindDriveDetectorProvider;

    private Provider bootstrapperEventSinkProvider;

    private Provider timedWakelocksImplProvider;

    private Provider bindTimedWakelocksProvider;

    /**
     * Second DataStore, reserved for the persistent SDK configuration repository.
     */
    private Provider provideDataStore$drive_detector_releaseProvider2;

    private Provider persistentSdkConfigurationRepositoryImplProvider;

    private Provider bindRepositoryProvider;

    private Provider persistentSdkConfigurationProvider;

    private Provider bindPersistentSdkConfigurationProvider;

    /**
     * Cached event sink that the broadcast receivers post into. It wraps the bootstrapper's event
     * sink together with timed wakelocks, persisted configuration and a global coroutine scope.
     */
    private Provider provideWakefulBootstrapperEventSinkProvider;

    private Provider componentEnablerImplProvider;

    private Provider broadcastFlowImplProvider;

    private Provider provideWorkManagerProvider;

    private Provider batteryRestrictionWrapperImplProvider;

    private Provider provideUsageStatsManager$drive_detector_releaseProvider;

    private Provider appStandbyBucketWrapperImplProvider;

    private Provider androidIsInteractiveWrapperProvider;

    private Provider dozeModeWrapperImplProvider;

    private Provider foregroundStateWrapperImplProvider;

    private Provider appStateProviderImplProvider;

    private Provider defaultPermissionCheckerProvider;

    private Provider providePowerManager$drive_detector_releaseProvider;

    private Provider provideLocationManager$drive_detector_releaseProvider;

    private Provider provideGeofencingClient$drive_detector_releaseProvider;

    private Provider provideActivityRecognitionClient$drive_detector_releaseProvider;

    private Provider provideSensorManager$drive_detector_releaseProvider;

    private Provider provideUiModeManager$drive_detector_releaseProvider;

    /**
     * Stores the Context before calling initialize. This order matters because initialize and the
     * receiver helpers rely on bindContext or bindContextProvider.
     */
    private DriveDetectorComponentImpl(Context bindContextParam) {

      this.bindContext = bindContextParam;
      initialize(bindContextParam);

    }

    /**
     * A new BluetoothReceiverImpl is built on every call, together with a new TimeProviderImpl and
     * a new permission checker. The event sink, build-version helper and debug sink are the root's
     * cached instances, so every receiver feeds the same bootstrapper.
     */
    private BluetoothReceiverImpl bluetoothReceiverImpl() {
      return new BluetoothReceiverImpl(timeProviderImpl(), (EventSink) provideWakefulBootstrapperEventSinkProvider.get(), (BuildVersion) bind$util_releaseProvider.get(), defaultPermissionChecker(), (DebugInfoSink) debugInfoSinkImplProvider.get());
    }

    /**
     * A new receiver each call. Only the time provider is fresh; the wakeful event sink is the
     * shared root singleton.
     */
    private BootReceiverImpl bootReceiverImpl() {
      return new BootReceiverImpl(timeProviderImpl(), (EventSink) provideWakefulBootstrapperEventSinkProvider.get());
    }

    /**
     * Builds a receiver whose events go to the shared wakeful sink and whose debug output goes to
     * the same debug sink exposed by debugInfo().
     */
    private DataClearedReceiverImpl dataClearedReceiverImpl() {
      return new DataClearedReceiverImpl(timeProviderImpl(), (EventSink) provideWakefulBootstrapperEventSinkProvider.get(), (DebugInfoSink) debugInfoSinkImplProvider.get());
    }

    /**
     * Constructs a checker straight from the stored Context instead of the provider. The result is
     * equivalent to what defaultPermissionCheckerProvider yields, but it is a separate instance.
     */
    private DefaultPermissionChecker defaultPermissionChecker() {
      return new DefaultPermissionChecker(bindContext);
    }

    /**
     * Constructor argument order differs from the other receivers: debug sink first, then time
     * provider, then event sink.
     */
    private GeofenceReceiverImpl geofenceReceiverImpl() {
      return new GeofenceReceiverImpl((DebugInfoSink) debugInfoSinkImplProvider.get(), timeProviderImpl(), (EventSink) provideWakefulBootstrapperEventSinkProvider.get());
    }

    /**
     * Not cached. Every caller gets its own TimeProviderImpl, but all of them wrap the one cached
     * ContentResolver.
     */
    private TimeProviderImpl timeProviderImpl() {
      return new TimeProviderImpl((ContentResolver) provideContentResolver$drive_detector_releaseProvider.get());
    }

    /**
     * A new UatReceiverImpl per call, posting into the shared wakeful bootstrapper sink.
     */
    private UatReceiverImpl uatReceiverImpl() {
      return new UatReceiverImpl(timeProviderImpl(), (EventSink) provideWakefulBootstrapperEventSinkProvider.get());
    }

    /**
     * Assigns every root provider in dependency order. Each factory captures the provider objects
     * it is handed at creation time, so a provider must be assigned before any line that passes it
     * on; moving a line earlier would hand a null field to a factory and fail on first get.
     */
    private void initialize(final Context bindContextParam) {
      // Anonymous provider returning the init-wait factory. Because it is not cached, the
      // bootstrapper gets a new factory object each time it asks for one.
      this.initWaitStageComponentFactoryProvider = new Provider() {
        @Override
        public InitWaitStageComponent.Factory get() {
          return new InitWaitStageComponentFactory(driveDetectorComponentImpl);
        }
      };
      // Bad-news delivery is built on a grace-period implementation and cached. The same instance
      // is later given to the state runner in the detecting stage.
      this.bindBadNewsDeliveryProvider = DoubleCheck.provider(BootstrapperModule_Companion_BindBadNewsDeliveryFactory.create(DdBadNewsGracePeriod_Factory.create()));
      // One debug sink per root. The receivers, the filters and the stages write into it, and
      // debugInfo() exposes the same object as a DebugInfoSource.
      this.debugInfoSinkImplProvider = DoubleCheck.provider(DebugInfoSinkImpl_Factory.create());
      // Wraps the Context that the constructor received. Every Android-service provider below is
      // built on this wrapper.
      this.bindContextProvider = InstanceFactory.create(bindContextParam);
      // The ContentResolver is cached, so the many short-lived TimeProviderImpl objects all share
      // one resolver.
      this.provideContentResolver$drive_detector_releaseProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideContentResolver$drive_detector_releaseFactory.create(bindContextProvider));
      // Factory for time providers, not cached. Each consumer that asks for a time provider gets a
      // new one.
      this.timeProviderImplProvider = TimeProviderImpl_Factory.create(provideContentResolver$drive_detector_releaseProvider);
      // Cached diagnostic event manager built from a diagnostics JSON provider and time providers.
      // It is the single collector that every reporter in every stage writes into, and
      // diagnosticEventSource() returns it.
      this.diagnosticEventManagerProvider = DoubleCheck.provider(DiagnosticEventManager_Factory.create(DiagnosticsModule_Companion_ProvideDiagnosticJsonFactory.create(), timeProviderImplProvider));
      // Stage stack is unscoped here but is only consumed by the cached bootstrapper, so in
      // practice one stack exists per root.
      this.stageStackImplProvider = StageStackImpl_Factory.create(debugInfoSinkImplProvider, timeProviderImplProvider, diagnosticEventManagerProvider);
      this.ageFormatterImplProvider = AgeFormatterImpl_Factory.create(timeProviderImplProvider);
      // Cached view of the age formatter. Consumers of bindAgeFormatterProvider share one
      // instance, whereas a direct get on ageFormatterImplProvider would build a new one.
      this.bindAgeFormatterProvider = DoubleCheck.provider(ageFormatterImplProvider);
      this.wakeupDiagnosticReporterImplProvider = WakeupDiagnosticReporterImpl_Factory.create(diagnosticEventManagerProvider, bindAgeFormatterProvider);
      this.bind$util_releaseProvider = DoubleCheck.provider(BuildVersionImpl_Factory.create());
      this.provideActivityManager$drive_detector_releaseProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideActivityManager$drive_detector_releaseFactory.create(bindContextProvider));
      this.processExitDetailProviderImplProvider = ProcessExitDetailProviderImpl_Factory.create(bindContextProvider, provideActivityManager$drive_detector_releaseProvider, LastProcessExitModule_ProvideApplicationExitInfoReasonMapperFactory.create());
      // The module is given both the real process-exit provider and an unavailable fallback, plus
      // the build-version helper, and returns one of the two.
      this.getProcessExitDetailProvider = LastProcessExitModule_GetProcessExitDetailProviderFactory.create(bind$util_releaseProvider, processExitDetailProviderImplProvider, ProcessExitDetailProviderUnavailableImpl_Factory.create());
      this.providePackageManager$drive_detector_releaseProvider = DoubleCheck.provider(AndroidModule_Companion_ProvidePackageManager$drive_detector_releaseFactory.create(bindContextProvider));
      this.provideApplicationPackageInfoProvider = AndroidModule_Companion_ProvideApplicationPackageInfoFactory.create(bindContextProvider, providePackageManager$drive_detector_releaseProvider);
      // Environment reporter combining diagnostics, time, last-process-exit details and the
      // application's package info. It feeds the bootstrapper.
      this.environmentDiagnosticReporterImplProvider = EnvironmentDiagnosticReporterImpl_Factory.create(diagnosticEventManagerProvider, timeProviderImplProvider, getProcessExitDetailProvider, provideApplicationPackageInfoProvider);
      // State aggregator is a root singleton handed only to the bootstrapper.
      this.bindStateAggregatorProvider = DoubleCheck.provider(StateAggregatorImpl_Factory.create());
      // Dirty-geofence state is persisted in this DataStore and shared across all stages through
      // bindDirtyTrackerProvider.
      this.provideDataStore$drive_detector_releaseProvider = DoubleCheck.provider(DirtyGeofenceTrackerModule_Companion_ProvideDataStore$drive_detector_releaseFactory.create(bindContextProvider));
      this.dirtyGeofenceTrackerRepositoryImplProvider = DirtyGeofenceTrackerRepositoryImpl_Factory.create(provideDataStore$drive_detector_releaseProvider);
      this.bindDirtyTrackerRepositoryProvider = DoubleCheck.provider(dirtyGeofenceTrackerRepositoryImplProvider);
      this.dirtyGeofenceTrackerImplProvider = DirtyGeofenceTrackerImpl_Factory.create(bindDirtyTrackerRepositoryProvider, timeProviderImplProvider);
      this.bindDirtyTrackerProvider = DoubleCheck.provider(dirtyGeofenceTrackerImplProvider);
      // The bootstrapper is cached. bootstrapper(), the BootstrappedDetector and the
      // BootstrapperEventSink all wrap this one instance. It receives the init-wait factory
      // provider, which is how the stage chain is started.
      this.bootstrapperImplProvider = DoubleCheck.provider(BootstrapperImpl_Factory.create(initWaitStageComponentFactoryProvider, bindBadNewsDeliveryProvider, stageStackImplProvider, wakeupDiagnosticReporterImplProvider, environmentDiagnosticReporterImplProvider, bindStateAggregatorProvider, bindDirtyTrackerProvider));
      // The public DriveDetector is a thin wrapper over the cached bootstrapper.
      // bindDriveDetectorProvider caches the wrapper itself.
      this.bootstrappedDetectorProvider = BootstrappedDetector_Factory.create(bootstrapperImplProvider);
      this.bindDriveDetectorProvider = DoubleCheck.provider(bootstrappedDetectorProvider);
      // Event sink that forwards into the bootstrapper. It is not cached on its own, but its only
      // consumer is the cached wakeful sink below.
      this.bootstrapperEventSinkProvider = BootstrapperEventSink_Factory.create(bootstrapperImplProvider);
      this.providePowerManager$drive_detector_releaseProvider = DoubleCheck.provider(AndroidModule_Companion_ProvidePowerManager$drive_detector_releaseFactory.create(bindContextProvider));
      this.timedWakelocksImplProvider = TimedWakelocksImpl_Factory.create(providePowerManager$drive_detector_releaseProvider);
      this.bindTimedWakelocksProvider = DoubleCheck.provider(timedWakelocksImplProvider);
      this.provideDataStore$drive_detector_releaseProvider2 = DoubleCheck.provider(PersistentSdkConfigurationModule_Companion_ProvideDataStore$drive_detector_releaseFactory.create(bindContextProvider));
      this.persistentSdkConfigurationRepositoryImplProvider = PersistentSdkConfigurationRepositoryImpl_Factory.create(provideDataStore$drive_detector_releaseProvider2);
      this.bindRepositoryProvider = DoubleCheck.provider(persistentSdkConfigurationRepositoryImplProvider);
      this.persistentSdkConfigurationProvider = PersistentSdkConfiguration_Factory.create(bindRepositoryProvider);
      this.bindPersistentSdkConfigurationProvider = DoubleCheck.provider(persistentSdkConfigurationProvider);
      // Cached wakeful sink layering timed wakelocks, persisted configuration and a global scope
      // over the bootstrapper sink. Its dependencies are assigned just above, and this ordering is
      // required.
      this.provideWakefulBootstrapperEventSinkProvider = DoubleCheck.provider(BootstrapperModule_Companion_ProvideWakefulBootstrapperEventSinkFactory.create(bootstrapperEventSinkProvider, bindTimedWakelocksProvider, bindPersistentSdkConfigurationProvider, DdUtilModule_Companion_ProvideGlobalScopeFactory.create()));
      // Component enabler built on the Context and package manager. It is not cached and is later
      // given to the init-wait stage.
      this.componentEnablerImplProvider = ComponentEnablerImpl_Factory.create(bindContextProvider, providePackageManager$drive_detector_releaseProvider);
      this.broadcastFlowImplProvider = BroadcastFlowImpl_Factory.create(bindContextProvider);
      this.provideWorkManagerProvider = AndroidModule_Companion_ProvideWorkManagerFactory.create(bindContextProvider);
      this.batteryRestrictionWrapperImplProvider = BatteryRestrictionWrapperImpl_Factory.create(providePowerManager$drive_detector_releaseProvider, provideActivityManager$drive_detector_releaseProvider, bindContextProvider);
      this.provideUsageStatsManager$drive_detector_releaseProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideUsageStatsManager$drive_detector_releaseFactory.create(bindContextProvider));
      this.appStandbyBucketWrapperImplProvider = AppStandbyBucketWrapperImpl_Factory.create(provideUsageStatsManager$drive_detector_releaseProvider);
      // Interactive-state wrapper is cached, unlike the doze and battery-restriction wrappers next
      // to it, which are rebuilt for each consumer.
      this.androidIsInteractiveWrapperProvider = DoubleCheck.provider(AndroidIsInteractiveWrapper_Factory.create(broadcastFlowImplProvider, providePowerManager$drive_detector_releaseProvider));
      this.dozeModeWrapperImplProvider = DozeModeWrapperImpl_Factory.create(broadcastFlowImplProvider, providePowerManager$drive_detector_releaseProvider);
      this.foregroundStateWrapperImplProvider = ForegroundStateWrapperImpl_Factory.create(ForegroundModule_Companion_ProvideLifecycleOwnerFactory.create());
      // App-state provider combining time, battery restriction, standby bucket, app importance,
      // interactive, doze and foreground wrappers. The battery-check stage reads it for its
      // diagnostics reporter.
      this.appStateProviderImplProvider = AppStateProviderImpl_Factory.create(timeProviderImplProvider, batteryRestrictionWrapperImplProvider, appStandbyBucketWrapperImplProvider, AppImportanceInfoImpl_Factory.create(), androidIsInteractiveWrapperProvider, dozeModeWrapperImplProvider, foregroundStateWrapperImplProvider);
      this.defaultPermissionCheckerProvider = DefaultPermissionChecker_Factory.create(bindContextProvider);
      // The system-service providers from here on are cached per root and are reached only by the
      // stage components, which read these fields directly.
      this.provideLocationManager$drive_detector_releaseProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideLocationManager$drive_detector_releaseFactory.create(bindContextProvider));
      this.provideGeofencingClient$drive_detector_releaseProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideGeofencingClient$drive_detector_releaseFactory.create(bindContextProvider));
      this.provideActivityRecognitionClient$drive_detector_releaseProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideActivityRecognitionClient$drive_detector_releaseFactory.create(bindContextProvider));
      this.provideSensorManager$drive_detector_releaseProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideSensorManager$drive_detector_releaseFactory.create(bindContextProvider));
      this.provideUiModeManager$drive_detector_releaseProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideUiModeManager$drive_detector_releaseFactory.create(bindContextProvider));
    }

    /**
     * Returns a newly built receiver on every call, not a singleton.
     */
    @Override
    public BluetoothReceiver bluetoothReceiver() {
      return bluetoothReceiverImpl();
    }

    @Override
    public BootReceiver bootReceiver() {
      return bootReceiverImpl();
    }

    /**
     * Returns the same cached BootstrapperImpl on every call.
     */
    @Override
    public Bootstrapper bootstrapper() {
      return (Bootstrapper) bootstrapperImplProvider.get();
    }

    @Override
    public DataClearedReceiver dataClearedReceiver() {
      return dataClearedReceiverImpl();
    }

    /**
     * Cast of the cached debug sink. The sink object must also implement DebugInfoSource,
     * otherwise the cast throws ClassCastException.
     */
    @Override
    public DebugInfoSource debugInfo() {
      return (DebugInfoSource) debugInfoSinkImplProvider.get();
    }

    /**
     * Returns the cached diagnostic event manager viewed as its source side. Writes from any
     * reporter become visible here.
     */
    @Override
    public DiagnosticEventSource diagnosticEventSource() {
      return (DiagnosticEventSource) diagnosticEventManagerProvider.get();
    }

    /**
     * Returns the cached BootstrappedDetector, which shares the bootstrapper instance with
     * bootstrapper().
     */
    @Override
    public DriveDetector driveDetector() {
      return (DriveDetector) bindDriveDetectorProvider.get();
    }

    /**
     * Each call builds a fresh GeofenceReceiverImpl wired to the shared debug and event sinks.
     */
    @Override
    public GeofenceReceiver geofenceReceiver() {
      return geofenceReceiverImpl();
    }

    /**
     * The same cached TimedWakelocks instance that the wakeful event sinks use, at both root and
     * detecting level.
     */
    @Override
    public TimedWakelocks timedWakelocks() {
      return (TimedWakelocks) bindTimedWakelocksProvider.get();
    }

    @Override
    public UatReceiver uatReceiver() {
      return uatReceiverImpl();
    }
  }

  /**
   * Collects the single required input, a Context, before building a root component.
   */
  public static final class Builder implements DriveDetectorComponent.Builder {
    private Context bindContext;

    private Builder() {
    }

    @Override
    public Builder bindContext(Context context) {
      // A null Context is rejected here with NullPointerException. The builder then returns itself
      // for chaining.
      this.bindContext = Objects.requireNonNull(context);
      return this;
    }

    @Override
    public DriveDetectorComponent build() {
      // Throws IllegalStateException if bindContext was never called, so a root is never built
      // without a Context.
      Preconditions.checkBuilderRequirement(bindContext, Context.class);
      // A new root per build. Calling build twice on one builder yields two unrelated graphs.
      return new DriveDetectorComponentImpl(bindContext);
    }
  }

  /**
   * First stage component. It owns one cached InitWaitStage and leads on to the battery-check
   * stage.
   */
  public static final class InitWaitStageComponentImpl implements InitWaitStageComponent {
    private final DriveDetectorComponentImpl driveDetectorComponentImpl;

    /**
     * Self-reference passed into nextStageFactory so that later stages can keep a link back to
     * this component.
     */
    private final InitWaitStageComponentImpl initWaitStageComponentImpl = this;

    private Provider initWaitStageImplProvider;

    private Provider bindInitWaitStageProvider;

    private InitWaitStageComponentImpl(DriveDetectorComponentImpl driveDetectorComponentImpl,
        CoroutineScope stageScopeParam) {
      this.driveDetectorComponentImpl = driveDetectorComponentImpl;
      initialize(stageScopeParam);

    }

    /**
     * The stage scope is not wired into anything in this stage. The stage is built from root
     * providers: diagnostics, component enabler, time and dirty tracker.
     */
    private void initialize(final CoroutineScope stageScopeParam) {
      this.initWaitStageImplProvider = InitWaitStageImpl_Factory.create(driveDetectorComponentImpl.diagnosticEventManagerProvider, driveDetectorComponentImpl.componentEnablerImplProvider, driveDetectorComponentImpl.timeProviderImplProvider, driveDetectorComponentImpl.bindDirtyTrackerProvider);
      // Cached per init-wait component, so stage() returns the same object for the life of this
      // component.
      this.bindInitWaitStageProvider = DoubleCheck.provider(initWaitStageImplProvider);
    }

    /**
     * Each call returns a new factory, but all of them point to this same init-wait component.
     */
    @Override
    public BatteryCheckStageComponent.Factory nextStageFactory() {
      return new BatteryCheckStageComponentFactory(driveDetectorComponentImpl, initWaitStageComponentImpl);
    }

    /**
     * Returns the cached InitWaitStage owned by this component.
     */
    @Override
    public InitWaitStage stage() {
      return (InitWaitStage) bindInitWaitStageProvider.get();
    }
  }

  /**
   * Battery-check stage component. Besides its own stage it owns the SDK configuration singleton
   * that the location-check and detecting stages reuse through batteryCheckStageComponentImpl.
   */
  public static final class BatteryCheckStageComponentImpl implements BatteryCheckStageComponent {
    private final DriveDetectorComponentImpl driveDetectorComponentImpl;

    private final InitWaitStageComponentImpl initWaitStageComponentImpl;

    private final BatteryCheckStageComponentImpl batteryCheckStageComponentImpl = this;

    private Provider configProvider;

    private Provider nominalBatteryWakeupTriggerSchedulerImplProvider;

    private Provider batteryObserverImplProvider;

    private Provider appStateDiagnosticsReporterImplProvider;

    private Provider provideSdkConfigurationProvider;

    private Provider configurationDiagnosticReporterImplProvider;

    private Provider bindConfigurationReporterProvider;

    private Provider persistentConfigUpdaterProvider;

    private Provider batteryCheckStageImplProvider;

    private Provider bindBatteryCheckStageProvider;

    /**
     * Stores the parent links before initialize, which only reads root providers and the
     * configuration passed in.
     */
    private BatteryCheckStageComponentImpl(DriveDetectorComponentImpl driveDetectorComponentImpl,
        InitWaitStageComponentImpl initWaitStageComponentImpl, CoroutineScope stageScopeParam,
        CmtDriveDetectorConfiguration appConfigParam) {
      this.driveDetectorComponentImpl = driveDetectorComponentImpl;
      this.initWaitStageComponentImpl = initWaitStageComponentImpl;
      initialize(stageScopeParam, appConfigParam);

    }

    /**
     * Builds the battery stage graph. The raw configuration becomes the source of the cached SDK
     * configuration, and the remaining pieces build battery observation and diagnostics around it.
     */
    private void initialize(final CoroutineScope stageScopeParam,
        final CmtDriveDetectorConfiguration appConfigParam) {
      // Fixed-instance provider holding the configuration given to make. The detecting stage reads
      // this field directly for drive prevention and the foreground-service manager.
      this.configProvider = InstanceFactory.create(appConfigParam);
      // Scheduler for nominal-battery wakeups built on the root's WorkManager provider. It is not
      // cached, but it is consumed only through the battery observer.
      this.nominalBatteryWakeupTriggerSchedulerImplProvider = NominalBatteryWakeupTriggerSchedulerImpl_Factory.create(driveDetectorComponentImpl.provideWorkManagerProvider);
      this.batteryObserverImplProvider = BatteryObserverImpl_Factory.create(driveDetectorComponentImpl.broadcastFlowImplProvider, nominalBatteryWakeupTriggerSchedulerImplProvider, driveDetectorComponentImpl.providePowerManager$drive_detector_releaseProvider, driveDetectorComponentImpl.timeProviderImplProvider, driveDetectorComponentImpl.diagnosticEventManagerProvider);
      this.appStateDiagnosticsReporterImplProvider = AppStateDiagnosticsReporterImpl_Factory.create(driveDetectorComponentImpl.diagnosticEventManagerProvider, driveDetectorComponentImpl.appStateProviderImplProvider);
      // Cached SDK configuration derived from the application configuration. One instance per
      // battery-check component is shared by the config reporter, the persistent updater, this
      // stage, later stages' wakeful event sink, the restart manager and
      // cmtDriveDetectorSdkConfiguration().
      this.provideSdkConfigurationProvider = DoubleCheck.provider(SdkConfigurationModule_Companion_ProvideSdkConfigurationFactory.create(configProvider));
      this.configurationDiagnosticReporterImplProvider = ConfigurationDiagnosticReporterImpl_Factory.create(provideSdkConfigurationProvider, driveDetectorComponentImpl.diagnosticEventManagerProvider, driveDetectorComponentImpl.timeProviderImplProvider);
      this.bindConfigurationReporterProvider = DoubleCheck.provider(configurationDiagnosticReporterImplProvider);
      // Updater pairing this stage's SDK configuration with the root-level cached configuration
      // repository, so what it writes lands in the root's DataStore.
      this.persistentConfigUpdaterProvider = PersistentConfigUpdater_Factory.create(provideSdkConfigurationProvider, driveDetectorComponentImpl.bindRepositoryProvider);
      // The stage receives the battery observer, the app-state and configuration reporters, the
      // persistent updater and the SDK configuration.
      this.batteryCheckStageImplProvider = BatteryCheckStageImpl_Factory.create(batteryObserverImplProvider, appStateDiagnosticsReporterImplProvider, bindConfigurationReporterProvider, persistentConfigUpdaterProvider, provideSdkConfigurationProvider);
      this.bindBatteryCheckStageProvider = DoubleCheck.provider(batteryCheckStageImplProvider);
    }

    /**
     * Returns a new factory for the permission stage that carries this component and its
     * ancestors.
     */
    @Override
    public PermissionCheckStageComponent.Factory nextStageFactory() {
      return new PermissionCheckStageComponentFactory(driveDetectorComponentImpl, initWaitStageComponentImpl, batteryCheckStageComponentImpl);
    }

    @Override
    public BatteryCheckStage stage() {
      return (BatteryCheckStage) bindBatteryCheckStageProvider.get();
    }
  }

  /**
   * Permission-check stage component. It also supplies the permission watcher that the detecting
   * stage's activity, step and location wrappers depend on.
   */
  public static final class PermissionCheckStageComponentImpl implements PermissionCheckStageComponent {
    private final DriveDetectorComponentImpl driveDetectorComponentImpl;

    private final InitWaitStageComponentImpl initWaitStageComponentImpl;

    private final BatteryCheckStageComponentImpl batteryCheckStageComponentImpl;

    private final PermissionCheckStageComponentImpl permissionCheckStageComponentImpl = this;

    private Provider requiredPermissionManagerImplProvider;

    private Provider permissionManagerImplProvider;

    private Provider bindPermissionsManagerProvider;

    private Provider permissionObserverImplProvider;

    private Provider permissionCheckStageImplProvider;

    private Provider bindPermissionCheckStageProvider;

    private Provider permissionWatcherImplProvider;

    private PermissionCheckStageComponentImpl(
        DriveDetectorComponentImpl driveDetectorComponentImpl,
        InitWaitStageComponentImpl initWaitStageComponentImpl,
        BatteryCheckStageComponentImpl batteryCheckStageComponentImpl, CoroutineScope stageScope) {
      this.driveDetectorComponentImpl = driveDetectorComponentImpl;
      this.initWaitStageComponentImpl = initWaitStageComponentImpl;
      this.batteryCheckStageComponentImpl = batteryCheckStageComponentImpl;
      initialize(stageScope);

    }

    /**
     * The scope argument is not wired into this stage's graph. Order matters because the manager
     * must exist before the observer and the watcher that wrap it.
     */
    private void initialize(final CoroutineScope stageScope) {
      // The required-permission set is built with the build-version helper.
      this.requiredPermissionManagerImplProvider = RequiredPermissionManagerImpl_Factory.create(driveDetectorComponentImpl.bind$util_releaseProvider);
      this.permissionManagerImplProvider = PermissionManagerImpl_Factory.create(requiredPermissionManagerImplProvider, driveDetectorComponentImpl.defaultPermissionCheckerProvider);
      // Cached permission manager shared by the observer and the watcher, so both see one view of
      // permission state.
      this.bindPermissionsManagerProvider = DoubleCheck.provider(permissionManagerImplProvider);
      this.permissionObserverImplProvider = PermissionObserverImpl_Factory.create(bindPermissionsManagerProvider);
      this.permissionCheckStageImplProvider = PermissionCheckStageImpl_Factory.create(permissionObserverImplProvider, driveDetectorComponentImpl.diagnosticEventManagerProvider, driveDetectorComponentImpl.timeProviderImplProvider);
      this.bindPermissionCheckStageProvider = DoubleCheck.provider(permissionCheckStageImplProvider);
      // Watcher factory, not cached. Each detecting-stage consumer (activity wrapper, step
      // requesters, location wrapper) gets its own watcher, all built on the cached manager above.
      this.permissionWatcherImplProvider = PermissionWatcherImpl_Factory.create(bindPermissionsManagerProvider, driveDetectorComponentImpl.defaultPermissionCheckerProvider);
    }

    /**
     * Returns a new location-check factory carrying this component and its ancestors.
     */
    @Override
    public LocationCheckStageComponent.Factory nextStageFactory() {
      return new LocationCheckStageComponentFactory(driveDetectorComponentImpl, initWaitStageComponentImpl, batteryCheckStageComponentImpl, permissionCheckStageComponentImpl);
    }

    @Override
    public PermissionCheckStage stage() {
      return (PermissionCheckStage) bindPermissionCheckStageProvider.get();
    }
  }

  /**
   * Location-check stage component. Its cached location-provider manager is reused by the
   * detecting stage's geofence manager.
   */
  public static final class LocationCheckStageComponentImpl implements LocationCheckStageComponent {
    private final DriveDetectorComponentImpl driveDetectorComponentImpl;

    private final InitWaitStageComponentImpl initWaitStageComponentImpl;

    private final BatteryCheckStageComponentImpl batteryCheckStageComponentImpl;

    private final PermissionCheckStageComponentImpl permissionCheckStageComponentImpl;

    private final LocationCheckStageComponentImpl locationCheckStageComponentImpl = this;

    private Provider locationProviderManagerImplProvider;

    private Provider bindLocationProviderManagerProvider;

    private Provider locationCheckStageImplProvider;

    private Provider bindLocationCheckStageProvider;

    private LocationCheckStageComponentImpl(DriveDetectorComponentImpl driveDetectorComponentImpl,
        InitWaitStageComponentImpl initWaitStageComponentImpl,
        BatteryCheckStageComponentImpl batteryCheckStageComponentImpl,
        PermissionCheckStageComponentImpl permissionCheckStageComponentImpl,
        CoroutineScope stageScope) {
      this.driveDetectorComponentImpl = driveDetectorComponentImpl;
      this.initWaitStageComponentImpl = initWaitStageComponentImpl;
      this.batteryCheckStageComponentImpl = batteryCheckStageComponentImpl;
      this.permissionCheckStageComponentImpl = permissionCheckStageComponentImpl;
      initialize(stageScope);

    }

    /**
     * The scope argument is not used here. The stage is built on the root's location manager and
     * broadcast flow.
     */
    private void initialize(final CoroutineScope stageScope) {
      this.locationProviderManagerImplProvider = LocationProviderManagerImpl_Factory.create(driveDetectorComponentImpl.provideLocationManager$drive_detector_releaseProvider, driveDetectorComponentImpl.broadcastFlowImplProvider);
      // Cached per location-check component. The detecting stage's GeofenceManagerImpl reads this
      // field, so both stages share one manager.
      this.bindLocationProviderManagerProvider = DoubleCheck.provider(locationProviderManagerImplProvider);
      this.locationCheckStageImplProvider = LocationCheckStageImpl_Factory.create(bindLocationProviderManagerProvider, driveDetectorComponentImpl.diagnosticEventManagerProvider, driveDetectorComponentImpl.timeProviderImplProvider);
      this.bindLocationCheckStageProvider = DoubleCheck.provider(locationCheckStageImplProvider);
    }

    /**
     * Exposes the battery-check component's cached SDK configuration instead of building a new
     * one. The result is the same object the battery stage saw.
     */
    @Override
    public CmtDriveDetectorSdkConfiguration cmtDriveDetectorSdkConfiguration() {
      return (CmtDriveDetectorSdkConfiguration) batteryCheckStageComponentImpl.provideSdkConfigurationProvider.get();
    }

    /**
     * Returns a factory for the detecting stage carrying all four earlier components.
     */
    @Override
    public DetectingStageComponent.Factory nextStageFactory() {
      return new DetectingStageComponentFactory(driveDetectorComponentImpl, initWaitStageComponentImpl, batteryCheckStageComponentImpl, permissionCheckStageComponentImpl, locationCheckStageComponentImpl);
    }

    @Override
    public LocationCheckStage stage() {
      return (LocationCheckStage) bindLocationCheckStageProvider.get();
    }
  }

  /**
   * Detecting-stage component, the largest graph. It wires event filters into a cached event
   * queue, global monitors that feed that queue, requesters for each sensor source, the state
   * machine, trips, geofences and the foreground service. Cached providers here are per detecting
   * component.
   */
  public static final class DetectingStageComponentImpl implements DetectingStageComponent {
    private final DriveDetectorComponentImpl driveDetectorComponentImpl;

    private final InitWaitStageComponentImpl initWaitStageComponentImpl;

    private final BatteryCheckStageComponentImpl batteryCheckStageComponentImpl;

    private final PermissionCheckStageComponentImpl permissionCheckStageComponentImpl;

    private final LocationCheckStageComponentImpl locationCheckStageComponentImpl;

    /**
     * Self-reference kept in the same pattern as the other stage components.
     */
    private final DetectingStageComponentImpl detectingStageComponentImpl = this;

    private Provider scopeProvider;

    private Provider configProvider;

    private Provider provideLocationThresholdsProvider;

    private Provider speedMonitorFactoryImplProvider;

    private Provider bindSpeedMonitorFactoryProvider;

    private Provider eventQueueImplProvider;

    private Provider provideGlobalSpeedMonitorProvider;

    private Provider coarseSpeedMonitorFactoryImplProvider;

    private Provider bindCoarseSpeedMonitorFactoryProvider;

    private Provider provideGlobalCoarseSpeedMonitorProvider;

    private Provider bindCarConnectionMonitorFactoryProvider;

    private Provider bindUiModeMonitorFactoryProvider;

    private Provider bindBluetoothMonitorFactoryProvider;

    private Provider aggregateCarConnectionMonitorFactoryImplProvider;

    private Provider bindAggregateCarConnectionMonitorFactoryProvider;

    private Provider provideGlobalAggregateCarConnectionMonitorProvider;

    private Provider bindOnFootMonitorFactoryProvider;

    private Provider provideGlobalOnFootMonitorProvider;

    private Provider bindStepCountMonitorFactoryProvider;

    private Provider provideGlobalStepCountMonitorProvider;

    private Provider bindStepDetectMonitorFactoryProvider;

    private Provider provideGlobalStepDetectMonitorProvider;

    private Provider bindActivityMonitorFactoryProvider;

    private Provider provideGlobalActivityMonitorProvider;

    private Provider provideWakefulEventSinkProvider;

    private Provider bindHandlerProvider;

    private Provider googleActivityWrapperProvider;

    private Provider retryingActivityWrapperProvider;

    private Provider permissionAwareActivityWrapperProvider;

    private Provider bindActivityWrapperProvider;

    private Provider uaRequesterImplProvider;

    private Provider bindUaRequesterProvider;

    private Provider sensorManagerWrapperImplProvider;

    private Provider stepCountRequesterImplProvider;

    private Provider bindStepCountRequesterProvider;

    private Provider stepDetectRequesterImplProvider;

    private Provider bindStepDetectRequesterProvider;

    private Provider fusedLocationClientProviderImplProvider;

    private Provider locationManagerWrapperImplProvider;

    private Provider gpsRequesterImplProvider;

    private Provider bindGpsRequesterProvider;

    /**
     * Typed as the concrete state factory rather than a cached Provider. States are made through
     * the matching state factory, not held as one shared singleton.
     */
    private IdleState_Factory idleStateProvider;

    private Provider idleStateFactoryProvider;

    private Provider bindDriveStartActivityMonitorFactoryProvider;

    private Provider provideGlobalDriveStartActivityMonitorProvider;

    private Provider wakelockRequesterImplProvider;

    private Provider bindWakelockRequesterProvider;

    private UaBurstState_Factory uaBurstStateProvider;

    private Provider uaBurstStateFactoryProvider;

    private Provider stationaryMonitorFactoryImplProvider;

    private Provider bindStationaryMonitorFactoryProvider;

    private Provider driveEndActivityMonitorFactoryImplProvider;

    private Provider bindStopActivityMonitorFactoryProvider;

    private DrivingState_Factory drivingStateProvider;

    private Provider drivingStateFactoryProvider;

    private GpsBurstState_Factory gpsBurstStateProvider;

    private Provider gpsBurstStateFactoryProvider;

    private FlyingState_Factory flyingStateProvider;

    private Provider flyingStateFactoryProvider;

    private Provider provideDrivePreventionProvider;

    private SuspendedState_Factory suspendedStateProvider;

    private Provider suspendedStateFactoryProvider;

    private DeadState_Factory deadStateProvider;

    private Provider deadStateFactoryProvider;

    private Provider stateFactoryImplProvider;

    private Provider bindStateFactoryProvider;

    private Provider stateRunnerImplProvider;

    private Provider bindStateRunnerProvider;

    private Provider androidUiModeWrapperProvider;

    private Provider bindUiModeWrapperProvider;

    private Provider uiModeRequesterImplProvider;

    private Provider bindUiModeRequesterProvider;

    private Provider carConnectionFactoryImplProvider;

    private Provider bindCarConnectionFactoryProvider;

    private Provider carConnectionWrapperImplProvider;

    private Provider bindCarConnectionWrapperProvider;

    private Provider carConnectionWatcherImplProvider;

    private Provider bindCarConnectionWatcherProvider;

    private Provider lastLocationImplProvider;

    private Provider provideTripDaoProvider;

    private Provider tripRepositoryImplProvider;

    private Provider bindTripRepositoryProvider;

    private Provider tripManagerImplProvider;

    private Provider bindTripManagerProvider;

    private Provider tripUpdaterImplProvider;

    private Provider bindTripUpdaterProvider;

    private Provider geofencePlanterImplProvider;

    private Provider bindGeofencePlanterProvider;

    private Provider provideDriveDetectorDatabaseProvider;

    private Provider provideGeofenceDaoProvider;

    private Provider geofenceRepositoryImplProvider;

    private Provider bindGeofenceRepositoryProvider;

    private Provider geofenceBreakResolverFilterImplProvider;

    private Provider bindGeofenceBreakResolverFilterProvider;

    private Provider geofenceManagerImplProvider;

    private Provider bindGeofenceManagerProvider;

    private Provider bindPhantomSuppressorFilterProvider;

    private Provider staleUatFilterImplProvider;

    private Provider bindStaleUatFilterProvider;

    private Provider locationMonitorFactoryImplProvider;

    private Provider bindLocationMonitorFactoryProvider;

    private Provider provideGlobalLocationMonitorProvider;

    private Provider healthCheckImplProvider;

    private Provider bindHealthCheckProvider;

    private Provider oldGeofenceBreakFilterImplProvider;

    private Provider parkedLocationImplProvider;

    private Provider bindParkedLocationProvider;

    private Provider geofenceUpdaterImplProvider;

    private Provider bindGeofenceUpdaterProvider;

    private Provider manualGeofenceBreaksImplProvider;

    private Provider bindManualGeofenceBreaksProvider;

    private Provider provideFgsManagerProvider;

    private Provider fgsControllerImplProvider;

    private Provider bindFgsControllerProvider;

    private Provider uatRequesterImplProvider;

    private Provider bindUatRequesterProvider;

    private Provider globalMonitorsImplProvider;

    private Provider bindGlobalMonitorsProvider;

    private Provider geofenceDebuggerImplProvider;

    private Provider bindGeofenceDebuggerProvider;

    private Provider detectingDiagnosticsReporterImplProvider;

    private Provider bindDetectingDiagnosticsReporterProvider;

    private Provider geofenceErrorHandlerImplProvider;

    private Provider restartManagerImplProvider;

    private Provider bindRestartManagerProvider;

    private Provider detectingStageImplProvider;

    private Provider bindDetectingStageProvider;

    /**
     * Stores all parent links first, because both initialize methods read providers from the
     * ancestor components.
     */
    private DetectingStageComponentImpl(DriveDetectorComponentImpl driveDetectorComponentImpl,
        InitWaitStageComponentImpl initWaitStageComponentImpl,
        BatteryCheckStageComponentImpl batteryCheckStageComponentImpl,
        PermissionCheckStageComponentImpl permissionCheckStageComponentImpl,
        LocationCheckStageComponentImpl locationCheckStageComponentImpl,
        CoroutineScope stageScopeParam, ConfigurationSnapshot appConfigParam) {
      this.driveDetectorComponentImpl = driveDetectorComponentImpl;
      this.initWaitStageComponentImpl = initWaitStageComponentImpl;
      this.batteryCheckStageComponentImpl = batteryCheckStageComponentImpl;
      this.permissionCheckStageComponentImpl = permissionCheckStageComponentImpl;
      this.locationCheckStageComponentImpl = locationCheckStageComponentImpl;
      // Must run before initialize2. initialize2 reads providers assigned here (event queue,
      // monitors, requesters, state runner, geofence manager), and reversing the calls would pass
      // null fields into factories.
      initialize(stageScopeParam, appConfigParam);
      // Second half of the wiring. It completes trips, geofence updating, the foreground service,
      // diagnostics and finally the stage itself.
      initialize2(stageScopeParam, appConfigParam);

    }

    /**
     * Assignment order follows dependencies. Filters and health check precede the event queue, the
     * queue precedes the monitors and wakeful sink, and those precede the requesters and states
     * that consume them.
     */
    private void initialize(final CoroutineScope stageScopeParam,
        final ConfigurationSnapshot appConfigParam) {
      // Geofence planter built on Context, build version, permission checker and the root's
      // geofencing client, then cached.
      this.geofencePlanterImplProvider = GeofencePlanterImpl_Factory.create(driveDetectorComponentImpl.bindContextProvider, driveDetectorComponentImpl.bind$util_releaseProvider, driveDetectorComponentImpl.defaultPermissionCheckerProvider, driveDetectorComponentImpl.provideGeofencingClient$drive_detector_releaseProvider);
      this.bindGeofencePlanterProvider = DoubleCheck.provider(geofencePlanterImplProvider);
      // Database cached per detecting component. The geofence DAO here and the trip DAO in
      // initialize2 both come from this one database instance.
      this.provideDriveDetectorDatabaseProvider = DoubleCheck.provider(PersistenceModule_ProvideDriveDetectorDatabaseFactory.create(driveDetectorComponentImpl.bindContextProvider));
      this.provideGeofenceDaoProvider = DoubleCheck.provider(PersistenceModule_ProvideGeofenceDaoFactory.create(provideDriveDetectorDatabaseProvider));
      this.geofenceRepositoryImplProvider = GeofenceRepositoryImpl_Factory.create(provideGeofenceDaoProvider);
      this.bindGeofenceRepositoryProvider = DoubleCheck.provider(geofenceRepositoryImplProvider);
      // The geofence manager combines the planter, the geofence repository, the root dirty tracker
      // and the location-check stage's cached location-provider manager.
      this.geofenceManagerImplProvider = GeofenceManagerImpl_Factory.create(bindGeofencePlanterProvider, bindGeofenceRepositoryProvider, driveDetectorComponentImpl.bindDirtyTrackerProvider, locationCheckStageComponentImpl.bindLocationProviderManagerProvider);
      this.bindGeofenceManagerProvider = DoubleCheck.provider(geofenceManagerImplProvider);
      this.geofenceBreakResolverFilterImplProvider = GeofenceBreakResolverFilterImpl_Factory.create(bindGeofenceManagerProvider);
      this.bindGeofenceBreakResolverFilterProvider = DoubleCheck.provider(geofenceBreakResolverFilterImplProvider);
      // The out-of-order UAT filter is stored under this phantom-suppressor name. Consumers of
      // bindPhantomSuppressorFilterProvider receive that filter.
      this.bindPhantomSuppressorFilterProvider = DoubleCheck.provider(OutOfOrderUatFilterImpl_Factory.create());
      // Wrapped in DoubleCheck directly with no separate unscoped field, so the old-geofence-break
      // filter is a single cached instance.
      this.oldGeofenceBreakFilterImplProvider = DoubleCheck.provider(OldGeofenceBreakFilterImpl_Factory.create(driveDetectorComponentImpl.timeProviderImplProvider, bindGeofenceManagerProvider, driveDetectorComponentImpl.debugInfoSinkImplProvider));
      // Wraps the ConfigurationSnapshot from make. Most detecting objects take this, except drive
      // prevention and the foreground-service manager, which read the battery stage's
      // configProvider.
      this.configProvider = InstanceFactory.create(appConfigParam);
      this.staleUatFilterImplProvider = StaleUatFilterImpl_Factory.create(driveDetectorComponentImpl.timeProviderImplProvider, configProvider);
      this.bindStaleUatFilterProvider = DoubleCheck.provider(staleUatFilterImplProvider);
      this.healthCheckImplProvider = HealthCheckImpl_Factory.create(configProvider);
      this.bindHealthCheckProvider = DoubleCheck.provider(healthCheckImplProvider);
      // Assigned before the event queue and monitors because they capture it. A null here would
      // reach those consumers.
      this.scopeProvider = InstanceFactory.create(stageScopeParam);
      // Single cached event queue per detecting component, given the geofence-break resolver,
      // out-of-order UAT, old-geofence-break, weird-location and stale-UAT filters, plus the
      // configuration snapshot, health check and stage scope. The weird-location filter is built
      // unscoped, but only this cached queue consumes it.
      this.eventQueueImplProvider = DoubleCheck.provider(EventQueueImpl_Factory.create(bindGeofenceBreakResolverFilterProvider, bindPhantomSuppressorFilterProvider, oldGeofenceBreakFilterImplProvider, WeirdLocationFilter_Factory.create(), bindStaleUatFilterProvider, configProvider, bindHealthCheckProvider, scopeProvider));
      // Location thresholds derived once from the snapshot and shared by the speed, stationary,
      // drive-end and location monitor factories and by manual geofence breaks.
      this.provideLocationThresholdsProvider = DoubleCheck.provider(DetectingStageModule_Companion_ProvideLocationThresholdsFactory.create(configProvider));
      this.speedMonitorFactoryImplProvider = SpeedMonitorFactoryImpl_Factory.create(provideLocationThresholdsProvider);
      this.bindSpeedMonitorFactoryProvider = DoubleCheck.provider(speedMonitorFactoryImplProvider);
      // Global speed monitor cached from its factory, the stage scope, the event queue and the
      // configuration. The other global monitors below follow the same shape.
      this.provideGlobalSpeedMonitorProvider = DoubleCheck.provider(MonitorsModule_Companion_ProvideGlobalSpeedMonitorFactory.create(bindSpeedMonitorFactoryProvider, scopeProvider, eventQueueImplProvider, configProvider));
      this.coarseSpeedMonitorFactoryImplProvider = CoarseSpeedMonitorFactoryImpl_Factory.create(scopeProvider);
      this.bindCoarseSpeedMonitorFactoryProvider = DoubleCheck.provider(coarseSpeedMonitorFactoryImplProvider);
      this.provideGlobalCoarseSpeedMonitorProvider = DoubleCheck.provider(MonitorsModule_Companion_ProvideGlobalCoarseSpeedMonitorFactory.create(bindCoarseSpeedMonitorFactoryProvider, eventQueueImplProvider, configProvider));
      this.bindCarConnectionMonitorFactoryProvider = DoubleCheck.provider(CarConnectionMonitorFactoryImpl_Factory.create());
      this.bindUiModeMonitorFactoryProvider = DoubleCheck.provider(UiModeMonitorFactoryImpl_Factory.create());
      this.bindBluetoothMonitorFactoryProvider = DoubleCheck.provider(BluetoothMonitorFactoryImpl_Factory.create());
      // The aggregate car-connection factory combines the car-connection, UI-mode and Bluetooth
      // monitor factories, each a cached singleton.
      this.aggregateCarConnectionMonitorFactoryImplProvider = AggregateCarConnectionMonitorFactoryImpl_Factory.create(bindCarConnectionMonitorFactoryProvider, bindUiModeMonitorFactoryProvider, bindBluetoothMonitorFactoryProvider);
      this.bindAggregateCarConnectionMonitorFactoryProvider = DoubleCheck.provider(aggregateCarConnectionMonitorFactoryImplProvider);
      this.provideGlobalAggregateCarConnectionMonitorProvider = DoubleCheck.provider(MonitorsModule_Companion_ProvideGlobalAggregateCarConnectionMonitorFactory.create(bindAggregateCarConnectionMonitorFactoryProvider, scopeProvider, eventQueueImplProvider, configProvider));
      this.bindOnFootMonitorFactoryProvider = DoubleCheck.provider(OnFootMonitorFactoryImpl_Factory.create());
      this.provideGlobalOnFootMonitorProvider = DoubleCheck.provider(MonitorsModule_Companion_ProvideGlobalOnFootMonitorFactory.create(bindOnFootMonitorFactoryProvider, scopeProvider, eventQueueImplProvider, configProvider));
      this.bindStepCountMonitorFactoryProvider = DoubleCheck.provider(StepCountMonitorFactoryImpl_Factory.create());
      this.provideGlobalStepCountMonitorProvider = DoubleCheck.provider(MonitorsModule_Companion_ProvideGlobalStepCountMonitorFactory.create(bindStepCountMonitorFactoryProvider, scopeProvider, eventQueueImplProvider, configProvider));
      this.bindStepDetectMonitorFactoryProvider = DoubleCheck.provider(StepDetectMonitorFactoryImpl_Factory.create());
      this.provideGlobalStepDetectMonitorProvider = DoubleCheck.provider(MonitorsModule_Companion_ProvideGlobalStepDetectMonitorFactory.create(bindStepDetectMonitorFactoryProvider, scopeProvider, eventQueueImplProvider, configProvider));
      this.bindActivityMonitorFactoryProvider = DoubleCheck.provider(ActivityMonitorFactoryImpl_Factory.create());
      // The activity monitor is built without configuration, unlike most other global monitors.
      this.provideGlobalActivityMonitorProvider = DoubleCheck.provider(MonitorsModule_Companion_ProvideGlobalActivityMonitorFactory.create(bindActivityMonitorFactoryProvider, scopeProvider, eventQueueImplProvider));
      // Detecting-level wakeful sink wrapping the event queue with root timed wakelocks, a global
      // scope and the battery stage's SDK configuration. Every requester posts events through it.
      this.provideWakefulEventSinkProvider = DoubleCheck.provider(EventModule_Companion_ProvideWakefulEventSinkFactory.create(eventQueueImplProvider, driveDetectorComponentImpl.bindTimedWakelocksProvider, DdUtilModule_Companion_ProvideGlobalScopeFactory.create(), batteryCheckStageComponentImpl.provideSdkConfigurationProvider));
      // One cached handler shared by the activity, sensor and location-manager wrappers.
      this.bindHandlerProvider = DoubleCheck.provider(DriveDetectorHandlerProvider_Factory.create());
      // Innermost activity-recognition wrapper, built on the root's activity recognition client.
      this.googleActivityWrapperProvider = GoogleActivityWrapper_Factory.create(driveDetectorComponentImpl.bindContextProvider, bindHandlerProvider, driveDetectorComponentImpl.provideActivityRecognitionClient$drive_detector_releaseProvider, driveDetectorComponentImpl.timeProviderImplProvider, driveDetectorComponentImpl.bind$util_releaseProvider);
      // Adds retry behaviour around the Google wrapper using its retry configuration.
      this.retryingActivityWrapperProvider = RetryingActivityWrapper_Factory.create(googleActivityWrapperProvider, GoogleActivityRetryConfiguration_Factory.create());
      // Outer layer gating the retrying wrapper on a permission watcher from the permission-check
      // stage. Only this outermost layer is cached.
      this.permissionAwareActivityWrapperProvider = PermissionAwareActivityWrapper_Factory.create(retryingActivityWrapperProvider, permissionCheckStageComponentImpl.permissionWatcherImplProvider);
      this.bindActivityWrapperProvider = DoubleCheck.provider(permissionAwareActivityWrapperProvider);
      this.uaRequesterImplProvider = UaRequesterImpl_Factory.create(driveDetectorComponentImpl.timeProviderImplProvider, provideWakefulEventSinkProvider, bindActivityWrapperProvider, driveDetectorComponentImpl.defaultPermissionCheckerProvider, configProvider);
      this.bindUaRequesterProvider = DoubleCheck.provider(uaRequesterImplProvider);
      // Not cached. The step-count and step-detect requesters each receive their own
      // sensor-manager wrapper over the shared root SensorManager.
      this.sensorManagerWrapperImplProvider = SensorManagerWrapperImpl_Factory.create(driveDetectorComponentImpl.provideSensorManager$drive_detector_releaseProvider, bindHandlerProvider, configProvider);
      this.stepCountRequesterImplProvider = StepCountRequesterImpl_Factory.create(driveDetectorComponentImpl.timeProviderImplProvider, provideWakefulEventSinkProvider, sensorManagerWrapperImplProvider, configProvider, driveDetectorComponentImpl.bind$util_releaseProvider, driveDetectorComponentImpl.defaultPermissionCheckerProvider, permissionCheckStageComponentImpl.permissionWatcherImplProvider);
      this.bindStepCountRequesterProvider = DoubleCheck.provider(stepCountRequesterImplProvider);
      this.stepDetectRequesterImplProvider = StepDetectRequesterImpl_Factory.create(driveDetectorComponentImpl.timeProviderImplProvider, provideWakefulEventSinkProvider, sensorManagerWrapperImplProvider, configProvider, driveDetectorComponentImpl.bind$util_releaseProvider, driveDetectorComponentImpl.defaultPermissionCheckerProvider, permissionCheckStageComponentImpl.permissionWatcherImplProvider);
      this.bindStepDetectRequesterProvider = DoubleCheck.provider(stepDetectRequesterImplProvider);
      this.fusedLocationClientProviderImplProvider = FusedLocationClientProviderImpl_Factory.create(driveDetectorComponentImpl.bindContextProvider);
      // Not cached. The GPS requester and LastLocationImpl each get separate location-manager
      // wrappers.
      this.locationManagerWrapperImplProvider = LocationManagerWrapperImpl_Factory.create(fusedLocationClientProviderImplProvider, driveDetectorComponentImpl.provideLocationManager$drive_detector_releaseProvider, bindHandlerProvider, permissionCheckStageComponentImpl.permissionWatcherImplProvider, driveDetectorComponentImpl.timeProviderImplProvider, driveDetectorComponentImpl.bind$util_releaseProvider);
      this.gpsRequesterImplProvider = GpsRequesterImpl_Factory.create(driveDetectorComponentImpl.timeProviderImplProvider, provideWakefulEventSinkProvider, locationManagerWrapperImplProvider, configProvider);
      this.bindGpsRequesterProvider = DoubleCheck.provider(gpsRequesterImplProvider);
      // Idle-state factory taking the configuration, seven global monitors, the event queue, four
      // requesters, time and debug sink. It is unscoped, so each state built from it gets fresh
      // unscoped dependencies and shares the cached ones.
      this.idleStateProvider = IdleState_Factory.create(configProvider, provideGlobalSpeedMonitorProvider, provideGlobalCoarseSpeedMonitorProvider, provideGlobalAggregateCarConnectionMonitorProvider, provideGlobalOnFootMonitorProvider, provideGlobalStepCountMonitorProvider, provideGlobalStepDetectMonitorProvider, provideGlobalActivityMonitorProvider, eventQueueImplProvider, bindUaRequesterProvider, bindStepCountRequesterProvider, bindStepDetectRequesterProvider, bindGpsRequesterProvider, driveDetectorComponentImpl.timeProviderImplProvider, driveDetectorComponentImpl.debugInfoSinkImplProvider);
      // Wraps the idle-state factory into the provider that StateFactoryImpl consumes. The other
      // states below use the same pattern.
      this.idleStateFactoryProvider = IdleStateFactory_Impl.createFactoryProvider(idleStateProvider);
      this.bindDriveStartActivityMonitorFactoryProvider = DoubleCheck.provider(DriveStartActivityMonitorFactoryImpl_Factory.create());
      this.provideGlobalDriveStartActivityMonitorProvider = DoubleCheck.provider(MonitorsModule_Companion_ProvideGlobalDriveStartActivityMonitorFactory.create(bindDriveStartActivityMonitorFactoryProvider, scopeProvider, eventQueueImplProvider, configProvider));
      this.wakelockRequesterImplProvider = WakelockRequesterImpl_Factory.create(driveDetectorComponentImpl.providePowerManager$drive_detector_releaseProvider, configProvider);
      this.bindWakelockRequesterProvider = DoubleCheck.provider(wakelockRequesterImplProvider);
      this.uaBurstStateProvider = UaBurstState_Factory.create(configProvider, provideGlobalSpeedMonitorProvider, provideGlobalCoarseSpeedMonitorProvider, provideGlobalAggregateCarConnectionMonitorProvider, provideGlobalDriveStartActivityMonitorProvider, provideGlobalOnFootMonitorProvider, provideGlobalStepCountMonitorProvider, provideGlobalStepDetectMonitorProvider, driveDetectorComponentImpl.timeProviderImplProvider, eventQueueImplProvider, bindUaRequesterProvider, bindStepCountRequesterProvider, bindStepDetectRequesterProvider, bindGpsRequesterProvider, bindWakelockRequesterProvider);
      this.uaBurstStateFactoryProvider = UaBurstStateFactory_Impl.createFactoryProvider(uaBurstStateProvider);
      this.stationaryMonitorFactoryImplProvider = StationaryMonitorFactoryImpl_Factory.create(provideLocationThresholdsProvider);
      this.bindStationaryMonitorFactoryProvider = DoubleCheck.provider(stationaryMonitorFactoryImplProvider);
      this.driveEndActivityMonitorFactoryImplProvider = DriveEndActivityMonitorFactoryImpl_Factory.create(provideLocationThresholdsProvider);
      this.bindStopActivityMonitorFactoryProvider = DoubleCheck.provider(driveEndActivityMonitorFactoryImplProvider);
      this.drivingStateProvider = DrivingState_Factory.create(configProvider, provideGlobalAggregateCarConnectionMonitorProvider, provideGlobalSpeedMonitorProvider, provideGlobalCoarseSpeedMonitorProvider, driveDetectorComponentImpl.timeProviderImplProvider, eventQueueImplProvider, bindStationaryMonitorFactoryProvider, bindStopActivityMonitorFactoryProvider, bindUaRequesterProvider, bindStepCountRequesterProvider, bindStepDetectRequesterProvider, bindGpsRequesterProvider, bindWakelockRequesterProvider);
      this.drivingStateFactoryProvider = DrivingStateFactory_Impl.createFactoryProvider(drivingStateProvider);
      this.gpsBurstStateProvider = GpsBurstState_Factory.create(configProvider, provideGlobalSpeedMonitorProvider, provideGlobalCoarseSpeedMonitorProvider, provideGlobalAggregateCarConnectionMonitorProvider, provideGlobalDriveStartActivityMonitorProvider, provideGlobalOnFootMonitorProvider, driveDetectorComponentImpl.timeProviderImplProvider, eventQueueImplProvider, bindUaRequesterProvider, bindStepCountRequesterProvider, bindStepDetectRequesterProvider, bindGpsRequesterProvider, bindWakelockRequesterProvider);
      this.gpsBurstStateFactoryProvider = GpsBurstStateFactory_Impl.createFactoryProvider(gpsBurstStateProvider);
      this.flyingStateProvider = FlyingState_Factory.create(configProvider, provideGlobalSpeedMonitorProvider, provideGlobalCoarseSpeedMonitorProvider, bindGpsRequesterProvider, driveDetectorComponentImpl.timeProviderImplProvider);
      this.flyingStateFactoryProvider = FlyingStateFactory_Impl.createFactoryProvider(flyingStateProvider);
      // Drive prevention is derived from the battery stage's raw configuration, not from the
      // snapshot. It is shared by the suspended state and the state runner.
      this.provideDrivePreventionProvider = DoubleCheck.provider(DetectingStageModule_Companion_ProvideDrivePreventionFactory.create(batteryCheckStageComponentImpl.configProvider));
      this.suspendedStateProvider = SuspendedState_Factory.create(configProvider, provideDrivePreventionProvider, bindUaRequesterProvider, bindGpsRequesterProvider, driveDetectorComponentImpl.timeProviderImplProvider);
      this.suspendedStateFactoryProvider = SuspendedStateFactory_Impl.createFactoryProvider(suspendedStateProvider);
      this.deadStateProvider = DeadState_Factory.create(configProvider);
      this.deadStateFactoryProvider = DeadStateFactory_Impl.createFactoryProvider(deadStateProvider);
      // The state factory collects exactly seven state factories: idle, UA burst, driving, GPS
      // burst, flying, suspended and dead.
      this.stateFactoryImplProvider = StateFactoryImpl_Factory.create(idleStateFactoryProvider, uaBurstStateFactoryProvider, drivingStateFactoryProvider, gpsBurstStateFactoryProvider, flyingStateFactoryProvider, suspendedStateFactoryProvider, deadStateFactoryProvider);
      this.bindStateFactoryProvider = DoubleCheck.provider(stateFactoryImplProvider);
      // The state runner is cached and receives the root's bad-news delivery alongside drive
      // prevention. The trip updater, diagnostics reporter, restart manager and stage all share
      // it.
      this.stateRunnerImplProvider = StateRunnerImpl_Factory.create(driveDetectorComponentImpl.timeProviderImplProvider, bindStateFactoryProvider, driveDetectorComponentImpl.bindBadNewsDeliveryProvider, driveDetectorComponentImpl.debugInfoSinkImplProvider, provideDrivePreventionProvider);
      this.bindStateRunnerProvider = DoubleCheck.provider(stateRunnerImplProvider);
      this.androidUiModeWrapperProvider = AndroidUiModeWrapper_Factory.create(driveDetectorComponentImpl.provideUiModeManager$drive_detector_releaseProvider, driveDetectorComponentImpl.broadcastFlowImplProvider);
      this.bindUiModeWrapperProvider = DoubleCheck.provider(androidUiModeWrapperProvider);
      this.uiModeRequesterImplProvider = UiModeRequesterImpl_Factory.create(driveDetectorComponentImpl.timeProviderImplProvider, provideWakefulEventSinkProvider, bindUiModeWrapperProvider);
      this.bindUiModeRequesterProvider = DoubleCheck.provider(uiModeRequesterImplProvider);
      // Car-connection factory built on the Context and a new dispatchers object, then cached. The
      // wrapper and watcher built on it share the same instance.
      this.carConnectionFactoryImplProvider = CarConnectionFactoryImpl_Factory.create(driveDetectorComponentImpl.bindContextProvider, DispatchersImpl_Factory.create());
      this.bindCarConnectionFactoryProvider = DoubleCheck.provider(carConnectionFactoryImplProvider);
      this.carConnectionWrapperImplProvider = CarConnectionWrapperImpl_Factory.create(bindCarConnectionFactoryProvider, scopeProvider);
      this.bindCarConnectionWrapperProvider = DoubleCheck.provider(carConnectionWrapperImplProvider);
      this.carConnectionWatcherImplProvider = CarConnectionWatcherImpl_Factory.create(bindCarConnectionWrapperProvider, driveDetectorComponentImpl.timeProviderImplProvider, provideWakefulEventSinkProvider, driveDetectorComponentImpl.diagnosticEventManagerProvider, driveDetectorComponentImpl.bindAgeFormatterProvider);
      this.bindCarConnectionWatcherProvider = DoubleCheck.provider(carConnectionWatcherImplProvider);
      // Location-monitor factory built on the shared thresholds. Its global monitor, unlike speed,
      // takes no configuration.
      this.locationMonitorFactoryImplProvider = LocationMonitorFactoryImpl_Factory.create(provideLocationThresholdsProvider);
      this.bindLocationMonitorFactoryProvider = DoubleCheck.provider(locationMonitorFactoryImplProvider);
      this.provideGlobalLocationMonitorProvider = DoubleCheck.provider(MonitorsModule_Companion_ProvideGlobalLocationMonitorFactory.create(bindLocationMonitorFactoryProvider, scopeProvider, eventQueueImplProvider));
      // Not cached; it gets its own location-manager wrapper and is used only by the geofence
      // updater.
      this.lastLocationImplProvider = LastLocationImpl_Factory.create(driveDetectorComponentImpl.timeProviderImplProvider, locationManagerWrapperImplProvider);
    }

    /**
     * Reads many fields assigned in initialize, so it must be called after it.
     */
    private void initialize2(final CoroutineScope stageScopeParam,
        final ConfigurationSnapshot appConfigParam) {
      // Trip DAO from the same cached database that supplies the geofence DAO.
      this.provideTripDaoProvider = DoubleCheck.provider(PersistenceModule_ProvideTripDaoFactory.create(provideDriveDetectorDatabaseProvider));
      this.tripRepositoryImplProvider = TripRepositoryImpl_Factory.create(provideTripDaoProvider);
      this.bindTripRepositoryProvider = DoubleCheck.provider(tripRepositoryImplProvider);
      this.tripManagerImplProvider = TripManagerImpl_Factory.create(bindTripRepositoryProvider);
      this.bindTripManagerProvider = DoubleCheck.provider(tripManagerImplProvider);
      // The trip updater observes the event queue, car-connection, speed and location monitors and
      // the state runner, and writes through the cached trip manager.
      this.tripUpdaterImplProvider = TripUpdaterImpl_Factory.create(eventQueueImplProvider, provideGlobalAggregateCarConnectionMonitorProvider, provideGlobalSpeedMonitorProvider, provideGlobalLocationMonitorProvider, bindStateRunnerProvider, bindTripManagerProvider, configProvider);
      this.bindTripUpdaterProvider = DoubleCheck.provider(tripUpdaterImplProvider);
      this.parkedLocationImplProvider = ParkedLocationImpl_Factory.create(configProvider);
      this.bindParkedLocationProvider = DoubleCheck.provider(parkedLocationImplProvider);
      // The geofence updater takes the geofence manager, queue, trips, GPS and wakelock
      // requesters, dirty tracker, parked location, last location and configuration.
      this.geofenceUpdaterImplProvider = GeofenceUpdaterImpl_Factory.create(bindGeofenceManagerProvider, eventQueueImplProvider, bindTripManagerProvider, bindGpsRequesterProvider, bindWakelockRequesterProvider, driveDetectorComponentImpl.timeProviderImplProvider, driveDetectorComponentImpl.bindDirtyTrackerProvider, bindParkedLocationProvider, lastLocationImplProvider, configProvider);
      this.bindGeofenceUpdaterProvider = DoubleCheck.provider(geofenceUpdaterImplProvider);
      this.manualGeofenceBreaksImplProvider = ManualGeofenceBreaksImpl_Factory.create(bindGeofenceManagerProvider, eventQueueImplProvider, provideWakefulEventSinkProvider, driveDetectorComponentImpl.debugInfoSinkImplProvider, provideLocationThresholdsProvider, configProvider);
      this.bindManualGeofenceBreaksProvider = DoubleCheck.provider(manualGeofenceBreaksImplProvider);
      // Foreground-service manager derived from the battery stage's raw configuration. The
      // controller pairs it with the GPS requester.
      this.provideFgsManagerProvider = DoubleCheck.provider(DdFgsModule_Companion_ProvideFgsManagerFactory.create(batteryCheckStageComponentImpl.configProvider));
      this.fgsControllerImplProvider = FgsControllerImpl_Factory.create(bindGpsRequesterProvider, provideFgsManagerProvider);
      this.bindFgsControllerProvider = DoubleCheck.provider(fgsControllerImplProvider);
      // The transition parser is passed as a raw Provider to match the factory's parameter type.
      this.uatRequesterImplProvider = UatRequesterImpl_Factory.create(driveDetectorComponentImpl.bindContextProvider, driveDetectorComponentImpl.provideActivityRecognitionClient$drive_detector_releaseProvider, driveDetectorComponentImpl.bind$util_releaseProvider, driveDetectorComponentImpl.defaultPermissionCheckerProvider, configProvider, (Provider) ActivityTransitionParserImpl_Factory.create());
      this.bindUatRequesterProvider = DoubleCheck.provider(uatRequesterImplProvider);
      // Bundles all nine global monitors into one cached object for the stage.
      this.globalMonitorsImplProvider = GlobalMonitorsImpl_Factory.create(provideGlobalSpeedMonitorProvider, provideGlobalCoarseSpeedMonitorProvider, provideGlobalDriveStartActivityMonitorProvider, provideGlobalAggregateCarConnectionMonitorProvider, provideGlobalOnFootMonitorProvider, provideGlobalStepCountMonitorProvider, provideGlobalStepDetectMonitorProvider, provideGlobalLocationMonitorProvider, provideGlobalActivityMonitorProvider);
      this.bindGlobalMonitorsProvider = DoubleCheck.provider(globalMonitorsImplProvider);
      this.geofenceDebuggerImplProvider = GeofenceDebuggerImpl_Factory.create(bindGeofenceRepositoryProvider, driveDetectorComponentImpl.debugInfoSinkImplProvider);
      this.bindGeofenceDebuggerProvider = DoubleCheck.provider(geofenceDebuggerImplProvider);
      this.detectingDiagnosticsReporterImplProvider = DetectingDiagnosticsReporterImpl_Factory.create(eventQueueImplProvider, bindStateRunnerProvider, driveDetectorComponentImpl.diagnosticEventManagerProvider, driveDetectorComponentImpl.bindAgeFormatterProvider);
      this.bindDetectingDiagnosticsReporterProvider = DoubleCheck.provider(detectingDiagnosticsReporterImplProvider);
      // Error handler cached directly, feeding errors back through the event queue and the dirty
      // tracker.
      this.geofenceErrorHandlerImplProvider = DoubleCheck.provider(GeofenceErrorHandlerImpl_Factory.create(eventQueueImplProvider, driveDetectorComponentImpl.bindDirtyTrackerProvider));
      // The restart manager receives both the battery stage's SDK configuration and the detecting
      // snapshot, plus the state runner and health check.
      this.restartManagerImplProvider = RestartManagerImpl_Factory.create(batteryCheckStageComponentImpl.provideSdkConfigurationProvider, configProvider, bindStateRunnerProvider, bindHealthCheckProvider, driveDetectorComponentImpl.debugInfoSinkImplProvider);
      this.bindRestartManagerProvider = DoubleCheck.provider(restartManagerImplProvider);
      // The stage takes twenty-one collaborators. It is the only consumer of most cached providers
      // built in this component, so they come into being lazily when stage() is first called.
      this.detectingStageImplProvider = DetectingStageImpl_Factory.create(eventQueueImplProvider, bindStateRunnerProvider, bindGpsRequesterProvider, bindUaRequesterProvider, bindStepCountRequesterProvider, bindStepDetectRequesterProvider, bindUiModeRequesterProvider, bindCarConnectionWatcherProvider, bindTripUpdaterProvider, bindGeofenceUpdaterProvider, bindManualGeofenceBreaksProvider, bindFgsControllerProvider, provideWakefulEventSinkProvider, bindUatRequesterProvider, bindWakelockRequesterProvider, bindGlobalMonitorsProvider, bindGeofenceDebuggerProvider, bindDetectingDiagnosticsReporterProvider, driveDetectorComponentImpl.bindDirtyTrackerProvider, geofenceErrorHandlerImplProvider, bindRestartManagerProvider);
      this.bindDetectingStageProvider = DoubleCheck.provider(detectingStageImplProvider);
    }

    /**
     * Returns the cached DetectingStage. The first call triggers construction of its whole
     * dependency tree.
     */
    @Override
    public DetectingStage stage() {
      return (DetectingStage) bindDetectingStageProvider.get();
    }
  }
}
