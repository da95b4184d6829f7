package app.sensor

import android.content.Context
import com.dratetec.mobilesdk.sensorengine.internal.ModelCacheSaver
import com.dratetec.mobilesdk.sensorengine.internal.SensorSamplingJob
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import app.delegate2.TaggedDelegate
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads models and saves them under the app's cache directory.
 *
 * @property context The context whose cache directory receives the downloaded models.
 * @property modelApi Delegate providing the [ModelDownloadApi] used for fetching models from the server.
 * @property sensorFlowWrapper The sensor flow wrapper.
 * @property dispatcherProvider Provides the dispatcher used for the follow-up job after client errors.
 * @property networkErrorExtractor Extracts network error details from download failures.
 */
internal class ModelDownloader(
    public val context: Context,
    public val modelApi: TaggedDelegate,
    public val sensorFlowWrapper: SensorSink,
    public val dispatcherProvider: EngineDispatcherProvider,
    public val networkErrorExtractor: SensorEngineNetworkErrorExtractor,
) : ConfigResolver {
    override suspend fun resolve(creation: ModelDownloadRequest): TempDirectoryResult {
        val callSiteInfo =
            mapOf("filename" to creation.modelDescriptor.toString(), "id" to creation.id.toString())
        // The return inside this block exits download directly. A failure while saving in
        // withContext therefore also reaches getOrElse.
        return runCatching {
                SharedLogger.loggers.i(
                    tag = this::class.java.simpleName,
                    message = "Starting model download",
                    callSiteInfo,
                    throwable = null
                )
                val descriptor = creation.modelDescriptor
                // A wrong delegate type throws ClassCastException here. It is handled like any
                // other download failure.
                val model = ((modelApi.value as Provider<*>).get() as ModelDownloadApi)
                    .downloadModel(descriptor.first, descriptor.second, descriptor.third)
                SharedLogger.loggers.i(
                    tag = this::class.java.simpleName,
                    message = "Finished model download",
                    callSiteInfo,
                    throwable = null
                )

                // Example: cacheDir "/c" and destinationDirectory "m" give "/c/m".
                val path = context.cacheDir.absolutePath.plus("/${creation.destinationDirectory}")
                return withContext(Dispatchers.IO, ModelCacheSaver(this, model, path, creation, callSiteInfo))
            }
            .getOrElse {
                SensorFilterUtils.handleCancellation(it, null)
                SharedLogger.loggers.e(
                    tag = this::class.java.simpleName,
                    message = "Failed model download",
                    callSiteInfo,
                    throwable = it
                )
                val networkError = networkErrorExtractor.extract(it)
                // Only HTTP codes in clientErrors run SensorSamplingJob for this id on the IO
                // dispatcher. The method waits for that job before returning Failure (not retried).
                // An exception from the job propagates out of resolve. Every other failure returns
                // Retry.
                if (networkError.httpCode in HttpStatusRanges.clientErrors) {
                    withContext(dispatcherProvider.ioDispatcher) { SensorSamplingJob(this@ModelDownloader, creation.id).run() }
                    return TempDirectoryResult.Failure
                }
                return TempDirectoryResult.Retry
            }
    }
}
