/*
 * Implements SessionTokenStore over SessionTokenDao, converting entities to SessionToken on read
 * and back on write. Every read goes through one observed flow, mapped on the default dispatcher.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class SessionTokenHandler(
    private val dispatchers: Dispatchers,
    private val dao: SessionTokenDao,
) : SessionTokenStore {

    override fun observeFirst(): Flow<SessionToken?> =
        dao
            .observe()
            .map { entity -> entity?.toSession() }
            .flowOn(dispatchers.default)

    override suspend fun getFirst(): SessionToken? =
        observeFirst().first()

    override suspend fun insert(session: SessionToken) {
        dao.save(session.toEntity())
    }

    override suspend fun deleteAll() =
        dao.clear()
}
