package app.sensor

import java.io.File

/**
 * Deletes the tick files that fall outside the kept windows: a file is kept only while its last
 * modification lies in [beforeFilter] (device clock) and the timestamp it holds, when it holds
 * one, lies in [afterFilter] (filter engine clock). With [TimeRange.EMPTY] windows every file is
 * deleted.
 */
class TickFilePurgeBlock(
    val beforeFilter: TimeRange,
    val afterFilter: TimeRange,
    val purger: ScopedTickFilePurger,
) : suspend (List<File>) -> Unit {

    override suspend fun invoke(files: List<File>) {
        for (file in files) {
            val engineTime = file.readText().trim().toLongOrNull()
            val kept = file.lastModified() in beforeFilter && (engineTime == null || engineTime in afterFilter)
            if (!kept) {
                SharedLogger.debug(purger.javaClass.simpleName, "Purging tick file", mapOf("name" to file.name))
                // The delete result is not checked, so a file that cannot be deleted is not reported.
                file.delete()
            }
        }
    }
}
