/*
 * Declares how to start and stop an audio alert and read a playback-device label, with results
 * delivered through callbacks.
 */
package com.talvario.drivewell.features.hardbrakingalert.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AudioAlertManager {

    void playAudioAlert(Function1<? super Boolean, Unit> audioAlert);

    void stopAudioAlert();

    void getDevicePlaybackLabel(Function1<? super String, Unit> audioAlert);
}
