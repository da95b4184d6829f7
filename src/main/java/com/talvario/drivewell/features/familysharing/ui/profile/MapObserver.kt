package com.talvario.drivewell.features.familysharing.ui.profile

/** Receives the result of a static map request: the rendered value, or why there is none. */
fun interface MapObserver<T> {
    fun onResponse(result: T)

    /** A failed request leaves the row without a map image. */
    fun onError(error: Throwable) {}
}
