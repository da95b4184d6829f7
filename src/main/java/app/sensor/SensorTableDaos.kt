package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase

/**
 * The DAO of the sensor table the uploader names (the table names of Uploader's groups), or null
 * for a name that is no table of the database. The infraction table's DAO keeps its rows by time
 * range (TimeRangeDao): its reads and its delete of the given rows stand in for the same calls.
 */
@Suppress("UNCHECKED_CAST")
internal fun SensorEngineDatabase.daoFor(tableName: String): BaseDataDao<BaseData>? = when (tableName) {
    "AccelerometerData" -> accelerometerDao()
    "GyroscopeData" -> gyroscopeDao()
    "GravityData" -> gravityDao()
    "MagnetometerData" -> sensorBatchDao()
    "PressureData" -> pressureDao()
    "QuaternionData" -> quaternionDao()
    "UserAccelerationData" -> accelerationDao()
    "StateData" -> stateDao()
    "GeofenceData" -> geofenceDao()
    "SignificantMotionData" -> significantMotionDao()
    "ActivityData" -> activityDao()
    "LocationData" -> locationDao()
    "EventData" -> eventDao()
    "InfractionData" -> infractionDao().let { dao ->
        object : BaseDataDao<InfractionData> {
            override suspend fun insertAll(items: List<InfractionData>) = dao.deleteItems(items)

            override suspend fun getOlderThan(limit: Long, before: Long): List<InfractionData> =
                dao.getOlderThan(limit, before)

            override suspend fun deleteBetween(from: Long, to: Long) = dao.deleteRange(from, to)
        }
    }
    else -> null
} as BaseDataDao<BaseData>?
