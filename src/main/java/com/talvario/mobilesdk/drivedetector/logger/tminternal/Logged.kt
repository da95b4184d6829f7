package com.talvario.mobilesdk.drivedetector.logger.tminternal

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Returns a property delegate for a read/write property that logs changes of its values.
 * The delegate will call log using args:
 * logName,
 * callSiteInfo = mapOf("initialValue" to initialValue.toString()),
 * throwable = null
 * Every change will call log using args:
 * logName,
 * callSiteInfo = mapOf("oldValue" to old.toString(), "newValue" to new.toString()),
 * throwable = null
 * @param initialValue the initial value of the property.
 */
fun <T> logged(logName: String, log: (String, Map<String, String>, Throwable?) -> Unit, initialValue: T): ReadWriteProperty<Any?, T> {
    // Logs once when the delegate is created, not on the first read of the property.
    log(logName, mapOf("initialValue" to initialValue.toString()), null)
    return object : ObservableProperty<T>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            // Assigning an equal value, by equals, writes silently without a log entry.
            if (oldValue != newValue) {
                log(
                    "$logName",
                    mapOf("oldValue" to oldValue.toString(), "newValue" to newValue.toString()),
                    null,
                )
            }
        }
    }
}

/**
 * Create a [MutableStateFlow] for [this] that logs
 * every value set on it.
 */
internal fun <T> MutableStateFlow<T>.logged(
    logName: String,
    mapping: (T) -> String = { it.toString() },
    log: (String, Map<String, String>, Throwable?) -> Unit
): MutableStateFlow<T> = LoggedMutableStateFlow(logName, mapping, log, this)

/**
 * A simple implementation of [MutableStateFlow] that logs
 * the old and new value prior to setting a value.
 */
private class LoggedMutableStateFlow<T>(
    val logName: String,
    val mapping: (T) -> String, // allows redacting/obscuring values in the logs
    val log: (String, Map<String, String>, Throwable?) -> Unit,
    val delegate: MutableStateFlow<T>
) : MutableStateFlow<T> by delegate {
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        delegate.collect(collector)
    }

    override var value: T
        get() = delegate.value
        set(value) {
            // Both values go through mapping first, so redacted values never reach the log. Each
            // set is logged before the write, even when the value is unchanged. Only writes
            // through value are logged; emit, tryEmit and compareAndSet reach the delegate
            // unlogged.
            val fromValue = mapping(delegate.value)
            val toValue = mapping(value)
            log("$logName", mapOf("from" to fromValue, "to" to toValue), null)
            delegate.value = value
        }
}

/**
 * Runs [block], logging before and after it
 * and logging any exception it throws.
 */
internal suspend fun <T> slogged(
    logger: Logger,
    name: String,
    args: Map<String, String> = mapOf(),
    mapping: ((T) -> String)? = { it.toString() },
    block: suspend () -> T
): T = try {
    logger.i("$name >", args)
    val value = block()
    // Unit results add no "value" entry, so side-effect blocks log only args.
    logger.i("$name <", if (mapping == null
        || value == Unit
    ) args else args + mapOf("value" to mapping(value)))

    value
} catch (e: Throwable) {
    // Cancellation is logged at info and any other failure as a warning. Either way the same
    // exception is rethrown.
    if (e is CancellationException) {
        logger.i("$name CANCELLED", args, e)
    } else {
        logger.w("$name FAILED", args, e)
    }
    throw e
}


/**
 * Runs [block], logging before and after it
 * and logging any exception it throws.
 */
internal fun <T> logged(
    logger: Logger,
    name: String,
    args: Map<String, String> = mapOf(),
    mapping: ((T) -> String)? = { it.toString() },
    block: () -> T
): T = try {
    logger.i("$name >", args)
    val value = block()
    // Unlike slogged, a Unit result is still logged as a value unless mapping is null.
    logger.i(
        "$name <", if (mapping == null) args else args + mapOf("value" to mapping(value))
    )
    value
} catch (e: Throwable) {
    // Every failure is logged as a warning, cancellation included, then rethrown.
    logger.w("$name FAILED", args, e)
    throw e
}
