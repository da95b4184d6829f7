/*
 * Supplies the standard kotlinx default, IO and main dispatchers behind DispatcherProvider. Each
 * one is read from Dispatchers once, when the object is built, and every getter then returns that
 * stored instance.
 */
package com.talvario.drivewell.common.util;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;


public final class DispatcherProviderImpl implements DispatcherProvider {
    public static final int $stable = 8;
    private final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
    private final CoroutineDispatcher io = Dispatchers.getIO();
    private final CoroutineDispatcher main = Dispatchers.getMain();

    public DispatcherProviderImpl() {
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
    }

    @Override // com.talvario.drivewell.common.util.DispatcherProvider
    public CoroutineDispatcher getDefault() {
        // Returns the dispatcher captured at construction and does not read Dispatchers again.
        return this.defaultDispatcher;
    }

    @Override // com.talvario.drivewell.common.util.DispatcherProvider
    public CoroutineDispatcher getIo() {
        return this.io;
    }

    @Override // com.talvario.drivewell.common.util.DispatcherProvider
    public CoroutineDispatcher getMain() {
        return this.main;
    }
}
