package app.sensor;

import functions.AudioAlert;

public interface ResultCallback {
    /**
     * Takes the AudioAlert to be registered; returns nothing.
     */
    void register(AudioAlert callback);
}
