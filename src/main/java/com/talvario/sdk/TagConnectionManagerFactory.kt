package com.talvario.sdk

/**
 * Builds a tag connection manager for one connection.
 */
interface TagConnectionManagerFactory {
    fun create(
        tagConnectionListener: TagConnectionListener,
        tagSynchronousAccess: TagSynchronousAccess
    ): TagConnectionManager
}
