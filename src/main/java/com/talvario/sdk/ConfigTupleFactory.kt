package com.talvario.sdk

/**
 * Builds the tuple that records the current configuration.
 */
interface ConfigTupleFactory {
    fun create(): ConfigTuple
}
