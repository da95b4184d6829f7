/*
 * Owns a Pablo recorder and its Config, writing PabloConfig settings into the config, pushing it
 * to the recorder and disposing of both.
 */
package app.sensor

import com.dratetec.recording.pablo.Config
import com.dratetec.recording.pablo.Pablo

class PabloSession(
    private val config: Config,
    private val pablo: Pablo
) : PabloRecorder {

    override fun getPablo() = pablo

    override fun register(pabloConfig: PabloConfig) {
        // Settings are written into config before setConfig, so the recorder receives the updated
        // values.
        SensorConfigurator.applyConfiguration(config, pabloConfig)
        pablo.setConfig(config)
    }

    override fun release() {
        // Flushes before deleting the recorder, and deletes the config last.
        pablo.flush()
        pablo.delete()
        config.delete()
    }
}
