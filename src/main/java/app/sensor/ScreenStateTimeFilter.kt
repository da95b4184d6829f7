package app.sensor

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow

/**
 * Combines the screen state flow with this filter's transformations to produce state events.
 */
internal class ScreenStateTimeFilter(
    val screenState: IdentityGatePassState,
    val timeProvider: PolicyDecisionAdapter,
) : ConfigurableCollector() {

    override fun handleEvent(config: BaseComponent): Flow<StateEvent> {
        // Ten seconds expressed in milliseconds (10 × 1000 = 10000), the unit observe receives
        // here.
        val delayTime = TimeUnit.SECONDS.toMillis(10)
        val screenStates = screenState.observe(delayTime)
        // The screen state flow is transformed, passed through the flow operator and transformed again
        val operatedStates = kotlinx.coroutines.flow.j_2.u(MappedFlow(screenStates, this, 1))
        // The inner wrap passes 1 and this outer wrap passes 0.
        return MappedFlow(operatedStates, this, 0)
    }

}
