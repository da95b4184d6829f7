/*
 * Dagger factory that wraps the AudioManager from its binding in one of two audio helpers. Kind 0
 * yields an AudioStateReader and any other kind an AudioVolumeMonitor. Each get() call resolves
 * the binding again and returns a new helper.
 */
package app.sensor;

import android.media.AudioManager;

import dagger.internal.Factory;
public final class AudioServiceProvider implements Factory {
    public final int kind;
    public final InstanceBinding audioManagerBinding;

    public AudioServiceProvider(InstanceBinding audioManagerBinding, int kind) {
        this.kind = kind;
        this.audioManagerBinding = audioManagerBinding;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                {
                    AudioManager manager = (AudioManager) audioManagerBinding.get();
                    return new AudioStateReader(manager);
                }
            default:
                {
                    AudioManager manager = (AudioManager) audioManagerBinding.get();
                    return new AudioVolumeMonitor(manager);
                }
        }
    }
}
