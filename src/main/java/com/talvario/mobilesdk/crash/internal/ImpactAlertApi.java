/*
 * A single Retrofit suspend call that POSTs an ImpactApiModel to the impact-alert proxy for one
 * driver. It sends the correlation id as a header and returns a Response<Unit>, so the caller
 * reads only the status.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.internal.network.impact.ImpactApiModel;

import kotlin.coroutines.Continuation;

public interface ImpactAlertApi {
    @retrofit2.http.POST("impact-alert-proxy/v1/companies/{company-id}/drivers/{driver_id}/impact-alerts")
    Object postImpactAlert(@retrofit2.http.Header("x-correlation-id") String correlationId, @retrofit2.http.Path("driver_id") String driverId, @retrofit2.http.Body ImpactApiModel impact, Continuation<? super retrofit2.Response<kotlin.Unit>> continuation);
}
