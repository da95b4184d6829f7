/*
 * Dagger factory that builds a UserIdentifierService from the AuthenticationManager and a set of
 * UserIdentifier bindings, both supplied through Providers.
 */
package com.talvario.drivewell.common.data.service.internal;

import com.talvario.drivewell.common.data.service.UserIdentifier;
import com.talvario.drivewell.features.account.data.service.AuthenticationManager;

import javax.inject.Provider;

import java.util.Set;

import dagger.internal.Factory;

public final class UserIdentifierService_Factory implements Factory<UserIdentifierService> {
    /**
     * The set is obtained whole from this provider; the factory does not add, remove or filter
     * entries, and an empty set is passed on as is.
     */
    private final Provider<Set<UserIdentifier>> identifiersProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    /**
     * Authentication manager comes first and the identifier set second, the reverse of the field
     * declarations; create and newInstance keep this order.
     */
    public UserIdentifierService_Factory(Provider<AuthenticationManager> authenticationManagerProvider,
                                         Provider<Set<UserIdentifier>> identifiersProvider) {
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.identifiersProvider = identifiersProvider;
    }

    @Override
    public UserIdentifierService get() {
        // Resolves the manager before the set and builds a new service on each call.
        return newInstance(authenticationManagerProvider.get(), identifiersProvider.get());
    }

    public static UserIdentifierService_Factory create(Provider<AuthenticationManager> authenticationManagerProvider,
                                                       Provider<Set<UserIdentifier>> identifiersProvider) {
        return new UserIdentifierService_Factory(authenticationManagerProvider, identifiersProvider);
    }

    public static UserIdentifierService newInstance(AuthenticationManager authenticationManager,
                                                    Set<UserIdentifier> identifiers) {
        return new UserIdentifierService(authenticationManager, identifiers);
    }
}
