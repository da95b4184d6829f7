/*
 * Abstract base holding a coroutine scope and one MutableStateFlow. stateFlow and stateView refer
 * to that same flow, so a value written through either field is seen through both. Subclasses
 * implement process, a suspending step that takes a BaseTask and BaseData and resumes with
 * BaseData.
 */
package app.sensor;

import kotlin.jvm.functions.Function1;

import com.dratetec.mobilesdk.sensorengine.internal.UpstreamMapper;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;

public abstract class SensorDataPipeline {

    public final kotlinx.coroutines.CoroutineScope scope;

    public final kotlinx.coroutines.flow.MutableStateFlow stateFlow;

    public final kotlinx.coroutines.flow.MutableStateFlow stateView;

    public SensorDataPipeline(kotlinx.coroutines.CoroutineScope scope) {
        this.scope = scope;
        // Starts at null, so collectors see null until a first value is set.
        this.stateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
        // stateView is the very same object as stateFlow, not a separate copy.
        this.stateView = this.stateFlow;
    }

    /**
     * Returns a new UpstreamMapper bound to this pipeline on each call.
     */
    public Function1 createAudioAlert() {
        return new UpstreamMapper(this);
    }

    public abstract Object process(BaseTask baseTask, BaseData baseData, kotlin.coroutines.Continuation<? super BaseData> continuation);
}
