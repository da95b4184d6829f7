/*
 * Implements SecureStore over two backends: save writes through the device-id data store, while
 * update and load go through installIdDao, upserting an install-id entity and reading it back.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity
import kotlinx.coroutines.flow.first

internal class InstallIdRepository(
    private val installIdDao: InstallIdDao,
    private val deviceIdDataStore: DeviceIdStore,
) : SecureStore {
    override suspend fun save(value: String) = deviceIdDataStore.saveValue(value)
    override suspend fun clear() = deviceIdDataStore.observeValue().first() as String?
    override suspend fun update(value: String) = installIdDao.upsert(InstallIdEntity(installId = value))
    override suspend fun load(): String? {
        // Returns null when the dao holds no install-id row.
        return installIdDao.getInstallId()?.installId
    }
}
