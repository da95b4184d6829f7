/*
 * Minimal key store contract: remove a key or test whether it exists.
 */
package com.talvario.mobilesdk.core.internal;

public interface KeyValueStore {

    void delete(String str);

    boolean contains(String str);
}
