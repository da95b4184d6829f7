package com.dratetec.mobilesdk.sensorengineinterface.tminternal

/**
 * The mode the SensorEngine runs in. Sealed, so a when over the modes needs no else branch.
 */
sealed class SensorEngineMode {
    /**
     * TrueMotion mode; externalDetector tells whether an external detector decides when to record.
     */
    data class TrueMotion(val externalDetector: Boolean) : SensorEngineMode()

    /**
     * OneCmt mode; debugOverlay switches the debug overlay on, isAaos marks a run on Android
     * Automotive. Both default to false.
     */
    data class OneCmt(
        val debugOverlay: Boolean = false,
        val isAaos: Boolean = false,
    ) : SensorEngineMode()
}
