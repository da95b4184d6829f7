package app.sensor

import android.telephony.TelephonyManager
import com.dratetec.mobilesdk.sensorengine.internal.CallStateCollector
import com.dratetec.mobilesdk.sensorengine.internal.PhoneStateTimedFlow
import com.dratetec.mobilesdk.sensorengine.internal.RequestPhoneStatePermission
import kotlinx.coroutines.flow.Flow

internal class PhoneSensorFlows(
    val sensorFlows: FlowCombiner,
    val telephonyManager: TelephonyManager,
    val buildMaster: BuildInfo,
    val permissionChecker: StringPredicate,
    val statusSource: PermissionRefresher,
) : TimedFlowSource {

    /**
     * Phone-state broadcasts are mapped first. The call-state collector is then applied, and the
     * permission step after it, each stage wrapping the one before.
     */
    override fun getFlow(): Flow<Any?> {
        val phoneState = sensorFlows.observeAll(SystemBroadcastAction.PhoneState)
        val mapped = SourceFlowMapper(phoneState, this, 5)
        val collected = kotlinx.coroutines.flow.q_2(mapped, CallStateCollector(this, null))
        return kotlinx.coroutines.flow.q_2(collected, RequestPhoneStatePermission(this, null))
    }

    /**
     * The timed variant takes its interval in milliseconds and starts from PhoneStateTimedFlow
     * rather than from broadcasts.
     */
    override fun getFlow(intervalMs: Long): Flow<Any?> {
        val timedFlow = PhoneStateTimedFlow(this, intervalMs, null)
        return kotlinx.coroutines.flow.r0_2(timedFlow)
    }
}
