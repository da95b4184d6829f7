package com.talvario.sdk

/**
 * Starts and stops the anomaly listener.
 */
interface AnomalyListenerAccessor {
    fun start()
    fun stop()
}
