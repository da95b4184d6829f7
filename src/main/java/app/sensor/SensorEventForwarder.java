package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * A [SensorEventListener] that forwards sensor events to a channel after mapping them.
 */
public final class SensorEventForwarder implements SensorEventListener {
    public final kotlinx.coroutines.channels.m_2 channel;

    public final pc.c_2 eventMapper;

    public final fc.f_2 tag;

    public SensorEventForwarder(kotlinx.coroutines.channels.m_2 channel, pc.c_2 eventMapper, fc.f_2 tag) {
        this.channel = channel;
        this.eventMapper = eventMapper;
        this.tag = tag;
    }

    /**
     * Accuracy changes are ignored; only events are forwarded.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Null events are dropped before reaching the mapper.
        if (event != null) {
            Object value = this.eventMapper.invoke(event);
            // The send result is passed with the tag to logChannelSendFailure. This callback does
            // not suspend or wait.
            SensorFilterUtils.logChannelSendFailure(((kotlinx.coroutines.channels.l_2) this.channel).d.l(value), (String) this.tag.getValue());
        }
    }
}
