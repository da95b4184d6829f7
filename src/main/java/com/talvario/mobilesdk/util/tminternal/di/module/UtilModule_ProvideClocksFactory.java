/*
 * Dagger Factory for the Clocks binding: one shared, stateless instance whose get() asks
 * UtilModule's provideClocks on every call and throws if that provider returns null.
 */
package com.talvario.mobilesdk.util.tminternal.di.module;

import com.talvario.mobilesdk.util.tminternal.util.Clocks;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideClocksFactory implements Factory<Clocks> {
    private static final UtilModule_ProvideClocksFactory INSTANCE = new UtilModule_ProvideClocksFactory();

    public static UtilModule_ProvideClocksFactory create() {
        return INSTANCE;
    }

    public static Clocks provideClocks() {
        return Preconditions.checkNotNullFromProvides(UtilModule.INSTANCE.provideClocks());
    }

    @Override
    public Clocks get() {
        return provideClocks();
    }
}
