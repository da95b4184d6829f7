package com.talvario.mobilesdk.drivedetector.internal.restart;

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration;
import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.drivedetector.internal.healthcheck.HealthCheck;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateRunner;

import ec.a_2;

import pb.c_2;

public final class RestartManagerImpl_Factory implements c_2 {
    private final a_2 configProvider;
    private final a_2 currentConfigProvider;
    private final a_2 debugInfoSinkProvider;
    private final a_2 healthCheckProvider;
    private final a_2 stateRunnerProvider;

    /**
     * Parameters come in the order config, current config, state runner, health check, debug sink.
     * The fields are declared in a different order, so match them by name, not by position.
     */
    public RestartManagerImpl_Factory(a_2 configProvider, a_2 currentConfigProvider, a_2 stateRunnerProvider, a_2 healthCheckProvider, a_2 debugInfoSinkProvider) {
        this.configProvider = configProvider;
        this.currentConfigProvider = currentConfigProvider;
        this.stateRunnerProvider = stateRunnerProvider;
        this.healthCheckProvider = healthCheckProvider;
        this.debugInfoSinkProvider = debugInfoSinkProvider;
    }

    public static RestartManagerImpl_Factory create(a_2 configProvider, a_2 currentConfigProvider, a_2 stateRunnerProvider, a_2 healthCheckProvider, a_2 debugInfoSinkProvider) {
        return new RestartManagerImpl_Factory(configProvider, currentConfigProvider, stateRunnerProvider, healthCheckProvider, debugInfoSinkProvider);
    }

    /**
     * Builds the manager directly from ready objects, with no providers involved.
     */
    public static RestartManagerImpl newInstance(CmtDriveDetectorSdkConfiguration cmtDriveDetectorSdkConfiguration, ConfigurationSnapshot configurationSnapshot, StateRunner stateRunner, HealthCheck healthCheck, DebugInfoSink debugInfoSink) {
        return new RestartManagerImpl(cmtDriveDetectorSdkConfiguration, configurationSnapshot, stateRunner, healthCheck, debugInfoSink);
    }

    /**
     * Resolves all five providers on every call and constructs a new RestartManagerImpl, so this
     * factory shares nothing between calls. A provider returning the wrong type fails here with
     * ClassCastException.
     */
    @Override
    public RestartManagerImpl get() {
        return newInstance((CmtDriveDetectorSdkConfiguration) this.configProvider.get(), (ConfigurationSnapshot) this.currentConfigProvider.get(), (StateRunner) this.stateRunnerProvider.get(), (HealthCheck) this.healthCheckProvider.get(), (DebugInfoSink) this.debugInfoSinkProvider.get());
    }
}
