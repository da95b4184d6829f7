/*
 * Both constructors fill the same nine provider fields with different dependencies, and get()
 * reads them back with casts specific to the chosen mode. The constructors and the switch in get()
 * must therefore be changed together. In each mode, the built object receives the provider values
 * in the same order as that constructor's parameters.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration;

/** Factory with two modes; the constructor used decides which object get() builds. */
public final class ServiceComponentsProvider implements dagger.internal.Factory {
    /**
     * Set only to 0 or 1 by the constructors; get() treats every value other than 0 as the
     * SensorEngine2 case.
     */
    public final int mode;
    public final dagger.internal.Provider firstProvider;
    public final dagger.internal.Provider sixthProvider;
    public final dagger.internal.Provider seventhProvider;
    public final dagger.internal.Provider secondProvider;
    public final dagger.internal.Provider thirdProvider;
    public final dagger.internal.Provider eighthProvider;
    public final dagger.internal.Provider ninthProvider;
    public final dagger.internal.Provider fourthProvider;
    public final dagger.internal.Provider fifthProvider;

    /**
     * Arguments land out of field-name order: provider1 goes to sixthProvider, provider5 to
     * eighthProvider, and so on. get() reads them back in this parameter order, so SensorEngine2
     * receives them exactly as passed here.
     */
    public ServiceComponentsProvider(dagger.internal.Provider provider0, dagger.internal.InstanceFactory provider1, dagger.internal.InstanceFactory provider2, dagger.internal.Provider provider3, dagger.internal.Provider provider4, ia_2 provider5, r5 provider6, dagger.internal.Provider provider7, dagger.internal.Provider provider8) {
        this.mode = 1;
        this.firstProvider = provider0;
        this.sixthProvider = provider1;
        this.seventhProvider = provider2;
        this.secondProvider = provider3;
        this.thirdProvider = provider4;
        this.eighthProvider = provider5;
        this.ninthProvider = provider6;
        this.fourthProvider = provider7;
        this.fifthProvider = provider8;
    }

    @Override
    public final Object get() {
        // Each call builds a new result object; whether its dependencies are shared depends on the
        // providers supplied.
        switch (this.mode) {
            case 0:
                SensorDataRepository component1 = (SensorDataRepository) this.firstProvider.get();
                FlowFactory component2 = (FlowFactory) this.secondProvider.get();
                TimedFlowQuery component3 = (TimedFlowQuery) this.thirdProvider.get();
                StateFlowSource component4 = (StateFlowSource) this.fourthProvider.get();
                GeofenceSource component5 = (GeofenceSource) this.fifthProvider.get();
                TimedFlowSource component6 = (TimedFlowSource) this.sixthProvider.get();
                ScreenStateFlowSource component7 = (ScreenStateFlowSource) this.seventhProvider.get();
                LocationRequest2 component8 = (LocationRequest2) this.eighthProvider.get();
                TimedFlowSource2 component9 = (TimedFlowSource2) this.ninthProvider.get();
                // Fields are read first through ninth, matching the mode-0 constructor's parameter
                // order. A provider yielding the wrong type fails its cast with
                // ClassCastException.
                return new SensorWrapperSet(component1, component2, component3, component4, component5, component6, component7, component8, component9);
            default:
                CrashDatabaseManager component = (CrashDatabaseManager) this.firstProvider.get();
                // In mode 1 the sixth and seventh fields are read through field a instead of
                // get(). They must therefore be dagger.internal.InstanceFactory, or the cast throws ClassCastException.
                SensorEngineSdkConfiguration snsc = (SensorEngineSdkConfiguration) ((dagger.internal.InstanceFactory) this.sixthProvider).a;
                FilterEngineBridge filterEngineBridge = (FilterEngineBridge) ((dagger.internal.InstanceFactory) this.seventhProvider).a;
                AltitudeSource aossc = (AltitudeSource) this.secondProvider.get();
                com.google.gson.c_2 bm = (com.google.gson.c_2) this.thirdProvider.get();
                // eighthProvider and ninthProvider are cast back to the ia_2 and r5 types that the
                // mode-1 constructor requires before get() is called on them.
                TimeWaiter sets3 = (TimeWaiter) ((ia_2) this.eighthProvider).get();
                ImpactFlowSource im = (ImpactFlowSource) ((r5) this.ninthProvider).get();
                EventTracker sc = (EventTracker) this.fourthProvider.get();
                InternalRecordingManager rm = (InternalRecordingManager) this.fifthProvider.get();
                return new SensorEngine2(component, snsc, filterEngineBridge, aossc, bm, sets3, im, sc, rm);
        }
    }

    /**
     * Stores providers in field order, first through ninth. The casts in get() then require, for
     * example, a SensorDataRepository from the first and a TimedFlowSource2 from the ninth.
     */
    public ServiceComponentsProvider(dagger.internal.Provider uploadTimingProvider, dagger.internal.Provider preferencesProvider, dagger.internal.Provider sensorDataCleanerProvider, dagger.internal.Provider permissionMonitorProvider, dagger.internal.Provider roomIntegrityQrjobsdaoProvider, dagger.internal.Provider sumoLojiBotProvider, dagger.internal.Provider checkpointProvider, dagger.internal.Provider sensorManagerProvider, dagger.internal.Provider activityTypeCountersProvider) {
        this.mode = 0;
        this.firstProvider = uploadTimingProvider;
        this.secondProvider = preferencesProvider;
        this.thirdProvider = sensorDataCleanerProvider;
        this.fourthProvider = permissionMonitorProvider;
        this.fifthProvider = roomIntegrityQrjobsdaoProvider;
        this.sixthProvider = sumoLojiBotProvider;
        this.seventhProvider = checkpointProvider;
        this.eighthProvider = sensorManagerProvider;
        this.ninthProvider = activityTypeCountersProvider;
    }
}
