/*
 * Adapts the UDD requirement and the FGS state repository to CmtFgsManager. isRunning exposes the
 * repository's running flow, and setRequired passes straight through to the requirement.
 */
package com.talvario.sdk.internal.udd.fgs

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager
import com.talvario.sdk.internal.fgs.requirement.UddFgsRequirement
import com.talvario.sdk.internal.fgs.util.FgsStateRepository
import kotlinx.coroutines.flow.Flow

internal class UddFgsManager(
    fgsRequirement: UddFgsRequirement,
    fgsStateRepository: FgsStateRepository,
) : CmtFgsManager {
    private val requirement = fgsRequirement
    /**
     * Read once at construction, so each call to the getter returns this same flow.
     */
    private val runningState = fgsStateRepository.isRunning
    override val isRunning: Flow<Boolean>
        get() = runningState

    override fun setRequired(required: Boolean) = requirement.setRequired(required)
}
