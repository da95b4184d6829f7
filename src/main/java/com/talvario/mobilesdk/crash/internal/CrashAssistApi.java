/*
 * Declares the crash-assist HTTP calls as Retrofit suspend functions, so each one takes a
 * Continuation and is called from a coroutine. Every call sends the caller's correlation id in the
 * x-correlation-id header. The three accident calls name one crash notification in the path, and
 * only getAccidents uses the v2 prefix. Endpoints keeps the same path strings as private
 * constants.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.internal.network.crashassist.model.CrashConfirmationRequest;
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.CrashFeedbackRequest;
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.GetAccidentsResponse;
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.LatLngApiModel;

import kotlin.coroutines.Continuation;

public interface CrashAssistApi {
    /**
     * Static handle to the single Endpoints instance, standing where a Kotlin companion object
     * would be.
     */
    CrashAssistApi.Endpoints Companion = CrashAssistApi.Endpoints.INSTANCE;

    /**
     * Sends the location as a PATCH to one accident. The Response<Unit> wrapper lets the caller
     * read the HTTP status instead of a body.
     */
    @retrofit2.http.PATCH("api/crash-assist/v1/accidents/{crash_notification_id}")
    Object updateAccident(@retrofit2.http.Header("x-correlation-id") String correlationId, @retrofit2.http.Path("crash_notification_id") String crashNotificationId, @retrofit2.http.Body LatLngApiModel location, Continuation<? super retrofit2.Response<kotlin.Unit>> continuation);

    /**
     * Same shape as updateAccident, but it POSTs a CrashConfirmationRequest body to the
     * ems-requests sub-resource.
     */
    @retrofit2.http.POST("api/crash-assist/v1/accidents/{crash_notification_id}/ems-requests")
    Object sendEmsRequest(@retrofit2.http.Header("x-correlation-id") String correlationId, @retrofit2.http.Path("crash_notification_id") String crashNotificationId, @retrofit2.http.Body CrashConfirmationRequest request, Continuation<? super retrofit2.Response<kotlin.Unit>> continuation);

    /**
     * POSTs a CrashFeedbackRequest to user-verifications and, like the other v1 calls, returns
     * only the status wrapper.
     */
    @retrofit2.http.POST("api/crash-assist/v1/accidents/{crash_notification_id}/user-verifications")
    Object submitUserVerification(@retrofit2.http.Header("x-correlation-id") String correlationId, @retrofit2.http.Path("crash_notification_id") String crashNotificationId, @retrofit2.http.Body CrashFeedbackRequest request, Continuation<? super retrofit2.Response<kotlin.Unit>> continuation);

    /**
     * Returns the decoded body directly rather than a Response, so Retrofit raises a non-2xx reply
     * as an exception instead of handing back a status to check.
     */
    @retrofit2.http.GET("api/crash-assist/v2/accidents")
    Object getAccidents(@retrofit2.http.Header("x-correlation-id") String correlationId, Continuation<? super GetAccidentsResponse> continuation);

    /**
     * The annotations above carry their own literal paths, so a path change has to be made there
     * as well as here to keep the two matching.
     */
    final class Endpoints {
        private static final String V1_BASE_PATH = "api/crash-assist/v1";
        private static final String V2_BASE_PATH = "api/crash-assist/v2";
        private static final String V2_ACCIDENTS_PATH = "api/crash-assist/v2/accidents";
        private static final String USER_VERIFICATIONS_PATH = "api/crash-assist/v1/accidents/{crash_notification_id}/user-verifications";
        private static final String EMS_REQUESTS_PATH = "api/crash-assist/v1/accidents/{crash_notification_id}/ems-requests";
        private static final String ACCIDENT_PATH = "api/crash-assist/v1/accidents/{crash_notification_id}";
        static final CrashAssistApi.Endpoints INSTANCE = new CrashAssistApi.Endpoints();

        private Endpoints() {
        }
    }
}
