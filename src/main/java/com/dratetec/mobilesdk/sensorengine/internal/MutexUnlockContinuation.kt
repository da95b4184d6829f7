package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadScheduler

/** Resumes the mutex-guarded suspend call of the scheduler. */
internal class MutexUnlockContinuation(private val scheduler: UploadScheduler) {
  /**
   * The result of pause is returned unchanged, typed as Any.
   */
  suspend operator fun invokeSuspend(): Any = scheduler.pause()
}
