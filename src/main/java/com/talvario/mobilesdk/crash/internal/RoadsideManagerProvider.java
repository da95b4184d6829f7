/*
 * A dagger `Factory` that builds a new `InitAwaitRoadsideServiceManager` on each `get`, from a
 * `CrashStateRepository` and `RoadsideServices` resolved at that call. Nothing is cached between
 * calls.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices;

public final class RoadsideManagerProvider implements dagger.internal.Factory {
    private final javax.inject.Provider stateRepository;

    private final javax.inject.Provider services;

    public RoadsideManagerProvider(javax.inject.Provider stateRepository, javax.inject.Provider services) {
        this.stateRepository = stateRepository;
        this.services = services;
    }

    @Override
    public InitAwaitRoadsideServiceManager get() {
        // The casts follow constructor order, so swapping the two providers compiles but throws
        // `ClassCastException` here.
        return newInstance((CrashStateRepository) stateRepository.get(), (RoadsideServices) services.get());
    }

    public static RoadsideManagerProvider create(javax.inject.Provider stateRepository, javax.inject.Provider services) {
        return new RoadsideManagerProvider(stateRepository, services);
    }

    public static InitAwaitRoadsideServiceManager newInstance(CrashStateRepository stateRepository, RoadsideServices services) {
        return new InitAwaitRoadsideServiceManager(stateRepository, services);
    }
}
