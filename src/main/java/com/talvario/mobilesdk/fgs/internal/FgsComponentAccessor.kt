/*
 * Holds one shared FgsComponent and queues callbacks that need it until it exists. whenInitialized
 * runs a callback at once when a component is set, or stores it; initialize then sets the
 * component and runs each stored callback once on the component's main dispatcher. deinitialize
 * drops the component and any callbacks still waiting, and the getters below throw
 * IllegalStateException while no component is set.
 */
package com.talvario.mobilesdk.fgs.internal

import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggerReceiver
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager
import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.withContext

internal object FgsComponentAccessor {

    private val logger = logger("FGS.ComponentAccessor")

    /**
     * Volatile so the lock-free read in requireInitializedComponent sees the value last written
     * under the lock.
     */
    @Volatile
    private var component: FgsComponent? = null
    private val postInitActions: MutableList<(component: FgsComponent) -> Unit> = mutableListOf()

    private val lock = ReentrantLock()

    internal suspend fun initialize(component: FgsComponent) {
        // The queue is copied and cleared inside the lock so each deferred action runs only once,
        // while the actions themselves run after the lock is released.
        val actionsToExecute: List<(component: FgsComponent) -> Unit> = lock.withLock {
            this.component = component
            val actions = postInitActions.toList()
            postInitActions.clear()
            actions
        }

        if (actionsToExecute.isEmpty()) return

        withContext(component.dispatchers().main) {
            logger.i(
                "Executing post-initialization actions",
                mapOf("count" to actionsToExecute.size.toString()),
            )
            actionsToExecute.forEach { it(component) }
        }
    }

    fun deinitialize() {
        lock.withLock {
            postInitActions.clear()
            component = null
        }
    }

    fun whenInitialized(block: (component: FgsComponent) -> Unit): Any = lock.withLock {
        // When already initialized the block runs right here on the caller's thread with the lock
        // held; otherwise it waits for the next initialize.
        component?.let { block(it) } ?: run {
            logger.i("Deferring action until initialized")
            postInitActions.add(block)
        }
    }

    private fun requireInitializedComponent(): FgsComponent {
        return checkNotNull(component) {
            "FgsComponentAccessor is not initialized"
        }
    }

    fun fgsManager(): CmtFgsManager = requireInitializedComponent().cmtFgsManager()

    fun cmtNotificationManager(): CmtNotificationManager =
        requireInitializedComponent().cmtNotificationManager()

    fun instantTriggerReceiver(): InstantTriggerReceiver =
        requireInitializedComponent().instantTriggerReceiver()

    fun buildVersion(): BuildVersion = requireInitializedComponent().buildVersion()
}
