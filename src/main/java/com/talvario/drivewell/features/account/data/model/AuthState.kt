/*
 * Models login status as logged out, or as logged in with a numeric user id.
 */
package com.talvario.drivewell.features.account.data.model

sealed class AuthState {
    data object LoggedOut : AuthState()
    data class LoggedIn(val shortUserId: Long) : AuthState() {
        override fun toString(): String {
            // Masks the id by printing only its first character, then five asterisks regardless of
            // its length.
            return "LoggedIn: {" +
                    "shortUserId: ${shortUserId.toString().first()}*****}"
        }
    }
}
