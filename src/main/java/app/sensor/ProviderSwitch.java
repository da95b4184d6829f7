/*
 * A Dagger factory that builds one of nine state-related objects from the same three inputs, with
 * the branch fixed by a selector given at construction. A SensorChecker comes from get() on the
 * first provider, and two configuration values are read from the field a of two InstanceFactory
 * holders. Selectors 3 and 6 both build a StateConfigFactory, told apart by a trailing 0 or 1. Any
 * selector outside 0 to 7 builds a UbiMovingState. Each call to get() creates a new object.
 */
package app.sensor;

public final class ProviderSwitch implements dagger.internal.Factory {
    /**
     * Set by the caller. The values 0 to 7 pick the named branches, and any other value picks the
     * default branch.
     */
    public final int selector;
    public final dagger.internal.Provider firstProvider;
    /**
     * Only the field a of this holder is read, never get(), so the stored value is passed through
     * unchanged. The same applies to thirdProvider.
     */
    public final dagger.internal.InstanceFactory secondProvider;
    public final dagger.internal.InstanceFactory thirdProvider;

    /**
     * The parameter order differs from the field order: the two InstanceFactory holders come first
     * and the dagger Provider third.
     */
    public ProviderSwitch(dagger.internal.InstanceFactory secondProvider_, dagger.internal.InstanceFactory thirdProvider_, dagger.internal.Provider firstProvider_, int selector_) {
        this.selector = selector_;
        this.firstProvider = firstProvider_;
        this.secondProvider = secondProvider_;
        this.thirdProvider = thirdProvider_;
    }

    @Override
    public final Object get() {
        // Builds the state factory chosen by the selector from the same three dependencies
        switch (this.selector) {
            case 0:

                // The SensorChecker is the only value resolved through a provider call. Whether it
                // is fresh or shared depends on the provider passed in.
                SensorChecker SensorChecker = (SensorChecker) this.firstProvider.get();
                RecordingConfigurationProvider configProvider4 = (RecordingConfigurationProvider) this.secondProvider.a;
                EffectiveConfigProvider effectiveConfigSource2 = (EffectiveConfigProvider) this.thirdProvider.a;

                // Every constructor in this switch takes the recording configuration, then the
                // checker, then the effective configuration. That is not the order in which the
                // values are read above.
                DrivingStateMachineFactory result = new DrivingStateMachineFactory(configProvider4, SensorChecker, effectiveConfigSource2);
                return result;

            case 1:

                SensorChecker SensorChecker2 = (SensorChecker) this.firstProvider.get();
                RecordingConfigurationProvider configProvider42 = (RecordingConfigurationProvider) this.secondProvider.a;
                EffectiveConfigProvider effectiveConfigSource22 = (EffectiveConfigProvider) this.thirdProvider.a;

                WarmupStateFactory warmupStateFactory = new WarmupStateFactory(configProvider42, SensorChecker2, effectiveConfigSource22);
                return warmupStateFactory;

            case 2:

                SensorChecker SensorChecker3 = (SensorChecker) this.firstProvider.get();
                RecordingConfigurationProvider configProvider43 = (RecordingConfigurationProvider) this.secondProvider.a;
                EffectiveConfigProvider effectiveConfigSource23 = (EffectiveConfigProvider) this.thirdProvider.a;

                NoloMovingStateFactory result3 = new NoloMovingStateFactory(configProvider43, SensorChecker3, effectiveConfigSource23);
                return result3;

            case 3:
                // get value of first provider
                SensorChecker SensorChecker5 = (SensorChecker) this.firstProvider.get();
                // get value of second Provider
                RecordingConfigurationProvider configProvider45 = (RecordingConfigurationProvider) this.secondProvider.a;
                // get value of third provider
                EffectiveConfigProvider effectiveConfigSource25 = (EffectiveConfigProvider) this.thirdProvider.a;
                // use values to construct result
                StateConfigFactory stateConfigFactory = new StateConfigFactory(configProvider45, SensorChecker5, effectiveConfigSource25, 0);

                return stateConfigFactory;
            case 4:

                SensorChecker SensorChecker6 = (SensorChecker) this.firstProvider.get();
                RecordingConfigurationProvider configProvider46 = (RecordingConfigurationProvider) this.secondProvider.a;
                EffectiveConfigProvider effectiveConfigSource26 = (EffectiveConfigProvider) this.thirdProvider.a;

                UbiCooldownStateFactory result6 = new UbiCooldownStateFactory(configProvider46, SensorChecker6, effectiveConfigSource26);
                return result6;
            case 5:


                SensorChecker SensorChecker7 = (SensorChecker) this.firstProvider.get();
                RecordingConfigurationProvider configProvider47 = (RecordingConfigurationProvider) this.secondProvider.a;
                EffectiveConfigProvider effectiveConfigSource27 = (EffectiveConfigProvider) this.thirdProvider.a;

                DrivingStateProvider result7 = new DrivingStateProvider(configProvider47, SensorChecker7, effectiveConfigSource27);
                return result7;


            case 6:
                // second provider
                RecordingConfigurationProvider configProvider48 = (RecordingConfigurationProvider) this.secondProvider.a;

                // 1st provider
                SensorChecker SensorChecker8 = (SensorChecker) this.firstProvider.get();

                // 3rd Provider
                EffectiveConfigProvider effectiveConfigSource28 = (EffectiveConfigProvider) this.thirdProvider.a;

                // Same inputs as selector 3, with 1 as the last argument.
                StateConfigFactory stateConfigFactory2 = new StateConfigFactory(configProvider48, SensorChecker8, effectiveConfigSource28, 1);

                return stateConfigFactory2;


            case 7:


                SensorChecker SensorChecker9 = (SensorChecker) this.firstProvider.get();
                RecordingConfigurationProvider configProvider49 = (RecordingConfigurationProvider) this.secondProvider.a;
                EffectiveConfigProvider effectiveConfigSource29 = (EffectiveConfigProvider) this.thirdProvider.a;

                // Selector 7 builds a CooldownStateProvider, with arguments in the same order as
                // the other branches.
                CooldownStateProvider result9 = new CooldownStateProvider(configProvider49, SensorChecker9, effectiveConfigSource29);
                return result9;


            default:

                SensorChecker SensorChecker10 = (SensorChecker) this.firstProvider.get();
                RecordingConfigurationProvider configProvider410 = (RecordingConfigurationProvider) this.secondProvider.a;
                EffectiveConfigProvider  EffectiveConfigSource10= (EffectiveConfigProvider) this.thirdProvider.a;

                // Selector 8 and any value outside 0 to 7 arrive here, so an out-of-range selector
                // yields a UbiMovingState instead of an exception.
                UbiMovingState result10 = new UbiMovingState(configProvider410, SensorChecker10, EffectiveConfigSource10);
                return result10;
        }
    }
}
