/*
 * Builds the Config objects of the detector's components from the nested udd settings tree reached
 * through an SdkConfiguration, with one extension function per component. Each function reads the
 * current `.value` of every leaf it needs at call time and passes it straight into the
 * constructor. Nothing here caches, defaults, converts or validates, so units and ranges are
 * whatever the settings fields hold. Nested configs, such as the driving state's monitors and the
 * car connection sub-monitors, are built in the same call from deeper subtrees. The property forms
 * at the end delegate to these functions, so every property read builds a new object.
 */
package com.talvario.mobilesdk.drivedetector.internal.util

import com.talvario.mobilesdk.drivedetector.udd
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.UatRequester
import com.talvario.mobilesdk.drivedetector.internal.event.filters.StaleUatFilter
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceUpdater
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.drivedetector.internal.geofence.manualgeofencebreaks.ManualGeofenceBreaks
import com.talvario.mobilesdk.drivedetector.internal.healthcheck.HealthCheck
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.bluetooth.BluetoothMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.carconnection.CarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity.DriveEndActivityMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity.DriveStartActivityMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stationary.StationaryMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount.StepCountMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect.StepDetectMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.uimode.UiModeMonitor
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.DrivingState
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.FlyingState
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.GpsBurstState
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.IdleState
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.SuspendedState
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.UaBurstState
import com.talvario.mobilesdk.drivedetector.internal.trip.ParkedLocation
import com.talvario.mobilesdk.drivedetector.internal.trip.TripUpdater
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakelockRequester

/**
 * Only the event queue overflow flag is carried over; a new HealthCheck.Config is built on every
 * call rather than shared.
 */
internal fun SdkConfiguration.getHealthCheckConfig(): HealthCheck.Config = HealthCheck.Config(
	eventQueueOverflowEnabled = udd.healthCheck.eventQueueOverflowEnabled.value
)

/**
 * This stopDelay comes from the gps subtree and is separate from the stopDelay settings of the
 * step count, step detect, activity and wakelock requesters, so tuning one leaves the others
 * unchanged.
 */
internal fun SdkConfiguration.getGpsRequesterConfig(): GpsRequester.Config = GpsRequester.Config(
	fusedLocationProviderEnabled = udd.gps.fusedLocationProviderEnabled.value,
	stopDelay = udd.gps.stopDelay.value,
)

/**
 * The enabled flag here is read from udd.stepCount, while the global StepCountMonitor config reads
 * udd.monitors.stepCount, so the requester and the monitor can be switched on and off
 * independently.
 */
internal fun SdkConfiguration.getStepCountRequesterConfig(): StepCountRequester.Config =
	StepCountRequester.Config(
		enabled = udd.stepCount.enabled.value,
		samplingWindow = udd.stepCount.samplingWindow.value,
		stopDelay = udd.stepCount.stopDelay.value
	)

/**
 * Unlike the step count requester, no sampling window is read, only the enabled flag and the stop
 * delay.
 */
internal fun SdkConfiguration.getStepDetectRequesterConfig(): StepDetectRequester.Config =
	StepDetectRequester.Config(
		enabled = udd.stepDetect.enabled.value,
		stopDelay = udd.stepDetect.stopDelay.value
	)

/**
 * Only the stop delay is configurable for this requester; its request intervals come from the
 * per-state configs below.
 */
internal fun SdkConfiguration.getUaRequesterConfig(): UaRequester.Config = UaRequester.Config(
	stopDelay = udd.ua.stopDelay.value
)

/**
 * No return type is declared, so callers see the inferred UatRequester.Config, and transitions is
 * passed through with whatever type the setting holds.
 */
internal fun SdkConfiguration.getUatRequesterConfig() = UatRequester.Config(
	transitions = udd.uat.transitions.value
)

/**
 * Expiry and renew period are read independently and never compared here, so any relation between
 * them is left to the settings and to WakelockRequester.
 */
