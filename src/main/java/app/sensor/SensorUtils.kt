package app.sensor

import android.content.Context
import androidx.room.Room
import com.dratetec.mobilesdk.sensorengine.internal.DatabaseSuspendLambda
import com.dratetec.mobilesdk.sensorengine.internal.Xp
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlinx.coroutines.runBlocking

/**
 * Provides shared constants and helper functions to facilitate sensor-related operations, offering
 * reusable default configurations and converters.
 */
public object SensorUtils {

    /**
     * Each window spec only wraps the number it is built with; the four specs differ in nothing
     * else shown here.
     */
    public val shortWindowSpec: ServiceFactory4 = ServiceFactory4(2)

    public val mediumWindowSpec: ServiceFactory4 = ServiceFactory4(11)

    public val longWindowSpec: ServiceFactory4 = ServiceFactory4(17)

    public val extraLongWindowSpec: ServiceFactory4 = ServiceFactory4(24)

    public val defaultSpec: SingletonProvider = SingletonProvider(2)

    /**
     * Null until assigned; it is a mutable global, so every reader sees the latest assignment.
     */
    internal var sharedInstance: SensorEngineApiComponent? = null

    /**
     * Combines an existing hash value with an additional Long value.
     *
     * @param v The Long value to be incorporated into the hash.
     * @return A new hash value.
     */
    @JvmStatic public fun Int.combineHash(v: Long): Int = 31 * this + v.hashCode()

    /**
     * Extracts the pipeline configuration from a properties map.
     *
     * @receiver The map containing sensor-related properties.
     * @return The pipeline configuration, defaulting to [Xp.B] if unspecified.
     */
    public fun Map<String, Any>.parsePipelineConfig(): Xp {
        // Matching ignores case, so "UNIFIED" and "Unified" both select UNIFIED. A missing key, a
        // non-String value or any other text all give B.
        return when((this["pipeline_config"] as? String)?.lowercase()) {
            "b" -> Xp.B
            "unified" -> Xp.UNIFIED
            else -> Xp.B // Default to B if not specified
        }
    }

    /**
     * Builds the [SensorEngineDatabase] with the migrations provided by [itemListSource] and runs
     * [DatabaseSuspendLambda] on it before returning it.
     *
     * @param context The context whose application context backs the database.
     * @param itemListSource The source of the migrations added to the database builder.
     * @return The built [SensorEngineDatabase].
     */
    public fun createSensorDatabase(
        context: Context,
        itemListSource: MigrationListSource,
    ): SensorEngineDatabase {
        // With fallbackToDestructiveMigration, a version change that the supplied migrations
        // cannot cover drops and recreates the database, losing its stored data. runBlocking holds
        // the calling thread until DatabaseSuspendLambda finishes.
        return Room
            .databaseBuilder(
                context.applicationContext,
                SensorEngineDatabase::class.java,
                "truemotionSensorData.db"
            )
            .fallbackToDestructiveMigration()
            .addMigrations(*itemListSource.getItems().toTypedArray())
            .build()
            .apply { runBlocking { DatabaseSuspendLambda(this@apply) } }
    }

    /**
     * Converts a nullable [Any] to its corresponding [Boolean] value, if possible.
     *
     * @receiver The value to be converted.
     * @return A [Boolean] value if the conversion is successful; otherwise, `null`.
     */
    public fun Any?.toBooleanOrNull(): Boolean? {
        if (this == null) return null
        if (this is Boolean) return this
        // Lowercasing first lets "TRUE" and "True" parse. Strict parsing still turns "yes", "1" or
        // " true" into null.
        if (this is String) return this.lowercase().toBooleanStrictOrNull()

        return null
    }

    /**
     * Converts a nullable [Any] to its corresponding integer value, if possible.
     *
     * @receiver The value to be converted.
     * @return An integer value if the conversion is successful; otherwise, `null`.
     */
    public fun Any?.toIntegerOrNull(): Int? {
        if (this == null) return null
        if (this is Int) return this
        // A non-numeric string or one outside the Int range gives null. Other numeric types, such
        // as Long or Double, also give null.
        if (this is String) return this.toIntOrNull()

        return null
    }

    /**
     * Filters sensor event configurations based on the recording configuration.
     *
     * If [RecordingConfiguration.useSensorFlow] is `true`, all configurations of the types added below
     * are removed, and a new set of standard event configurations is added.
     * If `false`, returns the original set.
     *
     * @receiver The original mutable set of [BaseComponent] objects.
     * @param configuration The recording configuration, which determines whether
     *   motion-related event configurations should be included.
     * @return Either the filtered set containing motion-specific events or the original set configurations.
     */
    public fun MutableSet<BaseComponent>.filterByConfiguration(
        configuration: RecordingConfiguration,
    ): MutableSet<BaseComponent> {
        // The six types are removed and then re-added with defaults, so any caller-supplied
        // instances of them are replaced. Rate examples: 150 gives 150.0. Anything above 200 is
        // kept only if highSamplingRateAvailable is true; otherwise it becomes 100.0. A negative
        // rate gives 100.0. 0 gives 100.0 unless a high rate is available, in which case it stays
        // 0.0. When the flag is off, the same set instance is returned.
        return if (configuration.useSensorFlow) {
            this
                .filterNot { it is AccelerometerConfiguration || it is GyroscopeConfiguration || it is PressureConfiguration || it is MagnetometerConfiguration || it is GravityConfiguration || it is UserAccelerationConfiguration }
                .plus(
                    listOf(
                        AccelerometerConfiguration(
                            samplingRate = configuration
                                .accelerometerSamplingRate
                                .takeIf { it >= 0 && (it in 1..200 || configuration.highSamplingRateAvailable) }
                                ?.toDouble() ?: 100.0,
                        ),
                        GyroscopeConfiguration(100.0),
                        PressureConfiguration(),
                        MagnetometerConfiguration(),
                        GravityConfiguration(),
                        UserAccelerationConfiguration(),
                    )
                ).toMutableSet()
        } else this
    }
}
