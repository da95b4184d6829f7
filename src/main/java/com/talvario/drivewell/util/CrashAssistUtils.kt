/*
 * Helpers for the crash-assist feature: flow combinators that only let configs through when their
 * escalation-flow state matches a flag, geocoding of a crash location, dropping of crashes already
 * closed, date and time formatting, and crash state checks. getCrashDateTimeDisplayData produces
 * the date and time strings that getFormattedCrashDateTimeString puts into a template and bolds.
 * updateLatestClosedCrashTs writes a timestamp to DataStore, and filterNotOldCrashes compares
 * crash times against a timestamp that the caller passes in.
 */
package com.talvario.drivewell.util

import android.location.Address
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.talvario.drivewell.common.data.service.GeocodeManager
import com.talvario.drivewell.common.util.addressesAsFlow
import com.talvario.drivewell.data.model.CrashDateTimeDisplayData
import com.talvario.drivewell.data.model.isEscalationFlowEnabled
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.ui.nextsteps.NextStepsRoute
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation
import com.talvario.mobilesdk.crash.api.crashmanagement.model.EscalationState
import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import com.talvario.sdk.CLog
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Combines the given flow with only those configs whose escalation flow state matches [enabled].
 */
fun <T, R> Flow<CrashAssistConfig>.combineOnEscalationFlow(
    flow: Flow<T>,
    enabled: Boolean = true,
    transform: suspend (CrashAssistConfig, T) -> R
): Flow<R> {
    // Configs that fail the filter never reach combine. Nothing is emitted until a matching config
    // arrives, and after that a non-matching config leaves the last matching one in use rather
    // than stopping the output.
    return combine(
        filter { config -> config.isEscalationFlowEnabled() == enabled },
        flow,
        transform
    )
}

/**
 * Same gating as the single-flow overload, with every flow needing at least one value before the
 * first emission.
 */
fun <T1, T2, R> Flow<CrashAssistConfig>.combineOnEscalationFlow(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    enabled: Boolean = true,
    transform: suspend (CrashAssistConfig, T1, T2) -> R
): Flow<R> {
    return combine(
        filter { config -> config.isEscalationFlowEnabled() == enabled },
        flow1,
        flow2,
        transform
    )
}

/**
 * Same gating as the single-flow overload, extended to three flows.
 */
fun <T1, T2, T3, R> Flow<CrashAssistConfig>.combineOnEscalationFlow(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    enabled: Boolean = true,
    transform: suspend (CrashAssistConfig, T1, T2, T3) -> R
): Flow<R> {
    return combine(
        filter { config -> config.isEscalationFlowEnabled() == enabled },
        flow1,
        flow2,
        flow3,
        transform
    )
}

fun GeocodeManager.crashAddressAsFlow(
    tag: String,
    location: LatLng
): Flow<Address?> {
    // A geocoding error is logged and replaced by an empty list, so collectors get null instead of
    // an exception. Only the first address of each list is kept.
    return addressesAsFlow(location.latitude, location.longitude)
        .catch { exception ->
            CLog.e(
                tag,
                "Unable to resolve crashAssist location address",
                exception
            )
            emit(emptyList())
        }.map { addressList -> addressList.firstOrNull() }
}

internal fun List<Crash>.filterNotOldCrashes(
    tag: String,
    latestClosedCrashTs: Long?
): List<Crash> {
    val filteredCrashes = mutableListOf<Crash>()
    for (crash in this) {
        // The comparison is inclusive. With a timestamp of 1000, a crash at 1000 ms is dropped and
        // one at 1001 ms is kept. A null timestamp keeps every crash.
        if (latestClosedCrashTs != null && crash.time.toInstant().toEpochMilli() <= latestClosedCrashTs) {
            CLog.d(tag, "Ignoring crash(${crash.crashId}) as it was closed by user before")
            continue
        }
        filteredCrashes.add(crash)
    }
    return filteredCrashes
}

internal fun ZonedDateTime.getCrashDateTimeDisplayData(): CrashDateTimeDisplayData {
    // Gives an abbreviated weekday and month, a two-digit day, and a 12-hour time with an AM/PM
    // marker, using the formatters' default locale.
    val formattedDate = format(CRASH_DATE_FORMAT)
    val formattedTime = format(CRASH_TIME_FORMAT)
    return CrashDateTimeDisplayData(formattedDate, formattedTime)
}

