/*
 * Wraps the Sha256Provider from its provider in a new DigestHasher on every get. In get, the local
 * variable shadows the field, hence the this.sha256Provider reference.
 */
package com.talvario.mobilesdk.core.internal;

public final class Sha256HolderFactory implements dagger.internal.Factory {
    private final javax.inject.Provider sha256Provider;

    public Sha256HolderFactory(javax.inject.Provider sha256Provider) {
        this.sha256Provider = sha256Provider;
    }

    @Override
    public final DigestHasher get() {
        Sha256Provider sha256Provider = (Sha256Provider) this.sha256Provider.get();
        return newInstance(sha256Provider);
    }

    public static Sha256HolderFactory create(javax.inject.Provider sha256Provider) {
        return new Sha256HolderFactory(sha256Provider);
    }

    /**
     * Only calls the constructor, with no null check on the argument.
     */
    public static DigestHasher newInstance(Sha256Provider sha256Provider) {
        return new DigestHasher(sha256Provider);
    }
}
