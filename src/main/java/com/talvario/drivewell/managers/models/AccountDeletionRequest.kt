/*
 * Deletion request whose type is ACCOUNT unless another type is given.
 */
package com.talvario.drivewell.managers.models

data class AccountDeletionRequest(
    val type: AccountDeletionRequestType = AccountDeletionRequestType.ACCOUNT
)
