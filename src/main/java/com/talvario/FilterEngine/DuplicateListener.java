package com.talvario.FilterEngine;

/**
 * Asked by the filter engine when it finds a second engine instance running; the answer is
 * whether the duplicate was handled.
 */
public interface DuplicateListener {
    boolean onDuplicateEngineDetected();
}
