/*
 * Implements SensorEventListener by mapping each non-null event through eventMapper. The result,
 * the channel and the resolved tag are then handed to SensorFilterUtils.logChannelSendFailure.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * A [SensorEventListener] that forwards sensor events to a channel after mapping them.
 */
public final class SensorEventForwarder implements SensorEventListener {
    public final kotlinx.coroutines.channels.SendChannel channel;

    public final kotlin.jvm.functions.Function1 eventMapper;

    public final kotlin.Lazy tag;

    public SensorEventForwarder(kotlinx.coroutines.channels.SendChannel channel, kotlin.jvm.functions.Function1 eventMapper, kotlin.Lazy tag) {
        this.channel = channel;
        this.eventMapper = eventMapper;
        this.tag = tag;
    }

    /**
     * Accuracy changes are ignored; nothing reaches the channel for them.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Null events are dropped before the mapper runs, so eventMapper never sees null.
        if (event != null) {
            Object value = this.eventMapper.invoke(event);
            SensorFilterUtils.logChannelSendFailure(this.channel, value, (String) this.tag.getValue());
        }
    }
}
