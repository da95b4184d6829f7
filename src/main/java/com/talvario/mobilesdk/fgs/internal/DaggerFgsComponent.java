/*
 * Dagger-generated component that wires the foreground-service module's objects from two inputs: a
 * Context and a CmtFgs.Configuration. Builder collects and checks those inputs, then
 * FgsComponentImpl stores them and builds a graph of providers in initialize(). Providers wrapped
 * in DoubleCheck keep one instance per component, so accessors such as fgsController() or
 * cmtNotificationManager() return the same object on every call. Accessors that call new directly
 * return a fresh object each time. Inside initialize(), construction follows dependency order:
 * each provider is created before any factory that takes it.
 */
package com.talvario.mobilesdk.fgs.internal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talvario.mobilesdk.appstate.internal.appimportance.AppImportanceInfoImpl;
import com.talvario.mobilesdk.appstate.internal.appimportance.AppImportanceInfoImpl_Factory;
import com.talvario.mobilesdk.drivedetector.util.internal.buildversion.BuildVersionImpl_Factory;
import com.talvario.mobilesdk.drivedetector.util.internal.componentenabler.ComponentEnablerImpl;
import com.talvario.mobilesdk.drivedetector.util.internal.dispatchers.DispatchersImpl;
import com.talvario.mobilesdk.drivedetector.util.internal.dispatchers.DispatchersImpl_Factory;
import com.talvario.mobilesdk.drivedetector.util.internal.manifestinfo.ManifestInfoImpl;
import com.talvario.mobilesdk.drivedetector.util.internal.manifestinfo.ManifestInfoImpl_Factory;
import com.talvario.mobilesdk.drivedetector.util.internal.permission.DefaultPermissionChecker;
import com.talvario.mobilesdk.drivedetector.util.internal.permission.DefaultPermissionChecker_Factory;
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.drivedetector.util.tminternal.componentenabler.ComponentEnabler;
import com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers.Dispatchers;
import com.talvario.mobilesdk.fgs.internal.autoexit.DelayedExit;
import com.talvario.mobilesdk.fgs.internal.autoexit.DelayedExitImpl;
import com.talvario.mobilesdk.fgs.internal.autoexit.ProcessExitExecutorImpl;
import com.talvario.mobilesdk.fgs.internal.controller.FgsController;
import com.talvario.mobilesdk.fgs.internal.controller.FgsControllerImpl_Factory;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggerReceiver;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggersImpl_Factory;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofenceImpl_Factory;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofencePlanterImpl_Factory;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUatImpl_Factory;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUatRequesterImpl_Factory;
import com.talvario.mobilesdk.fgs.internal.notification.CmtNotificationManagerImpl_Factory;
import com.talvario.mobilesdk.fgs.internal.notification.InternalNotificationConfigurationFactory;
import com.talvario.mobilesdk.fgs.internal.notification.InternalNotificationConfigurationFactory_Factory;
import com.talvario.mobilesdk.fgs.internal.notification.InternalNotificationManager;
import com.talvario.mobilesdk.fgs.internal.notification.InternalNotificationManagerImpl_Factory;
import com.talvario.mobilesdk.fgs.internal.notification.NotificationBuilderFactory;
import com.talvario.mobilesdk.fgs.internal.notification.NotificationBuilderFactory_Factory;
import com.talvario.mobilesdk.fgs.internal.sdkconfiguration.FgsConfigurationModule_Companion_ProvideSdkConfigurationFactory;
import com.talvario.mobilesdk.fgs.internal.sdkconfiguration.SyncSdkConfiguration;
import com.talvario.mobilesdk.fgs.internal.sdkconfiguration.SyncSdkConfigurationImpl_Factory;
import com.talvario.mobilesdk.fgs.tminternal.CmtFgs;
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager;
import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager;

import java.util.Objects;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
public final class DaggerFgsComponent {
    private DaggerFgsComponent() {
    }

