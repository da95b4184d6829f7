package app.sensor

import androidx.compose.ui.graphics.vector.c0_2
import javax.inject.Provider

class HeartbeatStore2(private val database: Provider) : HeartbeatStore {
    /**
     * The DAO is built on first save or load, not when the store is constructed.
     */
    private val daoLazy = lazy { HeartbeatDaoProvider(this).provide() }

    override suspend fun saveHeartbeats(heartbeats: List<Any>) {
        try {
            daoLazy.value.insertAll(heartbeats)
        } catch (t: Throwable) {
            SensorFilterUtils.handleCancellation(t, null)
            SharedLogger.e(
                this::class.java.simpleName,
                "Database delete failure",
                c0_2.t("data_type", "HeartbeatData"),
                t
            )
        }
    }

    override suspend fun loadHeartbeats(): List<Any> {
        try {
            return daoLazy.value.getAll()
        } catch (t: Throwable) {
            SensorFilterUtils.handleCancellation(t, null)
            SharedLogger.e(
                this::class.java.simpleName,
                "Database read failure",
                c0_2.t("data_type", "HeartbeatData"),
                t
            )
            // A failed read looks the same to callers as an empty store.
            return emptyList()
        }
    }
}
