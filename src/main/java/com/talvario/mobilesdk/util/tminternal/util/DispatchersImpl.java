/*
 * Implements the dispatcher interface by reading the kotlinx global Default, Main and IO
 * dispatchers once at construction, then returning those stored references from every getter.
 */
package com.talvario.mobilesdk.util.tminternal.util;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchersImpl implements Dispatchers {
    /**
     * The trailing underscore is needed because default is a Java keyword.
     */
    private final CoroutineDispatcher default_;
    private final CoroutineDispatcher main;
    private final CoroutineDispatcher io;

    public DispatchersImpl() {
        default_ = kotlinx.coroutines.Dispatchers.getDefault();
        main = kotlinx.coroutines.Dispatchers.getMain();
        io = kotlinx.coroutines.Dispatchers.getIO();
    }

    @Override
    public CoroutineDispatcher getDefault() {
        return default_;
    }

    @Override
    public CoroutineDispatcher getIo() {
        return io;
    }

    @Override
    public CoroutineDispatcher getMain() {
        return main;
    }
}
