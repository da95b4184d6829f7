/*
 * Hands out Loggers from a per-thread factory: each thread lazily gets its own
 * DefaultLoggerFactory, unless setTestFactory has installed a different one.
 */
package com.talvario.mobilesdk.drivedetector.logger.internal

import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger

internal object Loggers {
    private val threadLocalFactory = ThreadLocal<Factory>()

    private fun defaultFactory() = DefaultLoggerFactory()

    internal fun get(tag: String) = (threadLocalFactory.get() ?: defaultFactory().apply {
        threadLocalFactory.set(this)
    }).get(tag)

    /**
     * Affects only the calling thread's factory.
     */
    fun setTestFactory(loggerFactory: Factory) {
        threadLocalFactory.set(loggerFactory)
    }

    interface Factory {
        fun get(tag: String): Logger
    }
}
