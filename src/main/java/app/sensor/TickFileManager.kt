package app.sensor

import java.io.File

/**
 * Owns the tick files: the source directory the filter engine writes into, and the sink directory
 * of files ready for upload. Every operation runs under one lock.
 */
interface TickFileManager {

    /** Moves the source files that pass the collect-only filter into the sink. */
    suspend fun aggregateTickFiles()

    /** Runs [processor] over the sink files, oldest first, and returns its result. */
    suspend fun <R> processTickFiles(processor: suspend (List<File>) -> R): R

    /** Runs [processor] over the source and sink files together, oldest first. */
    suspend fun <R> collectTickFiles(processor: suspend (List<File>) -> R): R
}