internal fun SdkConfiguration.getWakelockConfig(): WakelockRequester.Config =
	WakelockRequester.Config(
		stopDelay = udd.wakelock.stopDelay.value,
		wakelockExpiry = udd.wakelock.wakelockExpiry.value,
		wakelockRenewPeriod = udd.wakelock.wakelockRenewPeriod.value
	)

/**
 * Every value is read from udd.states.flying, so the flying state's GPS interval can differ from
 * those of the other states even where the field names match.
 */
internal fun SdkConfiguration.getFlyingStateConfig(): FlyingState.Config = FlyingState.Config(
	passiveGpsRequestEnabled = udd.states.flying.passiveGpsRequestEnabled.value,
	gpsRequestInterval = udd.states.flying.gpsRequestInterval.value,
	timeout = udd.states.flying.timeout.value
)

/**
 * Each of the two no-data timeouts has its own enable flag, and both the flag and the duration are
 * copied even when the flag is off, so the state receives the duration either way.
 */
internal fun SdkConfiguration.getGpsBurstStateConfig(): GpsBurstState.Config = GpsBurstState.Config(
	timeoutWithActiveConnection = udd.states.gpsBurst.timeoutWithActiveConnection.value,
	timeoutWithoutActiveConnection = udd.states.gpsBurst.timeoutWithoutActiveConnection.value,
	uaRequestInterval = udd.states.gpsBurst.uaRequestInterval.value,
	stepCountRequestEnabled = udd.states.gpsBurst.stepCountRequestEnabled.value,
	stepCountRequestInterval = udd.states.gpsBurst.stepCountRequestInterval.value,
	stepDetectRequestEnabled = udd.states.gpsBurst.stepDetectRequestEnabled.value,
	gpsRequestInterval = udd.states.gpsBurst.gpsRequestInterval.value,
	activityLockout = udd.states.gpsBurst.activityLockout.value,
	timeoutWithoutAnyLocationEnabled = udd.states.gpsBurst.timeoutWithoutAnyLocationEnabled.value,
	timeoutWithoutAnyLocation = udd.states.gpsBurst.timeoutWithoutAnyLocation.value,
	timeoutWithoutAnySpeedEnabled = udd.states.gpsBurst.timeoutWithoutAnySpeedEnabled.value,
	timeoutWithoutAnySpeed = udd.states.gpsBurst.timeoutWithoutAnySpeed.value,
	holdsWakelock = udd.states.gpsBurst.holdsWakelock.value
)

/**
 * Besides its timing values, this config carries the consumeOnFoot, consumeStepCount and
 * consumeStepDetect flags and timeoutExitsToIdle, all read from udd.states.uaBurst and passed
 * through without any combination logic here.
 */
internal fun SdkConfiguration.getUaBurstStateConfig(): UaBurstState.Config = UaBurstState.Config(
	enabled = udd.states.uaBurst.enabled.value,
	timeout = udd.states.uaBurst.timeout.value,
	minDrivingConfidence = udd.states.uaBurst.minDrivingConfidence.value,
	uaRequestInterval = udd.states.uaBurst.uaRequestInterval.value,
	stepCountRequestEnabled = udd.states.uaBurst.stepCountRequestEnabled.value,
	stepCountRequestInterval = udd.states.uaBurst.stepCountRequestInterval.value,
	stepDetectRequestEnabled = udd.states.uaBurst.stepDetectRequestEnabled.value,
	consumeOnFoot = udd.states.uaBurst.consumeOnFoot.value,
	consumeStepCount = udd.states.uaBurst.consumeStepCount.value,
	consumeStepDetect = udd.states.uaBurst.consumeStepDetect.value,
	noActivityCheck = udd.states.uaBurst.noActivityCheck.value,
	timeoutExitsToIdle = udd.states.uaBurst.timeoutExitsToIdle.value,
	passiveGpsRequestEnabled = udd.states.uaBurst.passiveGpsRequestEnabled.value,
	gpsRequestInterval = udd.states.uaBurst.gpsRequestInterval.value,
	holdsWakelock = udd.states.uaBurst.holdsWakelock.value,
)