    /**
     * Entry point. Callers must set both the context and the configuration on the returned builder
     * before calling build().
     */
    public static FgsComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Holds the provider fields for one component instance. Only initialize() assigns them, once
     * each.
     */
    public static final class FgsComponentImpl implements FgsComponent {
        private Provider androidServiceImplProvider;
        private Provider bindAndroidServiceProvider;
        private Provider bindCmtNotificationManagerProvider;
        private Provider bindContextProvider;
        private Provider bindFgsConfigurationProvider;
        private Provider bindFgsControllerProvider;
        private Provider bindFgsManagerProvider;
        private Provider bindInstantGeofencePlanterProvider;
        private Provider bindInstantGeofenceProvider;
        private Provider bindInstantUatProvider;
        private Provider bindInstantUatRequesterProvider;
        private Provider bindInternalCmtNotificationManagerImplProvider;
        private Provider bindSyncSdkConfigurationProvider;
        private Provider cmtFgsManagerImplProvider;
        private Provider cmtNotificationManagerImplProvider;
        private Provider defaultPermissionCheckerProvider;
        /**
         * Same context instance that bindContextProvider wraps. Methods that construct objects
         * directly read this field instead of going through the provider.
         */
        private final Context bindContext;
        /**
         * Same configuration instance that bindFgsConfigurationProvider wraps; fgsConfiguration()
         * returns it unchanged.
         */
        private final CmtFgs.Configuration bindFgsConfiguration;
        private Provider fgsControllerImplProvider;
        private Provider fgsTypeGetterImplProvider;
        private final FgsComponentImpl fgsComponentImpl = this;
        private Provider instantGeofenceImplProvider;
        private Provider instantGeofencePlanterImplProvider;
        private Provider instantTriggersImplProvider;
        private Provider instantUatImplProvider;
        private Provider instantUatRequesterImplProvider;
        private Provider internalFgsManagerImplProvider;
        private Provider internalNotificationConfigurationFactoryProvider;
        private Provider internalNotificationManagerImplProvider;
        private Provider manifestInfoImplProvider;
        private Provider notificationBuilderFactoryProvider;
        private Provider provideActivityRecognitionClient$fgs_impl_releaseProvider;
        private Provider provideGeofencingClient$fgs_impl_releaseProvider;
        private Provider provideNotificationManager$fgs_impl_releaseProvider;
        private Provider providePackageManager$fgs_impl_releaseProvider;
        private Provider provideSdkConfigurationProvider;
        private Provider syncSdkConfigurationImplProvider;
        private Provider bind$util_releaseProvider;

        /**
         * Backed by a DoubleCheck provider, so the one BuildVersion returned here is also the one
         * given to the geofence planter, UAT requester, type getter and internal notification
         * manager.
         */
        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public BuildVersion buildVersion() {
            return (BuildVersion) bind$util_releaseProvider.get();
        }

        /**
         * Returns the single CmtFgsManagerImpl, which wraps the same FgsController that
         * fgsController() returns.
         */
        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public CmtFgsManager cmtFgsManager() {
            return (CmtFgsManager) bindFgsManagerProvider.get();
        }

        /**
         * Cached per component. Its implementation receives the internal notification manager
         * singleton plus a dispatchers factory.
         */
        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public CmtNotificationManager cmtNotificationManager() {
            return (CmtNotificationManager) bindCmtNotificationManagerProvider.get();
        }

        /**
         * Unscoped: this builds a new ComponentEnablerImpl on each call, though every one shares
         * the single cached PackageManager.
         */
        private ComponentEnablerImpl componentEnablerImpl() {
            return new ComponentEnablerImpl(bindContext, (PackageManager)
                    providePackageManager$fgs_impl_releaseProvider.get());
        }

        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public ComponentEnabler componentEnabler() {
            return componentEnablerImpl();
        }

        /**
         * A new DispatchersImpl is built on each call. Each one only captures the library's
         * dispatchers, so the instances behave alike.
         */
        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public Dispatchers dispatchers() {
            return new DispatchersImpl();
        }

        /**
         * Built directly from the stored context. This is separate from
         * defaultPermissionCheckerProvider, which also creates a new checker on each get().
         */
        private DefaultPermissionChecker defaultPermissionChecker() {
            return new DefaultPermissionChecker(bindContext);
        }

        /**
         * Builds a fresh DelayedExitImpl on each call, from a new ProcessExitExecutorImpl and the
         * scope returned by the FgsModule companion factory.
         */
        private DelayedExitImpl delayedExitImpl() {
            return new DelayedExitImpl(new ProcessExitExecutorImpl(),
                    FgsModule_Companion_ProvideGlobalScope$fgs_impl_releaseFactory.provideGlobalScope$fgs_impl_release());
        }
        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public DelayedExit delayedExit() {
            return delayedExitImpl();
        }
        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public CmtFgs.Configuration fgsConfiguration() {
            return bindFgsConfiguration;
        }

