/*
 * Adapts a DuplicateListener and an EngineEventListener to the single FilterEngineListener that
 * the sensor engine manager accepts, forwarding each callback unchanged to whichever of the two
 * handles it.
 */
package com.talvario.sdk.internal.engine

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.FilterEngineListener

class FilterEngineListenerImpl(
    private val duplicateListener: DuplicateListener,
    private val eventListener: EngineEventListener
) : FilterEngineListener {
    /**
     * The Boolean comes straight from the duplicate listener and is handed back to the manager as
     * is.
     */
    override fun onDuplicateEngineDetected(): Boolean {
        return duplicateListener.onDuplicateEngineDetected()
    }

    override fun onEngineEvent(eventType: Int, eventValue: Int) {
        eventListener.onEngineEvent(eventType, eventValue)
    }

    override fun onPhoneImpactEvent(impactEvent: String) {
        eventListener.onPhoneImpactEvent(impactEvent)
    }

    override fun onTagImpactEvent(impactEvent: String) {
        eventListener.onTagImpactEvent(impactEvent)
    }
}
