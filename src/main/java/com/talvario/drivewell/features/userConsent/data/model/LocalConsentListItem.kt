/*
 * One consent list row, or a header row when isHeader is set; userChoice and consentApiId are vars
 * so the row can change in place.
 */
package com.talvario.drivewell.features.userConsent.data.model

data class LocalConsentListItem(
    val isHeader: Boolean,
    val consentTitle: String,
    val consentId: String,
    val consentURL: String,
    val consentServerContent: String,
    var userChoice: ConsentUserState,
    var consentApiId: String,
    val isMandatory: Boolean,
    val consentVersion: String,
    val consentVersionCreatedDate: String
)
