/*
 * Exposes Kotlin Flow, DataStore and JSON helpers as plain functions that take RX callback
 * interfaces, so Java callers can use them without coroutine syntax. Each collecting function
 * launches a coroutine in the given Lifecycle's coroutineScope, which ends collection when that
 * lifecycle is destroyed, and passes each value to the consumer. The JSON helpers convert between
 * string maps and JSON text, report failures through a callback and return null.
 */
package com.talvario.drivewell.common.util

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.talvario.drivewell.util.RX
import com.talvario.sdk.CLog
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * This method is to provide access to normal Java clients for interacting with Kotlin Flow
 * The methods defined here are to support minimal kotlin language code
 */

fun <T,R> asCombine(flow1: Flow<T>, flow2: Flow<R>): Flow<Pair<T,R>> {
    // Nothing is emitted until both flows have emitted once; after that, each new value from
    // either flow is paired with the other flow's latest value.
    return combine(flow1, flow2){ a:T, b:R -> Pair(a,b) }
}

/**
 * Delivers only the first value, which may be null; if the flow completes without emitting, the
 * observer is never called.
 */
fun<D: Any> Flow<D?>.collectOnceWithRx(lifecycle: Lifecycle, observer: RX.Consumer<D?>) {
    lifecycle.coroutineScope.launch {
        this@collectOnceWithRx.collect {
            observer.accept(it)
            // cancels the launched coroutine so only the first value is delivered
            cancel("Cancelling flow after collecting once")
        }
    }
}

fun<D> Flow<D>.collectWithRx(lifecycle: Lifecycle, observer: RX.Consumer<D>) {
    lifecycle.coroutineScope.launch {
        this@collectWithRx.collect {
            observer.accept(it)
        }
    }
}

fun<D: Any> Flow<D?>.collectWithRxFilterNotNull(lifecycle: Lifecycle, observer: RX.Consumer<D>) {
    this.filterNotNull().collectWithRx(
        lifecycle = lifecycle,
        observer = observer
    )

}

/**
 * Unlike collectWithRx, the observer also receives null when the flow completes without emitting
 * or fails; catch covers only upstream errors, so an exception thrown by the observer itself still
 * propagates.
 */
fun<D: Any> Flow<D?>.collectWithRxNullable(lifecycle: Lifecycle, observer: RX.Consumer<D?>) {
    lifecycle.coroutineScope.launch {
         this@collectWithRxNullable.onEmpty {
            observer.accept(null)
        }.catch {
            observer.accept(null)
        }.collect {
            observer.accept(it)
        }
    }
}

fun<D1: Any, D2 : Any> combineWithRx(
    flow1: Flow<D1?>,
    flow2: Flow<D2?>,
    lifecycle: Lifecycle,
    observer: RX.Consumer<Pair<D1?, D2?>>
) {
    lifecycle.coroutineScope.launch {
        // For example, flow1 emitting A and flow2 emitting 1 gives (A, 1); flow1 then emitting B
        // gives (B, 1); null values pass through as pair members.
        combine(
            flow = flow1,
            flow2 = flow2,
            transform = { data1, data2 ->
                return@combine Pair(data1, data2)
            }).collect {
                observer.accept(it)
            }
    }
}

/**
 * Expects a JSON object whose values are all strings, such as {"k":"v"} giving mapOf("k" to "v");
 * any other input is logged, passed to errorBlock and yields null.
 */
fun decodeMapWithErrorHandling(data: String, errorBlock: RX.Consumer<Exception>): Map<String, String>? {
    return try {
        Json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), data)
    } catch (e: Exception) {
        CLog.e("SerializationError", "Unable to encode data to json string: $data", e)
        errorBlock.accept(e)
        null
    }
}

fun encodeMapWithErrorHandling(data: Map<String, String>, errorBlock: RX.Consumer<Exception>): String? {
    return try {
        Json.encodeToString(MapSerializer(String.serializer(), String.serializer()), data)
    } catch (e: Exception) {
        CLog.e("SerializationError", "Unable to encode data to json string: $data", e)
        errorBlock.accept(e)
        null
    }
}

fun Fragment.runInLifecycle(block: RX.Runner) {
    this.runInLifecycle { block.run() }
}

/**
 * count must be positive, since take rejects zero or less, which fails the launched coroutine;
 * collection stops after count values.
 */
fun<D: Any> Flow<D?>.takeNWithRx(lifecycle: Lifecycle, observer: RX.Consumer<D?>, count: Int) {
    lifecycle.coroutineScope.launch {
        this@takeNWithRx.take(count).collect {
            observer.accept(it)
        }
    }
}

fun <T : Any> DataStore<Preferences>.updateData(
    lifecycle: Lifecycle,
    key: Preferences.Key<T?>,
    data: T?
) {
    // The caller is not told when or whether the write finishes, and cancelling the lifecycle
    // scope first can stop it.
    lifecycle.coroutineScope.launch {
        this@updateData.edit {
            it[key] = data
        }
    }
}
