package com.talvario.sdk.types;

/**
 * The server's answer to /mobile/v3/get_tag_locations; callers only pass it on.
 */
public class VehicleLocations extends AppServerResponse {
}
