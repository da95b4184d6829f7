/*
 * Holds crash-assist and impact feature settings that Gson fills from JSON keys. Most flags are
 * boxed types. A key missing from the JSON therefore leaves null, and callers must handle null
 * before unboxing. Two fields start with values, and the convenience constructor sets every field
 * except those two. isRetryEnabled derives its answer from the retry list alone.
 */
package com.talvario.drivewell.api.impact;

import androidx.annotation.Keep;

import com.talvario.drivewell.app.UserContactsService;
import com.talvario.drivewell.app.configuration.CrashAssistOptInOutConfig;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

@Keep
@Deprecated
public class ImpactConfig {

    @SerializedName("enabled")
    private Boolean enabled;

    @SerializedName("min_intensity")
    private Integer intensityThreshold;

    /**
     * Starts at false, so the flag stays off whenever the key is absent.
     */
    @SerializedName("show_impact_id")
    private boolean showImpactId = false;

    @SerializedName("notifications_enabled")
    private Boolean notificationsEnabled;

    @SerializedName("more_menu_enabled")
    private Boolean isMoreMenuEnabled;

    @SerializedName("demo_mode")
    private Boolean isDemoModeEnabled;

    @SerializedName("crash_assist_callback_timer_value")
    private Integer crashAssistCallbackTimerValue;

    @SerializedName("crash_assist_opt_in_out_settings")
    private CrashAssistOptInOutConfig crashAssistOptInOutSettings;

    @SerializedName("crash_assist_contact")
    private UserContactsService.ContactInfo contactInfo;


    @SerializedName("is_timer_layout_enabled")
    private Boolean isTimerLayoutEnabled;

    @SerializedName("enable_crash_assist_requirements_more_menu")
    private Boolean isMoreMenuCrashAssistRequirementsEnabled;

    @SerializedName("enable_crash_assist_dashboard_card")
    private Boolean enableCrashAssistDashCard;

    @SerializedName("expiration_mins")
    private Integer expiration;

    /**
     * Starts as an empty list, so a config that omits the key leaves retries off.
     */
    @SerializedName("retry_intervals_mins")
    private ArrayList<Integer> retryIntervalList = new ArrayList<>();

    /**
     * Gson can build an instance through this no-argument constructor, which leaves the field
     * initializers applied before it fills keys.
     */
    public ImpactConfig() {
    }

    public UserContactsService.ContactInfo getContactInfoConfig() {
        return contactInfo;
    }

    public Integer getCrashAssistCallbackTimerValue() {
        return crashAssistCallbackTimerValue;
    }

    public CrashAssistOptInOutConfig getCrashAssistSettings() {
        return crashAssistOptInOutSettings;
    }

    public Boolean getEnableCrashAssistDashCard() {
        return enableCrashAssistDashCard;
    }

    /**
     * Returns null when the key was absent. Unboxing it straight into a boolean would throw
     * NullPointerException.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getExpiration() {
        return expiration;
    }

    public Integer getIntensityThreshold() {
        return intensityThreshold;
    }

    public Boolean getIsDemoModeEnabled() {
        return isDemoModeEnabled;
    }

    public Boolean getIsMoreMenuCrashAssistRequirementsEnabled() {
        return isMoreMenuCrashAssistRequirementsEnabled;
    }

    public Boolean getIsMoreMenuEnabled() {
        return isMoreMenuEnabled;
    }

    public Boolean getIsTimerLayoutEnabled() {
        return isTimerLayoutEnabled;
    }

    public Boolean getNotificationsEnabled() {
        return notificationsEnabled;
    }

    /**
     * Returns the live list itself, so any change a caller makes is seen by isRetryEnabled.
     */
    public ArrayList<Integer> getRetryIntervalList() {
        return retryIntervalList;
    }

    public boolean getShowImpactId() {
        return showImpactId;
    }

    /**
     * True as soon as the list holds one interval. For example, [5, 15] gives true and [] gives
     * false.
     */
    public boolean isRetryEnabled() {
        return !retryIntervalList.isEmpty();
    }

    public void setCrashAssistCallbackTimerValue(Integer crashAssistCallbackTimerValue) {
        this.crashAssistCallbackTimerValue = crashAssistCallbackTimerValue;
    }

    public void setCrashAssistSettings(CrashAssistOptInOutConfig crashAssistOptInOutSettings) {
        this.crashAssistOptInOutSettings = crashAssistOptInOutSettings;
    }

    public void setEnableCrashAssistDashCard(Boolean enableCrashAssistDashCard) {
        this.enableCrashAssistDashCard = enableCrashAssistDashCard;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setExpiration(Integer expiration) {
        this.expiration = expiration;
    }

    public void setIntensityThreshold(Integer intensityThreshold) {
        this.intensityThreshold = intensityThreshold;
    }

    public void setIsDemoModeEnabled(Boolean isDemoModeEnabled) {
        this.isDemoModeEnabled = isDemoModeEnabled;
    }

    public void setIsMoreMenuCrashAssistRequirementsEnabled(Boolean isMoreMenuCrashAssistRequirementsEnabled) {
        this.isMoreMenuCrashAssistRequirementsEnabled = isMoreMenuCrashAssistRequirementsEnabled;
    }

    public void setIsMoreMenuEnabled(Boolean isMoreMenuEnabled) {
        this.isMoreMenuEnabled = isMoreMenuEnabled;
    }

    public void setIsTimerLayoutEnabled(Boolean isTimerLayoutEnabled) {
        this.isTimerLayoutEnabled = isTimerLayoutEnabled;
    }

    public void setNotificationsEnabled(Boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    /**
     * Every primitive argument is boxed here, so those fields are never null on this path. The
     * settings and contact objects are stored exactly as passed. Nothing here sets showImpactId or
     * the retry list, so they keep false and empty, and isRetryEnabled returns false.
     */
    public ImpactConfig(boolean enabled, int intensityThreshold, int expiration, boolean notificationsEnabled, boolean isMoreMenuEnabled, boolean enableCrashAssistDashCard, boolean isMoreMenuCrashAssistRequirementsEnabled, boolean isDemoModeEnabled, int crashAssistCallbackTimerValue, CrashAssistOptInOutConfig crashAssistOptInOutSettings, boolean isTimerLayoutEnabled, UserContactsService.ContactInfo contactInfo) {
        this.enabled = enabled;
        this.intensityThreshold = intensityThreshold;
        this.expiration = expiration;
        this.notificationsEnabled = notificationsEnabled;
        this.isMoreMenuEnabled = isMoreMenuEnabled;
        this.enableCrashAssistDashCard = enableCrashAssistDashCard;
        this.isMoreMenuCrashAssistRequirementsEnabled = isMoreMenuCrashAssistRequirementsEnabled;
        this.isDemoModeEnabled = isDemoModeEnabled;
        this.crashAssistCallbackTimerValue = crashAssistCallbackTimerValue;
        this.crashAssistOptInOutSettings = crashAssistOptInOutSettings;
        this.contactInfo = contactInfo;
        this.isTimerLayoutEnabled = isTimerLayoutEnabled;
    }
}
