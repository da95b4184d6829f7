package com.talvario.drivewell.features.familysharing.ui.profile

import com.talvario.drivewell.features.familysharing.data.model.DriveObj

/** What the member's trip list reports to its screen: the tapped row of the shown drives. */
interface ClickListener {
    fun onRecyclerViewItemClick(driveObj: List<DriveObj>, position: Int)
}
