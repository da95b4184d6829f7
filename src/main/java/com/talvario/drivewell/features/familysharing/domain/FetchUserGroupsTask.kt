/*
 * Loads the user's groups from the path given as links, passing each result to
 * UserGroupsResultCollector and errors to UserGroupsCatchHandler.
 */
package com.talvario.drivewell.features.familysharing.domain

import kotlinx.coroutines.flow.catch

class FetchUserGroupsTask(private val useCase: FetchFamilySharingUserUseCase,private val links: String) {
    suspend operator fun invoke() {
        useCase.familySharingService.getUserGroups(links)
            .catch { e ->
                UserGroupsCatchHandler.invoke(this, e)
            }
            .collect(UserGroupsResultCollector)
    }
}