/**
 * Two monitor configs are assembled inline from udd.states.driving.monitors, so the driving state
 * gets its own stationary and drive-end settings, built fresh on each call.
 */
internal fun SdkConfiguration.getDrivingStateConfig(): DrivingState.Config = DrivingState.Config(
	timeoutWithActiveConnection = udd.states.driving.timeoutWithActiveConnection.value,
	timeoutWithoutActiveConnection = udd.states.driving.timeoutWithoutActiveConnection.value,
	uaRequestInterval = udd.states.driving.uaRequestInterval.value,
	stepCountRequestEnabled = udd.states.driving.stepCountRequestEnabled.value,
	stepCountRequestInterval = udd.states.driving.stepCountRequestInterval.value,
	stepDetectRequestEnabled = udd.states.driving.stepDetectRequestEnabled.value,
	gpsRequestInterval = udd.states.driving.gpsRequestInterval.value,
	gpsRequestActive = udd.states.driving.gpsRequestActive.value,
	stationaryMonitorConfig = udd.states.driving.monitors.stationary.run {
		// Inside run the receiver is the stationary subtree, so enabled, monitorWindow and the
		// rest bind to that subtree; a name missing from it would be looked up on the outer
		// SdkConfiguration receiver instead of failing to compile.
		StationaryMonitor.Config(
			enabled = enabled.value,
			monitorWindow = monitorWindow.value,
			minDuration = minDuration.value,
			maxDistance = maxDistance.value,
			maxSpeedMps = maxSpeedMps.value
		)
	},
	driveEndMonitorConfig = udd.states.driving.monitors.driveEndActivity.run {
		// The vehicleSpeedMps read here belongs to the driveEndActivity subtree and is a separate
		// setting from the driving-level vehicleSpeedMps passed a few lines below, so the two can
		// hold different numbers.
		DriveEndActivityMonitor.Config(
			enabled = enabled.value,
			duration = duration.value,
			minDistance = minDistance.value,
			bias = bias.value,
			ambiguousThreshold = ambiguousThreshold.value,
			notDrivingThreshold = notDrivingThreshold.value,
			wStillU = wStillU.value,
			zStill = zStill.value,
			wStillD = wStillD.value,
			wOnFoot = wOnFoot.value,
			wOnBicycle = wOnBicycle.value,
			wTilting = wTilting.value,
			wUnknown = wUnknown.value,
			vehicleSpeedMps = vehicleSpeedMps.value
		)
	},
	vehicleSpeedMps = udd.states.driving.vehicleSpeedMps.value,
	minDrivingConfidence = udd.states.driving.minDrivingConfidence.value,
	holdsWakelock = udd.states.driving.holdsWakelock.value
)

/**
 * The geofence checks are passed as enable-flag and window or threshold pairs, for example
 * geofenceLongDistanceCheckEnabled with geofenceLongDistance, and each pair is copied as-is even
 * when its flag is false.
 */
internal fun SdkConfiguration.getIdleStateConfig(): IdleState.Config = IdleState.Config(
	uaRequestEnabled = udd.states.idle.uaRequestEnabled.value,
	uaRequestInterval = udd.states.idle.uaRequestInterval.value,
	uaRequestActive = udd.states.idle.uaRequestActive.value,
	stepCountRequestEnabled = udd.states.idle.stepCountRequestEnabled.value,
	stepCountRequestInterval = udd.states.idle.stepCountRequestInterval.value,
	stepDetectRequestEnabled = udd.states.idle.stepDetectRequestEnabled.value,
	passiveGpsRequestEnabled = udd.states.idle.passiveGpsRequestEnabled.value,
	gpsRequestInterval = udd.states.idle.gpsRequestInterval.value,
	geofenceOnFootSuppressionEnabled = udd.states.idle.geofenceOnFootSuppressionEnabled.value,
	geofenceOnFootSuppressionWindow = udd.states.idle.geofenceOnFootSuppressionWindow.value,
	geofenceStepCountSuppressionEnabled = udd.states.idle.geofenceStepCountSuppressionEnabled.value,
	geofenceStepCountSuppressionWindow = udd.states.idle.geofenceStepCountSuppressionWindow.value,
	geofenceStepDetectSuppressionEnabled = udd.states.idle.geofenceStepDetectSuppressionEnabled.value,
	geofenceStepDetectSuppressionWindow = udd.states.idle.geofenceStepDetectSuppressionWindow.value,
	geofenceRecentDrivingCheckEnabled = udd.states.idle.geofenceRecentDrivingCheckEnabled.value,
	geofenceRecentDrivingWindow = udd.states.idle.geofenceRecentDrivingWindow.value,
	geofenceRecentDrivingConfidence = udd.states.idle.geofenceRecentDrivingConfidence.value,
	geofenceLongDistanceCheckEnabled = udd.states.idle.geofenceLongDistanceCheckEnabled.value,
	geofenceLongDistance = udd.states.idle.geofenceLongDistance.value,
	minDrivingConfidence = udd.states.idle.minDrivingConfidence.value
)

