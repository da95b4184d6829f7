/*
 * Gson-mapped profile screen setting for whether badges show; the boxed Boolean stays null when
 * the key is absent.
 */
package com.talvario.drivewell.types.configuration;

import com.google.gson.annotations.SerializedName;

public class ProfileScreenConfig extends ConfigurableContainer {
    @SerializedName("show_badges")
    Boolean showBadges;

    @Override
    public String toString() {
        return String.format("{show_badges:%1$s}", showBadges);
    }
}
