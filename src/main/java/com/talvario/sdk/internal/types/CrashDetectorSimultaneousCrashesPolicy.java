package com.talvario.sdk.internal.types;

/**
 * What happens to phone impacts in tag mode: they are suppressed, tag impacts take precedence
 * over them, or they are allowed. The constant names are the values the server configuration sends.
 */
public enum CrashDetectorSimultaneousCrashesPolicy {
    suppress_phone_impacts,
    tag_impacts_preempt_phone_impacts,
    allow_phone_impacts
}
