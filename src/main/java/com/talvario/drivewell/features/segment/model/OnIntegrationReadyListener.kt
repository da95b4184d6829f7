package com.talvario.drivewell.features.segment.model

/** Told when a Segment integration is ready to receive events; the instance may be null. */
fun interface OnIntegrationReadyListener<T> {
    fun onReady(instance: T?)
}