/**
 * The suspended state reuses field names from the idle state but reads them from
 * udd.states.suspended, and it takes no step or geofence settings.
 */
internal fun SdkConfiguration.getSuspendedStateConfig(): SuspendedState.Config = SuspendedState.Config(
	uaRequestEnabled = udd.states.suspended.uaRequestEnabled.value,
	uaRequestInterval = udd.states.suspended.uaRequestInterval.value,
	uaRequestActive = udd.states.suspended.uaRequestActive.value,
	passiveGpsRequestEnabled = udd.states.suspended.passiveGpsRequestEnabled.value,
	gpsRequestInterval = udd.states.suspended.gpsRequestInterval.value
)

/**
 * The setting names carry a Meters suffix that the config fields drop; the numbers pass through
 * unconverted, so minRadius holds the same value as minRadiusMeters.
 */
internal fun SdkConfiguration.getGeofenceConfig(): GeofenceUpdater.Config = GeofenceUpdater.Config(
	minRadius = udd.geofence.minRadiusMeters.value,
	maxRadius = udd.geofence.maxRadiusMeters.value,
	targetBreakPeriod = udd.geofence.targetBreakPeriod.value,
	minRadiusDelta = udd.geofence.minRadiusDeltaMeters.value,
	minAccuracyDelta = udd.geofence.minAccuracyDeltaMeters.value,
	parkedFenceEnabled = udd.geofence.parkedFenceEnabled.value,
	parkedFenceRadius = udd.geofence.parkedFenceRadiusMeters.value,
	parkedFencePlantingWindow = udd.geofence.parkedFencePlantingWindow.value,
	cellAccuracyMeters = udd.geofence.cellAccuracyMeters.value,
	geofenceUpdateLocationRequestTimeout = udd.geofence.geofenceUpdateLocationRequestTimeout.value,
	gpsRequestInterval = udd.geofence.gpsRequestInterval.value,
	inputBufferSize = udd.geofence.inputBufferSize.value
)

/**
 * numConsistentLocations is passed as-is; how many locations count as consistent is decided inside
 * ManualGeofenceBreaks.
 */
internal fun SdkConfiguration.getManualGeofenceBreaksConfig(): ManualGeofenceBreaks.Config =
	ManualGeofenceBreaks.Config(
		enabled = udd.manualGeofenceBreaks.enabled.value,
		numConsistentLocations = udd.manualGeofenceBreaks.numConsistentLocations.value
	)

/**
 * Only the timely enable period is configurable; it is read from udd.dirtyGeofenceTracker on each
 * call.
 */
internal fun SdkConfiguration.getDirtyGeofenceTrackerConfig(): DirtyGeofenceTracker.Config =
	DirtyGeofenceTracker.Config(
		timelyEnablePeriod = udd.dirtyGeofenceTracker.timelyEnablePeriod.value
	)

/**
 * The trip updater takes only the fresh location interval, read from udd.trip.
 */
internal fun SdkConfiguration.getTripConfig(): TripUpdater.Config = TripUpdater.Config(
	freshLocationInterval = udd.trip.freshLocationInterval.value
)

