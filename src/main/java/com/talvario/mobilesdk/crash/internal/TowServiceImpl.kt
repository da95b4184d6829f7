/*
 * Sends a TOW request with the caller's description and location to the repository, then refreshes
 * the crash manager. The refresh runs only after requestService returns, so if the request throws,
 * no refresh happens.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.roadside.TowService
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType

/** Internal implementation of [TowService] using a [RoadsideServiceRepository]. */
internal class TowServiceImpl(
  private val crashManager: CrashManager,
  private val repository: RoadsideServiceRepository
) : TowService {

  override suspend fun requestTow(description: String, location: Map<String, Any>) {
    repository.requestService(RoadsideServiceType.TOW, description, location)
    crashManager.refresh()
  }
}
