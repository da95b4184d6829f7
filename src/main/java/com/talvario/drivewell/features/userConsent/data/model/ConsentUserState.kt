/*
 * A consent answer; each constant carries its own name as userChoice.
 */
package com.talvario.drivewell.features.userConsent.data.model

enum class ConsentUserState(var userChoice: String) {
    ACCEPTED("ACCEPTED"),
    DECLINED("DECLINED"),
    UNSET("UNSET")
}
