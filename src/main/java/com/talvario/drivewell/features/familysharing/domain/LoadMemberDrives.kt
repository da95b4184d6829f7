/*
 * Fetches the details of every drive linked on a profile concurrently on the use case's IO
 * dispatcher, keeping drives whose hide flag is false. Once all requests finish, the list is
 * sorted by descending start timestamp and stored on the profile, and the profile then completes
 * the deferred, which releases anything awaiting it.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.loadMemberDrives(
    useCase: FetchFamilySharingUserUseCase,
    profile: MemberProfile,
    driveList: MutableList<DriveObj>,
    memberProfile: CompletableDeferred<MemberProfile>,
) {
    val time = System.currentTimeMillis()
    val detailUrls =
        profile.driveLinks.results.map {
            it.links.detail
        }
    // Fetch every drive in parallel on the IO dispatcher, keeping only visible ones
    val pendingRequests =
        detailUrls.map { detailUrl ->
            async(useCase.ioDispatcher) {
                val driveObj = useCase.getDrive(detailUrl)
                // A null fetch result or a null hide flag both leave the drive out.
                if (driveObj?.hide == false) {
                    driveList.add(driveObj)
                }
            }
        }
    pendingRequests.awaitAll()
    driveList.sortByDescending {
        it.start.ts
    }
    profile.driveObj = driveList
    memberProfile.complete(profile)

    println("executionTime getFamilySharingMemberGroupDrive: ${System.currentTimeMillis() - time}")
}