        /**
         * Returns the cached controller, which is built from the SDK configuration, the internal
         * FGS manager singleton and a dispatchers factory.
         */
        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public FgsController fgsController() {
            return (FgsController) bindFgsControllerProvider.get();
        }

        /**
         * Returns the DoubleCheck-wrapped InternalFgsManagerImpl, the same instance the
         * FgsController receives.
         */
        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public InternalFgsManager fgsManagerInternal() {
            return (InternalFgsManager) internalFgsManagerImplProvider.get();
        }

        /**
         * Mirrors fgsTypeGetterImplProvider but builds inline. Each call creates a new permission
         * checker, app-importance info and manifest info, together with the shared BuildVersion.
         */
        private FgsTypeGetterImpl fgsTypeGetterImpl() {
            return new FgsTypeGetterImpl(defaultPermissionChecker(),
                    (BuildVersion) bind$util_releaseProvider.get(),
                    new AppImportanceInfoImpl(), manifestInfoImpl());
        }

        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public FgsTypeGetter fgsTypeGetter() {
            return fgsTypeGetterImpl();
        }

        /**
         * The receiver is the cached InstantTriggersImpl, the same object that is passed into
         * InternalFgsManagerImpl.
         */
        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public InstantTriggerReceiver instantTriggerReceiver() {
            return (InstantTriggerReceiver) instantTriggersImplProvider.get();
        }

        /**
         * Unscoped: each call wraps the stored configuration in a new factory, matching what
         * internalNotificationConfigurationFactoryProvider yields.
         */
        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public InternalNotificationConfigurationFactory internalNotificationConfigurationFactory() {
            return new InternalNotificationConfigurationFactory(bindFgsConfiguration);
        }

        /**
         * Returns the cached InternalNotificationManagerImpl. The cast holds because the
         * DoubleCheck provider wraps that implementation's factory.
         */
        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public InternalNotificationManager internalNotificationManager() {
            return (InternalNotificationManager) bindInternalCmtNotificationManagerImplProvider.get();
        }

