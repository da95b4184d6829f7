package com.talvario.drivewell.features.familysharing.domain

import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for CreateUserGroups. Errors are ignored and nothing is emitted.
 */
internal suspend fun createUserGroupsErrorHandler(
    collector: FlowCollector<*>,
    e: Throwable
) {
}
