package com.talvario.drivewell.features.familysharing.domain

import kotlinx.coroutines.flow.FlowCollector

internal class GetDriveErrorHandler {
    // Errors from the flow are ignored.
    suspend fun FlowCollector<*>.handle(e: Throwable) {}
}
