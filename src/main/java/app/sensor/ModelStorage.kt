/*
 * Gives file access to a cache directory. CacheDirLambda resolves the directory lazily, and both
 * file queries run on dispatcher.serialDispatcher while the caller suspends until they finish.
 */
package app.sensor

import android.content.Context
import com.dratetec.mobilesdk.sensorengine.internal.CacheDirLambda
import com.dratetec.mobilesdk.sensorengine.internal.CacheFileLambda
import com.dratetec.mobilesdk.sensorengine.internal.ListFilesSuspend
import java.io.File
import kotlinx.coroutines.withContext

class ModelStorage(val context: Context, val name: String, val dispatcher: EngineDispatcherProvider) : FileStore {
    /**
     * Computed once, on the first getRootDirectory call. Kotlin's default lazy is synchronized, so
     * concurrent first calls still yield one directory.
     */
    private val directory = lazy(CacheDirLambda(this))

    override fun getRootDirectory(): File
        = directory.value

    override suspend fun listFiles(): List<File> {
        return withContext(dispatcher.serialDispatcher, ListFilesSuspend(this))
    }

    override suspend fun getFileByName(fileName: String): File? {
        return withContext(dispatcher.serialDispatcher, CacheFileLambda(this, fileName))
    }
}
