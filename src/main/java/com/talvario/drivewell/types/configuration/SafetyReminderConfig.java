/*
 * Holds safety reminder settings read from JSON: an on/off flag, the minimum number of days
 * between reminders, and a local time window. Each field stays null when it is absent.
 * setDefaultsForMissingConfigs fills only the null fields from a default config, so values that
 * are already set win.
 */
package com.talvario.drivewell.types.configuration;

import com.google.gson.annotations.SerializedName;

public class SafetyReminderConfig {
    @SerializedName("enabled")
    public Boolean enabled;
    @SerializedName("min_days_for_next_reminder")
    public Integer minDaysForNextReminder;
    @SerializedName("window_start_time_local")
    public String windowStartTimeLocal;
    @SerializedName("window_end_time_local")
    public String windowEndTimeLocal;

    public SafetyReminderConfig(Boolean enabled, Integer minDaysForNextReminder, String windowStartTimeLocal, String windowEndTimeLocal) {
        this.enabled = enabled;
        this.minDaysForNextReminder = minDaysForNextReminder;
        this.windowStartTimeLocal = windowStartTimeLocal;
        this.windowEndTimeLocal = windowEndTimeLocal;
    }

    /**
     * defaultConfig must not be null. A field that is still null afterwards means the default
     * lacked it too. An empty string counts as set and is kept.
     */
    public void setDefaultsForMissingConfigs(SafetyReminderConfig defaultConfig) {
        if(this.enabled == null) {
            this.enabled = defaultConfig.enabled;
        }
        if(this.minDaysForNextReminder == null) {
            this.minDaysForNextReminder = defaultConfig.minDaysForNextReminder;
        }
        if(this.windowStartTimeLocal == null) {
            this.windowStartTimeLocal = defaultConfig.windowStartTimeLocal;
        }
        if(this.windowEndTimeLocal == null) {
            this.windowEndTimeLocal = defaultConfig.windowEndTimeLocal;
        }
    }
}
