/*
 * Holds one wrapper per sensor-related component and serves them through the ComponentRegistry
 * getters. One constructor builds each wrapper by passing the delegate's matching component to a
 * spy factory, along with the shared recorder sink for all but the screen-state and audio-state
 * factories. The other constructor stores ready-made components as given. The getter names differ
 * from the field names, but each getter returns the field built from the delegate's getter of the
 * same name, so a wrapped registry answers each getter with a spy of what the delegate returns
 * there.
 */
package app.sensor

internal class SensorWrapperSet : ComponentRegistry {
    /**
     * Each field is set once by the storing constructor and never reassigned.
     */
    val locationManager: SensorDataRepository
    val sensorProvider: FlowFactory
    val activityRecognition: TimedFlowQuery
    val triggerSensor: StateFlowSource
    val geofenceClient: GeofenceSource
    val phoneWrapper: TimedFlowSource
    val displayWrapper: ScreenStateFlowSource
    val screenStateWrapper: LocationRequest2
    val audioStateWrapper: TimedFlowSource2

    /** Wraps each component of [delegate] in a spy created by the matching factory. */
    constructor(
        delegate: ComponentRegistry,
        recorderSink: PayloadHandler,
        sensorManagerSpyFactory: SensorManagerSpyFactory,
        locationManagerSpyFactory: ReceiverFactory,
        activityRecognitionSpyFactory: ActivityRecognitionSpyFactory,
        triggerSensorSpyFactory: TriggerSensorSpyFactory,
        geofenceClientSpyFactory: ComponentFactory6,
        phoneSpyFactory: RequestFactory,
        displaySpyFactory: ResultFactory,
        screenStateSpyFactory: RequestMapper,
        audioStateSpyFactory: AudioStateSpyFactory
    ) : this(
        sensorProvider = sensorManagerSpyFactory.create(
            delegate = delegate.getGeofenceSource() ,
            publisher = recorderSink
        ),
        locationManager = locationManagerSpyFactory.create(
            delegate.getSessionProvider(),
            recorderSink
        ),
        activityRecognition = activityRecognitionSpyFactory.create(
            delegate = delegate.getSettingsStore(),
            publisher = recorderSink
        ),
        triggerSensor =  triggerSensorSpyFactory.create(
            delegate = delegate.getUploader(),
            publisher = recorderSink
        ),
        geofenceClientWrapper = geofenceClientSpyFactory.create(
            delegate = delegate.getRecorder(),
            publisher = recorderSink
        ),
        phoneWrapper = phoneSpyFactory.create(
            delegate.getScheduler(),
            recorderSink
        ),
        displayWrapper = displaySpyFactory.createResult(
            delegate.getTelemetry(),
            recorderSink
        ),
        screenStateWrapper = screenStateSpyFactory.map(delegate.getLocationSource()),
        audioStateWrapper = audioStateSpyFactory.create(
            delegate = delegate.getEventStore() ,
        )
    )

    /**
     * Getter-to-field pairing, for example getLocationSource returns screenStateWrapper, which the
     * spy constructor built from delegate.getLocationSource(); keep these pairings and the
     * constructor's in step when changing either.
     */
    override fun getLocationSource(): LocationRequest2 = screenStateWrapper

    override fun getUploader(): StateFlowSource = triggerSensor

    override fun getEventStore(): TimedFlowSource2 = audioStateWrapper

    override fun getGeofenceSource(): FlowFactory = sensorProvider

    override fun getRecorder(): GeofenceSource = geofenceClient

    override fun getSettingsStore(): TimedFlowQuery = activityRecognition

    override fun getTelemetry(): ScreenStateFlowSource = displayWrapper

    override fun getScheduler(): TimedFlowSource = phoneWrapper

    override fun getSessionProvider(): SensorDataRepository = locationManager

    /**
     * Stores the nine components without wrapping them; the spy constructor delegates here, and
     * callers can also pass components in directly.
     */
    constructor(
        locationManager: SensorDataRepository,
        sensorProvider: FlowFactory,
        activityRecognition: TimedFlowQuery,
        triggerSensor: StateFlowSource,
        geofenceClientWrapper: GeofenceSource,
        phoneWrapper: TimedFlowSource,
        displayWrapper: ScreenStateFlowSource,
        screenStateWrapper: LocationRequest2,
        audioStateWrapper: TimedFlowSource2
    ) {
        this.locationManager = locationManager
        this.sensorProvider = sensorProvider
        this.activityRecognition = activityRecognition
        this.triggerSensor = triggerSensor
        // The parameter is named geofenceClientWrapper but is stored in geofenceClient, which
        // getRecorder returns.
        this.geofenceClient = geofenceClientWrapper
        this.phoneWrapper = phoneWrapper
        this.displayWrapper = displayWrapper
        this.screenStateWrapper = screenStateWrapper
        this.audioStateWrapper = audioStateWrapper
    }
}
