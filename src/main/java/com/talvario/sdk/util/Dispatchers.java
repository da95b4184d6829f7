/*
 * Declares one provider for coroutine dispatchers: default, main, IO, and one bound to a given
 * Looper.
 */
package com.talvario.sdk.util;

import android.os.Looper;

import kotlinx.coroutines.CoroutineDispatcher;

public interface Dispatchers {
    public CoroutineDispatcher getDefault();

    public CoroutineDispatcher getMain();

    public CoroutineDispatcher getIo();

    public CoroutineDispatcher forLooper(Looper looper);
}
