package app.sensor;

import kotlin.jvm.functions.Function1;

import com.dratetec.mobilesdk.sensorengine.internal.SensorFlowEmitContinuation;
import com.dratetec.mobilesdk.sensorengine.internal.UpstreamMapper;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;

public abstract class SensorDataPipeline {

    public final kotlinx.coroutines.CoroutineScope scope;

    public final kotlinx.coroutines.flow.MutableStateFlow state;

    public final kotlinx.coroutines.flow.MutableStateFlow stateView;

    public SensorDataPipeline(kotlinx.coroutines.CoroutineScope scope) {
        this.scope = scope;
        this.state = kotlinx.coroutines.flow.j_2.c(null);
        // stateView is the very same object as state, not a separate copy.
        this.stateView = this.state;
    }

    public Function1 createAudioAlert() {
        // Returns a new UpstreamMapper bound to this pipeline on every call.
        return new UpstreamMapper(this);
    }

    public abstract Object process(BaseTask baseTask, BaseData baseData, SensorFlowEmitContinuation flowCollector);
}
