/*
 * Binding declarations naming AuthUserProfileHolder as the implementation of both the emitter and
 * the manager interfaces.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager;

public abstract class AuthBindings {

    public abstract AuthUserProfileEmitter bindEmitter(AuthUserProfileHolder impl);

    public abstract AuthUserProfileManager bindManager(AuthUserProfileHolder impl);
}
