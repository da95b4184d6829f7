package com.talvario.drivewell.common.util;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.m_2;
import kotlinx.coroutines.k0_2;

import zc.e_2;

/**
 * The three dispatchers are read once at construction; each getter returns that same instance on
 * every call.
 */
public final class DispatcherProviderImpl implements DispatcherProvider {
    public static final int $stable = 8;
    private final CoroutineDispatcher defaultDispatcher = k0_2.a;
    private final CoroutineDispatcher io = k0_2.b;
    private final CoroutineDispatcher main = m_2.a;

    public DispatcherProviderImpl() {
        e_2 defaultScheduler = k0_2.a;
    }

    @Override // com.talvario.drivewell.common.util.DispatcherProvider
    public CoroutineDispatcher getDefault() {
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
