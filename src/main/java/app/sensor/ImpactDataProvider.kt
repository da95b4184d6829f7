/*
 * Turns one ImpactData record into a single SensorEngineImpactData and emits it through a flow
 * after a delay. On each collection the flow waits, then fetchImpactData reads the clock, the
 * effective configuration and the SDK version map, and packs them with the record's fields.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.impact.ImpactData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class ImpactDataProvider(
    private val sensorSource: TokenProvider?,
    private val timeProvider: TimeProvider2,
    private val sdkConfiguration: SensorEngineSdkConfiguration,
    private val sdkVersions: SensorEngineSdkVersions
) : ImpactFlowSource {

    /**
     * Each collection of this cold flow waits thresholdMs milliseconds and then emits exactly one
     * record. buffer() runs this producer in its own coroutine, separate from the collector.
     */
    override fun getImpactFlow(
        impactData: ImpactData,
        thresholdMs: Int,
        impactThresholdMs: Int
    ): Flow<SensorEngineImpactData> {
        return flow {
            delay(thresholdMs.toLong())
            emit(fetchImpactData(impactData))
        }.buffer()
    }

    private suspend fun fetchImpactData(params: ImpactData): SensorEngineImpactData {
        // Milliseconds are cut down to whole seconds before the subtraction: now = 10_500 ms gives
        // 10 s, and secondsAgo = 2 then gives 8.
        val timestampSeconds = TimeUnit.MILLISECONDS.toSeconds(timeProvider.now) - params.secondsAgo

        // Embedded sensorflow config, or an empty JSON object when it is missing
        val effectiveConfig = sdkConfiguration.getEffectiveConfig().first()
        // The safe cast also falls back when the value is present but is not a String.
        val configJson = effectiveConfig["sensorflow_config_json"] as? String ?: "{}"

        // When the map has no "sensorflow" entry, getOrDefault returns the default instead of
        // null.
        val sdkVersion = sdkVersions.getSdkVersions().getOrDefault("sensorflow", "")

        // now is read a second time here, so this value can be later than the one used for
        // timestampSeconds. The arguments are positional and must follow the constructor's
        // parameter order.
        return SensorEngineImpactData(
            0,
            params.guid,
            params.planarMagnitude,
            params.durationMillis,
            timestampSeconds,
            params.phoneTimestamp,
            timeProvider.now,
            "",
            params.phoneImpactAlgorithmVersion,
            configJson,
            sdkVersion,
            "phone"
        )
    }
}
