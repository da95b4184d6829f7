/*
 * Builds RestartManagerImpl instances for Dagger from five providers. get() pulls the SDK
 * configuration, configuration snapshot, state runner, health check and debug info sink, then
 * passes them to newInstance.
 */
package com.talvario.mobilesdk.drivedetector.internal.restart;

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration;
import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.drivedetector.internal.healthcheck.HealthCheck;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateRunner;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class RestartManagerImpl_Factory implements Factory {
    /**
     * The providers are raw types, so their element types are checked only by the casts in get();
     * a mis-wired provider shows up there as a ClassCastException.
     */
    private final Provider configProvider;
    private final Provider currentConfigProvider;
    private final Provider debugInfoSinkProvider;
    private final Provider healthCheckProvider;
    private final Provider stateRunnerProvider;

    /**
     * Argument order is configuration, snapshot, state runner, health check, debug sink, which
     * differs from the field order. Because every parameter is a plain Provider, swapping two
     * still compiles and only fails when get() casts.
     */
    public RestartManagerImpl_Factory(Provider configProvider, Provider currentConfigProvider, Provider stateRunnerProvider, Provider healthCheckProvider, Provider debugInfoSinkProvider) {
        this.configProvider = configProvider;
        this.currentConfigProvider = currentConfigProvider;
        this.stateRunnerProvider = stateRunnerProvider;
        this.healthCheckProvider = healthCheckProvider;
        this.debugInfoSinkProvider = debugInfoSinkProvider;
    }

    public static RestartManagerImpl_Factory create(Provider configProvider, Provider currentConfigProvider, Provider stateRunnerProvider, Provider healthCheckProvider, Provider debugInfoSinkProvider) {
        return new RestartManagerImpl_Factory(configProvider, currentConfigProvider, stateRunnerProvider, healthCheckProvider, debugInfoSinkProvider);
    }

    public static RestartManagerImpl newInstance(CmtDriveDetectorSdkConfiguration cmtDriveDetectorSdkConfiguration, ConfigurationSnapshot configurationSnapshot, StateRunner stateRunner, HealthCheck healthCheck, DebugInfoSink debugInfoSink) {
        return new RestartManagerImpl(cmtDriveDetectorSdkConfiguration, configurationSnapshot, stateRunner, healthCheck, debugInfoSink);
    }

    @Override
    public RestartManagerImpl get() {
        return newInstance((CmtDriveDetectorSdkConfiguration) this.configProvider.get(), (ConfigurationSnapshot) this.currentConfigProvider.get(), (StateRunner) this.stateRunnerProvider.get(), (HealthCheck) this.healthCheckProvider.get(), (DebugInfoSink) this.debugInfoSinkProvider.get());
    }
}
