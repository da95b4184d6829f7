package com.talvario.sdk.types;

/**
 * A screen that app analytics events are logged against; its category names it in the event.
 */
public interface AppAnalyticsScreen {
    String getCategory();
}
