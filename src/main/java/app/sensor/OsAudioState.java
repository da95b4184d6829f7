/*
 * Immutable value describing the device's audio output: four connection and routing flags, whether
 * music plays, the output volume and the audio mode. equals, hashCode and toString all cover the
 * same seven fields, so two snapshots compare equal exactly when every field matches.
 */
package app.sensor;

/**
 * Snapshot of the audio state reported by the OS.
 */
public final class OsAudioState {
    /**
     * All seven values are stored as given. Nothing is validated, so the volume and mode can be
     * any int, negative ones included.
     */
    public OsAudioState(boolean headphonesConnected, boolean speakerphoneOn, boolean bluetoothA2dpOn, boolean bluetoothHeadsetConnected,
                        boolean musicPlaying,
                        int outputVolume,
                        int audioMode)
    {
        this.headphonesConnected = headphonesConnected;
        this.speakerphoneOn = speakerphoneOn;
        this.bluetoothA2dpOn = bluetoothA2dpOn;
        this.bluetoothHeadsetConnected = bluetoothHeadsetConnected;
        this.musicPlaying = musicPlaying;
        this.outputVolume = outputVolume;
        this.audioMode = audioMode;
    }

    public final boolean headphonesConnected;
    public final boolean speakerphoneOn;
    public final boolean bluetoothA2dpOn;
    public final boolean bluetoothHeadsetConnected;
    public final boolean musicPlaying;
    public final int outputVolume;
    public final int audioMode;

    /**
     * Compares field by field and returns false at the first mismatch; no field is skipped.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OsAudioState)) {
            // null, or not this class
            return false;
        }
        OsAudioState that = (OsAudioState) other;
        if (headphonesConnected != that.headphonesConnected) return false;
        if (speakerphoneOn != that.speakerphoneOn) return false;
        if (bluetoothA2dpOn != that.bluetoothA2dpOn) return false;
        if (bluetoothHeadsetConnected != that.bluetoothHeadsetConnected) return false;
        if (musicPlaying != that.musicPlaying) return false;
        if (outputVolume != that.outputVolume) return false;
        if (audioMode != that.audioMode) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, starting from headphonesConnected times 31 and
        // ending by adding the hash of audioMode. Because it reads only the fields that equals
        // compares, equal snapshots hash alike.
        int result = Boolean.hashCode(headphonesConnected) * 31;
        result = HashMixer.hashBoolean(result, speakerphoneOn);
        result = HashMixer.hashBoolean(result, bluetoothA2dpOn);
        result = HashMixer.hashBoolean(result, bluetoothHeadsetConnected);
        result = HashMixer.hashBoolean(result, musicPlaying);
        result = HashMixer.hashInt(outputVolume, result);
        return Integer.hashCode(audioMode) + result;
    }

    /**
     * Prints all seven fields in declaration order, for example
     * OsAudioState(headphonesConnected=true, speakerphoneOn=false, ..., audioMode=0).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OsAudioState(");
        sb.append("headphonesConnected=").append(headphonesConnected);
        sb.append(", speakerphoneOn=").append(speakerphoneOn);
        sb.append(", bluetoothA2dpOn=").append(bluetoothA2dpOn);
        sb.append(", bluetoothHeadsetConnected=").append(bluetoothHeadsetConnected);
        sb.append(", musicPlaying=").append(musicPlaying);
        sb.append(", outputVolume=").append(outputVolume);
        sb.append(", audioMode=").append(audioMode);
        sb.append(')');
        return sb.toString();
    }
}
