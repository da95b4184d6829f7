/*
 * Produces one stream of heartbeat triggers by merging four sources: values emitted into
 * triggerFlow, location-provider broadcasts, power-connected broadcasts debounced by five minutes,
 * and recording-state updates that report inactivity. Broadcast intents go through
 * mapIntentToHeartbeat, which consults the engine provider for permission changes and returns null
 * when nothing should be sent, and mapNotNull drops those nulls. flush and process each switch to
 * the I/O dispatcher before running a lambda that receives this instance.
 */
package app.sensor

import android.content.Intent
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatFlushLambda
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason
import com.dratetec.mobilesdk.sensorengine.internal.PermissionChange
import com.dratetec.mobilesdk.sensorengine.internal.WrappedEventSendLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.minutes

class HeartbeatTrigger2(
    flowCombiner: FlowCombiner,
    recordingManager: SensorStateSource,
    private val dispatcherProvider: EngineDispatcherProvider,
    private val permissionChangeChecker: EngineProvider,
    private val fallbackHandler: FallbackHandler,
) : FlowSource7, SensorDataProcessor {
    /**
     * A default MutableSharedFlow has no replay or buffer, so an emit waits for current collectors
     * and is lost if nobody collects. It must stay declared above heartbeatFlow, whose initializer
     * reads it.
     */
    internal val triggerFlow = MutableSharedFlow<HeartbeatTrigger>()
    private fun mapIntentToHeartbeat(intent: Intent) : HeartbeatTrigger?{
        try{

            return when (intent.action) {
                android.location.LocationManager.PROVIDERS_CHANGED_ACTION -> createPermissionHeartbeat()
                android.content.Intent.ACTION_POWER_CONNECTED -> HeartbeatTrigger( HeartbeatReason.POWERED,null)
                else -> null
            }
        } catch (ce : Throwable){
            // Failures are logged with empty metadata and turned into null, so mapNotNull drops
            // the bad intent instead of the exception ending the merged flow.
            val map = mapOf<String, Any>()
            SharedLogger.error(HeartbeatTrigger2::class.java.simpleName,"Heartbeat generation failure", map,ce )
            return null
        }
    }
    /**
     * merge is cold, so each collector of this flow opens its own broadcast and state
     * subscriptions.
     */
    override fun observe(): Flow<HeartbeatTrigger> = heartbeatFlow
    // Combine all triggers
    private val heartbeatFlow = merge(
        triggerFlow,
        flowCombiner
            .broadcasts(SystemBroadcastAction.ProvidersChanged)
            .mapNotNull { intent -> mapIntentToHeartbeat(intent) },

        flowCombiner
            .broadcasts(SystemBroadcastAction.PowerConnected)
            .debounce(HEARTBEAT_INTERVAL)
            .mapNotNull { intent -> mapIntentToHeartbeat(intent) },
        recordingManager.observeState("HeartbeatTriggerSource").mapNotNull { active ->
            if (!active) {
                // Every false state emits one RECORDING_SIGNALED trigger, repeated falses
                // included, while true maps to null and is dropped.
                HeartbeatTrigger(HeartbeatReason.RECORDING_SIGNALED, null)
            } else {
                null
            }
        }
    )

    companion object {
        // With debounce, a power-connected broadcast passes only after five quiet minutes, e.g.
        // connects at 0 and 2 minutes yield one trigger at 7 minutes.
        val HEARTBEAT_INTERVAL =  5.minutes
    }



    /**
     * withContext suspends until the flush lambda finishes on the I/O dispatcher and returns its
     * result.
     */
    override suspend fun flush() =
        withContext(dispatcherProvider.ioDispatcher, HeartbeatFlushLambda(this, null))

    fun createPermissionHeartbeat() : HeartbeatTrigger?{
        val permissionChange = this.permissionChangeChecker.getEngine()
        // NOTHING_CHANGED yields no heartbeat, only a debug log.
        if(permissionChange == PermissionChange.NOTHING_CHANGED){
            val map = mapOf<String, Any>()
            SharedLogger.debug(HeartbeatTrigger2::class.java.simpleName,"Nothing changed, heartbeat not created", map, null)
            return null
        }
        else{
            // Each toggle maps to its own reason, and any other value that is not NOTHING_CHANGED
            // falls back to UNKNOWN.
            return HeartbeatTrigger(
                when (permissionChange) {
                    PermissionChange.FIRST_TIME -> HeartbeatReason.FIRST_LAUNCH
                    PermissionChange.LOC_TOGGLED -> HeartbeatReason.PERM_CHANGE_LOC
                    PermissionChange.ACTIVITY_TOGGLED -> HeartbeatReason.PERM_CHANGE_ACTIVITY
                    PermissionChange.PHONE_TOGGLED -> HeartbeatReason.PERM_CHANGE_PHONE
                    PermissionChange.BT_TOGGLED -> HeartbeatReason.PERM_CHANGE_BLUETOOTH
                    else -> HeartbeatReason.UNKNOWN
                }                ,
                null)
        }
    }

    override suspend fun process(reason: HeartbeatReason, pushData: HeartbeatPushData){
        // Reason and push data go to the send lambda, which runs on the I/O dispatcher while the
        // caller suspends.
        withContext(dispatcherProvider.ioDispatcher, WrappedEventSendLambda(this, reason, pushData, null));
    }
}
