package fileio

import java.io.File

/**
 * Naming of tick files on disk.
 */
object TickFileIo {

    /** The name a tick file is known by in the upload logs: its file name. */
    fun nameOf(file: File): String = file.name
}