        /**
         * Builds the provider graph in dependency order. Each factory's create() receives the
         * current value of the provider fields, so a field must be assigned before it is passed
         * on. Moving a line above its dependency's assignment would pass null in place of a
         * provider. Two chains result. In the first, instant triggers, SDK sync and the Android
         * service feed the internal FGS manager, then the controller, then CmtFgsManager. In the
         * second, the context, package manager, notification manager and type getter feed the
         * notification managers.
         */
        private void initialize(Context context, CmtFgs.Configuration configuration) {
            // The context enters as a fixed-instance provider, which most of the context-dependent
            // factories below reuse.
            bindContextProvider = InstanceFactory.create(context);
            // PackageManager is cached, so the component enabler, manifest info and notification
            // builder all share one instance.
            providePackageManager$fgs_impl_releaseProvider = DoubleCheck.provider(
                    FgsAndroidModule_Companion_ProvidePackageManager$fgs_impl_releaseFactory.create(
                            bindContextProvider));
            // One BuildVersionImpl per component, created lazily on first use.
            bind$util_releaseProvider = DoubleCheck.provider(BuildVersionImpl_Factory.create());
            provideGeofencingClient$fgs_impl_releaseProvider = DoubleCheck.provider(
                    FgsAndroidModule_Companion_ProvideGeofencingClient$fgs_impl_releaseFactory.create(
                            bindContextProvider));
            // Left unscoped: each get() creates a new DefaultPermissionChecker, for the geofence
            // planter, the UAT requester and the type getter.
            defaultPermissionCheckerProvider = DefaultPermissionChecker_Factory.create(
                    bindContextProvider);
            // The planter gets the build version, the geofencing client and the permission
            // checker. It is then cached, and InstantGeofenceImpl is built over that cached
            // planter.
            instantGeofencePlanterImplProvider = InstantGeofencePlanterImpl_Factory.create(
                    bindContextProvider, bind$util_releaseProvider,
                    provideGeofencingClient$fgs_impl_releaseProvider, defaultPermissionCheckerProvider);
            bindInstantGeofencePlanterProvider = DoubleCheck.provider(
                    instantGeofencePlanterImplProvider);
            instantGeofenceImplProvider = InstantGeofenceImpl_Factory.create(
                    bindInstantGeofencePlanterProvider);
            bindInstantGeofenceProvider = DoubleCheck.provider(instantGeofenceImplProvider);
            provideActivityRecognitionClient$fgs_impl_releaseProvider = DoubleCheck.provider(
                    FgsAndroidModule_Companion_ProvideActivityRecognitionClient$fgs_impl_releaseFactory.create(
                            bindContextProvider));
            // The UAT side repeats the geofence pattern: the requester is cached first, then
            // InstantUatImpl is built over it.
            instantUatRequesterImplProvider = InstantUatRequesterImpl_Factory.create(bindContextProvider,
                    bind$util_releaseProvider, provideActivityRecognitionClient$fgs_impl_releaseProvider,
                    defaultPermissionCheckerProvider);
            bindInstantUatRequesterProvider = DoubleCheck.provider(instantUatRequesterImplProvider);
            instantUatImplProvider = InstantUatImpl_Factory.create(bindInstantUatRequesterProvider);
            bindInstantUatProvider = DoubleCheck.provider(instantUatImplProvider);
            // InstantTriggersImpl combines the two cached trigger sources and is itself cached, so
            // instantTriggerReceiver() and the internal FGS manager see one object.
            instantTriggersImplProvider = DoubleCheck.provider(InstantTriggersImpl_Factory.create(
                    bindInstantGeofenceProvider, bindInstantUatProvider));
            // The configuration must be wrapped before the SDK configuration provider below, which
            // is its first consumer.
            bindFgsConfigurationProvider = InstanceFactory.create(configuration);
            // Unscoped: each get() derives the SDK configuration from the Configuration again,
            // both for the sync object and for the controller.
            provideSdkConfigurationProvider = FgsConfigurationModule_Companion_ProvideSdkConfigurationFactory.create(
                    bindFgsConfigurationProvider);
            // The sync implementation takes the scope from the FgsModule companion factory and the
            // derived SDK configuration, and is then cached per component.
            syncSdkConfigurationImplProvider = SyncSdkConfigurationImpl_Factory.create(
                    FgsModule_Companion_ProvideGlobalScope$fgs_impl_releaseFactory.create(),
                    provideSdkConfigurationProvider);
            bindSyncSdkConfigurationProvider = DoubleCheck.provider(syncSdkConfigurationImplProvider);
            androidServiceImplProvider = AndroidServiceImpl_Factory.create(bindContextProvider);
            bindAndroidServiceProvider = DoubleCheck.provider(androidServiceImplProvider);
            // The internal manager depends on the cached triggers, the sync configuration and the
            // Android service wrapper, and is cached itself.
            internalFgsManagerImplProvider = DoubleCheck.provider(InternalFgsManagerImpl_Factory.create(
                    instantTriggersImplProvider, bindSyncSdkConfigurationProvider,
                    bindAndroidServiceProvider));
            // The controller reuses the cached internal manager. DispatchersImpl_Factory.create()
            // returns a shared factory whose get() makes a new DispatchersImpl.
            fgsControllerImplProvider = FgsControllerImpl_Factory.create(provideSdkConfigurationProvider,
                    internalFgsManagerImplProvider,
                    DispatchersImpl_Factory.create());
            bindFgsControllerProvider = DoubleCheck.provider(fgsControllerImplProvider);
            cmtFgsManagerImplProvider = CmtFgsManagerImpl_Factory.create(bindFgsControllerProvider);
            bindFgsManagerProvider = DoubleCheck.provider(cmtFgsManagerImplProvider);
            // NotificationManager is cached and shared by the builder factory and the internal
            // notification manager.
            provideNotificationManager$fgs_impl_releaseProvider = DoubleCheck.provider(
                    FgsAndroidModule_Companion_ProvideNotificationManager$fgs_impl_releaseFactory.create(
                            bindContextProvider));
            // The configuration factory and the builder factory stay unscoped. They are
            // constructed whenever the internal notification manager's factory runs, and the
            // DoubleCheck below limits that to once.
            internalNotificationConfigurationFactoryProvider = InternalNotificationConfigurationFactory_Factory.create(
                    bindFgsConfigurationProvider);
            notificationBuilderFactoryProvider = NotificationBuilderFactory_Factory.create(
                    bindContextProvider, providePackageManager$fgs_impl_releaseProvider,
                    provideNotificationManager$fgs_impl_releaseProvider);
            // The argument order matches ManifestInfoImpl_Factory's constructor: package manager
            // first, then context.
            manifestInfoImplProvider = ManifestInfoImpl_Factory.create(
                    providePackageManager$fgs_impl_releaseProvider, bindContextProvider);
            // Same dependencies as fgsTypeGetterImpl(), but supplied as providers for the
            // notification manager's factory.
            fgsTypeGetterImplProvider = FgsTypeGetterImpl_Factory.create(
                    defaultPermissionCheckerProvider,
                    bind$util_releaseProvider,
                    AppImportanceInfoImpl_Factory.create(),
                    manifestInfoImplProvider);
            // The internal notification manager draws on the context, both factories, the build
            // version, the type getter, the NotificationManager and the configuration.
            internalNotificationManagerImplProvider = InternalNotificationManagerImpl_Factory.create(
                    bindContextProvider, internalNotificationConfigurationFactoryProvider,
                    notificationBuilderFactoryProvider, bind$util_releaseProvider,
                    fgsTypeGetterImplProvider, provideNotificationManager$fgs_impl_releaseProvider,
                    bindFgsConfigurationProvider);
            bindInternalCmtNotificationManagerImplProvider = DoubleCheck.provider(internalNotificationManagerImplProvider);
            // CmtNotificationManagerImpl wraps the cached internal notification manager plus a
            // dispatchers factory. It is cached, so cmtNotificationManager() returns one object.
            cmtNotificationManagerImplProvider = CmtNotificationManagerImpl_Factory.create(
                    bindInternalCmtNotificationManagerImplProvider, DispatchersImpl_Factory.create());
            bindCmtNotificationManagerProvider = DoubleCheck.provider(cmtNotificationManagerImplProvider);
        }

