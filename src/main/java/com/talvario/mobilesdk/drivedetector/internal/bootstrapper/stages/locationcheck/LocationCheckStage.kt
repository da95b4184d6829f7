package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.locationcheck

import kotlinx.coroutines.flow.Flow

/** The bootstrap stage that waits until the location providers detecting needs are enabled. */
interface LocationCheckStage {
    /** The location providers still disabled; empty when all are enabled. */
    val missingProviders: Flow<List<String>>
}
