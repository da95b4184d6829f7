/*
 * Receives filter-engine callbacks and forwards only phone impact event strings into a coroutine
 * channel, logging a send that fails. Engine state callbacks and tag impact callbacks are ignored,
 * and all three callbacks return 0.
 */
package app.sensor;

import com.talvario.FilterEngine.EngineEventListener;

public final class EngineEventForwarder implements EngineEventListener {
    /**
     * Declared as SendChannel, but onPhoneImpactEvent casts it to ProducerScope, so the instance
     * passed in must be a ProducerScope.
     */
    public final kotlinx.coroutines.channels.SendChannel channel;

    public EngineEventForwarder(kotlinx.coroutines.channels.SendChannel channel) {
        this.channel = channel;
    }

    @Override
    public int onPhoneImpactEvent(String event) {
        // Hands the impact event to the channel and logs a failed send
        SensorFilterUtils.logTrySendFailure("onPhoneImpactEvent", ((kotlinx.coroutines.channels.ProducerScope) this.channel).d.l(event));

        return 0;
    }

    @Override
    public int onEngineEvent(int state, int status) {
        return 0;
    }

    @Override
    public int onTagImpactEvent(String event) {
        return 0;
    }

}
