/*
 * Forwards a MediaPlayer completion callback to one of two static handlers on
 * AudioAlertManagerImpl, passing along the manager, the alert and the finished player. The mode is
 * fixed at construction, so one listener always takes the same path.
 */
package com.talvario.drivewell.features.hardbrakingalert.ui;

import android.media.MediaPlayer;

import alerts.AudioAlert;

//check for Audio playback completion
public final class AudioAlertCompletionListener implements MediaPlayer.OnCompletionListener {

    public final AudioAlertManagerImpl manager;
    public final AudioAlert alert;
    /**
     * Selects the handler: 0 routes to handleAndroidOCompletion, and any other value, such as 1,
     * routes to handleAndroidNCompletion.
     */
    public final int mode;

    public AudioAlertCompletionListener(AudioAlertManagerImpl manager, AudioAlert alert, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.alert = alert;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (mode) {
            case 0: {
                AudioAlertManagerImpl.handleAndroidOCompletion(
                        this.manager, this.alert, mediaPlayer);
                break;
            }
            default: {
                AudioAlertManagerImpl.handleAndroidNCompletion(
                        this.manager, this.alert, mediaPlayer);
                break;
            }
        }
    }
}
