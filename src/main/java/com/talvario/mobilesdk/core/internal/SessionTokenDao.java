package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity;

import kotlin.coroutines.Continuation;

/**
 * clear and save suspend; observe returns a kotlinx.coroutines.flow.Flow without suspending.
 */
public interface SessionTokenDao {

    kotlinx.coroutines.flow.Flow<SessionTokenEntity> observe();

    Object clear(Continuation<? super kotlin.Unit> $completion);

    Object save(SessionTokenEntity token, Continuation<? super kotlin.Unit> $completion);
}
