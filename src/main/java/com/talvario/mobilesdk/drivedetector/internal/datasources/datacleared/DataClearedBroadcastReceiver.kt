/*
 * Receives the system broadcast sent when a package's data is cleared and hands the intent to the
 * receiver from DdInitializer. Intents with any other action are logged and dropped, and any
 * Throwable is logged instead of escaping onReceive.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.datacleared

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_PACKAGE_DATA_CLEARED

import com.talvario.mobilesdk.drivedetector.internal.init.DdInitializer
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger

/**
 * Forwards package data cleared broadcasts to the DD data cleared receiver.
 */
internal class DataClearedBroadcastReceiver : BroadcastReceiver() {
   private val log = logger("DD.DataClearedBroadcastReceiver")

   override fun onReceive(context: Context, intent: Intent?) {
      try {
         log.i("Received data cleared broadcast")
         // A null intent also fails this check, so the delegate only ever gets a non-null intent
         // with the expected action.
         if (intent?.action != ACTION_PACKAGE_DATA_CLEARED) {
            val action = intent?.action.toString()
            log.w("Ignoring intent with irrelevant action", mapOf("action" to action))
            return
         }
         DdInitializer.getDataClearedReceiver().onReceive(intent)
      } catch (ex: Throwable) {
         log.e("Data cleared broadcast failed", throwable = ex)
      }
   }
}
