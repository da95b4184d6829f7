package app.sensor

/**
 * Gives the configured state of each state transition of a mode (TripRecordingController's
 * stateConfigurator).
 */
internal interface TripSource {
    fun route(params: StateConfigParams): ConfiguredState
}