        /**
         * Inline counterpart of manifestInfoImplProvider, used only by fgsTypeGetterImpl().
         */
        private ManifestInfoImpl manifestInfoImpl() {
            return new ManifestInfoImpl((PackageManager) providePackageManager$fgs_impl_releaseProvider.get(),
                    bindContext);
        }

        /**
         * Unscoped: this builds a new builder factory on each call, but the PackageManager and
         * NotificationManager it receives are the cached ones.
         */
        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public NotificationBuilderFactory notificationBuilderFactory() {
            return new NotificationBuilderFactory(bindContext,
                    (PackageManager) providePackageManager$fgs_impl_releaseProvider.get(),
                    (NotificationManager) provideNotificationManager$fgs_impl_releaseProvider.get());
        }

        /**
         * Returns the cached SyncSdkConfigurationImpl, the same instance the internal FGS manager
         * received.
         */
        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent
        public SyncSdkConfiguration syncSdkConfiguration() {
            return (SyncSdkConfiguration) bindSyncSdkConfigurationProvider.get();
        }

        /**
         * Stores both inputs for the inline builder methods, then wires the provider graph from
         * the same two values.
         */
        private FgsComponentImpl(Context context,
                CmtFgs.Configuration configuration) {
            this.bindContext = context;
            this.bindFgsConfiguration = configuration;
            initialize(context, configuration);
        }
    }

    /**
     * Collects the two required inputs. Each setter may be called again, and the last value is
     * kept.
     */
    public static final class Builder implements FgsComponent.Builder {
        private Context bindContext;
        private CmtFgs.Configuration bindFgsConfiguration;

        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent.Builder
        public Builder bindContext(Context context) {
            // A null context throws NullPointerException at once, before build() is reached.
            this.bindContext = Objects.requireNonNull(context);
            return this;
        }

        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent.Builder
        public Builder bindFgsConfiguration(CmtFgs.Configuration configuration) {
            this.bindFgsConfiguration = Objects.requireNonNull(configuration);
            return this;
        }

        @Override // com.talvario.mobilesdk.fgs.internal.FgsComponent.Builder
        public FgsComponent build() {
            // Throws if either input was never set, so a component never starts with a missing
            // context or configuration.
            Preconditions.checkBuilderRequirement(this.bindContext, Context.class);
            Preconditions.checkBuilderRequirement(this.bindFgsConfiguration, CmtFgs.Configuration.class);
            return new FgsComponentImpl(this.bindContext, this.bindFgsConfiguration);
        }

        private Builder() {
        }
    }
}
