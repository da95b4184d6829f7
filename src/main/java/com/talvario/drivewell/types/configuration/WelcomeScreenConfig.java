/*
 * Gson-mapped welcome screen setting for whether a login button appears; null means the JSON left
 * it out.
 */
package com.talvario.drivewell.types.configuration;

import com.google.gson.annotations.SerializedName;

public class WelcomeScreenConfig extends ConfigurableContainer {
    @SerializedName("has_login_button")
    public Boolean hasLoginButton;

    @Override
    public String toString() {
        return String.format("{has_login_button:%1$s}", hasLoginButton);
    }
}
