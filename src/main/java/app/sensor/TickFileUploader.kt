/*
 * Uploads a file as a text/plain request body through tickFileApi, passing the file's own name
 * with it. The body reads the file's contents from disk rather than holding them in memory.
 */
package app.sensor

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

class TickFileUploader(
    val tickFileApi: TickFileApi
) : TickFileSender {
    override suspend fun uploadFile(file: File) {
        val mediaType = "text/plain".toMediaType()
        val requestBody = file.asRequestBody(mediaType)
        val fileName = file.name
        tickFileApi.upload(fileName, requestBody)
    }
}
