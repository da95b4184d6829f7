package com.talvario.FilterEngine;

/**
 * Receives the filter engine's events: state changes and phone or tag impacts (as JSON). Each
 * callback returns a status code to the engine, 0 for success.
 */
public interface EngineEventListener {
    int onEngineEvent(int state, int status);

    int onPhoneImpactEvent(String event);

    int onTagImpactEvent(String event);
}
