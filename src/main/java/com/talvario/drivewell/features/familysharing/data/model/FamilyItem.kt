package com.talvario.drivewell.features.familysharing.data.model

/**
 * One row of the family details list: a member (USER_DATA) or the sharing button
 * (SHARING_BUTTON, with its label and mode).
 */
data class FamilyItem(
    val type: FamilyItemType,
    val profile: MemberProfile? = null,
    val buttonLabel: String? = null,
    val buttonMode: FamilySharingButtonMode? = null,
)
