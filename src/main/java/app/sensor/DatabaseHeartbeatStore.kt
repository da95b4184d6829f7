/*
 * Stores and loads heartbeat records through a lazily obtained DAO. Each failure is passed to
 * handleCancellation and then logged rather than rethrown here.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import javax.inject.Provider

internal class DatabaseHeartbeatStore(private val database: Provider<SensorEngineDatabase>) : HeartbeatStore {
    /**
     * Provider.get and heartbeatDao run on the first save or load, not at construction, and inside
     * that call's try block. Kotlin's default lazy mode makes this one-time setup synchronized.
     */
    private val daoLazy = lazy { database.get().heartbeatDao() }

    override suspend fun saveHeartbeats(heartbeats: List<HeartbeatData>) {
        try {
            daoLazy.value.insertAll(heartbeats)
        } catch (t: Throwable) {
            SensorFilterUtils.handleCancellation(t, null)
            SharedLogger.e(
                this::class.java.simpleName,
                "Database delete failure",
                mapOf("data_type" to "HeartbeatData"),
                t
            )
        }
    }

    override suspend fun loadHeartbeats(): List<HeartbeatData> {
        try {
            return daoLazy.value.getAll()
        } catch (t: Throwable) {
            SensorFilterUtils.handleCancellation(t, null)
            SharedLogger.e(
                this::class.java.simpleName,
                "Database read failure",
                mapOf("data_type" to "HeartbeatData"),
                t
            )
            // A failed read returns an empty list, which callers cannot tell apart from having no
            // saved heartbeats.
            return emptyList()
        }
    }
}
