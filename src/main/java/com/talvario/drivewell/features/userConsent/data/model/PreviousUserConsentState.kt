/*
 * Holds a row's adapter position with its earlier and current consent choice.
 */
package com.talvario.drivewell.features.userConsent.data.model

data class PreviousUserConsentState(
    val adapterPosition: Int,
    var previousUserChoice: ConsentUserState,
    var currentUserChoice: ConsentUserState,
)
