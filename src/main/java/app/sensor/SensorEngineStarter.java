package app.sensor;

import kotlin.Unit;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend-style contract: each method takes a Continuation last and may return COROUTINE_SUSPENDED
 * in place of its result.
 */
public interface SensorEngineStarter {

    /**
     * Retrieves the components of the running engine instance.
     */
    Object getSnapshot(@NotNull Continuation<? super SensorEngineComponents> continuation);

    /**
     * Starts the given sensor engine with the given configuration.
     *
     * @param sensorEngine The sensor engine instance to be started.
     * @param config The configuration settings for the sensor engine.
     */
    Object start(@NotNull SensorEngineApi sensorEngine, @NotNull SensorEngineConfiguration config, @NotNull Continuation<? super Unit> continuation);
}
