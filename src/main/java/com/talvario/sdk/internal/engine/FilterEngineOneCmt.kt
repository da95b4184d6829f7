/*
 * Implements FilterEngineInterface by delegating every call to a SensorEngineFilterEngineManager.
 * closeFile, pushRawTagStatus, the JSON, location and raw packet pushes and both ticks-history
 * calls run inside runBlocking, so the calling thread waits until the manager's work finishes.
 * Configuration is built by the FeConfigFactory and sent to the manager only when it differs from
 * the last one applied, which is kept in currentConfiguration. The two listeners are wrapped into
 * one FilterEngineListenerImpl before being registered.
 */
package com.talvario.sdk.internal.engine

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import com.talvario.sdk.CLog
import com.talvario.sdk.FeConfigFactory
import com.talvario.sdk.internal.types.FilterEngineException
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.FilterEngineConfiguration

import kotlinx.coroutines.runBlocking

import kotlin.coroutines.EmptyCoroutineContext

class FilterEngineOneCmt internal constructor(
    private val sensorEngineFilterEngineManager: SensorEngineFilterEngineManager,
    private val feConfigFactory: FeConfigFactory
) : FilterEngineInterface {

    private companion object {
        const val TAG = "FilterEngineOneCmt"
    }

    /**
     * Last configuration the manager accepted; null until the first successful configure, and left
     * unchanged when configure throws.
     */
    private var currentConfiguration: FilterEngineConfiguration? = null

    override fun allowClockJumps(allow: Boolean) = sensorEngineFilterEngineManager.allowClockJumps(allow)

    /**
     * Blocks the calling thread until the manager's closeFile returns its String result.
     */
    override fun closeFile(): String = runBlocking(EmptyCoroutineContext) {
        sensorEngineFilterEngineManager.closeFile()
    }

    override fun flagTagSeriesBreak() {
        sensorEngineFilterEngineManager.flagTagSeriesBreak()
    }

    override fun getClockInMicros(): Long = sensorEngineFilterEngineManager.clockInMicros

    override fun pushJSON(name: String, entity: String) = runBlocking {
        sensorEngineFilterEngineManager.pushJSON(name, entity)
    }

    override fun pushJSONListEntry(name: String, entry: String) = runBlocking {
        sensorEngineFilterEngineManager.pushJSONListEntry(name, entry)
    }

    override fun pushLocationAsJSON(location: String, isGPS: Boolean) = runBlocking {
        sensorEngineFilterEngineManager.pushLocationAsJSON(location, isGPS)
    }

    override fun pushRawTagPacket(packet: ByteArray?, mac: String?) = runBlocking {
        sensorEngineFilterEngineManager.pushRawTagPacket(packet, mac)
    }

    override fun pushRawTagStatus(blob: ByteArray?): Int = runBlocking(EmptyCoroutineContext) {
        sensorEngineFilterEngineManager.pushRawTagStatus(blob)
    }

    override fun pushServerTimestamp(timestamp: Long) {
        sensorEngineFilterEngineManager.pushServerTimestamp(timestamp)
    }

    override fun reconfigureFilterEngineIfNecessary(alwaysFalseInProduction: Boolean) {
        val newConfiguration = feConfigFactory.create(alwaysFalseInProduction)
        // The comparison uses equals, so a factory result equal to the stored one skips configure;
        // the first call configures unless the factory yields null.
        if (newConfiguration != currentConfiguration) {
            try {
                sensorEngineFilterEngineManager.configure(newConfiguration)
                // Logged before the assignment so the old configuration still appears in the
                // message.
                CLog.i(TAG, "FilterEngine config has changed so FilterEngine reconfigured. " +
                        "Old config: [$currentConfiguration] New config: [$newConfiguration]")
                // Assigned only after configure succeeds, so a failed attempt keeps the old value
                // and the next call compares against it again.
                currentConfiguration = newConfiguration
            } catch (e: Exception) {
                CLog.e(TAG, "FilterEngine config failed so current configuration kept. Exception: ${e.message}")
                // The failure is logged and rethrown wrapped, so callers see a
                // FilterEngineException rather than the manager's own exception type.
                throw FilterEngineException(e)
            }

        } else {
            CLog.i(TAG, "FilterEngine config has not changed so current configuration kept")
        }
    }

    override fun retrieveTicksHistory(whichRingbuffer: Int, backSeconds: Int): String? = runBlocking(EmptyCoroutineContext) {
        sensorEngineFilterEngineManager.retrieveTicksHistory(whichRingbuffer, backSeconds)
    }

    override fun servtimeMicros(): Long = sensorEngineFilterEngineManager.servtimeMicros()

    override fun servtimeReady(): Boolean = sensorEngineFilterEngineManager.servtimeReady()

    override fun setListeners(duplicateListener: DuplicateListener?, eventListener: EngineEventListener?) {
        // A wrapper is built only when both listeners are given; if either is null, null is passed
        // to the manager instead.
        val filterEngineListener = if (duplicateListener != null && eventListener != null) {
            FilterEngineListenerImpl(duplicateListener, eventListener)
        } else null
        sensorEngineFilterEngineManager.setListener(filterEngineListener)
    }

    override fun tagDisconnected() {
        sensorEngineFilterEngineManager.tagDisconnected()
    }

    override fun updateTicksHistory(whichRingBuffer: Int): String? = runBlocking(EmptyCoroutineContext) {
        sensorEngineFilterEngineManager.updateTicksHistory(whichRingBuffer)
    }
}
