/*
 * Turns a list of data batches into a single UploadPoints object. buildPoints indexes the batches
 * by table name, picks out the item list for each of fourteen known tables, and passes them, after
 * a batch-size flag, to the UploadPoints constructor in a fixed positional order. A table that is
 * missing, empty or whose first item has an unexpected type becomes null. The flag comes from the
 * companion function, which suspends to read the effective SDK configuration and compares the
 * total item count with the trip batch size.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadPoints
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.flow.first

class UploadPointsBuilder2(private val sdkConfiguration: SensorEngineSdkConfiguration) : UploadPointsBuilder {
   
     override suspend fun buildPoints(batches: List<DataBatch>): UploadPoints {
        // associate keeps the last batch for a duplicate table name, so items of earlier batches
        // with that name are left out of the points but still count toward the total in
        // isTripBatchSizeChanged.
        val batchesMap = batches.associate { batch -> batch.tableName to batch.items }
        // The flag is computed from the raw batch list, including batches whose table names match
        // none of the lists below.
        val isFullUploadBatchSize = isTripBatchSizeChanged(batches, this)
        // Each list is kept only when it is non-empty and holds the expected data type
        val accelerometerData = batchesMap["AccelerometerData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is AccelerometerData } as? List<AccelerometerData>
        // Only the first item's type is checked; the remaining items of a list are taken as the
        // same type.
        val activityData = batchesMap["ActivityData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is ActivityRecognitionData } as? List<ActivityRecognitionData>
        val eventData = batchesMap["EventData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is EventData } as? List<EventData>
        val geofenceData = batchesMap["GeofenceData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is GeofenceData } as? List<GeofenceData>
        val locationData = batchesMap["LocationData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is LocationData } as? List<LocationData>
        val gravityData = batchesMap["GravityData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is GravityData } as? List<GravityData>
        val gyroscopeData = batchesMap["GyroscopeData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is GyroscopeData } as? List<GyroscopeData>
        val infractionData = batchesMap["InfractionData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is InfractionData } as? List<InfractionData>
        val magnetometerData = batchesMap["MagnetometerData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is MagnetometerData } as? List<MagnetometerData>
        val pressureData = batchesMap["PressureData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is PressureData } as? List<PressureData>
        val quaternionData = batchesMap["QuaternionData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is QuaternionData } as? List<QuaternionData>
        val significantMotionData = batchesMap["SignificantMotionData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is SignificantMotionData } as? List<SignificantMotionData>
        val stateData = batchesMap["StateData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is StateData } as? List<StateData>
        val userAccelerationData = batchesMap["UserAccelerationData"]
            ?.takeIf { it.isNotEmpty() && it.firstOrNull() is UserAccelerationData } as? List<UserAccelerationData>
        // The flag comes first, and the lists follow in the order the constructor's parameters
        // expect.
        return UploadPoints(
            isFullUploadBatchSize,
            accelerometerData,
            activityData,
            eventData,
            geofenceData,
            locationData,
            gravityData,
            gyroscopeData,
            infractionData,
            magnetometerData,
            pressureData,
            quaternionData,
            significantMotionData,
            stateData,
            userAccelerationData
        )
    }

    companion object {
          /**
           * The builder instance is passed in so that this companion function can read the
           * builder's private sdkConfiguration.
           */
          suspend fun isTripBatchSizeChanged(batches: List<DataBatch>, uploadPointsBuilder2: UploadPointsBuilder2): Boolean {
        val hasLocationData = batches.any { batch -> batch.tableName == "LocationData" }
        // first() suspends until the configuration flow emits, then takes just that one snapshot
        // and stops collecting.
        val effectiveConfig = uploadPointsBuilder2.sdkConfiguration.getEffectiveConfig().first()
        // When toIntegerOrNull yields null, 10000 is used as the trip batch size.
        val tripBatchSize: Long = (SensorUtils.toIntegerOrNull(effectiveConfig["b_upload_batch_size_trip_context"]) ?: 10000).toLong()
        // Every batch counts here, including duplicates and tables that buildPoints ignores.
        val totalPoints = batches.sumOf { batch -> batch.items.size.toLong() }
        // A LocationData batch counts even when it is empty. With the default size of 10000,
        // location batches totalling 10000 items give false and 9500 give true; without any
        // LocationData batch the result is always false.
        return hasLocationData && totalPoints != tripBatchSize
    }
    }
}
