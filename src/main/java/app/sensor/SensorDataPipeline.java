package app.sensor;

import alert.AudioAlert;

import com.dratetec.mobilesdk.sensorengine.internal.SensorFlowEmitContinuation;
import com.dratetec.mobilesdk.sensorengine.internal.UpstreamMapper;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;

public abstract class SensorDataPipeline {

    public final kotlinx.coroutines.a0_2 scope;

    public final kotlinx.coroutines.flow.d1_2 state;

    public final kotlinx.coroutines.flow.d1_2 stateView;

    public SensorDataPipeline(kotlinx.coroutines.a0_2 scope) {
        this.scope = scope;
        this.state = kotlinx.coroutines.flow.j_2.c(null);
        // stateView is the very same object as state, not a separate copy.
        this.stateView = this.state;
    }

    public AudioAlert createAudioAlert() {
        // Returns a new UpstreamMapper bound to this pipeline on every call.
        return new UpstreamMapper(this);
    }

    public abstract Object process(BaseTask baseTask, BaseData baseData, SensorFlowEmitContinuation flowCollector);
}
