/*
 * Lets a FilterEngineListener act as a DuplicateListener, passing each duplicate-engine check
 * through and returning the listener's answer unchanged.
 */
package app.sensor

import com.talvario.FilterEngine.DuplicateListener
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.FilterEngineListener

internal class DuplicateListenerAdapter(
    val listener: FilterEngineListener,
) : DuplicateListener {

    override fun onDuplicateEngineDetected(): Boolean {
        return listener.onDuplicateEngineDetected()
    }
}
