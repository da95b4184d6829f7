/*
 * Declares the foreground-service config keys, each with its key string, default value and lenient
 * parser, and exposes them as extension properties on a raw config map. Map.fgs groups the nested
 * fgs.* keys behind FgsAccessor, while debug_auto_exit_process is read directly from the map.
 */
package com.talvario.mobilesdk.fgs

import com.talvario.config.internal.Accessor
import com.talvario.config.internal.Lenients
import com.talvario.config.internal.RuntimeAccessorDefinition
import kotlin.time.Duration

internal object FgsConfig {
    object Debug_auto_exit_process : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("debug_auto_exit_process", false,
        { Lenients.lenientBoolean(it) })

    object Fgs {
        object AlwaysForeground : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("fgs.alwaysForeground", false, { Lenients.lenientBoolean(it) })
        object StartRetryCount : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create("fgs.startRetryCount", 3, { Lenients.lenientInt(it) })
        // The default is ten seconds; parseIsoString throws on a malformed literal, so changing
        // this string must keep it valid ISO-8601.
        object StopDelay : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("fgs.stopDelay", Duration.parseIsoString("PT10S"), { Lenients.lenientDuration(it) })
    }
}

internal val Map<String, Any?>.fgs: FgsAccessor
    get() = FgsAccessor(this)

internal val Map<String, Any?>.debug_auto_exit_process: Accessor<Boolean>
    get() = FgsConfig.Debug_auto_exit_process.accessorFor(this)
