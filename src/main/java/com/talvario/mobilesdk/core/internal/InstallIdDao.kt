/*
 * Stores install ids; upsert replaces every row by calling deleteAll then insert, leaving only the
 * new entity.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity

internal interface InstallIdDao {
    suspend fun getInstallId(): InstallIdEntity?

    suspend fun insert(installId: InstallIdEntity)

    suspend fun deleteAll()

    suspend fun upsert(installId: InstallIdEntity) {
        deleteAll()
        insert(installId)
    }
}
