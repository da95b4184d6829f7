/*
 * Receives geofence transition broadcasts and forwards each intent to the receiver from
 * DdInitializer, logging any failure instead of rethrowing it. The companion builds the
 * PendingIntent that targets this receiver, one per GeofenceType, and caches it so repeated calls
 * return the same object.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceType
import com.talvario.mobilesdk.drivedetector.internal.init.DdInitializer
import com.talvario.mobilesdk.drivedetector.internal.util.FLAG_MUTABLE_INTENT
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger

/** Manifest receiver for geofence transitions; forwards them to the DD geofence receiver. */
internal class GeofenceBroadcastReceiver : BroadcastReceiver() {
   private val log = logger("DD.GeofenceBroadcastReceiver")

   override fun onReceive(context: Context, intent: Intent) {
      try {
         log.i("Geofence broadcast")
         DdInitializer.getGeofenceReceiver().onReceive(intent)
      } catch (ex: Throwable) {
         log.e("Geofence broadcast failed", throwable = ex)
      }
   }

   companion object {
      /**
       * Each GeofenceType gets its own request code, so the system keeps the User and Parked
       * PendingIntents apart even though their intents are otherwise identical.
       */
      private const val USER_FENCE_REQUEST_ID = 777
      private const val PARKED_FENCE_REQUEST_ID = 888
      /**
       * Filled lazily by getPendingIntent and never cleared, so the context passed on the first
       * call for a type is the one that builds its PendingIntent.
       */
      private val pendingIntentCache = mutableMapOf<GeofenceType, PendingIntent>()

      private fun doGetPendingIntent(context: Context, type: GeofenceType): PendingIntent {
         val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
         return PendingIntent.getBroadcast(
            context,
            type.toRequestCode(),
            intent,
            FLAG_MUTABLE_INTENT or PendingIntent.FLAG_UPDATE_CURRENT
         )
      }

      private fun GeofenceType.toRequestCode() = when(this) {
         GeofenceType.User -> USER_FENCE_REQUEST_ID
         GeofenceType.Parked -> PARKED_FENCE_REQUEST_ID
      }

      fun getPendingIntent(context: Context, type: GeofenceType)
            = pendingIntentCache.getOrPut(type) { doGetPendingIntent(context, type) }
   }
}
