/*
 * Checks order and routing rules for the heartbeat, tick-file and model-download jobs using
 * recording fakes, plus one schema migration run on a bare SQLite database.
 * HeartbeatUploadCoordinator and FileRotationUploader get fakes that append to one shared call
 * list, so each test can assert the exact sequence. ModelDownloadRequester is read through its two
 * flows by collectors that start before anything is sent. The migration test creates the old
 * heartbeat table, inserts one row and migrates. It then compares the remaining columns and
 * values.
 */
package app.sensor

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules the heartbeat, upload and model-download jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class SensorJobRulesTest {

    @Test
    fun forceUploadFlushesHeartbeatsThenSyncsThenUploadsHeartbeatsAndTickFiles() = runBlocking {
        // All four fakes write to this one list, so the assertion checks order across
        // collaborators.
        val calls = mutableListOf<String>()
        val processor = object : SensorDataProcessor {
            override suspend fun process(reason: HeartbeatReason, data: HeartbeatPushData) {
                calls += "heartbeat ${reason.name} ${data.id}"
            }
            override suspend fun flush() { calls += "flush" }
        }
        val tickUploads = object : TickFileUploadFacade {
            override suspend fun startScheduling() {}
            override suspend fun stopScheduling() {}
            override suspend fun uploadNow() { calls += "ticks" }
        }
        // Arguments are the sync action, the heartbeat uploader, the processor and the tick-file
        // facade, in that order.
        val coordinator = HeartbeatUploadCoordinator(
            object : SyncAction { override suspend fun sync() { calls += "sync" } },
            object : SuspendRunnable { override suspend fun run() { calls += "heartbeat upload" } },
            processor,
            tickUploads
        )

        coordinator.forceUpload()
        assertEquals(listOf("flush", "sync", "heartbeat upload", "ticks"), calls)

        // A push-triggered heartbeat only reaches the processor; nothing is uploaded.
        calls.clear()
        coordinator.upload(HeartbeatReason.TIMER_DAILY, HeartbeatPushData("push-1"))
        assertEquals(listOf("heartbeat TIMER_DAILY push-1"), calls)
    }

    @Test
    fun rotateAndUploadNowRotatesTheTickFileBeforeUploading() = runBlocking {
        val calls = mutableListOf<String>()
        // Gets a rotator that returns a fixed file name, an upload config holder with default
        // settings, and a tick facade that records uploads.
        val uploader = FileRotationUploader(
            object : TokenRotator { override suspend fun rotate(): String { calls += "rotate"; return "tick-7" } },
            UploadConfigHolder(com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration()),
            object : TickFileUploadFacade {
                override suspend fun startScheduling() {}
                override suspend fun stopScheduling() {}
                override suspend fun uploadNow() { calls += "upload" }
            }
        )

        uploader.rotateAndUploadNow()
        assertEquals(listOf("rotate", "upload"), calls)
        // rotate alone hands back the name of the file it closed and uploads nothing
        assertEquals("tick-7", uploader.rotate())
        assertEquals(listOf("rotate", "upload", "rotate"), calls)
    }

    @Test
    fun modelDownloadRequestsAndCancellationsReachTheirOwnFlows() = runBlocking {
        val requester = ModelDownloadRequester()
        val request = ModelDownloadRequest(1, CompositeKey("crash", "impact", "3"), "models", "impact-3.bin")
        // Both collectors are started before anything is sent.
        val requested = async { requester.getDownloadRequests().first() }
        val cancelled = async { requester.getCancelRequests().first() }
        // yield lets both async collectors run up to their subscription before requestDownload and
        // requestCancel are called.
        yield()

        requester.requestDownload(request)
        requester.requestCancel(3)

        // The request comes back equal on its own flow and the cancel id on the other, so neither
        // crosses over.
        assertEquals(request, requested.await())
        assertEquals(3, cancelled.await())
    }

    @Test
    fun heartbeatTableMigrationKeepsRowsAndDropsTheRemovedColumns() {
        // An in-memory database with no schema, so the test creates the old table itself.
        val db = openDb()
        db.execSQL(HEARTBEAT_V15)
        // One row with every non-null column filled, so the migration has to carry data over and
        // not only structure.
        db.execSQL(
            "INSERT INTO HeartbeatData (app_version, bar, battery_level, reason, powered, low_power_mode, app_usage_perm, " +
                "activity_perm, bluetooth_perm, gps_loc, user_notify, phone_call_perm, sms_perm, wifi_loc, push_enabled, sdk_version, " +
                "time_unix_epoch, time_zone, tracking_state, tracking_config_version, push_id, push_name, push_notification_config_id, " +
                "os_version, device_model, device_type, gps_crash_enabled, enhanced_trip_data_enabled, no_location_data_enabled, " +
                "hard_brake_alert_enabled, battery_optimization_disabled, auto_perm_removal, sdk_mode, standby_state, location_accuracy, " +
                "versions, pipeline_config, fe_java_sensor_collection, ext_drive_detector, power_saving_on) VALUES " +
                "('1.0', -1, 0.5, 'POWERED', 1, -1, 0, 1, 1, 1, 1, 0, 0, 1, -1, '7.5.1', 90, 3600, 'UBI_WARMUP', '7.5.1', NULL, NULL, NULL, " +
                "'flavor', 'Pixel', 'ANDROID', 1, 0, 1, -1, 1, 0, 'DEFAULT', 10, 2, '{}', 'legacy', 1, 1, 0)"
        )

        val migration = DatabaseMigration()
        // The migration covers exactly version 15 to 16.
        assertEquals(15 to 16, migration.startVersion to migration.endVersion)
        migration.migrate(db)

        val columns = db.query("PRAGMA table_info(`HeartbeatData`)").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("name")) else null }.toList()
        }
        // 38 is the 41 old columns less the three removed ones.
        assertEquals(38, columns.size)
        assertEquals(emptyList<String>(), columns.filter { it in listOf("no_location_data_enabled", "ext_drive_detector", "power_saving_on") })
        db.query("SELECT reason, time_unix_epoch, device_model, pipeline_config FROM HeartbeatData").use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            // getString returns integer columns as text, which is why time_unix_epoch reads as
            // "90".
            assertEquals(listOf("POWERED", "90", "Pixel", "legacy"), (0..3).map { c.getString(it) })
        }
    }

    /**
     * name(null) makes the helper open an in-memory database, and the callbacks do nothing, so the
     * database starts with no tables.
     */
    private fun openDb(): SupportSQLiteDatabase {
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
        return FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
    }

    private companion object {
        /**
         * The heartbeat table as it is before the migration, still holding the three columns the
         * migration drops, with id as its autoincrement key.
         */
        const val HEARTBEAT_V15 = "CREATE TABLE `HeartbeatData` (`app_version` TEXT NOT NULL, `bar` INTEGER NOT NULL, " +
            "`battery_level` REAL NOT NULL, `reason` TEXT NOT NULL, `powered` INTEGER NOT NULL, `low_power_mode` INTEGER NOT NULL, " +
            "`app_usage_perm` INTEGER NOT NULL, `activity_perm` INTEGER NOT NULL, `bluetooth_perm` INTEGER NOT NULL, " +
            "`gps_loc` INTEGER NOT NULL, `user_notify` INTEGER NOT NULL, `phone_call_perm` INTEGER NOT NULL, `sms_perm` INTEGER NOT NULL, " +
            "`wifi_loc` INTEGER NOT NULL, `push_enabled` INTEGER NOT NULL, `sdk_version` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, " +
            "`time_zone` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `tracking_config_version` TEXT NOT NULL, `push_id` TEXT, " +
            "`push_name` TEXT, `push_notification_config_id` TEXT, `os_version` TEXT NOT NULL, `device_model` TEXT NOT NULL, " +
            "`device_type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gps_crash_enabled` INTEGER NOT NULL, " +
            "`enhanced_trip_data_enabled` INTEGER NOT NULL, `no_location_data_enabled` INTEGER NOT NULL, " +
            "`hard_brake_alert_enabled` INTEGER NOT NULL, `battery_optimization_disabled` INTEGER NOT NULL, " +
            "`auto_perm_removal` INTEGER NOT NULL, `sdk_mode` TEXT NOT NULL, `standby_state` INTEGER NOT NULL, " +
            "`location_accuracy` INTEGER NOT NULL, `versions` TEXT NOT NULL, `pipeline_config` TEXT NOT NULL, " +
            "`fe_java_sensor_collection` INTEGER NOT NULL, `ext_drive_detector` INTEGER NOT NULL, `power_saving_on` INTEGER NOT NULL)"
    }
}
