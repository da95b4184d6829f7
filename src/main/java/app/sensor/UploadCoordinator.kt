/*
 * Offers start, stop and immediate-upload controls by wrapping this coordinator in a task object
 * and handing that task to the priority job runner. The start and upload tasks go through
 * executeAsync, and the stop task goes through execute.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.TickFilePurgeLambda
import com.dratetec.mobilesdk.sensorengine.internal.TickFilePurgeRunner
import com.dratetec.mobilesdk.sensorengine.internal.UploadTrigger

internal class UploadCoordinator(
    val allTickFilesUploader: TickFilesUploader,
    val tickProcessor: ScopedTickFilePurger,
    private val coroutineRunner: PriorityJobRunner,
) : TickFileUploadFacade {

    override suspend fun startScheduling() {
        coroutineRunner.executeAsync(
            TickFilePurgeRunner(
                this@UploadCoordinator,
            ),
        )
    }

    override suspend fun stopScheduling() {
        // Unlike the other two controls, stopping is handed to execute rather than executeAsync.
        coroutineRunner.execute(
            TickFilePurgeLambda(
                this@UploadCoordinator,
            ),
        )
    }

    override suspend fun uploadNow() {
        coroutineRunner.executeAsync(
            UploadTrigger(
                this@UploadCoordinator,
            ),
        )
    }
}
