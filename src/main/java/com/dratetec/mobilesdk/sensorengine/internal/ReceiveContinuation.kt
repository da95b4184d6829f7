/*
 * Calls receive on the held watcher and returns that call's result as Any.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PlayServicesStateWatcher

/** Resumes PlayServicesStateWatcher.receive. */
internal class ReceiveContinuation(private val watcher: PlayServicesStateWatcher) {
  suspend operator fun invokeSuspend(): Any = watcher.receive()
}
