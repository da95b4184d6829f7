/*
 * Picks one SessionLookup from the state in params.stateTransition.state and returns that
 * handler's findSession result unchanged. All eighteen handlers have the same type and come
 * through the constructor in a fixed order. If two of them were swapped at the call site, the code
 * would still compile, but states would quietly go to the wrong handler.
 */
package app.sensor

import kotlin.NoWhenBranchMatchedException

/**
 * Each RequestType value goes to exactly one handler. Handlers of the same type are not
 * interchangeable: calibrationHandler and pressureHandler, and fallbackHandler and
 * defaultImpactHandler, serve different states.
 */
internal class ImpactRequestRouter(
    private val rawImpactHandler: SessionLookup,
    private val tiltImpactHandler: SessionLookup,
    private val motionImpactHandler: SessionLookup,
    private val sensorFlowHandler: SessionLookup,
    private val calibrationHandler: SessionLookup,
    private val gyroHandler: SessionLookup,
    private val accelerometerHandler: SessionLookup,
    private val orientationHandler: SessionLookup,
    private val thresholdHandler: SessionLookup,
    private val vibrationHandler: SessionLookup,
    private val shockHandler: SessionLookup,
    private val batteryHandler: SessionLookup,
    private val magnetometerHandler: SessionLookup,
    private val pressureHandler: SessionLookup,
    private val temperatureHandler: SessionLookup,
    private val proximityHandler: SessionLookup,
    private val fallbackHandler: SessionLookup,
    private val defaultImpactHandler: SessionLookup
) : TripSource {

    /**
     * Because of the else branch, the compiler does not require a case for every RequestType
     * value. A state not listed here compiles fine but throws NoWhenBranchMatchedException when it
     * is routed.
     */
    override fun route(params: StateConfigParams): ConfiguredState = when (params.stateTransition.state) {
        // MANUAL is the only state that reaches defaultImpactHandler. AAOS_NOT_DRIVING goes to
        // fallbackHandler instead.
        RequestType.MANUAL -> defaultImpactHandler.findSession(params)

        // Each NOLO state has its own handler, and the same params object is passed straight
        // through with no change.
        RequestType.NOLO_COOLDOWN -> rawImpactHandler.findSession(params)
        RequestType.NOLO_DRIVING -> tiltImpactHandler.findSession(params)
        RequestType.NOLO_MOVING -> motionImpactHandler.findSession(params)
        RequestType.NOLO_STILL -> sensorFlowHandler.findSession(params)

        RequestType.ONE_CMT_DRIVING -> calibrationHandler.findSession(params)
        RequestType.ONE_CMT_NOT_DRIVING -> gyroHandler.findSession(params)
        // PAUSED is routed on its own to accelerometerHandler, so a change to the ONE_CMT handlers
        // does not affect paused sessions.
        RequestType.PAUSED -> accelerometerHandler.findSession(params)

        RequestType.UBI_COOLDOWN -> orientationHandler.findSession(params)
        RequestType.UBI_DRIVING -> thresholdHandler.findSession(params)
        RequestType.UBI_GEOFENCING -> vibrationHandler.findSession(params)
        RequestType.UBI_MOVING -> shockHandler.findSession(params)
        RequestType.UBI_REQUESTING -> batteryHandler.findSession(params)
        RequestType.UBI_WARMUP -> magnetometerHandler.findSession(params)

        // The EXT and AAOS states are each split into a driving handler and a not-driving handler.
        // Moving one state to another handler changes only that state's lookup.
        RequestType.EXT_DRIVING -> pressureHandler.findSession(params)
        RequestType.EXT_NOT_DRIVING -> temperatureHandler.findSession(params)

        RequestType.AAOS_DRIVING -> proximityHandler.findSession(params)
        RequestType.AAOS_NOT_DRIVING -> fallbackHandler.findSession(params)

        // Exhaustiveness fallback
        else -> throw NoWhenBranchMatchedException()
    }
}
