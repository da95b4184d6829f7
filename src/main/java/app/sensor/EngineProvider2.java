/*
 * Builds one of two factories from the same eleven injected providers, with the branch fixed by a
 * selector given at construction. Selector 0 builds an EngineComponentFactory and any other value
 * builds a HeartbeatDataFactory. The providers are positional slots: the same field yields a
 * different type in each branch, so a field's name fits at most one branch. Each call to get()
 * creates a new factory object.
 */
package app.sensor;

import android.location.LocationManager;

public final class EngineProvider2 implements pb.c_2 {
    /**
     * Set once by the constructor. The value 0 picks the EngineComponentFactory branch, and every
     * other value picks the HeartbeatDataFactory branch.
     */
    public final int selector;
    public final pb.e_2 contextProvider;
    public final pb.e_2 settingsProvider;
    public final pb.c_2 locationProvider;
    public final pb.e_2 receiverProvider;
    public final pb.e_2 buildInfoProvider;
    public final pb.e_2 availabilityProvider;
    public final pb.e_2 phoneProvider;
    public final pb.e_2 requestFactoryProvider;
    public final pb.e_2 identifiersProvider;
    public final pb.e_2 requestMapperProvider;
    public final pb.c_2 providerFactory;

    /**
     * The eleven providers are stored in the order given. The selector is the last parameter, but
     * it decides how get() reads every one of them.
     */
    public EngineProvider2(pb.e_2 contextProvider_, pb.e_2 settingsProvider_, pb.c_2 locationProvider_, pb.e_2 receiverProvider_, pb.e_2 buildInfoProvider_, pb.e_2 availabilityProvider_, pb.e_2 phoneProvider_, pb.e_2 requestFactoryProvider_, pb.e_2 identifiersProvider_, pb.e_2 requestMapperProvider_, pb.c_2 providerFactory_, int selector_) {
        this.selector = selector_;
        this.contextProvider = contextProvider_;
        this.settingsProvider = settingsProvider_;
        this.locationProvider = locationProvider_;
        this.receiverProvider = receiverProvider_;
        this.buildInfoProvider = buildInfoProvider_;
        this.availabilityProvider = availabilityProvider_;
        this.phoneProvider = phoneProvider_;
        this.requestFactoryProvider = requestFactoryProvider_;
        this.identifiersProvider = identifiersProvider_;
        this.requestMapperProvider = requestMapperProvider_;
        this.providerFactory =providerFactory_;
    }

    @Override
    public final Object get() {
        // Selector 0 reads most dependencies from instance holders, the other path resolves them through their providers
        switch (this.selector) {
            case 0:

                // In this branch only the first two slots are resolved through get(). The next
                // nine are cast to pb.d_2 and their field a is read directly, so each of those
                // providers must be a pb.d_2 when the selector is 0, or the cast throws
                // ClassCastException.
                ComponentRegistry componentRegistry = (ComponentRegistry) this.contextProvider.get();
                PayloadHandler payloadHandler = (PayloadHandler) this.settingsProvider.get();
                pb.d_2 locationPROVIDER = (pb.d_2) this.locationProvider;
                LocationSource locationProvider2 = (LocationSource) locationPROVIDER.a;

                pb.d_2 receiverPROVDER = (pb.d_2) this.receiverProvider;
                ReceiverFactory resultSocket = (ReceiverFactory) ( receiverPROVDER).a;

                pb.d_2 buildInfoProvider2 = (pb.d_2) this.buildInfoProvider;
                BuildInfoSource buildInfo = (BuildInfoSource) (buildInfoProvider2).a;

                pb.d_2 availabilityProvider2 = (pb.d_2) this.availabilityProvider;
                AvailabilitySource availability = (AvailabilitySource) ((availabilityProvider2)).a;

                pb.d_2 phoneProvider2 = (pb.d_2) this.phoneProvider;
                ComponentFactory6 phone = (ComponentFactory6) (phoneProvider2).a;

                pb.d_2 requestFactoryProvider2 = (pb.d_2) this.requestFactoryProvider;
                RequestFactory heartbeatInfoProvider = (RequestFactory) (requestFactoryProvider2).a;

                pb.d_2 identifiersProvider2 = (pb.d_2) this.identifiersProvider;
                ResultFactory resultFactory = (ResultFactory) (identifiersProvider2).a;

                pb.d_2 requestMapperProvider2 = (pb.d_2) this.requestMapperProvider;
                RequestMapper deviceIdentifiers = (RequestMapper) (requestMapperProvider2).a;

                pb.d_2 providerProvider = (pb.d_2) this.providerFactory;
                LocationQualitySource locationQuality = (LocationQualitySource) (providerProvider).a;

                // The arguments follow the field order exactly, so each slot lands in the
                // constructor position that matches it. Swapping two fields here would pass the
                // wrong dependency.
                EngineComponentFactory engineComponentFactory = new EngineComponentFactory(componentRegistry, payloadHandler, locationProvider2, resultSocket, buildInfo, availability, phone, heartbeatInfoProvider,  resultFactory, deviceIdentifiers, locationQuality);
                return engineComponentFactory;

            default:

                // The same contextProvider slot that gave a ComponentRegistry in branch 0 gives a
                // TimeProvider2 here. Likewise settingsProvider gives a StringPredicate and
                // requestMapperProvider a LocationQuality.
                TimeProvider2 timeProvider2 = (TimeProvider2) this.contextProvider.get();
                StringPredicate StringPredicate2 = (StringPredicate) this.settingsProvider.get();
                // This branch resolves every slot through get(). The locationProvider and
                // providerFactory slots are first cast to LocationManagerProvider and
                // ProviderFactory3, so they must be of those types whenever the selector is not 0.
                LocationManager locationManager = (LocationManager) ((LocationManagerProvider) this.locationProvider).get();
                SensorConfigProvider sensorConfigProvider = (SensorConfigProvider) this.receiverProvider.get();
                BuildInfo BuildInfo2 = (BuildInfo) this.buildInfoProvider.get();
                Availability Availability3 = (Availability)  this.availabilityProvider.get();
                PhoneInfoProvider PHONEInfoProvider = (PhoneInfoProvider) this.phoneProvider.get();
                HeartbeatInfoProvider HeartbeatInfoProvider2 = (HeartbeatInfoProvider)  this.requestFactoryProvider.get();
                DeviceIdentifiers DeviceIdentifiers2 = (DeviceIdentifiers) this.identifiersProvider.get();
                LocationQuality LocationQuality = (LocationQuality) this.requestMapperProvider.get();
                WifiConnectionState EngineStateHolder = (WifiConnectionState) ((ProviderFactory3) this.providerFactory).get();


                // A new HeartbeatDataFactory is built on every call. Its eleven arguments line up
                // with the slot order, ending with the WifiConnectionState taken from
                // providerFactory.
                HeartbeatDataFactory HeartbeatDataFactory = new HeartbeatDataFactory(timeProvider2, StringPredicate2, locationManager, sensorConfigProvider, BuildInfo2, Availability3,
                        PHONEInfoProvider, HeartbeatInfoProvider2, DeviceIdentifiers2, LocationQuality, EngineStateHolder);
                return  HeartbeatDataFactory;
        }


    }

}
