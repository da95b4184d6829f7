/*
 * Receives filter-engine callbacks, logs them, and returns 0 from every callback. Phone-only
 * impacts pass through two gates: a sending flag and a tag-user suppression policy. Surviving
 * impacts are parsed from JSON with Gson into PhoneImpactData and handed to the impact manager.
 */
package com.talvario.sdk.internal.coordinate

import com.talvario.FilterEngine.EngineEventListener
import com.talvario.sdk.CLog
import com.talvario.sdk.ImpactManagerAccessor
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy
import com.talvario.sdk.internal.types.PhoneImpactData
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.DriveDetectorType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FeEventListener(private val internalConfiguration: InternalConfiguration,
                      private val configuration: Configuration, private val gson: Gson,
                      private val impactManagerAccessor: ImpactManagerAccessor
) : EngineEventListener {
    override fun onEngineEvent(eventType: Int, value: Int): Int {
        CLog.v(TAG, "Engine event type: " + eventType + " value:" + value + " received.")
        // Type 7 only gets an extra info-level log; no other action is taken for any type.
        if (eventType == 7) {
            CLog.i(TAG, "phone-only impact event $value")
        }
        return 0
    }

    override fun onPhoneImpactEvent(rawImpactData: String): Int {
        // When sending is disabled, the payload is neither parsed nor forwarded.
        if (!internalConfiguration.isSendingPhoneOnlyImpactsToServer) {
            CLog.i(TAG, "Received phone-only impact event, not sending data to server")
            return 0
        }
        val isTagUser = configuration.activeDriveDetector === DriveDetectorType.EXTERNAL_WITH_TAG || configuration.activeDriveDetector === DriveDetectorType.TAG
        val crashPolicy = internalConfiguration.crashDetectorSimultaneousCrashesPolicy
        // Muting needs both a tag detector and the suppress policy, so any other policy still
        // forwards tag users' impacts.
        if (isTagUser && crashPolicy === CrashDetectorSimultaneousCrashesPolicy.suppress_phone_impacts) {
            CLog.i(TAG, "Received phone-only impact event but muting because tag user with policy $crashPolicy")
        } else {
            try {
                // Gson returns null for empty input, so the !! below then throws, and the catch
                // logs it.
                val impactData: PhoneImpactData? = gson.fromJson(rawImpactData, ImpactDataTypeToken().type)
                CLog.i(TAG, "Received phone-only impact data: $impactData")
                impactManagerAccessor.onReceivePhoneOnlyImpact(impactData!!)
            } catch (e: Exception) {
                CLog.e(TAG, "Received phone-only impact but failed to parse phone-only impact data", e)
            }
        }
        return 0
    }

    override fun onTagImpactEvent(impactData: String): Int {
        // The tag impact payload is ignored beyond this log line.
        CLog.i(TAG, "onTagImpactEvent****")
        return 0
    }

    /**
     * The subclass keeps the generic type argument available at runtime for Gson.
     */
    private class ImpactDataTypeToken : TypeToken<PhoneImpactData?>()

    private companion object {
        const val TAG = "FeEventListener"
    }
}
