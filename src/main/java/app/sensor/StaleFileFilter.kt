package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.DatabaseProvider
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Provider

internal class StaleFileFilter(provider: Provider<SensorEngineDatabase>) : FileFilter {
    val databaseLazy = lazy(DatabaseProvider(provider))

    // Keeps only files last modified before the stored range's start; without a range all files are kept.
    override suspend fun filterFiles(files: List<File>): List<File> {
        // The database opens on the first filter call, not at construction.
        val sessionRange = (this.databaseLazy.value as SensorEngineDatabase).collectOnlyPeriodDao().loadPeriod() ?: return files

        return files.filter { file ->
            val fileTimestamp = TimeUnit.MILLISECONDS.toSeconds(file.lastModified())
            // lastModified() is in milliseconds and is truncated to seconds, so 1999 ms counts as
            // 1 s; a missing file reads as 0 and is kept.
            fileTimestamp < sessionRange.startTime
        }
    }
}
