package com.talvario.drivewell.types.configuration;

/**
 * Base of the configuration objects that ClientConfigurationManager posts and hands to the
 * subscribers of their class.
 */
public abstract class ConfigurableContainer {
}
