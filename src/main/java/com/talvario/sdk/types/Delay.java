package com.talvario.sdk.types;

/**
 * How a pull from the server may be held back: NONE fetches now, OK allows the usual wait since
 * the last fetch, FORCED fetches even when the cache is fresh.
 */
public enum Delay {
    NONE,
    OK,
    FORCED
}
