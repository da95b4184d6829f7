/*
 * Maps interfaces to the implementations passed as each abstract method's parameter, and uses
 * annotations to tell apart bindings that share a return type. ServiceStateSource has four
 * annotated bindings: Uaa, UddOnly, LegacyOnly and Aggregated. FgsRequirement bindings fall into
 * three annotated groups. FgsStateRepositoryImpl backs two interfaces, and FgsAssemblyImpl backs
 * FgsAssembly.
 */
package com.talvario.sdk.internal.fgs;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsSdkConfiguration;
import com.talvario.sdk.internal.fgs.mode.ConfigBasedFgsModeSource;
import com.talvario.sdk.internal.fgs.mode.FgsModeSource;
import com.talvario.sdk.internal.fgs.requirement.FgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.ImpactProcessingInProgressFgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.LegacyDriveDetectorFgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.ServiceForegroundFgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.ServiceForegroundUserSettingFgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.UddFgsRequirement;
import com.talvario.sdk.internal.fgs.servicestate.LegacyDriveDetectorServiceState;
import com.talvario.sdk.internal.fgs.servicestate.LegacyDriveDetectorServiceStateImpl;
import com.talvario.sdk.internal.fgs.servicestate.LegacyOnlyServiceStateSource;
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSource;
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSourceSelector;
import com.talvario.sdk.internal.fgs.servicestate.UaaServiceStateSource;
import com.talvario.sdk.internal.fgs.servicestate.UddOnlyServiceStateSource;
import com.talvario.sdk.internal.fgs.util.CmtFgsStatePropagator;
import com.talvario.sdk.internal.fgs.util.FgsStateRepository;
import com.talvario.sdk.internal.fgs.util.FgsStateRepositoryImpl;
import com.talvario.sdk.internal.udd.ConfigurationWrapperImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Bindings of the FGS subsystem.
 */
public abstract class FgsModule {

    /**
     * Marks the general {@link FgsRequirement} bindings.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface GeneralRequirements {
    }

    /**
     * Marks the legacy-specific {@link FgsRequirement} bindings.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface LegacyRequirements {
    }

    /**
     * Marks the UDD-specific {@link FgsRequirement} bindings.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface UddRequirements {
    }

    /**
     * Four ServiceStateSource bindings follow, told apart only by their annotation. Requesting
     * Aggregated gives ServiceStateSourceSelector, while Uaa, UddOnly and LegacyOnly each give one
     * concrete source.
     */
    @Uaa
    public abstract ServiceStateSource bindUaaServiceStateSource(UaaServiceStateSource src);

    @UddOnly
    public abstract ServiceStateSource bindUddServiceStateSource(UddOnlyServiceStateSource src);

    @LegacyOnly
    public abstract ServiceStateSource bindLegacyOnlyServiceStateSource(LegacyOnlyServiceStateSource src);

    @Aggregated
    public abstract ServiceStateSource bindServiceStateSourceSelector(ServiceStateSourceSelector src);

    /**
     * The general group holds three requirements: service foreground, the foreground user setting,
     * and impact processing in progress. The UDD and legacy requirements each have a group of
     * their own.
     */
    @GeneralRequirements
    public abstract FgsRequirement bindServiceForegroundRequirement(ServiceForegroundFgsRequirement req);

    @GeneralRequirements
    public abstract FgsRequirement bindServiceForegroundUserSettingRequirement(ServiceForegroundUserSettingFgsRequirement req);

    @GeneralRequirements
    public abstract FgsRequirement bindImpactProcessingInProgressRequirement(ImpactProcessingInProgressFgsRequirement req);

    @UddRequirements
    public abstract FgsRequirement bindUddRequirement(UddFgsRequirement req);

    @LegacyRequirements
    public abstract FgsRequirement bindLegacyDriveDetectorFgsRequirement(LegacyDriveDetectorFgsRequirement req);

    /**
     * The bindings from here on carry no annotation, so they answer an unannotated request for
     * their return type.
     */
    public abstract FgsModeSource bindFgsModeSource(ConfigBasedFgsModeSource src);

    /**
     * FgsStateRepositoryImpl is bound twice, here as FgsStateRepository and next as
     * CmtFgsStatePropagator. Whether both share one object depends on how FgsStateRepositoryImpl
     * is scoped.
     */
    public abstract FgsStateRepository bindServiceStateRepository(FgsStateRepositoryImpl src);

    public abstract CmtFgsStatePropagator bindServiceStateSink(FgsStateRepositoryImpl src);

    public abstract FgsAssembly bindFgsAssembly(FgsAssemblyImpl src);

    /**
     * ConfigurationWrapperImpl from the udd package supplies the CmtFgsSdkConfiguration that
     * FgsAssemblyImpl_Factory passes to each new FgsAssemblyImpl.
     */
    public abstract CmtFgsSdkConfiguration bindCmtFgsSdkConfiguration(ConfigurationWrapperImpl cfg);

    public abstract LegacyDriveDetectorServiceState bindLegacyDriveDetector(LegacyDriveDetectorServiceStateImpl src);

    /**
     * CLASS retention records these annotations in class files but not at run time, so reflection
     * cannot see them.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Uaa {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface Aggregated {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface UddOnly {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface LegacyOnly {
    }
}
