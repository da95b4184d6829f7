package com.talvario.drivewell.types.configuration;

/**
 * Configuration of the edit-profile screen, posted to the subscribers of its class by
 * ClientConfigurationManager.
 */
public class EditProfileConfig extends ConfigurableContainer {
}
