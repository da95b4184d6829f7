package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;

import common.VoidResult;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.l_2;
import kotlinx.coroutines.channels.m_2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards each emitted value into the wrapped channel.
 */
public final class BaseComponent implements FlowCollector {
    public final int caseIndex;
    public final m_2 channel;

    public BaseComponent(m_2 channel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.channel = channel;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        switch (this.caseIndex) {
            case 0:
                Object m = ((l_2) this.channel).d.m((BaseData) obj, continuation);
                if (m == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return m;
                }
                return VoidResult.INSTANCE;
            default:
                obj = ((l_2) this.channel).d.m(obj, continuation);
                if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return obj;
                }
                return VoidResult.INSTANCE;
        }
    }
}
