package com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider

/**
 * Holds identifying information about the current session.
 */
data class CmtSessionInfo(
  /** The current device id. */
  val deviceId: String,
  /** The Id of the current driver. */
  val driverId: String,
)
