/*
 * Passes on only pairs whose first element, the session info, is non-null; any value that is not a
 * Pair throws ClassCastException.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SessionInfo
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

class SessionInfoFilter(
    private val downstreamCollector: EqualityComparator
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if ((value as Pair<SessionInfo?, *>).first != null) {
            downstreamCollector.emit(value)
        }
    }
}