/**
 * Global monitors read from udd.monitors, not from a state subtree, so these values apply wherever
 * the global StepCountMonitor is used, independent of per-state step settings.
 */
internal fun SdkConfiguration.getGlobalStepCountMonitorConfig(): StepCountMonitor.Config =
	StepCountMonitor.Config(
		enabled = udd.monitors.stepCount.enabled.value,
		maxAge = udd.monitors.stepCount.maxAge.value,
		numSteps = udd.monitors.stepCount.numSteps.value
	)

/**
 * Mirrors the step count monitor config field for field, but every value comes from
 * udd.monitors.stepDetect.
 */
internal fun SdkConfiguration.getGlobalStepDetectMonitorConfig(): StepDetectMonitor.Config =
	StepDetectMonitor.Config(
		enabled = udd.monitors.stepDetect.enabled.value,
		maxAge = udd.monitors.stepDetect.maxAge.value,
		numSteps = udd.monitors.stepDetect.numSteps.value
	)

/**
 * The aggregate has its own enabled flag alongside one flag for each of the three sub-monitors,
 * all read from udd.monitors.aggregateCarConnection; the sub-monitor configs are constructed here
 * as part of the same object.
 */
internal fun SdkConfiguration.getGlobalAggregateCarConnectionMonitorConfig(): AggregateCarConnectionMonitor.Config =
	AggregateCarConnectionMonitor.Config(
		enabled = udd.monitors.aggregateCarConnection.enabled.value,
		carConnectionMonitorConfig = CarConnectionMonitor.Config(
			enabled = udd.monitors.aggregateCarConnection.monitors.carConnection.enabled.value
		),
		bluetoothMonitorConfig = BluetoothMonitor.Config(
			enabled = udd.monitors.aggregateCarConnection.monitors.bluetooth.enabled.value
		),
		uiModeMonitorConfig = UiModeMonitor.Config(
			enabled = udd.monitors.aggregateCarConnection.monitors.uiMode.enabled.value
		),
	)

/**
 * The four speed thresholds, bikingOrSlowCarSpeedMps, ambiguousSpeedMps, vehicleSpeedMps and
 * airplaneSpeedMps, are copied independently, and their ordering is not checked here.
 */
internal fun SdkConfiguration.getGlobalCoarseSpeedMonitorConfig(): CoarseSpeedMonitor.Config = CoarseSpeedMonitor.Config(
	enabled = udd.monitors.coarseSpeed.enabled.value,
	maxAge = udd.monitors.coarseSpeed.maxAge.value,
	numEvents = udd.monitors.coarseSpeed.numEvents.value,
	samplesToCalculateSpeed = udd.monitors.coarseSpeed.samplesToCalculateSpeed.value,
	minTimeBetweenSamples = udd.monitors.coarseSpeed.minTimeBetweenSamples.value,
	bearingFilteringThresholdDegrees = udd.monitors.coarseSpeed.bearingFilteringThresholdDegrees.value,
	coarseLocationSpeedRequiredAccuracy = udd.monitors.coarseSpeed.coarseLocationSpeedRequiredAccuracy.value,
	speedSampleConfidenceThreshold = udd.monitors.coarseSpeed.speedSampleConfidenceThreshold.value,
	bikingOrSlowCarSpeedMps = udd.monitors.coarseSpeed.bikingOrSlowCarSpeedMps.value,
	ambiguousSpeedMps =  udd.monitors.coarseSpeed.ambiguousSpeedMps.value,
	vehicleSpeedMps =  udd.monitors.coarseSpeed.vehicleSpeedMps.value,
	airplaneSpeedMps =  udd.monitors.coarseSpeed.airplaneSpeedMps.value
)

/**
 * minConfidence is a separate setting from the minDrivingConfidence values of the states; each
 * comes from its own subtree.
 */
internal fun SdkConfiguration.getGlobalOnFootMonitorConfig(): OnFootMonitor.Config = OnFootMonitor.Config(
	enabled = udd.monitors.onFoot.enabled.value,
	maxAge = udd.monitors.onFoot.maxAge.value,
	numEvents = udd.monitors.onFoot.numEvents.value,
	minConfidence = udd.monitors.onFoot.minConfidence.value
)

