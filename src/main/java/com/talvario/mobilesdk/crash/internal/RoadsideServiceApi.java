/*
 * Retrofit interface for the crash-assist roadside endpoints: list services, list service
 * requests, and post a service request either on its own or tied to a crash notification. Each
 * method takes a Continuation, so Kotlin sees them as suspend calls. The POST calls return a
 * Response with no body. The paths are relative and resolve against the client's base URL.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.internal.network.roadside.model.RoadsideServiceRequestsResponse;
import com.talvario.mobilesdk.crash.internal.network.roadside.model.RoadsideServicesResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface RoadsideServiceApi {

    Endpoints Companion = Endpoints.instance;

    @retrofit2.http.GET(Endpoints.servicesPath)
    Object getServices(Continuation<? super RoadsideServicesResponse> continuation);

    @retrofit2.http.GET(Endpoints.serviceRequestsPath)
    Object getServiceRequests(Continuation<? super RoadsideServiceRequestsResponse> continuation);

    /**
     * Retrofit fills the {service_id} segment from serviceId and sends the map as the request
     * body. The Response carries only the HTTP status, since there is no body to parse.
     */
    @retrofit2.http.POST(Endpoints.servicePath)
    Object requestService(@retrofit2.http.Path("service_id") String serviceId,
                          @retrofit2.http.Body Map<String, String> current,
                          Continuation<? super retrofit2.Response<kotlin.Unit>> continuation);

    @retrofit2.http.POST(Endpoints.accidentServicePath)
    Object requestServiceWithCrashPrediction(@retrofit2.http.Path("service_id") String serviceId,
                                             @retrofit2.http.Path("crash_notification_id") String crashNotificationId,
                                             @retrofit2.http.Body Map<String, String> current,
                                             Continuation<? super retrofit2.Response<kotlin.Unit>> continuation);

    /**
     * Endpoint constants
     */
    final class Endpoints {

        static final Endpoints instance = new Endpoints();

        private Endpoints() {
        }

        private static final String basePath = "api/crash-assist/v1";
        private static final String serviceRequestsPath = "api/crash-assist/v1/service-requests";
        private static final String servicesPath = "api/crash-assist/v1/services";
        private static final String servicePath = "api/crash-assist/v1/services/{service_id}";
        private static final String accidentServicePath = "api/crash-assist/v1/accidents/{crash_notification_id}/services/{service_id}";
    }

    final class RoadsideServiceDefaults {
        /**
         * Bridge for a Kotlin default argument. The mask bit with value 2 marks the body map as
         * omitted: mask 2 sends emptyMap(), mask 0 sends current. A non-null superCall is
         * rejected.
         */
        public static Object requestServiceDefaults(RoadsideServiceApi roadsideServiceApi, String serviceId, Map current, Continuation continuation, int defaultsMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestService");
            }
            return roadsideServiceApi.requestService(serviceId, (defaultsMask & 2) != 0 ? kotlin.collections.MapsKt.emptyMap() : current, continuation);
        }

        public static Object requestServiceWithCrashPredictionDefaults(RoadsideServiceApi roadsideServiceApi, String serviceId, String crashNotificationId, Map current, Continuation continuation, int defaultsMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestServiceWithCrashPrediction");
            }
            // Here the body is the third parameter, so the bit with value 4 selects it: mask 4
            // sends an empty map, while mask 0 passes current through.
            return roadsideServiceApi.requestServiceWithCrashPrediction(serviceId, crashNotificationId, (defaultsMask & 4) != 0 ? kotlin.collections.MapsKt.emptyMap() : current, continuation);
        }
    }

}
