package com.talvario.mobilesdk.internalcoreapi.tminternal.network

/**
 * Represents a network error response.
 *
 * @param httpCode The HTTP error code returned by the server.
 * @param message The error message returned by the server otherwise null.
 */
data class NetworkError(
  val httpCode: Int,
  val message: String?
)
