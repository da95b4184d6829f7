/*
 * Provides crash detection status before crash state has loaded. It hands proxyFlow a block that
 * suspends on loadCrashState and then returns the status flow of the loaded settings.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings
import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus
import com.talvario.mobilesdk.util.tminternal.util.proxyFlow
import kotlinx.coroutines.flow.Flow

/**
 * Internal implementation of [InternalCrashSettings] where the data is retrieved asynchronously
 * using [CrashStateRepository.loadCrashState].
 */
internal class InitAwaitInternalCrashSettings(private val initializer: CrashStateRepository) :
  InternalCrashSettings {

  override val internalCrashDetectionStatus: Flow<InternalCrashDetectionStatus> = proxyFlow {
    awaitDelegate().internalCrashDetectionStatus
  }

  /**
   * Nothing is cached here, so each call goes through loadCrashState again.
   */
  private suspend fun awaitDelegate(): InternalCrashSettings =
    initializer.loadCrashState().internalCrashSettings
}
