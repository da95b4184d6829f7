package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.internal.network.impact.ImpactApiModel;

import kotlin.coroutines.Continuation;

public interface ImpactAlertApi {
    /**
     * correlationId goes under x-correlation-id. driverId fills {driver_id} in the path.
     */
    @be.o_2("impact-alert-proxy/v1/companies/{company-id}/drivers/{driver_id}/impact-alerts")
    Object postImpactAlert(@be.i("x-correlation-id") String correlationId, @be.s_2("driver_id") String driverId, @be.a_2 ImpactApiModel impact, Continuation<? super retrofit2.Response<fc.r_2>> continuation);
}
