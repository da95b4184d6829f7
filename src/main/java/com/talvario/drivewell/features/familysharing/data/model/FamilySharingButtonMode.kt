package com.talvario.drivewell.features.familysharing.data.model

/** Which dialog the family screen's sharing button opens. */
enum class FamilySharingButtonMode {
    LAUNCH_START_SHARING_DIALOG,
    LAUNCH_STOP_SHARING_DIALOG,
}
