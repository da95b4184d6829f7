/*
 * Groups an email, a message and the account deletion request together.
 */
package com.talvario.drivewell.managers.models

data class AccountDeletionData(
    val email: String,
    val message: String,
    val user_deletion_request: AccountDeletionRequest
)
