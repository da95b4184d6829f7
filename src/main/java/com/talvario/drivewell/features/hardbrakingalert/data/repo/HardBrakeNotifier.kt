package com.talvario.drivewell.features.hardbrakingalert.data.repo

import com.talvario.sdk.hardbrake.HardBrakeEventListener

/**
 * The app's handler of the hard brakes the SDK detects (the audio alert and its opt-out offer);
 * it is set as the listener of the SDK's hard-brake detector.
 */
interface HardBrakeNotifier : HardBrakeEventListener
