/*
 * Assembles a SensorState named "NOLO_DRIVING". createState reads the current configuration once
 * and passes a set of entry conditions through a chain of configuration, SDK-configuration and
 * sensor-check wrappers. It pairs the result with a set of exit rules and a bound reference to
 * this class's nextState as the transition function. The same currentConfig snapshot feeds both
 * applyConfig and restrictToConfig, so both steps see one configuration.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.NextStateReference

/**
 * Builds the "NOLO_DRIVING" state from the current configuration.
 */
class CrashStateStore(
    val currentConfigProvider: CurrentConfigProvider,
    val sensorChecker: SensorChecker,
    val sdkConfiguration: SdkConfiguration
) : StateFactory {

    override fun createState(params: StateParams): SensorState {
        val currentConfig = currentConfigProvider.current()
        val configuredEntryCondition = ConfiguredEntryCondition()
        // The wrappers run innermost first: applyConfig, then withSdkConfiguration with false as
        // its third argument, then restrictToConfig, then withSensorCheck. Each call's result is
        // the next call's input, so reordering them changes what each step receives.
        val allowFallbackEagerDistance = ConditionSets.withSensorCheck(
            Helpers.restrictToConfig(
                ConditionSets.withSdkConfiguration(
                    Extensions.applyConfig(
                        setOf<EntryCondition>(
                            NoloEntryCondition,
                            MotionEntryCondition,
                            configuredEntryCondition
                        ),
                        currentConfig
                    ),
                    sdkConfiguration,
                    false
                ),
                currentConfig
            ),
            sensorChecker
        )

        // The exit rules are built again on every call, and the parameterised ones take literal
        // arguments rather than values from currentConfig.
        val thresholdExitRule = ThresholdExitRule(0.0f, 26, 60L, false)
        val fallbackExitRule = FallbackExitRule()
        val windowExitRule = WindowExitRule(1, 2, false)
        // The entries written without a constructor call are the same instances on every call.
        // Being in a set, each rule appears at most once.
        val exitRules = setOf<ExitRule>(
            thresholdExitRule,
            NoloExitRule,
            IdleExitRule,
            TimeoutExitRule,
            fallbackExitRule,
            SignalLossExitRule,
            windowExitRule
        )
        // Names the nextState method by its JVM signature, which takes BaseData and returns
        // StateTransition, and binds it to this receiver.
        val nextState = NextStateReference(
            1,
            this,
            CrashStateStore::class.java,
            "nextState",
            "nextState(Lcom/dratetec/mobilesdk/sensorengine/internal/collectors/model/BaseData;)Lcom/dratetec/mobilesdk/sensorengine/internal/coordinator/StateTransition;",
            0
        )

        // The boolean flags are positional, so the false, true, true order must stay aligned with
        // SensorState's parameter order.
        return SensorState(
            "NOLO_DRIVING",
            allowFallbackEagerDistance,
            exitRules,
            params,
            false,
            true,
            true,
            nextState
        )
    }
}
