/*
 * Forwards each RoadsideServiceManager member except services to the manager held in the loaded
 * crash state. The flow members hand proxyFlow a block that waits for that manager. The two
 * refresh calls suspend on loadCrashState and then call it directly. services comes from the
 * constructor, so it needs no wait.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceRequest
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import com.talvario.mobilesdk.util.tminternal.util.proxyFlow
import kotlinx.coroutines.flow.Flow

/**
 * Internal implementation of [RoadsideServiceManager] where the data is retrieved asynchronously
 * using [CrashStateRepository.loadCrashState].
 */
internal class InitAwaitRoadsideServiceManager(
  private val initializer: CrashStateRepository,
  override val services: RoadsideServices
) : RoadsideServiceManager {
  override val requests: Flow<Map<RoadsideServiceType, RoadsideServiceRequest>?> = proxyFlow {
    awaitDelegate().requests
  }

  /**
   * category is passed through unchanged, and each call builds a new wrapped flow.
   */
  override fun availableServices(category: String): Flow<List<RoadsideServiceType>?> = proxyFlow {
    awaitDelegate().availableServices(category)
  }

  override suspend fun refreshAvailableServices() = awaitDelegate().refreshAvailableServices()

  override suspend fun refreshRequests() = awaitDelegate().refreshRequests()

  /**
   * Nothing is cached, so every forwarded member asks loadCrashState again.
   */
  private suspend fun awaitDelegate(): RoadsideServiceManager =
    initializer.loadCrashState().roadsideServiceManager
}
