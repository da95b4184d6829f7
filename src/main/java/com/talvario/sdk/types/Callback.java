package com.talvario.sdk.types;

/**
 * Receives one result of type T; managers call post on the main thread (see
 * AbstractManager.postToUiThread).
 */
public abstract class Callback<T> {
    public abstract void post(T result);
}
