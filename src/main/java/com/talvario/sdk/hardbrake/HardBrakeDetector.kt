package com.talvario.sdk.hardbrake

/**
 * Passes the hard brakes the sensor engine detects to one listener.
 */
abstract class HardBrakeDetector {
    /**
     * Sets the listener that receives each hard brake; null stops the delivery.
     */
    abstract fun setListener(listener: HardBrakeEventListener?)
}
