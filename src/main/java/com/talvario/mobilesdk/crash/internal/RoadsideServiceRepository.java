/*
 * Contract for roadside services: suspending refreshes of the available services and of service
 * requests, Flows to observe both, and requestService, which takes one RoadsideServiceType, a
 * correlation id and a map of values.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType;

import java.util.Map;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface RoadsideServiceRepository {
    Object refreshAvailableServices(Continuation<? super kotlin.Unit> continuation);

    Flow availableServices(String serviceName);

    Object refreshRequests(Continuation<? super kotlin.Unit> continuation);

    Flow getRequests();

    Object requestService(RoadsideServiceType type, String correlationId, Map<String, ? extends Object> values, Continuation<? super kotlin.Unit> continuation);

    /**
     * Static bridge for calling availableServices with its default argument.
     */
    final class DefaultImpls {
        // Applies the default argument (null) when bit 0 of the mask is set.
        public static Flow availableServices$default(RoadsideServiceRepository repository, String serviceName, int mask, Object handler) {
            // A non-null handler marks a super call with defaults, which is rejected. For example,
            // mask 1 turns any given name into null, while mask 0 passes the name through
            // unchanged.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: availableServices");
            } else {
                if ((mask & 1) != 0) {
                    serviceName = null;
                }

                return repository.availableServices(serviceName);
            }
        }
    }
}
