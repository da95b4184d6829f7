package com.talvario.sdk.internal.udd

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSource
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetector
import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector

/**
 * Provides the unified drive detector's parts from its entry point, CmtDriveDetector, which
 * must be initialised first.
 */
abstract class UddModule {
    companion object {
        @JvmName("provideDriveDetector\$dw_core_release")
        internal fun provideDriveDetector(): DriveDetector = CmtDriveDetector.getDriveDetector()

        @JvmName("provideDiagnosticEventSource\$dw_core_release")
        internal fun provideDiagnosticEventSource(): DiagnosticEventSource = CmtDriveDetector.getDiagnosticEventSource()
    }
}
