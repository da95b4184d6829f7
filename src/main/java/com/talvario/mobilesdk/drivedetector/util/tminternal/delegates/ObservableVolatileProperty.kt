package com.talvario.mobilesdk.drivedetector.util.tminternal.delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Observable property whose value is volatile and whose updates are synchronized.
 * [afterChange] is called after each update with the old and the new value.
 */
internal abstract class ObservableVolatileProperty<V>(value: V) : ReadWriteProperty<Any?, V> {
    @Volatile
    private var value = value
    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}
    /**
     * Reads take no lock; the volatile field makes them see the latest completed write.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    @Synchronized
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        this.value = value
        // Called under the lock, so callbacks see updates in order; it also fires when the new
        // value equals the old.
        afterChange(property, oldValue, this.value)
    }
}
