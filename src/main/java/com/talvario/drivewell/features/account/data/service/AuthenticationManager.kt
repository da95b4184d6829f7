package com.talvario.drivewell.features.account.data.service

import com.talvario.drivewell.features.account.data.model.AuthState
import kotlinx.coroutines.flow.Flow

/** Tells whether a user is logged in, as a flow of [AuthState]. */
interface AuthenticationManager {
    val authState: Flow<AuthState>
}
