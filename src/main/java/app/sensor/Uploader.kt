/*
 * Uploads stored sensor data in four table groups, each with a chunk size limit read from the SDK
 * configuration. sync lets only one run happen at a time and builds an upload session from the
 * session source. Then, group by group, it collects batches from the database, builds and
 * serializes a chunk for each emission, and sends it. Batches are passed to uploadBatches only
 * after an upload returns a result other than null or RETRY.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableGroup
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunk
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkSizeConfiguration
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadResult
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadSession
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

internal class Uploader(
    private val database: BatchUploader,
    private val chunkAssembler: ChunkBuilder,
    private val packer: UploadChunkSerializer,
    private val executor: PayloadUploader,
    private val sessionProvider: SessionInfoSource,
    private val sdkConfiguration: SensorEngineSdkConfiguration
) : SyncAction {

    private val uploadMutex = Mutex()
    override suspend fun sync() {
        // tryLock is used rather than lock, so a second sync started while one is running returns
        // at once with a warning instead of waiting for the first to finish.
        if (!uploadMutex.tryLock()) {
            SharedLogger.warn(javaClass.simpleName, "Uploader already running")
            return
        }

        try {
            val uploadSession =
                sessionProvider.sessionInfo?.let { info ->
                    UploadSession(
                        info.deviceId,
                        info.driverId,
                        sessionProvider.sessionId
                    )
                }
            // first suspends until the configuration flow yields a value that the mapper emits,
            // and only that one value is used; the groups are built even when no session exists.
            val tableGroups = sdkConfiguration.effectiveConfig
                .transform<_, UploadChunkSizeConfiguration> { UploadChunkSizeMapper(this).emit(it) }
                .first()
                .createTableGroups()
            if (uploadSession != null) {
                uploadGroups(tableGroups, uploadSession)
            } else {
                SharedLogger.error(javaClass.simpleName, "Tried to upload without existing session")
            }
        } finally {
            // Runs even when sync is cancelled, so the lock is always released and a later sync
            // can acquire it.
            withContext(NonCancellable) {
                uploadMutex.unlock()
            }
        }
    }

    private suspend fun uploadGroups(tableGroups: List<TableGroup>, uploadSession: UploadSession) {
        // Groups are handled in list order, and the next group starts only after the previous
        // table flow completes; every emitted batch list becomes one chunk.
        tableGroups.forEach { tableGroup ->
            database.observeTable(tableGroup).collect { batches ->
                uploadChunk(batches as List<DataBatch>, uploadSession, tableGroup.combinedImport)
            }
        }
    }

    private suspend fun uploadChunk(
        tableGroups: List<DataBatch>,
        uploadSession: UploadSession,
        otherGroupsExceedMax: Boolean
    ) {
        val chunk: UploadChunk = chunkAssembler.buildChunk(tableGroups, uploadSession)
        SharedLogger.debug(
            javaClass.simpleName,
            "Uploading chunk",
            UploadChunk.toLogMap(chunk)
        )
        // A null result from serialize skips the upload and leaves these batches unmarked.
        val uploadPackage: ByteArray =
            packer.serialize(chunk, otherGroupsExceedMax) ?: return

        val uploadStatus: UploadResult? = executor.upload(uploadPackage, uploadSession.sessionId)
        // A null result or RETRY leaves the batches in the database unmarked; any other result
        // passes them to uploadBatches.
        if (uploadStatus != null && uploadStatus != UploadResult.RETRY) {
            database.uploadBatches(tableGroups)
        }
    }

    companion object {
        private val sensorDataTypes = listOf(
            "AccelerometerData",
            "GyroscopeData",
            "GravityData",
            "MagnetometerData",
            "PressureData",
            "QuaternionData",
            "UserAccelerationData",
        )

        private val stateDataTypes = listOf(
            "StateData",
            "GeofenceData",
            "SignificantMotionData"
        )

        private val activityDataTypes = listOf(
            "ActivityData",
            "InfractionData",
            "LocationData"
        )

        private val eventDataTypes = listOf(
            "EventData"
        )

        /**
         * Maps each size field to one group: the imu, other, trip-context and events limits go to
         * the sensor, state, activity and event names respectively, and only the event group has
         * combinedImport off.
         */
        private fun UploadChunkSizeConfiguration.createTableGroups(): List<TableGroup> {

            return listOf(
                TableGroup(
                    names = sensorDataTypes,
                    maxUploadSize = bUploadBatchSizeImu,
                    combinedImport = true
                ),
                TableGroup(
                    names = stateDataTypes,
                    maxUploadSize = bUploadBatchSizeOther,
                    combinedImport = true
                ),
                TableGroup(
                    names = activityDataTypes,
                    maxUploadSize = bUploadBatchSizeTripContext,
                    combinedImport = true
                ),
                TableGroup(
                    names = eventDataTypes,
                    maxUploadSize = bUploadBatchSizeEvents,
                    combinedImport = false
                )
            )
        }
    }
}
