package com.talvario.sdk.types;

/**
 * The answer to /mobile/v3/preactivate; callers only look at the common response fields.
 */
public class PreactivateResponse extends AppServerResponse {
}
