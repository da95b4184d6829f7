/*
 * Records the service's foreground flag, state and app importance as a WritableTuple under
 * "service_state".
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock
import com.talvario.sdk.types.AppImportance
import com.talvario.sdk.types.ServiceState

data class ServiceStateTuple(
    val isForeground: Boolean,
    val state: ServiceState,
    val appImportance: AppImportance
) : WritableTuple("service_state") {
    /**
     * Declared in the body, so ts is left out of equals and hashCode, and copy() stamps a new
     * time.
     */
    val ts: Long = Clock.now()
}
