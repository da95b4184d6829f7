/*
 * Builds a TagConnectionManager for each caller. The dependencies shared by every manager are
 * passed in once through the constructor and reused, while the listener and synchronous access are
 * supplied on each create call.
 */
package com.talvario.sdk

import com.talvario.sdk.internal.nonstart.NonStartManagerInterface
import com.talvario.sdk.internal.tag.TagConnectionFlow
import com.talvario.sdk.internal.tag.TagMuleManager

/**
 * Factory implementation for creating TagConnectionManager instances
 */
internal class TagConnectionManagerFactoryImpl(
    private val coreEnv: CoreEnv,
    private val tagEnv: TagEnv,
    private val tagStatusManager: TagStatusManager,
    private val tagDb: TagDb,
    private val tagMuleManager: TagMuleManager,
    private val impactManagerObservable: ImpactManagerObservable,
    private val tagConnectionFlow: TagConnectionFlow,
    private val nonStartManager: NonStartManagerInterface
) : TagConnectionManagerFactory {

    override fun create(
        tagConnectionListener: TagConnectionListener,
        tagSynchronousAccess: TagSynchronousAccess
    ): TagConnectionManager {
        // Each call returns a new manager, and all managers share the same status manager,
        // database, mule manager, impact observable, connection flow and non-start manager passed
        // to this factory.
        return TagConnectionManager(
            coreEnv,
            tagEnv,
            tagConnectionListener,
            tagStatusManager,
            tagDb,
            tagMuleManager,
            tagSynchronousAccess,
            impactManagerObservable,
            tagConnectionFlow,
            nonStartManager
        )
    }
}
