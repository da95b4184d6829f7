/*
 * Binding declarations that map three session interfaces (manager, token store and activator) to
 * their concrete implementations.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.session.SessionActivator;

public abstract class SessionBindings {

    public abstract SessionManager bindSessionManager(SessionManagerImpl impl);

    public abstract SessionTokenStore bindSessionTokenStore(SessionTokenHandler impl);

    public abstract SessionActivator bindSessionActivator(SessionActivatorImpl impl);
}
