/*
 * Hands out a device id and an install id, each taken from the store when present and otherwise
 * created and written back. One mutex serialises every public call, so concurrent first callers
 * share one id. The private generators run inside that lock and must not lock it again, because
 * Mutex is not reentrant.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.UUID

internal class AppInfoManagerImpl(
    private val dispatchers: Dispatchers,
    private val repository: SecureStore,
    private val deviceIdFactory: SuspendStringSource,
) : AppInfoManager {

    private val mutex = Mutex()

    override suspend fun deviceId(): String = withContext(dispatchers.default) {
        mutex.withLock {
            repository.clear() ?: generateDeviceId()
        }
    }

    override suspend fun installId(): String = withContext(dispatchers.default) {
        mutex.withLock {
            repository.load() ?: generateInstallId()
        }
    }

    override suspend fun regenerateInstallId() {
        mutex.withLock {
            generateInstallId()
        }
    }

    private suspend fun generateDeviceId(): String {
        return deviceIdFactory.fetch().also { id ->
            repository.save(id)
        }
    }

    /**
     * Install ids are random UUID strings, stored with update rather than save.
     */
    private suspend fun generateInstallId() = withContext(dispatchers.default) {
        UUID.randomUUID().toString().also { id ->
            repository.update(id)
        }
    }
}
