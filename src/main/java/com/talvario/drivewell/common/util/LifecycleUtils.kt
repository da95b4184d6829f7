package com.talvario.drivewell.common.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Emits every lifecycle event; the observer is registered on [main] and removed when collection stops.
 */
fun Lifecycle.eventsAsFlow(main: CoroutineDispatcher): Flow<Lifecycle.Event> = callbackFlow {
    // Runs on the lifecycle's dispatching thread and blocks it while the buffer is full, until the
    // collector catches up.
    val observer = LifecycleEventObserver { source, event ->
        trySendBlocking(event)
    }
    // Must run on main; a newly added observer is first sent the events up to the current state.
    this@eventsAsFlow.addObserver(observer)
    // Unregisters once collection is cancelled, so no observer outlives the collector.
    awaitClose { this@eventsAsFlow.removeObserver(observer) }
}.flowOn(main)

/**
 * Queues up to capacity matching events while the collector is busy.
 */
fun Lifecycle.eventsAsFlowFiltered(main: CoroutineDispatcher, event: Lifecycle.Event, capacity: Int): Flow<Lifecycle.Event> =
    eventsAsFlow(main).filter { it == event }.buffer(capacity)

fun Lifecycle.eventsAsFlowFiltered(main: CoroutineDispatcher, event: Lifecycle.Event): Flow<Lifecycle.Event?> =
    eventsAsFlow(main).filter { it == event }

/**
 * Collects this flow in the owner's lifecycleScope while the lifecycle is at least CREATED.
 */
fun <T> Flow<T>.launchFlowInLifecycle(lifecycleOwner: LifecycleOwner) {
    // Keeps collecting while stopped and is cancelled only on destroy.
    this.flowWithLifecycle(
        lifecycle = lifecycleOwner.lifecycle,
        minActiveState = Lifecycle.State.CREATED // By default is Lifecycle.State.STARTED
    ).launchIn(lifecycleOwner.lifecycleScope)
}

/**
 * Collects this flow in the owner's lifecycleScope while the lifecycle is at least STARTED.
 */
fun <T> Flow<T>.launchFlowInLifecycleStarted(lifecycleOwner: LifecycleOwner) {
    // Collection is cancelled on stop and restarted from scratch on each start.
    this.flowWithLifecycle(
        lifecycle = lifecycleOwner.lifecycle,
        minActiveState = Lifecycle.State.STARTED
    ).launchIn(lifecycleOwner.lifecycleScope)
}

/**
 * An alternative to onCreateView in which a function will be called on onCreateView and onDestroyView so that
 * there is no need to worry about getting the lifecycleScope between viewLifecycleOwner and this fragment.
 * ie, replace:
 *   init {
 *     lifecycleScope.launch {
 *         val viewLifecycleOwner = [in onCreateView]
 *         viewLifecycleOwner.repeatOnLifecycle(CREATED) {
 *            launch {
 *                // some work to be done
 *            }
 *         }
 *     }
 *   }
 * with:
 *   init {
 *     runInLifecycle {   // Fragment.runInLifecycle(...)
 *       // some work to be done
 *     }
 *   }
 * @param runInState the state in which block should execute
 * @param block the work to be performed
 */
fun Fragment.runInLifecycle(runInState:Lifecycle.State = Lifecycle.State.CREATED, block: suspend () -> Unit) {
    lifecycleScope.launch {
        // block is cancelled when the view lifecycle drops below runInState and launched again
        // when it re-enters it.
        viewLifecycleOwner.repeatOnLifecycle(runInState) {
            block()
        }
    }
}
