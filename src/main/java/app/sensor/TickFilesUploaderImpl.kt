/*
 * Uploads pending tick files one at a time on the IO dispatcher. Each file is deleted once the
 * server accepts it or rejects it with 409, 400 or 413. uploadNow holds a mutex for the whole run,
 * gets the file list from the tick file manager and passes it to uploadFiles, which calls
 * uploadFile for each file. Any other error stops the batch and leaves the remaining files on disk
 * for a later run. uploadNow then logs that error and swallows it, except for cancellation.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import fileio.TickFileIo
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import kotlin.coroutines.cancellation.CancellationException

class TickFilesUploaderImpl(
    private val dispatcherProvider: EngineDispatcherProvider,
    private val tickFileManager: TickFileManager,
    private val uploader: TickFileSender,
    private val networkErrorExtractor: SensorEngineNetworkErrorExtractor
) : TickFilesUploader {

    /**
     * Held for a whole run, so concurrent uploadNow calls wait their turn instead of sending the
     * same files twice.
     */
    private val mutex = Mutex()

    override suspend fun uploadNow() = withContext(dispatcherProvider.getIoDispatcher()) {
        mutex.withLock {
            try {
                val pendingFiles = tickFileManager.processTickFiles { it }

                if (pendingFiles.isEmpty()) {
                    SharedLogger.d(TAG, "No pending tick files to upload", emptyMap())
                    return@withLock
                }

                uploadFiles(pendingFiles)
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still stops. Every other failure,
                // including the one rethrown by uploadFiles, ends the run with only a log entry.
                if (e is CancellationException) throw e
                SharedLogger.e(TAG, "Exception when uploading tick files, skipping upload", emptyMap())
            }
        }
    }

    private suspend fun uploadFiles(files: List<File>) {

        SharedLogger.i(TAG, "Starting upload of tick file(s)", mapOf("file_names" to files.joinToString { it.name }))

        val uploaded = mutableListOf<String>()
        for (file in files) {
            try {
                uploadFile(file)
                // Reached only after uploadFile returns normally. An empty file also gets here and
                // is deleted without ever being sent.
                file.delete()
                uploaded += TickFileIo.nameOf(file)
            } catch (e: Throwable) {
                SensorFilterUtils.handleCancellation(e, null)

                // A code of 0 goes to the else branch, where the warning carries the exception
                // itself instead of a code.
                val httpCode = networkErrorExtractor.extract(e).httpCode

                when (httpCode) {
                    // 409 means the server already has this file, so the local copy is deleted and
                    // the loop continues with the next file.
                    HttpURLConnection.HTTP_CONFLICT -> {
                        SharedLogger.i(TAG, "Skipping upload of file, already uploaded", mapOf("fileName" to file.name))
                        file.delete()
                    }

                    // 400 and 413 are treated as final: the file is deleted so that it does not
                    // block the files after it.
                    HttpURLConnection.HTTP_BAD_REQUEST,
                    HttpURLConnection.HTTP_ENTITY_TOO_LARGE -> {
                        SharedLogger.w(TAG, "Skipping upload of file, http error", mapOf(
                            "fileName" to file.name,
                            "httpCode" to httpCode.toString(),
                        ))
                        file.delete()
                    }

                    else -> {
                        if (httpCode == 0) {
                            SharedLogger.w(TAG, "Upload failed", mapOf("fileName" to file.name), e)
                        } else {
                            SharedLogger.e(TAG, "Upload failed", mapOf(
                                "fileName" to file.name,
                                "httpCode" to httpCode.toString(),
                            ))
                        }
                        SharedLogger.i(TAG, "Stopping upload of tick file(s)", mapOf("file_names" to uploaded.joinToString()))
                        // Aborts the remaining files. Files uploaded earlier stay deleted, while
                        // the failed file and the ones after it stay on disk. For example, with
                        // files A, B and C, a 500 on B leaves B and C for the next uploadNow.
                        throw e
                    }
                }
            }
        }

        SharedLogger.i(TAG, "Finished uploading tick file(s)", mapOf("file_names" to uploaded.joinToString()))
    }

    private suspend fun uploadFile(file: File) {
        // Zero-length files skip the sender but still return normally, so the caller counts them
        // as uploaded and deletes them.
        if (file.length() == 0L) {
            SharedLogger.i(TAG, "Skipping upload of file as it is empty", mapOf("fileName" to file.name))
            return
        }
        SharedLogger.d(TAG, "Uploading file", mapOf("fileName" to file.name, "size" to "${file.length()}"))
        uploader.uploadFile(file)
    }

    companion object {
        private const val TAG = "TickFilesUploaderImpl"
    }
}
