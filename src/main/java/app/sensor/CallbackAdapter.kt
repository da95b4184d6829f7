/*
 * CallbackAdapter implements many single-method callback and function interfaces, and each call is
 * forwarded to a method or static helper that works on target. Where one interface method serves
 * several uses, kind picks the branch. Each branch casts target (and often the argument) to the
 * type it needs, so a kind paired with the wrong target fails with ClassCastException. The largest
 * path is sendRequest, which POSTs a gzip-compressed JSON body and turns the HTTP outcome or
 * connection failure into a status, redirect URL and parsed value.
 */
package app.sensor

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import com.talvario.drivewell.adapters.MetricsExpandableListAdapter
import com.talvario.drivewell.cards.LatestTripCardManager
import com.talvario.drivewell.cards.UpdateDrivingPlanCardManager
import com.talvario.drivewell.features.familysharing.ui.details.FamilySharingDetailsFragment
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberMapFragment
import com.talvario.drivewell.features.sms.data.service.DWSmsRetrieverImpl
import com.talvario.drivewell.types.drivingPlans.UserDrivingPlan
import com.talvario.sdk.internal.service.ServiceNotificationExtractor
import com.talvario.sdk.types.TripList
import com.google.android.gms.internal.measurement.o4_2
import com.google.firebase.encoders.EncodingException
import com.dratetec.mobilesdk.sensorengine.internal.Wh

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.RandomAccessFile
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import org.apache.commons.compress.compressors.lz77support.AbstractLZ77CompressorInputStream
import org.apache.commons.compress.compressors.lz77support.LZ77Compressor
import org.apache.commons.compress.compressors.snappy.FramedSnappyCompressorInputStream
import org.apache.commons.compress.compressors.snappy.SnappyCompressorOutputStream
import org.apache.commons.compress.utils.ByteUtils
import org.apache.commons.io.IOUtils
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.io.function.IOTriFunction
import org.apache.commons.io.output.ThresholdingOutputStream
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream

/**
 * Forwards listener, callback and function calls to [target]; [kind] selects the handler.
 */
class CallbackAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : c8.e_2, c8.d_2, e.a_2, o3.d_2, b6.b_2, vb.d_2, androidx.swiperefreshlayout.widget.j_2,
    t7.g_2, q1.q0_2, c8.c_2, m9.e_2, ByteUtils.ByteSupplier,
    LZ77Compressor.Callback, IOSupplier<Any?>, IOTriFunction<Any?, Any?, Any?, Any?>, IOFunction<Any?, Any?> {

    /**
     * Kind 10 goes to the details fragment and every other kind goes to the member map fragment;
     * the helper's Boolean is returned unchanged.
     */
    override fun a(marker: v7.d_2): Boolean {
        return when (kind) {
            10 -> FamilySharingDetailsFragment.onMapMarkerClick(target as FamilySharingDetailsFragment, marker)
            else -> FSMemberMapFragment.onMapMarkerClick(target as FSMemberMapFragment, marker)
        }
    }

    /**
     * Every block the LZ77 compressor emits is handed, together with target, to the Snappy output
     * stream helper.
     */
    override fun accept(block: LZ77Compressor.Block) {
        SnappyCompressorOutputStream.a(target as SnappyCompressorOutputStream, block)
    }

    /**
     * Kind 7 handles a trip list and kind 8 a list of driving plans. Any other kind passes target
     * and input to IOUtils.b.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            7 -> LatestTripCardManager.handleTripList(target as LatestTripCardManager, input as TripList)
            8 -> UpdateDrivingPlanCardManager.handleDrivingPlans(target as UserDrivingPlan, input as ArrayList<*>)
            else -> IOUtils.b(target as UnsynchronizedByteArrayOutputStream, input as ThresholdingOutputStream)
        }
    }

    /**
     * The builder that extendNotification returns is passed back to the caller in place of the
     * original.
     */
    override fun b(builder: q1.i0_2): q1.i0_2 {
        return ServiceNotificationExtractor.NotificationData.extendNotification(
            target as ServiceNotificationExtractor.NotificationData,
            builder
        )
    }

    // Posts the gzip-compressed JSON batch and maps the HTTP outcome to a response.
    @Throws(IOException::class)
    fun sendRequest(request: h4.r_2): o4_2 {
        val backend = target as j6.b_2
        val url = request.b as URL
        // Level 4 is Log.INFO, so the URL is only logged when that tag allows info output.
        if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
            Log.i("TRuntime.CctTransportBackend", String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes from
        // backend.g.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        // Redirects are not followed automatically; a 301, 302 or 307 is instead returned to the
        // caller with its Location URL.
        connection.instanceFollowRedirects = false
        connection.doOutput = true
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is only sent when request.d is non-null.
        val apiKey = request.d as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            val outputStream = connection.outputStream
            try {
                // The nested try blocks act as try-with-resources. On a failure the gzip stream
                // and then the connection stream are closed, any close error is added as
                // suppressed, and the original is rethrown.
                val gzipOutputStream: OutputStream = GZIPOutputStream(outputStream)
                try {
                    val encoderConfig = backend.a.a as ga.d_2
                    val encoder = ga.e_2(
                        BufferedWriter(OutputStreamWriter(gzipOutputStream)),
                        encoderConfig.a,
                        encoderConfig.b,
                        encoderConfig.c,
                        encoderConfig.d
                    )
                    encoder.h(request.c as k6.i)
                    encoder.j()
                    // Flushing moves the buffered JSON into the gzip stream before close writes
                    // the gzip trailer; without it the body could be cut short.
                    encoder.b.flush()
                } catch (t: Throwable) {
                    try { gzipOutputStream.close() } catch (t2: Throwable) { t.addSuppressed(t2) }
                    throw t
                }
                gzipOutputStream.close()
            } catch (t: Throwable) {
                try { outputStream.close() } catch (t2: Throwable) { t.addSuppressed(t2) }
                throw t
            }
            outputStream.close()
        } catch (connectTimeoutException: ConnectException) {
            l7.e_2.R("CctTransportBackend", "Couldn't open connection, returning with 500", connectTimeoutException)
            return o4_2(500, null, 0L)
        } catch (unknownHostException: UnknownHostException) {
            l7.e_2.R("CctTransportBackend", "Couldn't open connection, returning with 500", unknownHostException)
            return o4_2(500, null, 0L)
        } catch (encodingException: EncodingException) {
            l7.e_2.R("CctTransportBackend", "Couldn't encode request, returning with 400", encodingException)
            return o4_2(400, null, 0L)
        } catch (ioException: IOException) {
            l7.e_2.R("CctTransportBackend", "Couldn't encode request, returning with 400", ioException)
            return o4_2(400, null, 0L)
        }
        // Reading the status code is outside the catch blocks above, so an IOException here
        // propagates to the caller.
        val responseCode = connection.responseCode
        if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
            Log.i("TRuntime.CctTransportBackend", String.format("Status Code: %d", responseCode))
        }
        l7.e_2.M("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        l7.e_2.M("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val headerField = connection.getHeaderField("Location")
            return o4_2(responseCode, URL(headerField), 0L)
        }
        // Any status other than a redirect or 200, for example 404 or 503, returns that code with
        // no URL and 0 without reading the body.
        if (responseCode != 200) {
            return o4_2(responseCode, null, 0L)
        }
        val inputStream2 = connection.inputStream
        val response: o4_2
        try {
            var gzipInputStream: InputStream = inputStream2
            // The body is only decompressed when the server declares gzip; otherwise the raw
            // stream is read.
            if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                gzipInputStream = GZIPInputStream(inputStream2)
            }
            try {
                val bufferedReader = BufferedReader(InputStreamReader(gzipInputStream))
                // The value parsed from the body is stored as the response's third argument, where
                // the other paths store 0.
                response = o4_2(responseCode, null, k6.m_2.a(bufferedReader).a)
            } catch (t: Throwable) {
                try { gzipInputStream.close() } catch (t2: Throwable) { t.addSuppressed(t2) }
                throw t
            }
            // The streams close in reverse order of opening, gzip first and then the connection
            // input stream, with the same suppressed-exception handling as the request side.
            gzipInputStream.close()
        } catch (t: Throwable) {
            try { inputStream2.close() } catch (t2: Throwable) { t.addSuppressed(t2) }
            throw t
        }
        inputStream2.close()
        return response
    }

    override fun create(configuration: o3.c_2): o3.e_2 {
        val context = target as Context
        val name = configuration.b
        val callback = configuration.c
        val factory = FrameworkSQLiteOpenHelperFactory()
        // A null or empty name (for example "") throws IllegalArgumentException before any helper
        // is created.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        // The configuration is rebuilt with two extra true flags, and the framework factory makes
        // the open helper.
        return factory.create(o3.c_2(context, name, callback, true, true))
    }

    /**
     * Each call opens a new stream on the URL, and the caller must close it.
     */
    override fun get(): Any? = (target as URL).openStream()

    override fun getAsByte(): Int {
        return when (kind) {
            // Kind 23 reads one byte from the LZ77 input stream; any other kind defers to the
            // framed Snappy stream helper.
            23 -> (target as AbstractLZ77CompressorInputStream).readOneByte()
            else -> FramedSnappyCompressorInputStream.a(target as FramedSnappyCompressorInputStream)
        }
    }

    override fun getFormattedValue(f: Float, axis: z5.a_2): String {
        return MetricsExpandableListAdapter.formatDayLabel(target as MetricsExpandableListAdapter, f, axis)
    }

    /**
     * The container is ignored, and the same target object is returned on every call.
     */
    override fun k(container: x9.b_2): Any? = target

    /**
     * The current value of the state holder is read on each result, so the most recently stored
     * callback receives it.
     */
    override fun onActivityResult(result: Any?) {
        ((target as androidx.compose.runtime.f2_2).getValue() as pc.c_2).invoke(result)
    }

    override fun onComplete(task: c8.g_2) {
        when (kind) {
            // Kind 16 passes the Intent to the messaging helper and kind 17 calls d(null) on the
            // target's b. Any other kind cancels the scheduled future with false, so a running
            // task is not interrupted.
            16 -> com.google.firebase.messaging.c0_2.a(target as Intent)
            17 -> (target as com.google.firebase.messaging.e0_2).b.d(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onFailure(e: Exception) {
        // The kind is ignored here. Every failure is logged with an empty attribute map, using the
        // geofence manager's simple class name as the tag.
        val emptyMap: Map<String, Any> = emptyMap()
        val simpleName = ForegroundRestartGeofenceManager::class.java.simpleName
        AnalyticsLogger.instance.logger.e(simpleName, "Failed to request geofence", emptyMap, e)
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            // Kind 0 and kind 2 invoke their targets with the result. Any other kind delivers the
            // result to the SMS retriever with target as the continuation.
            0 -> (target as Wh).invoke(result)
            2 -> (target as com.dratetec.mobilesdk.sensorengine.internal.jc_2).invoke(result)
            else -> DWSmsRetrieverImpl.deliverStartResult(result, target as pc.c_2)
        }
    }

    override fun apply(buffer: Any?, offset: Any?, length: Any?): Any? {
        return when (kind) {
            // Kind 27 reads from an InputStream and any other kind from a RandomAccessFile. Either
            // returns the number of bytes read, or -1 at end of data.
            27 -> (target as InputStream).read(buffer as ByteArray, offset as Int, length as Int)
            else -> (target as RandomAccessFile).read(buffer as ByteArray, offset as Int, length as Int)
        }
    }
}
