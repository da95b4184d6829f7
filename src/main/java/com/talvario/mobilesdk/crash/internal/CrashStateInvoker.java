/*
 * Kotlin function object that forwards a continuation to one of two static CrashSettingsDaoImpl
 * entry points, chosen by kind, with the target and flag fixed at construction.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;

/**
 * Runs one of two CrashSettingsDaoImpl updates with a fixed flag.
 */
public final class CrashStateInvoker implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final CrashSettingsDaoImpl target;
    public final boolean flag;

    public CrashStateInvoker(CrashSettingsDaoImpl target, boolean flag,
            int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object object) {
        // Kind 0 selects the setting update, and any other value, not just 1, selects the
        // other-setting update. The argument must be a Continuation, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0 -> {
                boolean enabled = this.flag;
                Continuation continuation = (Continuation)object;
                return CrashSettingsDaoImpl.accessSuperUpdateSettingInTransaction(this.target, enabled, continuation);
            }
            default -> {
                boolean enabled = this.flag;
                Continuation continuation = (Continuation)object;
                return CrashSettingsDaoImpl.accessSuperUpdateOtherSettingInTransaction(this.target, enabled, continuation);
            }
        }
    }

}
