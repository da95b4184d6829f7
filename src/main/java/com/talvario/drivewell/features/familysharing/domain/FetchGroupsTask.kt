/*
 * Loads the app groups from a fixed path and hands each result to GroupsResultCollector, while
 * errors go to GroupsCatchHandler.
 */
package com.talvario.drivewell.features.familysharing.domain

import kotlinx.coroutines.flow.catch

class FetchGroupsTask(private val useCase: FetchFamilySharingUserUseCase) {
    suspend operator fun invoke() {
        useCase.familySharingService.getAppGroups("/api/v1/groups/")
            .catch { e ->
                GroupsCatchHandler.invoke(this, e)
            }
            .collect(GroupsResultCollector)
    }
}
