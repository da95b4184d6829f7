package com.talvario.drivewell.types;

/**
 * Features of the app's branding that the branding settings of the configuration switch on or
 * off; the feature name is used in log messages.
 */
public enum BrandingFeatures {
    BRANDING("branding"),
    AVATAR_RENDERING("avatar_rendering"),
    STAR_BALANCE("star_balance");

    private final String featureName;

    BrandingFeatures(String featureName) {
        this.featureName = featureName;
    }

    public String getFeatureName() {
        return featureName;
    }
}
