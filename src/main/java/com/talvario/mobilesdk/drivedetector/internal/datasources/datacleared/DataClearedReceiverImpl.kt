/*
 * Turns a package-data-cleared intent into a DataClearedEvent stamped with the current time and
 * the affected package. It then pushes the event to the bootstrapper event sink and a text form of
 * it to the debug info sink.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.datacleared

import android.content.Intent

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.BootstrapperModule
import com.talvario.mobilesdk.drivedetector.internal.event.DataClearedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

/**
 * Capture data cleared events in the bootstrapper.
 */
internal class DataClearedReceiverImpl(
    private val timeProvider: TimeProvider,
    @BootstrapperModule.Bootstrapper private val eventSink: EventSink,
    private val debugInfoSink: DebugInfoSink
) : DataClearedReceiver {
   val log = logger("DD.DataCleared")

   private fun getDebug(event: DataClearedEvent) = "DataClearedEvent(package=${event.packageName})"

   override fun onReceive(intent: Intent) {
      val t = timeProvider.now()
      // Takes the part of the data URI after the scheme, so "package:com.example" gives
      // "com.example"; with no data URI the package is null and the event is still pushed.
      val pkg = intent.data?.schemeSpecificPart

      val event = DataClearedEvent(t, pkg)
      eventSink.push(event)
      debugInfoSink.pushEvent(getDebug(event))
   }
}
