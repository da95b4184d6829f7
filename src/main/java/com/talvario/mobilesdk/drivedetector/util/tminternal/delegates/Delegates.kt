/*
 * Builds an ObservableVolatileProperty whose afterChange hands each update's property, old value
 * and new value to a caller-supplied callback.
 */
package com.talvario.mobilesdk.drivedetector.util.tminternal.delegates

import kotlin.properties.Delegates
import kotlin.reflect.KProperty

internal fun <V> Delegates.threadSafeObservable(
    initialValue: V,
    onChange: (KProperty<*>, V, V) -> Unit
): ObservableVolatileProperty<V> =
    object : ObservableVolatileProperty<V>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {
            // Runs inside the synchronized setValue, so callbacks from one delegate happen one at
            // a time.
            onChange(property, oldValue, newValue)
        }
    }
