package app.sensor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** WorkManager and a connected network for the engine's worker tests, and their reset after each test. */
object EngineTestWork {

    fun start(context: Context): WorkManager {
        // Work runs on WorkManager's own threads (with same-thread executors its database would be
        // opened on the test's main thread, which Room refuses). Robolectric's application info has
        // no process name, so the default process is named, or in-process scheduling is skipped.
        try {
            WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(context.packageName).build())
        } catch (e: IllegalStateException) {
            // already initialized in this process (App Startup or an earlier test)
        }
        val workManager = WorkManager.getInstance(context)
        workManager.cancelAllWork().result.get()
        workManager.pruneWork().result.get()
        // A validated connection, so work that needs a connected network (the download step) may run.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        return workManager
    }

    /**
     * WorkManager keeps its instance in statics across Robolectric tests: forget it, so the next
     * test (or its App Startup) initializes WorkManager for its own application.
     */
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }
}

/** Runs every engine coroutine in place, on the caller's thread, for tests that call the engine's classes directly. */
internal val unconfinedEngineDispatchers = object : EngineDispatcherProvider {
    override fun getMainDispatcher() = Dispatchers.Unconfined
    override fun getMainImmediateDispatcher() = Dispatchers.Unconfined
    override fun getDefaultDispatcher() = Dispatchers.Unconfined
    override fun getIoDispatcher() = Dispatchers.Unconfined
    override fun getUnconfinedDispatcher() = Dispatchers.Unconfined
    override fun getSerialDispatcher() = Dispatchers.Unconfined
}
