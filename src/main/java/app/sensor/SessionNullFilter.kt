/*
 * Maps each emitted session to a Boolean, emitting true when the session is null and false
 * otherwise.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SessionInfo

import kotlinx.coroutines.flow.FlowCollector

internal class SessionNullFilter(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<SessionInfo?> {

    override suspend fun emit(value: SessionInfo?) {
        upstream.emit(value == null)
    }
}
