package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.flow.Flow

/**
 * A source of the recording service's state.
 */
interface ServiceStateSource {
    val serviceState: Flow<ServiceState>
}
