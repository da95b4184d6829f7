package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.DriveLinks
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Keeps fetching drive links while a drive-link URL is left, then completes the member profile and logs the elapsed time.
internal suspend fun CoroutineScope.getFamilySharingMemberGroupDriveLinksLoop(profile: MemberProfile, useCase: FetchFamilySharingUserUseCase, memberProfile: CompletableDeferred<MemberProfile>, driveList: ArrayList<DriveLinks.DriveLink>, selfLink: Ref.ObjectRef<DriveLinks.Links?>) {
    val startTime = System.currentTimeMillis()
    // A null URL still runs the loop body once; it adds nothing and clears driveLinkURLs, so the
    // loop ends.
    var driveLinkURLs = useCase.getDriveLinkUrls(profile)
    do {
        val driveLinksJob = async {
            val driveLinks = driveLinkURLs?.let { useCase.getDriveLinks(it) }
            driveLinks?.let {
                driveList.addAll(it.driveLinks)
                selfLink.element = it.links
            }
            // A null page or a missing next link both end paging. selfLink keeps the links of the
            // last page fetched.
            driveLinkURLs = driveLinks?.links?.next
        }

        // Awaiting here makes the while check see the URL this page set.
        driveLinksJob.await()
    } while (driveLinkURLs != null)

    memberProfile.complete(profile)
    println("executionTime getFamilySharingMemberGroupDriveLinks: " + (System.currentTimeMillis() - startTime))

}
