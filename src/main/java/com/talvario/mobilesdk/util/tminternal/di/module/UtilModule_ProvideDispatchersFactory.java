/*
 * Dagger Factory for the Dispatchers binding. It is shared because it holds no state, and each
 * get() asks UtilModule's provideDispatchers again. A null result throws rather than being
 * injected.
 */
package com.talvario.mobilesdk.util.tminternal.di.module;

import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideDispatchersFactory implements Factory<Dispatchers> {
    private static final UtilModule_ProvideDispatchersFactory INSTANCE = new UtilModule_ProvideDispatchersFactory();

    public static UtilModule_ProvideDispatchersFactory create() {
        return INSTANCE;
    }

    public static Dispatchers provideDispatchers() {
        return Preconditions.checkNotNullFromProvides(UtilModule.INSTANCE.provideDispatchers());
    }

    @Override
    public Dispatchers get() {
        return provideDispatchers();
    }
}
