/*
 * Wraps a raw config map and exposes typed accessors for the fgs.* keys declared in FgsConfig,
 * building a new Accessor from the same map on every property read.
 */
package com.talvario.mobilesdk.fgs

import com.talvario.config.internal.Accessor
import kotlin.time.Duration

@JvmInline
internal value class FgsAccessor(private val map: Map<String, Any?>) {
    internal val alwaysForeground: Accessor<Boolean>
        get() = FgsConfig.Fgs.AlwaysForeground.accessorFor(map)

    internal val startRetryCount: Accessor<Int>
        get() = FgsConfig.Fgs.StartRetryCount.accessorFor(map)

    internal val stopDelay: Accessor<Duration>
        get() = FgsConfig.Fgs.StopDelay.accessorFor(map)
}
