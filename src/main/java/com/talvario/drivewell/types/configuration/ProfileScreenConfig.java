package com.talvario.drivewell.types.configuration;

import wa.b_2;

public class ProfileScreenConfig extends ConfigurableContainer {
    /**
     * Boxed, so it stays null when never assigned. Readers must check before unboxing.
     */
    @b_2("show_badges")
    Boolean showBadges;

    @Override
    public String toString() {
        return String.format("{show_badges:%1$s}", showBadges);
    }
}
