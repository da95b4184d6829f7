package com.talvario.sdk.internal.tuplewriter

/**
 * Records tuples for the trip log, each type subject to its logging switch in the configuration.
 */
interface TupleWriter {
    fun logWiFi(reason: String)

    fun record(tuple: Any?)

    fun record(tuple: Any?, shouldAppendIgnoringConfiguration: Boolean)
}
