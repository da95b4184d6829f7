/*
 * Downloads an image into a byte array on the IO dispatcher and reports the outcome through a
 * callback instead of a return value. downloadImage first checks the URL against a fixed protocol
 * and host allowlist in isUrlSafe. Only when that check passes does it open a connection, read the
 * whole body into memory and send Success. The connection is disconnected in finally, and every
 * exception becomes an Error result.
 */
package com.talvario.drivewell.common.data.service.internal

import com.talvario.drivewell.common.data.service.ImageDownloadService
import com.talvario.drivewell.common.data.service.ImageResult
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImageDownloadServiceImpl : ImageDownloadService {

    private fun isUrlSafe(urlString: String): Boolean {
        return try {
            val uri = URL(urlString)
            val protocol = uri.protocol

            if (protocol !in ALLOWED_PROTOCOLS) return false

            val host = uri.host?.lowercase(Locale.ROOT) ?: return false

            // Accepts an exact match or any subdomain, so "cdn." plus a listed host passes. The
            // leading dot makes a host that only ends with the same letters, with no dot before
            // them, fail.
            ALLOWED_HOSTS.any { allowedHost ->
                host == allowedHost || host.endsWith(".$allowedHost")
            }
        } catch (e: Exception) {
            // A malformed URL or an unknown protocol makes URL() throw; this is treated as not
            // allowed rather than passed on.
            false
        }
    }

    override suspend fun downloadImage(url: String, callback: (ImageResult) -> Unit) =
        withContext(Dispatchers.IO) {
            // Declared outside the try so that finally can disconnect it. It stays null when
            // validation fails or openConnection throws.
            var httpURLConnection: HttpURLConnection? = null
            try {
                // Validate URL before any network operation
                if (!isUrlSafe(url)) {
                    callback(ImageResult.Error(SecurityException("URL not allowed: $url")))
                    // The callback already has the error, so no network access happens and finally
                    // sees a null connection.
                    return@withContext
                }
                val imageURL = URL(url)

                with(imageURL.openConnection() as HttpURLConnection) {
                    httpURLConnection = this
                    doInput = true
                    connect()
                    val imageBytes = inputStream
                        .use { inputStream ->
                            val outputStream = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, inputStream.available()))
                            inputStream.copyTo(outputStream)
                            outputStream.toByteArray()
                        }
                    callback(
                        ImageResult.Success(
                            data = imageBytes,
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures reach the caller as Error. These include connection errors and an HTTP
                // error status that makes inputStream throw.
                callback(ImageResult.Error(e))
            } finally {
                httpURLConnection?.disconnect()
            }
        }

    companion object {
        private val ALLOWED_HOSTS = setOf(
            "s3.us-west-2.amazonaws.com",
            "s3.eu-west-1.amazonaws.com",
        )

        private val ALLOWED_PROTOCOLS = setOf("https")
    }
}
