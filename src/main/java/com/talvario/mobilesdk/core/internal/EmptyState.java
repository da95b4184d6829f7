/*
 * One shared SessionEvent value that passes null to its superclass constructor.
 */
package com.talvario.mobilesdk.core.internal;

public final class EmptyState extends SessionEvent {
    public static final EmptyState INSTANCE = new EmptyState();

    private EmptyState() {
        super(null);
    }
}
