package com.talvario.mobilesdk.core.internal

import com.talvario.config.internal.Lenients

/**
 * Maps a config value to an Int through [Lenients.lenientInt].
 */
internal object LenientIntMapper : (Any?) -> Int? {
    /**
     * A null result from Lenients.lenientInt is returned unchanged.
     */
    override fun invoke(value: Any?): Int? = Lenients.lenientInt(value)
}
