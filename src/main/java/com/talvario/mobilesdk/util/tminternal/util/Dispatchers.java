/*
 * Exposes the default, I/O and main coroutine dispatchers behind one interface.
 */
package com.talvario.mobilesdk.util.tminternal.util;

import kotlinx.coroutines.CoroutineDispatcher;

public interface Dispatchers {

    CoroutineDispatcher getDefault();

    CoroutineDispatcher getIo();

    CoroutineDispatcher getMain();
}
