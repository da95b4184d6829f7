/*
 * Builds one of twelve engine components, chosen by the index fixed at construction. Each get()
 * call reads the stored argument and the provider's current value, casts both to the types that
 * index expects, and passes them to a constructor or factory method. A mismatch between the index
 * and the supplied objects only shows up as a ClassCastException when get() runs. Only the
 * database branch holds a lock, around a shared static instance.
 */
package app.sensor

import android.content.Context
import com.talvario.FilterEngine.FilterEngineLogger
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineNotificationConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import kotlinx.coroutines.CoroutineScope

class ComponentFactory2(
    val argument: dagger.internal.InstanceFactory<Any>,
    val dependency: dagger.internal.Provider<Any>,
    val index: Int,
) : dagger.internal.Factory<Any> {

    override fun get(): Any {
        // Indices 0 to 10 are matched explicitly. Any other value, including a negative one, falls
        // through to the engine branch at the end.
        return when (index) {
            0 -> (argument.a as SensorEngineNotificationConfiguration).run {
                (dependency.get() as InternalNotificationConfigurationFactory).create(this)
            }
            1 -> (argument.a as Context).run {
                ToggleService(this, dependency.get() as Toggle)
            }
            2 -> (argument.a as SensorEngineIdProvider).run {
                TickUploader(this, dependency.get() as UploadApi)
            }
            3 -> (argument.a as Context).run {
                val databaseMigrations = dependency.get() as MigrationListSource
                // Reuse the shared database while it is open, otherwise create it again
                synchronized(SensorEngineDatabase::class) {
                    var database = SensorEngineDatabase.instance
                    // A closed database is treated like a missing one, so an instance closed
                    // elsewhere is rebuilt with the current migration list instead of being handed
                    // out.
                    if (database == null || !database.isOpen) {
                        database = SensorUtils.createSensorDatabase(this, databaseMigrations)
                    }
                    // The write-back happens inside the same lock. Two threads that both find no
                    // usable instance therefore cannot each create one, because the second one
                    // sees the first one's result.
                    SensorEngineDatabase.instance = database
                    database
                }
            }
            4 -> (argument.a as Context).run {
                // Branches 4 and 6 build the same storage type and differ only in the name string
                // passed in.
                ModelStorage(this, "fil", dependency.get() as EngineDispatcherProvider)
            }
            5 -> (argument.a as SensorEngineIdProvider).run {
                SessionIdentityProvider(this, dependency.get() as CoroutineScope)
            }
            6 -> (argument.a as Context).run {
                ModelStorage(this, "uploads", dependency.get() as EngineDispatcherProvider)
            }
            // Unlike the other branches, the provider's value is the receiver here and the stored
            // argument is the second constructor argument.
            7 -> (dependency.get() as SensorChecker).run {
                SensorFlowHandler(this, argument.a as EffectiveConfigProvider)
            }
            8 -> (argument.a as RecordingConfigurationProvider).run {
                DrivingAdapter(this, dependency.get() as SensorChecker)
            }
            9 -> (argument.a as Context).run {
                ForegroundNotificationFactory(this, dependency.get() as NotificationConfiguration)
            }
            10 -> (argument.a as Context).run {
                FilterEngineDelegate(this, InitialValue(6), dependency.get() as FilterEngineLogger)
            }
            else -> (argument.a as SensorEngineConfiguration).run {
                (dependency.get() as EngineFactory).createEngine(this)
            }
        }
    }
}
