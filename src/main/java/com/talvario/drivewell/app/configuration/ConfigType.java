package com.talvario.drivewell.app.configuration;

/**
 * Where a client configuration comes from: the defaults built into the app's resources, the
 * company's remote UI config, or the signed-in user's config.
 */
public enum ConfigType {
    EMBEDDED_COMPANY_CONFIG,
    REMOTE_COMPANY_CONFIG,
    USER_CONFIG
}
