package com.talvario.sdk.types;

/**
 * Bus event with the result of adding or updating a vehicle; subscribers read isSuccess.
 */
public class UpsertVehicleResponse extends AppServerResponse {
    @Override
    public String toString() {
        return "UpsertVehicleResponse{httpCode=" + httpCode + ", isSuccess=" + isSuccess + "}";
    }
}
