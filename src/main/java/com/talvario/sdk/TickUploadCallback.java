package com.talvario.sdk;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Told when a tick upload run ends. Each callback has a short id that the uploader puts in its log
 * lines, so the lines of one run can be told apart.
 */
public abstract class TickUploadCallback {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public final String id = "cb" + NEXT_ID.getAndIncrement();

    /**
     * @param pendingWork true when work is left for a later run
     */
    public abstract void finished(boolean pendingWork);
}
