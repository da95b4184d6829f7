/*
 * Serves as a key selector that returns the guid of an ImpactData; a null or non-ImpactData input
 * makes the cast throw.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.impact.ImpactData

internal object GuidSelector : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        val impactData = data as ImpactData
        return impactData.guid
    }
}
