/*
 * Each call to run builds one environment snapshot and pushes it to the diagnostic sink. The
 * timestamp comes from the injected clock, app identity from PackageInfo and device details from
 * Build. The last recorded process exit comes from the exit provider and may be null.
 */
package com.talvario.mobilesdk.drivedetector.internal.environment

import android.content.pm.PackageInfo
import android.os.Build
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.EnvironmentDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit.ProcessExitDetailProvider
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

internal class EnvironmentDiagnosticReporterImpl(
    private val diagnosticEventSink: DiagnosticEventSink,
    private val timeProvider: TimeProvider,
    private val processExitDetailProvider: ProcessExitDetailProvider,
    private val packageInfo: PackageInfo
) : EnvironmentDiagnosticReporter {
    override suspend fun run() {
        // Read first, so eventMillis marks when the report started, before the package and exit
        // lookups run.
        val now = timeProvider.systemMillis()
        diagnosticEventSink.pushEvent(
            EnvironmentDiagnosticEvent(
                eventMillis = now,
                commitHash = "0b5888e3",
                driveDetectorVersion = "4.1.2-2270-0b5888e3",
                appPackage = packageInfo.packageName,
                appVersion = packageInfo.versionName ?: "0",
                osVersion = Build.VERSION.RELEASE,
                phoneModel = Build.MODEL,
                phoneManufacturer = Build.MANUFACTURER,
                processExitDetail = processExitDetailProvider.getLastProcessExitDetail(),
            )
        )
    }
}
