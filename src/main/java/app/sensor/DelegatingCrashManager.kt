/*
 * Forwards crash manager calls to another SensorEngineCrashManager: the prediction is read
 * directly from the delegate, while enabling detection runs inside runWithContext with this
 * instance and the dispatcher provider.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.enableCrashDetection
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineCrashManager

class DelegatingCrashManager(
    val delegate: SensorEngineCrashManager,
    val dispatcherProvider: EngineDispatcherProvider
) : SensorEngineCrashManager {

    override fun getCrashPrediction()
        = delegate.crashPrediction

    override suspend fun enableCrashDetection(disableCrashDetection: Boolean) {
        runWithContext(
            this,
            dispatcherProvider,
        ) {
            enableCrashDetection(
                disableCrashDetection,
            )
        }
    }
}
