/*
 * Suspending sink for AuthUserProfile values, implemented by the holder that forwards them to
 * subscribers.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.profile.model.AuthUserProfile;

import kotlin.coroutines.Continuation;

public interface AuthUserProfileEmitter {

    Object emit(AuthUserProfile value, Continuation<? super kotlin.Unit> $completion);
}
