package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FilterEngineDelegate
import com.talvario.FilterEngine.FilterEngine
import com.talvario.FilterEngine.FilterEngineIF

internal class FilterEngineFactory(
    private val config: FilterEngineDelegate
) : () -> FilterEngineIF {
    /**
     * The cast throws ClassCastException unless host() returns a FilterEngine. Logger and
     * level are set before initialize.
     */
    override fun invoke(): FilterEngineIF =
        (config.host() as FilterEngine)
            .also {
                it.setLogger(config.logger)
                it.setLogLevel(4)
                // Both directory paths get a trailing slash.
                it.initialize(
                    "${config.filesDir.absolutePath}/",
                    "${config.etcDir.absolutePath}/",
                    900,
                    config.active
                )
            }
}
