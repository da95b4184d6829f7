/*
 * Turns each crash timestamp from upstream into display data in the device's current time zone,
 * and emits null whenever the timestamp is null.
 */
package com.talvario.drivewell.ui.details

import com.talvario.drivewell.data.model.CrashDateTimeDisplayData
import com.talvario.drivewell.util.getCrashDateTimeDisplayData
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CrashConfirmationViewModelSpecialInlinedMap3(private val upstream: Flow<ZonedDateTime?>) : Flow<CrashDateTimeDisplayData?> {

    override suspend fun collect(collector: FlowCollector<CrashDateTimeDisplayData?>) {
        upstream.collect { zonedDateTime ->
            val withZoneSameInstant = zonedDateTime?.withZoneSameInstant(ZoneId.systemDefault())
            collector.emit(if (withZoneSameInstant != null) getCrashDateTimeDisplayData(withZoneSameInstant) else null)
        }
    }
}
