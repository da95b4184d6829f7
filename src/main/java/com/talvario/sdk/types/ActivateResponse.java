package com.talvario.sdk.types;

/**
 * The answer to /mobile/v3/activate: the user's profile after activation.
 */
public class ActivateResponse extends Profile {
}
