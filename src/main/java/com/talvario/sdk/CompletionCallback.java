package com.talvario.sdk;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Told when the background trip detector has finished with a submitted request. Requests are
 * numbered from 0 in the order their callbacks are made in this process.
 */
public abstract class CompletionCallback {
    private static final AtomicInteger nextId = new AtomicInteger();

    public final int id = nextId.getAndIncrement();

    public abstract void complete();
}
