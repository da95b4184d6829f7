/*
 * Holds an Android AudioManager, and each createFlow call returns a new DrivingModeFlow built from
 * this source and the given period.
 */
package app.sensor;

import android.media.AudioManager;

import com.dratetec.mobilesdk.sensorengine.internal.DrivingModeFlow;

public final class AudioSource implements AudioModeFlowFactory {
    public final AudioManager audioManager;

    public AudioSource(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public kotlinx.coroutines.flow.Flow createFlow(long period) {
        return new DrivingModeFlow(this, period);
    }
}
