/*
 * Dagger factory whose get builds one object, chosen by the index fixed at construction. Indexes 0
 * through 28 each have their own recipe: most call a plain constructor, some pass an InitialValue,
 * and several assemble a com.google.gson object through builder steps. Nothing is cached here, and
 * each get reruns its branch, so repeated calls get new objects wherever the branch uses new.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple;
import com.dratetec.mobilesdk.sensorengine.internal.processors.filterengine.LocationTupleSerializer;

public final class BackoffDelay implements dagger.internal.Factory {
    /**
     * Final and set once, so one factory instance always follows the same branch.
     */
    public final int index;

    public BackoffDelay(int i) {
        this.index = i;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0:
                return new StateRegistry();
            case 1:
                return new StateTransitionHolder(1);
            case 2:
                // Indexes 2 and 4 make the identical call, and 1 and 3 differ only in the argument
                // given to StateTransitionHolder.
                return kotlinx.coroutines.c0_2.c(kotlinx.coroutines.k0_2.a);
            case 3:
                return new StateTransitionHolder(0);
            case 4:
                return kotlinx.coroutines.c0_2.c(kotlinx.coroutines.k0_2.a);
            case 5:
                return new RawTimeAggregator();
            case 6:
                return new ActivityTypeLogger();
            case 7:
                return new UuidProvider();
            case 8:
                com.google.gson.d_2 gsonBuilder = new com.google.gson.d_2();
                // Sets field g before building. Indexes 8 and 22 follow exactly these steps, and
                // 28 does too but passes the result into zd.a_2.
                gsonBuilder.g = true;
                return gsonBuilder.a();
            case 9:
                return new TimeRounding();
            case 10:
                return new MigrationList();
            case 11:
                return new FilterEngineLoggerAdapter();
            case 12:
                return new ProvidedDependency();
            case 13:
                return new SharedEventBus(new InitialValue(7));
            case 14:
                return new CrashEventSerializer();
            case 15:
                return new DebugStateStore();
            case 16:
                return new MetricsFlusher();
            case 17:
                return new LocationHolder();
            case 18:
                return new ConfigHolder();
            case 19:
                return new UnavailableSensorPlayback();
            case 20:
                LocationTupleSerializer locationTupleSerializer = new LocationTupleSerializer();
                com.google.gson.d_2 gsonBuilder2 = new com.google.gson.d_2();
                // Unlike the other builders, this one leaves g unset and instead gets the
                // serializer paired with LocationTuple.class through b.
                gsonBuilder2.b(locationTupleSerializer, LocationTuple.class);
                return gsonBuilder2.a();
            case 21:
                return new TripEventRelay(new InitialValue(25));
            case 22:
                com.google.gson.d_2 gsonBuilder3 = new com.google.gson.d_2();
                gsonBuilder3.g = true;
                return gsonBuilder3.a();
            case 23:
                return new StubSensorRecorder();
            case 24:
                return new com.google.gson.c_2();
            case 25:
                return new AndroidBuildInfo();
            case 26:
                return new EventBuffer(new InitialValue(28));
            case 27:
                return new SharedSensorFlowSource(new InitialValue(14));
            case 28:
                com.google.gson.d_2 gsonBuilder4 = new com.google.gson.d_2();
                gsonBuilder4.g = true;
                return new zd.a_2(gsonBuilder4.a());
            // Every index outside 0 to 28, for example 29 or -1, lands here and returns a launcher
            // built with InitialValue(11).
            default:
                return new ForegroundServiceLauncher(new InitialValue(11));
        }
    }
}
