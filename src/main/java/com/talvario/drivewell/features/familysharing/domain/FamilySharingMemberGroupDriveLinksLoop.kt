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
    // Each pass fetches one page (collectDriveLinks), which sets the next page's URL; the last page
    // stores the collected links on the profile.
    val driveLinkURLs = Ref.ObjectRef<String?>().apply { element = useCase.getDriveLinkUrls(profile) }
    do {
        val driveLinksJob = async {
            collectDriveLinks(useCase, driveLinkURLs, driveList, selfLink, profile)
        }

        // Awaiting here makes the while check see the URL this page set.
        driveLinksJob.await()
    } while (driveLinkURLs.element != null)

    memberProfile.complete(profile)
    println("executionTime getFamilySharingMemberGroupDriveLinks: " + (System.currentTimeMillis() - startTime))

}
