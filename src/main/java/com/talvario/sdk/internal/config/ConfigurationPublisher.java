package com.talvario.sdk.internal.config;

/**
 * Publishes the current configuration to the readers of {@link ConfigurationFlow}.
 */
public interface ConfigurationPublisher {
    void publish();
}
