/*
 * Dagger factory that assembles a CmtIdProviderAdapter from an AuthenticationManager, an
 * AppInfoManager and a SessionInfoValidator. get resolves the three providers, casts them and
 * forwards them to createInstance, which calls the adapter's constructor. create only stores the
 * providers, and a new adapter is built on each get call.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class AuthInfoFactory implements Factory {
    private final Provider authManagerProvider;
    private final Provider sessionValidatorProvider;
    private final Provider usageManagerProvider;

    public AuthInfoFactory(Provider authManagerProvider, Provider usageManagerProvider, Provider sessionValidatorProvider) {
        this.authManagerProvider = authManagerProvider;
        this.usageManagerProvider = usageManagerProvider;
        this.sessionValidatorProvider = sessionValidatorProvider;
    }

    @Override
    public CmtIdProviderAdapter get() {
        // usageManagerProvider must yield an AppInfoManager, whatever its name. The arguments
        // reach createInstance in constructor order, not field order.
        return createInstance((AuthenticationManager) authManagerProvider.get(), (AppInfoManager) usageManagerProvider.get(), (SessionInfoValidator) sessionValidatorProvider.get());
    }

    public static AuthInfoFactory create(Provider authManagerProvider, Provider usageManagerProvider, Provider sessionValidatorProvider) {
        return new AuthInfoFactory(authManagerProvider, usageManagerProvider, sessionValidatorProvider);
    }

    public static CmtIdProviderAdapter createInstance(AuthenticationManager authenticationManager, AppInfoManager appInfoManager, SessionInfoValidator sessionInfoValidator) {
        return new CmtIdProviderAdapter(authenticationManager, appInfoManager, sessionInfoValidator);
    }
}
