/*
 * Launcher that forwards a(input) to the launcher registered on its a_2 owner. If none is set, it
 * throws IllegalStateException. The owner's field is read on every call, so a later registration
 * takes effect.
 */
package androidx.activity.compose;

import core.VoidResult;

import launcher.RegisteredLauncher;
import launcher.ResultLauncher;

public final class f_2 extends ResultLauncher {
    public final a_2 a;

    public f_2(a_2 owner) {
        this.a = owner;
    }

    @Override
    public final void a(Object input) {
        VoidResult result;
        RegisteredLauncher registered = this.a.a;
        if (registered != null) {
            registered.a(input);
            result = VoidResult.INSTANCE;
        } else {
            result = null;
        }
        if (result == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
    }
}