/**
 * The airplane and vehicle speeds here come from udd.monitors.speed and are not shared with the
 * coarse speed monitor's settings of the same names.
 */
internal fun SdkConfiguration.getGlobalSpeedMonitorConfig(): SpeedMonitor.Config = SpeedMonitor.Config(
	enabled = udd.monitors.speed.enabled.value,
	maxAge = udd.monitors.speed.maxAge.value,
	numEvents = udd.monitors.speed.numEvents.value,
	airplaneSpeedMps = udd.monitors.speed.airplaneSpeedMps.value,
	vehicleSpeedMps = udd.monitors.speed.vehicleSpeedMps.value,
)

/**
 * bias and both thresholds are copied unchanged; how they combine with minInVehicleCount is left
 * to DriveStartActivityMonitor.
 */
internal fun SdkConfiguration.getGlobalDriveStartActivityMonitorConfig(): DriveStartActivityMonitor.Config =
	DriveStartActivityMonitor.Config(
		enabled = udd.monitors.driveStartActivity.enabled.value,
		minInVehicleCount = udd.monitors.driveStartActivity.minInVehicleCount.value,
		bias = udd.monitors.driveStartActivity.bias.value,
		ambiguousThreshold = udd.monitors.driveStartActivity.ambiguousThreshold.value,
		drivingThreshold = udd.monitors.driveStartActivity.drivingThreshold.value
	)

/**
 * The two use flags are copied unchanged; how they combine with walkingSpeedMps is left to
 * ParkedLocation.
 */
internal fun SdkConfiguration.getParkedLocationConfig(): ParkedLocation.Config = ParkedLocation.Config(
	walkingSpeedMps = udd.parkedLocation.walkingSpeedMps.value,
	useCarConnectionLoss = udd.parkedLocation.useCarConnectionLoss.value,
	useVehicleSpeedLoss = udd.parkedLocation.useVehicleSpeedLoss.value
)
/**
 * No return type is declared, so the result type follows the type of the restartDelay setting, and
 * changing that field's type changes this function's signature for its callers.
 */
internal fun SdkConfiguration.getRestartDelay() = udd.restartDelay.value

/**
 * Returns the raw setting, with its type inferred from the field as with the restart delay.
 */
internal fun SdkConfiguration.getStateChangeOverlap() = udd.stateChangeOverlap.value

/**
 * Returns the raw setting, with its type inferred from the field as with the restart delay.
 */
internal fun SdkConfiguration.getSensorBufferDuration() = udd.sensorBufferDuration.value

/**
 * Unlike the neighbouring scalar getters, the Boolean type is stated, so a change to the setting's
 * type fails to compile here instead of propagating to callers.
 */
internal fun SdkConfiguration.getEventQueueStatsEnabled(): Boolean =
	udd.eventQueueStatsEnabled.value

/**
 * Returns the raw setting with its type inferred; it is read independently of the stats enabled
 * flag above.
 */
internal fun SdkConfiguration.getEventQueueStatsLoggingInterval() =
	udd.eventQueueStatsLoggingInterval.value

/**
 * Returns the raw setting with its type inferred, like the logging interval above.
 */
internal fun SdkConfiguration.getEventQueueStatsSlowSubscriberThreshold() =
	udd.eventQueueStatsSlowSubscriberThreshold.value

/**
 * The enabled flag and the threshold are copied together, and the threshold is passed even when
 * the filter is disabled.
 */
internal fun SdkConfiguration.getStaleUatConfig(): StaleUatFilter.Config = StaleUatFilter.Config(
	enabled = udd.staleUatFilter.enabled.value,
	threshold = udd.staleUatFilter.threshold.value
)

/**
 * LocationThresholds is used without an import, so it resolves from this same package; only the
 * high accuracy limit is filled in.
 */
