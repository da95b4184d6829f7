package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickUploadScheduler

/** Resumes the mutex-guarded suspend call of the scheduler. */
internal class MutexLockContinuation(private val scheduler: TickUploadScheduler) {
  /**
   * The result of runLocked is returned unchanged, typed as Any.
   */
  suspend operator fun invokeSuspend(): Any = scheduler.runLocked()
}
