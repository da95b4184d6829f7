/*
 * Moves a downloaded model file from its temp directory into its final directory under the same
 * name, logging before and after. After the move it runs SetRecordingEnabledAction with the
 * model's version and true on the owner's serial dispatcher.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FlowState
import app.sensor.ModelSaver
import app.sensor.SharedLogger
import app.sensor.SensorUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

internal class SaveModelTask(
  private val callSiteInfo: Map<String, String>,
  private val owner: ModelSaver,
  private val modelFile: FlowState
) {
  /**
   * Returns SUCCESS or throws IOException; no other result comes out of this path.
   */
  suspend fun save(coroutineScope: CoroutineScope): SaveResult {
    SharedLogger.i(
      SensorUtils2.simpleNameOf(coroutineScope, SharedLogger),
      "Attempting to save downloaded SensorFlow model to storage",
      callSiteInfo
    )
    val tempModelFile = File(
      modelFile.tempDir,
      modelFile.fileName
    )

    val finalModelFile = File(
      modelFile.finalDir,
      modelFile.fileName
    )

    finalModelFile.parentFile?.mkdirs()

    // File.renameTo may not replace an existing file, so an old copy is removed first.
    if (finalModelFile.exists() && !finalModelFile.delete()) {
      throw IOException("Deleting existing destination file failed")
    }

    if(!tempModelFile.renameTo(finalModelFile)) {
      throw IOException("Moving model file failed")
    }

    SharedLogger.i(
      coroutineScope.javaClass.simpleName,
      "Successfully saved model to storage",
      callSiteInfo
    )

    withContext(owner.dispatcherProvider.serialDispatcher) {
      SetRecordingEnabledAction(
        owner,
        modelFile.version,
        true
      )()
    }

    return SaveResult.SUCCESS
  }

}
