package com.talvario.mobilesdk.util.tminternal.util

internal class ClearableLazy<T>(
    private val initializer: () -> T,
    private val mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED
) {
    // Replaced on reset so the initializer runs again on the next access
    @Volatile
    private var holder: Lazy<T> = lazy(mode, initializer)

    /**
     * Reads whichever holder is current, so a reset between reads can yield a new instance.
     */
    val value: T
        get() = holder.value

    val isInitialized: Boolean get() = holder.isInitialized()

    fun reset() {
        holder = lazy(mode, initializer)
    }
}
