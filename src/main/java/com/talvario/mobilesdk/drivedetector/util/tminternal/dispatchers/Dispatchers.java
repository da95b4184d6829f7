package com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;

/* Container for the coroutine dispatchers in use. */
public interface Dispatchers {
    /**
     * Callers obtain dispatchers only through these getters, so the implementation decides all
     * three.
     */
    CoroutineDispatcher getDefault();

    CoroutineDispatcher getIo();

    CoroutineDispatcher getMain();
}
