/*
 * Gets one fresh device position as a LatLng by asking the fused location client for a current
 * location and suspending until that task reports success or failure. The client and the request
 * are each created lazily on first use and then reused by later calls. A missing client, a failed
 * task, or a successful task with no location all resume with null.
 */
package com.talvario.mobilesdk.crash.internal

import android.annotation.SuppressLint
import android.location.Location
import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.Priority
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.seconds

class CurrentLocationFetcher(private val fusedLocationClientProvider: LocationClientSource) :
  LastLocationSource {

  /**
   * Lazy caches the null too, so the warning is logged at most once per instance and later calls
   * skip straight to null.
   */
  private val currentLocationClient: FusedLocationProviderClient? by lazy {
    fusedLocationClientProvider.locationClient.also {
      if (it == null) CrashLoggerImpl.w(TAG, "No FusedLocationProviderClient")
    }
  }

  /**
   * With the companion values, a cached fix up to 10000 ms old is accepted, and a new fix is
   * sought for up to 3000 ms.
   */
  private val currentLocationRequest: CurrentLocationRequest by lazy {
    CurrentLocationRequest.Builder()
      .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
      .setGranularity(Granularity.GRANULARITY_FINE)
      .setMaxUpdateAgeMillis(maxUpdateAge.inWholeMilliseconds)
      .setDurationMillis(requestDuration.inWholeMilliseconds)
      .build()
  }

  @SuppressLint("MissingPermission")
  override suspend fun getLastLocation(): LatLng? {
    // The continuation must be resumed exactly once: the success and failure listeners cover a
    // started task, and the null check below covers a missing client, where no listener exists.
    return suspendCoroutine { continuation ->
      val task =
        currentLocationClient?.run {
          getCurrentLocation(currentLocationRequest, /* cancellationToken= */ null).apply {
            addOnSuccessListener {
              continuation.resume(it.toLatLng())
            }
            addOnFailureListener {
              CrashLoggerImpl.w(TAG, "Last location failure")
              continuation.resume(null)
            }
          }
        }
      if (task == null) {
        continuation.resume(null)
      }
    }
  }

  /**
   * A successful task may still deliver a null Location, which maps to null here.
   */
  private fun Location?.toLatLng(): LatLng? {
    return this?.let { LatLng(it.latitude, it.longitude) }
  }

  companion object {
    private const val TAG = "CurrentLocation"

    // Accept a cached location up to 10 seconds old
    private val maxUpdateAge = 10.seconds

    // Attempt to get a good location for up to 3 seconds
    private val requestDuration = 3.seconds
  }
}
