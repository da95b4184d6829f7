package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.DriveLinks
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import kotlin.jvm.internal.Ref

// Fetches one page of drive links; once there is no next page, the collected links are stored on the profile.
internal suspend fun collectDriveLinks(
    useCase: FetchFamilySharingUserUseCase,
    driveLinkUrl: Ref.ObjectRef<String?>,
    driveList: ArrayList<DriveLinks.DriveLink>,
    selfLink: Ref.ObjectRef<DriveLinks.Links?>,
    mProfile: MemberProfile,
) = driveLinkUrl.element?.let { url ->
    useCase.getDriveLink(url)?.let { links ->
        if (links.results.isNotEmpty()) {
            for (result in links.results) {
                driveList.add(result)
            }
        }
        // Keeps the links of the first fetched page; later pages don't overwrite them.
        if (selfLink.element == null) {
            selfLink.element = links.links
        }
        // A null next marks the last page; further calls then return null without a request.
        driveLinkUrl.element = links.next
        if (driveLinkUrl.element == null) {
            // The count totals the results of every page fetched.
            mProfile.driveLinks.results = driveList
            mProfile.driveLinks.count = driveList.size
            selfLink.element?.let {
                mProfile.driveLinks.links = it
            }
        }
    } ?: run {
        // A failed page ends the loop as the last page does; the profile keeps the links it had.
        driveLinkUrl.element = null
    }
}