internal fun getErrorRoute(crashId: String) = NextStepsRoute(crashId)

/**
 * Returns annotated string containing Crash formatted date & time
 * Input (stringWithPlaceholders) = "Date displayed in %1\$s and time %2\$s"
 * Output = "Date displayed in Date2Display.date and time Date2Display.time"
 */
fun CrashDateTimeDisplayData.getFormattedCrashDateTimeString(
    stringWithPlaceholders: String,
    formattedTextColor: Color
): AnnotatedString {
    // If format throws, the error is logged and the string falls back to empty. The clamped
    // indices below then keep the building steps from going out of range.
    val formattedString = try {
        stringWithPlaceholders.format(
            date,
            time
        )
    } catch (ex: Exception) {
        CLog.e(
            "CrashAssistUtils",
            "Text format is incorrect to insert placeholders: $stringWithPlaceholders", ex
        )
        ""
    }

    // Create an AnnotatedString with styling
    val coloredText = buildAnnotatedString {
        // indexOf returns -1 when the date is missing, and the coercion turns that into 0. On an
        // empty string the upper bound also becomes 0.
        val dateStartIndex = formattedString.indexOf(date)
            .coerceIn(0, (formattedString.length - 1).coerceAtLeast(0))

        // The time is searched for only after the end of the date. For "Date Mon and time 5", date
        // "Mon" starts at 5, so the search begins at 8 and finds the time at 18. A missing time
        // becomes 0.
        val timeStartIndex = formattedString.indexOf(time, startIndex = dateStartIndex + date.length)
            .coerceIn(0, (formattedString.length - 1).coerceAtLeast(0))

        // When the date is missing or sits at index 0, this appends nothing.
        append(formattedString.substring(0, dateStartIndex))
        withStyle(SpanStyle(color = formattedTextColor, fontWeight = FontWeight.Bold)) {
            append(date)
        }
        // The text before the date and between date and time is kept. Any text after the time
        // is not appended. If the time is found before the date end, the start is clamped so the
        // substring is empty. On a format failure the result is just date then time.
        append(
            formattedString.substring(
                startIndex = (dateStartIndex + date.length).coerceAtMost(timeStartIndex),
                endIndex = timeStartIndex
            )
        )
        withStyle(SpanStyle(color = formattedTextColor, fontWeight = FontWeight.Bold)) {
            append(time)
        }
    }

    return coloredText
}

/**
 * Returns formatted location text.
 * Input = "City %1\$s, State %2\$s"
 * Output = "City Bellevue, State WA"
 */
internal fun Address.getFormattedLocationText(
    stringWithPlaceholders: String
): String {
    // With both parts present the template is used. With only one, that part is returned as is,
    // without the template. With neither, an empty string is returned.
    return if (locality != null && adminArea != null) {
        stringWithPlaceholders.format(
            locality,
            adminArea
        )
    } else {
        locality ?: adminArea ?: ""
    }
}

internal fun Crash.isCrashClosed() = escalationState == EscalationState.CLOSED

/**
 * A crash is in launch state when it is in TRIAGE and not disconfirmed. A confirmed crash passes
 * only when the escalation flow is enabled, while any other confirmation value passes either way.
 */
internal fun Crash.isInCrashLaunchState(config: CrashAssistConfig) =
    escalationState == EscalationState.TRIAGE && confirmed != CrashConfirmation.DISCONFIRMED && (config.isEscalationFlowEnabled() || confirmed != CrashConfirmation.CONFIRMED)

/**
 * The stored value is always overwritten, even if the new timestamp is older than the one already
 * saved.
 */
internal suspend inline fun updateLatestClosedCrashTs(
    dataStore: DataStore<Preferences>,
    latestClosedCrashTs: Long
) {
    dataStore.edit {
        it[Constants.LATEST_CLOSED_CRASH_TS] = latestClosedCrashTs
    }
}

private val CRASH_DATE_FORMAT = DateTimeFormatter.ofPattern("EEE, MMM dd, yyyy")
private val CRASH_TIME_FORMAT = DateTimeFormatter.ofPattern("h:mm a")
