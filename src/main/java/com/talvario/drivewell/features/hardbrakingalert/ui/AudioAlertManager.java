package com.talvario.drivewell.features.hardbrakingalert.ui;

import alerts.AudioAlert;

public interface AudioAlertManager {

    void playAudioAlert(AudioAlert audioAlert);

    /**
     * Returns void, so implementations must deliver the label some other way.
     */
    void stopAudioAlert();

    void getDevicePlaybackLabel(AudioAlert audioAlert);
}
