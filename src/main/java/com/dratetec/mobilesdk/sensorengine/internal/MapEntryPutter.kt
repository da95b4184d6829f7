/*
 * A two-argument callback that writes value.toString() under the key into the map passed at
 * construction, not into a copy; a repeated key replaces the earlier string.
 */
package com.dratetec.mobilesdk.sensorengine.internal


import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class MapEntryPutter(
    builder: MutableMap<String, String>,
) : Lambda<Unit>(2), Function2<String, Any, Unit> {

    private val map: MutableMap<String, String> = builder

    override fun invoke(key: String, value: Any): Unit {
        map[key] = value.toString()
        return Unit
    }
}
