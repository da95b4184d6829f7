package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.IgnoreBaseData

/**
 * The state of a handler slot of ImpactRequestRouter whose own factory is not part of this build
 * (the UBI, NoLo, external-detector and AAOS states, which the OneCmt engine never enters) and of
 * ONE_CMT_NOT_DRIVING and PAUSED: nothing is collected or processed, it is neither driving,
 * wakeful nor foreground, and data never moves it.
 */
internal class InactiveStateFactory(private val stateName: String) : SessionLookup {
    override fun findSession(params: StateConfigParams): ConfiguredState = ConfiguredState(
        stateName = stateName,
        collectorConfigurations = emptySet(),
        processorConfigurations = emptySet(),
        stateConfigParams = params,
        isDriving = false,
        isWakeful = false,
        isForeground = false,
        nextState = IgnoreBaseData,
    )
}