internal fun SdkConfiguration.getLocationThresholds(): LocationThresholds = LocationThresholds(
	highAccuracyMeters = udd.locationThresholds.highAccuracyMeters.value
)

/**
 * Returns the raw flag with its type inferred from the setting.
 */
internal fun SdkConfiguration.getBypassBatteryCheck() = udd.bypassBatteryCheck.value

/**
 * Property forms of the getters above, for the callers that read them as properties.
 */
@get:JvmName("healthCheckConfigValue")
internal val SdkConfiguration.healthCheckConfig get() = getHealthCheckConfig()
/**
 * Each property getter would compile on the JVM to the same name and parameter as its matching get
 * function, for example getGpsRequesterConfig taking an SdkConfiguration, so JvmName renames the
 * getter to avoid the signature clash.
 */
@get:JvmName("gpsRequesterConfigValue")
internal val SdkConfiguration.gpsRequesterConfig get() = getGpsRequesterConfig()
/**
 * As with the properties above, this getter holds no backing field and calls the function again on
 * each read.
 */
@get:JvmName("stepCountRequesterConfigValue")
internal val SdkConfiguration.stepCountRequesterConfig get() = getStepCountRequesterConfig()
/**
 * The type is inferred from getUatRequesterConfig, which itself declares none, so both follow
 * UatRequester.Config.
 */
@get:JvmName("uatRequesterConfigValue")
internal val SdkConfiguration.uatRequesterConfig get() = getUatRequesterConfig()
/**
 * As with the properties above, this getter holds no backing field and calls the function again on
 * each read.
 */
@get:JvmName("flyingStateConfigValue")
internal val SdkConfiguration.flyingStateConfig get() = getFlyingStateConfig()
/**
 * Two reads of this property produce two separate GpsBurstState.Config objects built from the
 * values current at each read.
 */
@get:JvmName("gpsBurstStateConfigValue")
internal val SdkConfiguration.gpsBurstStateConfig get() = getGpsBurstStateConfig()
/**
 * Two reads of this property produce two separate UaBurstState.Config objects built from the
 * values current at each read.
 */
@get:JvmName("uaBurstStateConfigValue")
internal val SdkConfiguration.uaBurstStateConfig get() = getUaBurstStateConfig()
/**
 * Each read also rebuilds the nested stationary and drive-end monitor configs.
 */
@get:JvmName("drivingStateConfigValue")
internal val SdkConfiguration.drivingStateConfig get() = getDrivingStateConfig()
/**
 * As with the properties above, this getter holds no backing field and calls the function again on
 * each read.
 */
@get:JvmName("suspendedStateConfigValue")
internal val SdkConfiguration.suspendedStateConfig get() = getSuspendedStateConfig()
/**
 * As with the properties above, this getter holds no backing field and calls the function again on
 * each read.
 */
@get:JvmName("geofenceConfigValue")
internal val SdkConfiguration.geofenceConfig get() = getGeofenceConfig()
/**
 * Each read also rebuilds the three nested sub-monitor configs.
 */
@get:JvmName("globalAggregateCarConnectionMonitorConfigValue")
internal val SdkConfiguration.globalAggregateCarConnectionMonitorConfig get() = getGlobalAggregateCarConnectionMonitorConfig()
/**
 * As with the properties above, this getter holds no backing field and calls the function again on
 * each read.
 */
@get:JvmName("parkedLocationConfigValue")
internal val SdkConfiguration.parkedLocationConfig get() = getParkedLocationConfig()
/**
 * Its type is whatever getRestartDelay infers from the setting, so it follows that field's type.
 */
@get:JvmName("restartDelayValue")
internal val SdkConfiguration.restartDelay get() = getRestartDelay()
/**
 * As with the properties above, this getter holds no backing field and calls the function again on
 * each read.
 */
@get:JvmName("locationThresholdsValue")
internal val SdkConfiguration.locationThresholds get() = getLocationThresholds()
/**
 * As with the properties above, this getter holds no backing field and calls the function again on
 * each read.
 */
@get:JvmName("tripConfigValue")
internal val SdkConfiguration.tripConfig get() = getTripConfig()
