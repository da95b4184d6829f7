/*
 * Dagger factory that builds a CmtFgsManagerImpl around an FgsController, taken from a provider on
 * each get() call.
 */
package com.talvario.mobilesdk.fgs.internal;

import com.talvario.mobilesdk.fgs.internal.controller.FgsController;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class CmtFgsManagerImpl_Factory implements Factory {
    private final Provider fgsControllerProvider;

    public CmtFgsManagerImpl_Factory(Provider provider) {
        this.fgsControllerProvider = provider;
    }

    public static CmtFgsManagerImpl_Factory create(Provider provider) {
        return new CmtFgsManagerImpl_Factory(provider);
    }

    public static CmtFgsManagerImpl newInstance(FgsController fgsController) {
        return new CmtFgsManagerImpl(fgsController);
    }

    @Override
    public CmtFgsManagerImpl get() {
        // The component passes a DoubleCheck-wrapped controller provider, so every manager built
        // here shares that component's single FgsController.
        return newInstance((FgsController) fgsControllerProvider.get());
    }
}
