package com.talvario.mobilesdk.drivedetector.tminternal

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSource
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSource
import com.talvario.mobilesdk.drivedetector.internal.init.DdInitializer

/**
 * Entry point of the drive detector, which provides:
 *      - The [DriveDetector] event source
 *      - The [DiagnosticEventSource] instance
 *      - The [DebugInfoSource] instance
 */
object CmtDriveDetector {

    /**
     * Stays null until preInitialize runs; every public member reads it through
     * requireInitializer.
     */
    private var initializer: DdInitializer? = null

    /**
     * Every public call goes through here, so any use before preInitialize throws
     * IllegalStateException instead of returning null.
     */
    private val requireInitializer: DdInitializer
        get() = initializer ?: error("CmtDriveDetector is not initialized. Have you disabled 'androidx.startup.InitializationProvider' in AndroidManifest.xml?")

    /**
     * Returns the [DriveDetector] instance.
     */
    fun getDriveDetector(): DriveDetector = requireInitializer.getDriveDetector()

    /**
     * Returns the [DiagnosticEventSource] instance.
     */
    fun getDiagnosticEventSource(): DiagnosticEventSource = requireInitializer.getDiagnosticEventSource()

    /**
     * Returns the [DebugInfoSource] instance.
     */
    fun getDebugInfo(): DebugInfoSource = requireInitializer.getDebugInfo()

    /**
     * Initializes the drive detector with the provided [configuration].
     */
    suspend fun initialize(configuration: CmtDriveDetectorConfiguration) {
        // Throws if preInitialize has not run yet.
        requireInitializer.initialize(configuration)
    }

    /**
     * Deinitializes the drive detector.
     */
    suspend fun deinitialize() {
        requireInitializer.deinitialize()
    }

    /**
     * Replaces any earlier initializer; this is the only place the field is set.
     */
    internal fun preInitialize(initializer: DdInitializer) {
        this.initializer = initializer
    }
}
