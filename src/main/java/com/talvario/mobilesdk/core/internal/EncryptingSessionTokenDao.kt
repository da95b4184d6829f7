/*
 * Wraps another SessionTokenDao so that session fields are stored encrypted through KeystoreHelper
 * and read back decrypted. save encrypts and then delegates. Reads come from one shared flow over
 * delegate.observe(): it decrypts each row, clears the store when decryption fails, retries, and
 * replays the latest value to every collector.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.util.tminternal.di.qualifier.Global
import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreHelper
import com.talvario.mobilesdk.util.tminternal.util.zeroStartExponentialBackoff
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn

/**
 * Decorating DAO that encrypts/decrypts [SessionTokenEntity] fields on the way in/out of the DB.
 *
 * Reads are decrypted lazily and shared; [save] and [clear] pass through to [delegate].
 */
internal class EncryptingSessionTokenDao(
    @RuntimeAnnotation private val delegate: SessionTokenDao,
    private val keystoreHelper: KeystoreHelper,
    @Global scope: CoroutineScope
) : SessionTokenDao {
    private companion object {
        private const val TAG: String = "EncryptingSessionTokenDao"
        private const val INITIAL_BACKOFF_MS = 100L
        private val RETRY_POLICY = zeroStartExponentialBackoff(INITIAL_BACKOFF_MS)
    }

    /**
     * Built on the first observe() call. From then on, one upstream collection in scope feeds
     * every collector, and late subscribers get the last value.
     */
    private val decryptedSession: SharedFlow<SessionTokenEntity?> by lazy {
        // A null row passes through as null and never touches the keystore.
        delegate.observe()
            .map { rawToken -> rawToken?.decryptSession() }
            .catch { t ->
                // A session that cannot be decrypted is dropped before the error is rethrown
                if (t is WrappedException) {
                    LogIt.e(TAG, "Failed to read session, terminating", throwable = t)
                    clear()
                }
                throw t
            }
            .retryWhen(RETRY_POLICY)
            .buffer(Channel.CONFLATED)
            .shareIn(scope, SharingStarted.Eagerly, 1)
    }

    override fun observe(): Flow<SessionTokenEntity?> = decryptedSession

    override suspend fun save(entity: SessionTokenEntity) {
        delegate.save(entity.encryptSession())
    }

    override suspend fun clear() {
        delegate.clear()
    }

    private fun SessionTokenEntity.encryptSession(): SessionTokenEntity {
        LogIt.i(TAG, "Encrypting session")
        // Any keystore error leaves save() as a WrappedException. That is the type the read path
        // treats as grounds to clear the session.
        return runCatching {
            copy(
                sessionId = keystoreHelper.encrypt(sessionId),
                refreshToken = refreshToken?.let { keystoreHelper.encrypt(it) },
                userId = keystoreHelper.encrypt(userId)
            )
        }.getOrElse { throw WrappedException(it) }
    }

    private fun SessionTokenEntity.decryptSession(): SessionTokenEntity {
        LogIt.i(TAG, "Decrypting session")
        return runCatching {
            copy(
                sessionId = keystoreHelper.decrypt(sessionId),
                refreshToken = refreshToken?.let { keystoreHelper.decrypt(it) },
                userId = keystoreHelper.decrypt(userId)
            )
        }.getOrElse { throw WrappedException(it) }
    }
}
