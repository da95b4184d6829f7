/*
 * Builds Pablo recording sessions. Loading the native library and installing logging happen once,
 * when the class is initialized. Each createSession call prepares a fresh Config, records the
 * crash model name as an SDK version, applies the caller's PabloConfig, and wraps the new Pablo in
 * a PabloWrapper.
 */
package app.sensor

import android.content.Context
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions
import com.dratetec.recording.pablo.Config
import com.dratetec.recording.pablo.Pablo
import com.dratetec.recording.pablo.PabloDelegate

class PabloEngineFactory(private val context: Context, sdkVersions: SensorEngineSdkVersions) : PabloSessionFactory {
    private val sdkVersions: SensorEngineSdkVersions = sdkVersions

    companion object {
        init {
            // Any failure here, including a missing native library, is logged and swallowed, so
            // class initialization itself does not fail.
            try {
                System.loadLibrary("pablo")
                Pablo.setLogLevel(2)
                Pablo.setLogger(PabloLoggerImpl())
            } catch (th: Throwable) {
                SharedLogger.loggers.error(SensorUtils2::class.java.simpleName, "Error initializing SEML", emptyMap(), th)
            }
        }
    }

    override fun createSession(pabloConfig: PabloConfig, pabloDelegate: PabloDelegate): PabloRecorder {
        val config = Config()

        // These steps run in order, and the crash model name is read only after the models are
        // loaded from assets. If any step throws, no version is recorded, but configuration and
        // session creation still go ahead.
        try {
            config.initWorkingDirectory(context)
            config.initModelsFromApplicationAssets(context)
            config.cleanupWorkingDirectory()

            val crashModelName = config.crashModelName
            sdkVersions.addSdkVersion("crash_model", crashModelName)
        } catch (e: Exception) {
            SharedLogger.loggers.error(PabloEngineFactory::class.java.simpleName, "Error initializing crash model for SEML.", emptyMap(), e)
        }

        SensorConfigurator.applyConfiguration(config, pabloConfig)
        val pablo = Pablo(config, pabloDelegate)
        return PabloWrapper(config, pablo)
    }
}
