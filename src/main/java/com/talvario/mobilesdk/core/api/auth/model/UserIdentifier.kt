package com.talvario.mobilesdk.core.api.auth.model

/** The identifier a user registers, requests a PIN or logs in with. */
sealed class UserIdentifier {
    data class PhoneNumber(val phoneNumber: String) : UserIdentifier()

    data class Email(val email: String) : UserIdentifier()

    data class AccountId(val accountId: String) : UserIdentifier()

    data class ShortUserId(val shortUserId: Long) : UserIdentifier()

    /** False when the identifier is blank (or, for a short user id, not positive). */
    fun hasValue(): Boolean = when (this) {
        is PhoneNumber -> phoneNumber.isNotBlank()
        is Email -> email.isNotBlank()
        is AccountId -> accountId.isNotBlank()
        is ShortUserId -> shortUserId > 0
    }
}
