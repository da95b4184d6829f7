/*
 * Supplies the DiagnosticEventSource that UddModule.Companion creates, as a Dagger factory with no
 * dependencies. A single shared factory object lives in InstanceHolder, and every get call goes
 * through the static provide method, which asks the companion again and rejects null.
 */
package com.talvario.sdk.internal.udd;

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSource;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class UddModule_Companion_ProvideDiagnosticEventSource$dw_core_releaseFactory implements Factory {

    /**
     * The JVM initialises this nested class only when getInstance is first called, so INSTANCE is
     * created lazily and class initialisation serialises concurrent first calls without explicit
     * locking.
     */
    public static abstract class InstanceHolder {
        private static final UddModule_Companion_ProvideDiagnosticEventSource$dw_core_releaseFactory INSTANCE = new UddModule_Companion_ProvideDiagnosticEventSource$dw_core_releaseFactory();

        public static UddModule_Companion_ProvideDiagnosticEventSource$dw_core_releaseFactory getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public DiagnosticEventSource get() {
        return provideDiagnosticEventSource$dw_core_release();
    }

    public static UddModule_Companion_ProvideDiagnosticEventSource$dw_core_releaseFactory create() {
        return InstanceHolder.getInstance();
    }

    public static DiagnosticEventSource provideDiagnosticEventSource$dw_core_release() {
        DiagnosticEventSource source = UddModule.Companion.provideDiagnosticEventSource$dw_core_release();
        // A null from the companion throws NullPointerException here instead of being injected.
        Preconditions.checkNotNull(source);
        return source;
    }
}
