/*
 * Moves tick files from a source store into a sink store and gives callers lists of those files in
 * timestamp order, all under one mutex. Aggregation sorts the source files by the number stored as
 * each file's text, filters them, and uploads the result into the sink. The other two methods run
 * a caller's block over the sink files, or over source plus sink files, sorted the same way.
 */
package app.sensor

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File

class TickFileCollector(
    private val tickFileSink: FileStore,
    private val tickFileSource: FileStore,
    private val tickFileAggregator: FileUploader,
    private val tickFileCollectOnlyFilter: FileFilter
): TickFileManager {

    // Serializes all access to the tick file stores.
    private val lock = Mutex()

    override suspend fun aggregateTickFiles() {
        lock.withLock {
            val sortedFiles = listSortedTickFiles()

            val filteredFiles = tickFileCollectOnlyFilter.filterFiles(sortedFiles)
            tickFileAggregator.uploadFiles(filteredFiles, tickFileSink)
        }
    }

    override suspend fun <R> processTickFiles(processor: suspend (List<File>) -> R): R =
        lock.withLock {
            val unsortedFiles = tickFileSink.listFiles()
            val sortedFiles = unsortedFiles.sortedBy(this::readTimestamp)
            // The block runs while the lock is held. Mutex is not reentrant, so a block that calls
            // back into this collector suspends forever.
            processor(sortedFiles)
        }

    override suspend fun <R> collectTickFiles(processor: suspend (List<File>) -> R): R =
        lock.withLock {
            val sourceFiles = tickFileSource.listFiles()
            val sinkFiles = tickFileSink.listFiles()
            val unsortedFiles = sourceFiles + sinkFiles
            val sortedFiles = unsortedFiles.sortedBy(this::readTimestamp)
            processor(sortedFiles)
        }

    private suspend fun listSortedTickFiles(): List<File> {
        val unsortedFiles = tickFileSource.listFiles()
        val sortedFiles = unsortedFiles.sortedBy(this::readTimestamp)
        return sortedFiles.toList()
    }

    /**
     * Text that is not a whole long gives null, and sortedBy puts null keys first. The file is
     * read again each time the sort compares it.
     */
    private fun readTimestamp(file: File): Long? {
        return file.readText().toLongOrNull()
    }
}
