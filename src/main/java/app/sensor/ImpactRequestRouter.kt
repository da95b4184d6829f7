package app.sensor

import app.delegate2.TaggedDelegate
import app.handler.GyroHandler
import kotlin.NoWhenBranchMatchedException

/**
 * Each DrivingState2 value goes to exactly one handler. Handlers of the same type are not
 * interchangeable: calibrationHandler and pressureHandler, and fallbackHandler and
 * defaultImpactHandler, serve different states.
 */
internal class ImpactRequestRouter(
    private val rawImpactHandler: CooldownStateProvider,
    private val tiltImpactHandler: DrivingStateMachineFactory,
    private val motionImpactHandler: NoloMovingStateFactory,
    private val sensorFlowHandler: StillStateFactory,
    private val calibrationHandler: StateConfigFactory,
    private val gyroHandler: GyroHandler,
    private val accelerometerHandler: TargetWrapper,
    private val orientationHandler: UbiCooldownStateFactory,
    private val thresholdHandler: DrivingStateProvider,
    private val vibrationHandler: GeofencingStateMachineFactory,
    private val shockHandler: UbiMovingState,
    private val batteryHandler: UbiRequestingStateFactory,
    private val magnetometerHandler: WarmupStateFactory,
    private val pressureHandler: StateConfigFactory,
    private val temperatureHandler: TaggedDelegate,
    private val proximityHandler: DrivingAdapter,
    private val fallbackHandler: InitialValue,
    private val defaultImpactHandler: InitialValue
) : TripSource {

    /**
     * Only params.stateTransition.state decides the handler. The rest of params is passed through
     * unchanged.
     */
    override fun route(params: StateConfigParams): ConfiguredState = when (params.stateTransition.state) {
        // MANUAL uses defaultImpactHandler, not fallbackHandler, even though both have the same
        // type.
        DrivingState2.MANUAL -> defaultImpactHandler.route(params)

        DrivingState2.NOLO_COOLDOWN -> rawImpactHandler.route(params)
        DrivingState2.NOLO_DRIVING -> tiltImpactHandler.route(params)
        DrivingState2.NOLO_MOVING -> motionImpactHandler.route(params)
        DrivingState2.NOLO_STILL -> sensorFlowHandler.route(params)

        DrivingState2.ONE_CMT_DRIVING -> calibrationHandler.route(params)
        DrivingState2.ONE_CMT_NOT_DRIVING -> gyroHandler.route(params)
        DrivingState2.PAUSED -> accelerometerHandler.route(params)

        DrivingState2.UBI_COOLDOWN -> orientationHandler.route(params)
        DrivingState2.UBI_DRIVING -> thresholdHandler.route(params)
        DrivingState2.UBI_GEOFENCING -> vibrationHandler.route(params)
        DrivingState2.UBI_MOVING -> shockHandler.route(params)
        DrivingState2.UBI_REQUESTING -> batteryHandler.route(params)
        DrivingState2.UBI_WARMUP -> magnetometerHandler.route(params)

        DrivingState2.EXT_DRIVING -> pressureHandler.route(params)
        DrivingState2.EXT_NOT_DRIVING -> temperatureHandler.route(params)

        DrivingState2.AAOS_DRIVING -> proximityHandler.route(params)
        // fallbackHandler is used only for AAOS_NOT_DRIVING. It does not catch unlisted states.
        DrivingState2.AAOS_NOT_DRIVING -> fallbackHandler.route(params)

        // Exhaustiveness fallback
        else -> throw NoWhenBranchMatchedException()
    }
}
