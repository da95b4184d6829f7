/*
 * Starts recording by running BluetoothConnectivityJob on the unconfined dispatcher. The job
 * receives this starter, which exposes its configuration, recording manager, context and package
 * manager as public fields.
 */
package app.sensor

import android.content.Context
import android.content.pm.PackageManager
import com.dratetec.mobilesdk.sensorengine.internal.BluetoothConnectivityJob
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.withContext

internal class RecordingStarter(
  private val dispatcherProvider: DispatcherProvider,
  val sdkConfiguration: SensorEngineSdkConfiguration,
  val recordingManager: RecordingManager,
  val context: Context,
  val packageManager: PackageManager,
) : SuspendableAction {
  override suspend operator fun invoke() {
    // withContext suspends until the job and its children finish, so invoke returns only after
    // that.
    withContext(dispatcherProvider.getUnconfinedDispatcher()) {
      BluetoothConnectivityJob(this@RecordingStarter).invoke(this)
    }
  }
}
