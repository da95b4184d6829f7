/*
 * Starts and stops the FGS feature for the whole process. `kickoff` stores a Context, `initialize`
 * builds the dependency graph, enables the package's components and launches two long-running
 * loops, and `deinitialize` undoes all of it. Both of these run under one mutex, so they never
 * overlap. `initialize` throws unless `kickoff` ran first.
 */
package com.talvario.mobilesdk.fgs.internal.init

import android.annotation.SuppressLint
import android.content.Context
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import com.talvario.mobilesdk.fgs.internal.CmtFgsImpl
import com.talvario.mobilesdk.fgs.internal.DaggerFgsComponent
import com.talvario.mobilesdk.fgs.internal.DaggerFgsDeinitComponent
import com.talvario.mobilesdk.fgs.internal.FgsComponent
import com.talvario.mobilesdk.fgs.internal.FgsComponentAccessor
import com.talvario.mobilesdk.fgs.tminternal.CmtFgs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@SuppressLint("StaticFieldLeak")
internal object FgsInitializer {

    /**
     * Makes `initialize` and `deinitialize` take turns, so `job` and `component` always change
     * together.
     */
    private val mutex = Mutex()

    /**
     * Parent of the two run loops, so cancelling it cancels both children.
     */
    private var job: Job? = null
    /**
     * Non-null means initialized: a second `initialize` only logs a warning and returns the same
     * `CmtFgsImpl`.
     */
    private var component: FgsComponent? = null
    private lateinit var context: Context

    val log = logger("FGS.FgsInitializer")

    fun kickoff(context: Context) {
        this.context = context
    }

    private fun checkKickoff() {
        if (!::context.isInitialized) {
            throw IllegalStateException("CmtFgs is not initialized. Have you disabled 'androidx.startup.InitializationProvider' in AndroidManifest.xml?")
        }
    }

    internal suspend fun initialize(configuration: CmtFgs.Configuration): CmtFgs {
        mutex.withLock {
            checkKickoff()
            if (component != null) {
                log.w("Already initialized.")
            } else {
                log.i("Initializing.")
                val newComponent =
                    DaggerFgsComponent.builder().bindContext(context).bindFgsConfiguration(configuration).build()
                FgsComponentAccessor.initialize(newComponent)

                newComponent.componentEnabler().enableComponents("com.talvario.mobilesdk.fgs", true)

                newComponent.syncSdkConfiguration()
                // Instantiates the notification manager eagerly.
                newComponent.internalNotificationManager()
                // Each loop runs in its own child coroutine and catches its own errors. A logged
                // failure in one leaves the other running, while cancellation is passed through so
                // `job.cancel()` still stops both.
                job =
                    GlobalScope.launch {
                        launch {
                            try {
                                newComponent.fgsController().run()
                            } catch (e: Throwable) {
                                e.propagateCancellation()
                                log.e("Suppressed error", throwable = e)
                            }
                        }
                        launch {
                            try {
                                newComponent.fgsManagerInternal().run()
                            } catch (e: Throwable) {
                                e.propagateCancellation()
                                log.e("Suppressed error", throwable = e)
                            }
                        }
                    }
                // Set only after setup and launch finish, so a throw earlier leaves the state
                // uninitialized.
                component = newComponent
                log.i("Initialized.")
            }
        }
        return CmtFgsImpl
    }

    internal suspend fun deinitialize() {
        mutex.withLock {
            log.i("Deinitializing.")
            // Also runs when nothing was initialized: the null-safe calls then do nothing, but
            // components are still disabled.
            job?.cancel()
            job = null
            component?.internalNotificationManager()?.setNotification(null)
            component = null
            FgsComponentAccessor.deinitialize()

            // Builds a separate graph from the stored context because `component` has already been
            // cleared.
            DaggerFgsDeinitComponent
                .builder()
                .bindContext(context)
                .build()
                .componentEnabler()
                .enableComponents("com.talvario.mobilesdk.fgs", false)
            log.i("Deinitialized.")
        }
    }
}
