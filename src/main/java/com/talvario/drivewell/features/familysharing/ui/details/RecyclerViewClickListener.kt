package com.talvario.drivewell.features.familysharing.ui.details

import com.talvario.drivewell.features.familysharing.data.model.MemberProfile

/** What the family details list reports to its screen. */
interface RecyclerViewClickListener {
    /** A member row was tapped. */
    fun onRecyclerViewItemClick(profile: MemberProfile, position: Int)

    /** A member's remove button was tapped. */
    fun onRecyclerViewItemDelete(profile: MemberProfile, position: Int)

    /** The sharing button row was tapped. */
    fun launchSharingDialog()

    /** The invite-drivers entry was tapped. */
    fun showfragment()
}
