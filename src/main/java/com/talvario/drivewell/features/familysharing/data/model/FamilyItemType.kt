package com.talvario.drivewell.features.familysharing.data.model

/** The kinds of row in the family details list. */
enum class FamilyItemType {
    USER_DATA,
    SHARING_BUTTON,
}
