/*
 * Gives access to the default, IO and main coroutine dispatchers so callers can receive them by
 * injection.
 */
package com.talvario.drivewell.common.util;

import kotlinx.coroutines.CoroutineDispatcher;

public interface DispatcherProvider {
    CoroutineDispatcher getDefault();

    CoroutineDispatcher getIo();

    CoroutineDispatcher getMain();
}
