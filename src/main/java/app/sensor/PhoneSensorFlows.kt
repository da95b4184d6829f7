/*
 * Supplies phone call state as flows. The untimed flow maps each phone-state broadcast intent
 * through PhoneCallStateMapper, and the timed flow hands this object and the interval to
 * PhoneStateTimedFlow.
 */
package app.sensor

import android.content.Intent
import android.telephony.TelephonyManager
import com.dratetec.mobilesdk.sensorengine.internal.CallStateCollector
import com.dratetec.mobilesdk.sensorengine.internal.PhoneStateTimedFlow
import com.dratetec.mobilesdk.sensorengine.internal.requestPhoneStatePermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

internal class PhoneSensorFlows(
    val sensorFlows: FlowCombiner,
    val telephonyManager: TelephonyManager,
    val buildMaster: BuildInfo,
    val permissionChecker: StringPredicate,
    val statusSource: PermissionRefresher,
) : TimedFlowSource {

    override fun getFlow(): Flow<Any?> {
        val phoneState = sensorFlows.combine(SystemBroadcastAction.PhoneState)
        // Each element is cast to Intent, so a non-Intent element from the combiner throws
        // ClassCastException.
        val mapped = phoneState.transform<Any?, Any> { PhoneCallStateMapper(this, this@PhoneSensorFlows).emit(it as Intent) }
        val collected = mapped.onStart { CallStateCollector(this@PhoneSensorFlows).collect(this) }
        // This onStart is applied last, so it runs first: the permission request comes before
        // CallStateCollector emits and before any broadcast is mapped.
        return collected.onStart { requestPhoneStatePermission() }
    }

    override fun getFlow(intervalMs: Long): Flow<Any?> {
        val timedFlow = PhoneStateTimedFlow(this, intervalMs)
        return timedFlow
    }
}
