package com.talvario.drivewell.features.familysharing.domain

import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for CreateUserGroups. Errors are passed on to the collector's caller.
 */
internal suspend fun createUserGroupsErrorHandler(
    collector: FlowCollector<*>,
    e: Throwable
) {
    throw e
}
