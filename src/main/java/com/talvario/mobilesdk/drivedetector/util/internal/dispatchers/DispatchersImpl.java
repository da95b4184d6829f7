/*
 * Supplies the kotlinx coroutine dispatchers for default, main and IO work through the Dispatchers
 * interface, so callers get them from an injected object rather than from the library's static
 * accessors.
 */
package com.talvario.mobilesdk.drivedetector.util.internal.dispatchers;

import com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers.Dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class DispatchersImpl implements Dispatchers {
    private final CoroutineDispatcher default_;
    private final CoroutineDispatcher main;
    private final CoroutineDispatcher io;

    /**
     * Each dispatcher is read once, here, and the getters return these stored references, so one
     * instance always gives the same dispatcher for a given kind.
     */
    public DispatchersImpl() {
        this.default_ = kotlinx.coroutines.Dispatchers.getDefault();
        this.main = MainDispatcherLoader.dispatcher;
        this.io = kotlinx.coroutines.Dispatchers.getIO();
    }

    @Override // com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers.Dispatchers
    public CoroutineDispatcher getDefault() {
        return this.default_;
    }

    @Override // com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers.Dispatchers
    public CoroutineDispatcher getMain() {
        return this.main;
    }

    @Override // com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers.Dispatchers
    public CoroutineDispatcher getIo() {
        return this.io;
    }
}
