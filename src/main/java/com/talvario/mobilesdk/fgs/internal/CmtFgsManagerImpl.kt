package com.talvario.mobilesdk.fgs.internal

import com.talvario.mobilesdk.fgs.internal.controller.FgsController
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager
import kotlinx.coroutines.flow.Flow

/**
 * Default implementation of [CmtFgsManager].
 *
 * @param fgsController The FGS controller.
 * @constructor Creates an instance of [CmtFgsManagerImpl].
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class CmtFgsManagerImpl(
    private val fgsController: FgsController,
) : CmtFgsManager {

    /**
     * This is the controller's own flow, captured once at construction, so collectors see its
     * running state directly.
     */
    override val isRunning: Flow<Boolean> = fgsController.isRunning

    override fun setRequired(required: Boolean) {
        fgsController.setRequired(required)
    }
}
