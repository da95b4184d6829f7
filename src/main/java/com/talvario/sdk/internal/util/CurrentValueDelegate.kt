/*
 * Turns a flow into a read-only property that returns the flow's latest value synchronously, kept
 * current by a StateFlow shared in the given scope.
 */
package com.talvario.sdk.internal.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class CurrentValueDelegate<out T : Any?>(flow: Flow<T>, scope: CoroutineScope) :
    ReadOnlyProperty<Any?, T> {
    private lateinit var stateFlow: StateFlow<T>

    init {
        // Blocks the constructing thread until the flow emits its first value, so getValue always
        // has a value to return.
        runBlocking {
            stateFlow = flow.stateIn(scope)
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = stateFlow.value
}
