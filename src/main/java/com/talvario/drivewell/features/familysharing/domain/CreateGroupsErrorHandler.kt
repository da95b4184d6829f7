package com.talvario.drivewell.features.familysharing.domain

import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for CreateGroups. Errors are ignored and nothing is emitted.
 */
internal suspend fun <CreateGroupsResult> createGroupsErrorHandler(
    collector: FlowCollector<CreateGroupsResult>,
    e: Throwable
) {
}
