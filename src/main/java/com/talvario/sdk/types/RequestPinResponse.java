package com.talvario.sdk.types;

/**
 * The answer to a PIN request; it carries no data beyond the response status.
 */
public class RequestPinResponse extends AppServerResponse {
}
