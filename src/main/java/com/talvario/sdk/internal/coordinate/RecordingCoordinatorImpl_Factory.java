/*
 * Supplies RecordingCoordinatorImpl, built from a SensorEngineManualStateManager and a
 * SensorEngineSensorFlowManager; get() resolves both providers on every call and constructs a new
 * coordinator through newInstance.
 */
package com.talvario.sdk.internal.coordinate;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RecordingCoordinatorImpl_Factory implements Factory {
    private final Provider manualStateManagerProvider;
    private final Provider sensorFlowManagerProvider;

    /**
     * The manual state manager comes first and the sensor flow manager second, matching
     * newInstance and the RecordingCoordinatorImpl constructor; create passes them on unchanged.
     */
    public RecordingCoordinatorImpl_Factory(Provider manualStateManagerProvider, Provider sensorFlowManagerProvider) {
        this.manualStateManagerProvider = manualStateManagerProvider;
        this.sensorFlowManagerProvider = sensorFlowManagerProvider;
    }

    public static RecordingCoordinatorImpl_Factory create(Provider manualStateManagerProvider, Provider sensorFlowManagerProvider) {
        return new RecordingCoordinatorImpl_Factory(manualStateManagerProvider, sensorFlowManagerProvider);
    }

    public static RecordingCoordinatorImpl newInstance(SensorEngineManualStateManager sensorEngineManualStateManager, SensorEngineSensorFlowManager sensorEngineSensorFlowManager) {
        return new RecordingCoordinatorImpl(sensorEngineManualStateManager, sensorEngineSensorFlowManager);
    }

    @Override
    public RecordingCoordinatorImpl get() {
        // Each provider's result is cast from the raw Provider type, so a mismatched binding fails
        // here with a ClassCastException.
        return newInstance((SensorEngineManualStateManager) this.manualStateManagerProvider.get(), (SensorEngineSensorFlowManager) this.sensorFlowManagerProvider.get());
    }
}
