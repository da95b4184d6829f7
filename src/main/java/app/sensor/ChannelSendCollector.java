/*
 * Bridges a flow into a producer: each emitted value is sent to the channel of the wrapped
 * ProducerScope, suspending while send cannot complete at once. caseIndex chooses whether the
 * value is cast to BaseData first.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards each emitted value into the wrapped channel.
 */
public final class ChannelSendCollector implements FlowCollector {
    /**
     * 0 sends the value as BaseData; any other index sends it uncast.
     */
    public final int caseIndex;
    /**
     * Must be a ProducerScope at runtime, because emit casts it before sending.
     */
    public final SendChannel channel;

    public ChannelSendCollector(SendChannel channel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.channel = channel;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        switch (this.caseIndex) {
            case 0:
                Object m = ((ProducerScope) this.channel).getChannel().send((BaseData) obj, continuation);
                // Returning COROUTINE_SUSPENDED tells the caller that send will resume the
                // continuation later; otherwise send has already finished and emit returns Unit.
                if (m == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return m;
                }
                return Unit.INSTANCE;
            default:
                obj = ((ProducerScope) this.channel).getChannel().send(obj, continuation);
                if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return obj;
                }
                return Unit.INSTANCE;
        }
    }
}
