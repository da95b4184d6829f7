/*
 * Decides whether the engagement banners linked to crash assistance should appear on a fragment,
 * and what a tap on them does. A banner is identified by a config key, which is compared
 * case-insensitively with three string resources for the contact, PNC and NP banners.
 * shouldShowBanner and the click listener test these in the same order, so a key that matches an
 * earlier check never reaches a later one. The visibility checks read the crash assistance config
 * synchronously from the fragment's activity and combine it with profile, contacts and permission
 * state. Several hooks return fixed values here and a subclass can override them.
 */
package com.talvario.drivewell.util;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.UserContactsService;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.util.CrashAssistUtilsKt;
import com.talvario.drivewell.managers.models.EngagementBannerConfiguration;
import com.talvario.sdk.types.AppAnalyticsScreen;


public class BannerUtils {

    public static final String SCREEN_NAME_FOR_CRASH_ASSIST_BANNER = "crashAssist";
    public static final String SCREEN_NAME_FOR_DASH_BANNER = "dash";

    protected DwApp dwApp;

    public BannerUtils(DwApp dwApp) {
        this.dwApp = dwApp;
    }

    /**
     * Analytics for the banner
     * @param bannerKey
     * @return
     */
    @Nullable
    public AppAnalyticsScreen bannerAnalytics (String bannerKey) {
        // Always returns null in this class, so banners get no analytics screen unless a subclass
        // overrides it.
        return null;
    }

    /**
     * Returns the screen name for the tag
     * @param screenTag the tag of the screen which has the banner
     * @return
     */
    public String screenNameForTag(String screenTag) {
        // Both crash assistance tags share one banner screen name, DashboardFragment gets "dash",
        // and any other tag gets an empty string.
        switch (screenTag) {
            case "CrashAssistanceComposeFragment":
            case "CrashAssistFragment":
                return SCREEN_NAME_FOR_CRASH_ASSIST_BANNER;
            case "DashboardFragment":
                return SCREEN_NAME_FOR_DASH_BANNER;
            default:
                return "";
        }
    }

    /**
     * Decides whether the two configurations are the same banner or not
     * @param remoteConfig
     * @param bannerToShow
     * @return
     */
    public boolean isSameBanner(EngagementBannerConfiguration remoteConfig, EngagementBannerConfiguration bannerToShow) {
        // A null key on either side means the banners differ, even when both keys are null;
        // otherwise case is ignored, so "Promo" matches "promo".
        return  remoteConfig.getConfigKey() != null &&
                bannerToShow.getConfigKey() != null &&
                remoteConfig.getConfigKey().equalsIgnoreCase(bannerToShow.getConfigKey());
    }

    /**
     * Decides whether the banner should be shown or not
     * @param fragment
     * @param configKey
     * @return
     */
    public boolean shouldShowBanner(DwFragment fragment, String configKey) {
        // requireContext throws if the fragment is not attached. configKey must also be non-null,
        // because equalsIgnoreCase is called on it.
        Context context = fragment.requireContext();
        if (isCrashAssistPNCBannerConfig(context, configKey)) {
            CrashAssistConfig crashConfig = fragment.mActivity.crashConfigProvider.getConfigSynchronous();
            return canShowCrashAssistPNCBanner(fragment.profileManager, crashConfig);
        } else if (isCrashAssistBannerConfig(context, configKey)) {
            CrashAssistConfig crashConfig = fragment.mActivity.crashConfigProvider.getConfigSynchronous();
            UserContactsService.ContactInfo crashAssistContact = CrashAssistUtilsKt.getCrashAssistContact(context, crashConfig);
            // Boolean.TRUE.equals treats a null enabled flag as off, which sends that case to the
            // legacy check.
            if (Boolean.TRUE.equals(crashConfig.getEnabled())) return canShowCrashAssistBanner(fragment, crashAssistContact);
            return canShowCrashAssistBannerLegacy(fragment, crashAssistContact);
        } else if (isCrashAssistNPBannerConfig(context, configKey)) {
            // The stored preference must be exactly FALSE; a null or TRUE value keeps the banner
            // hidden.
            boolean notificationPermissionPrefOff = Boolean.FALSE.equals(fragment.crashAssistDataStoreManager.getNotificationPermissionPrefSync(false));
            // Both conditions must hold; otherwise the method falls through to false.
            if (CrashAssistUtilsKt.shouldRequestNotificationPermSync(fragment.mActivity.crashConfigProvider, fragment.permissionsService) && notificationPermissionPrefOff) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether banner should be timed for visibility
     * @param configKey
     * @return
     */
    public boolean shouldTimeBannerVisibility(String configKey) {
        // Always false here, so no banner is timed unless a subclass overrides this.
        return false;
    }

    /**
     * Triggers whenever the banner dismisses after timeOut
     * @param configKey
     */
    public void onBannerVisibilityTimeout(String configKey) {}

    public void setOnClickListener(DwFragment fragment, String configKey, View bannerCl) {
        bannerCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View bannerCl) {
                // The context comes from the clicked view, so the click handler never calls
                // requireContext on the fragment.
                Context context = bannerCl.getContext();
                if (isCrashAssistPNCBannerConfig(context, configKey)) {
                    // This banner only navigates to another fragment; it does not remove itself
                    // here.
                    fragment.mActivity.showFragment("PNCCollectionFragment");
                } else if (isCrashAssistBannerConfig(context, configKey)) {
                    CrashAssistConfig crashConfig = fragment.mActivity.crashConfigProvider.getConfigSynchronous();
                    UserContactsService.ContactInfo crashAssistContact = CrashAssistUtilsKt.getCrashAssistContact(context, crashConfig);
                    handleCrashAssistBannerClick(fragment, crashAssistContact);
                } else if (isCrashAssistNPBannerConfig(context, configKey)) {
                    // The permission request uses the activity's blank launcher, so nothing in
                    // this class acts on the permission result.
                    fragment.permissionsService.requestNotificationPermission(
                            fragment.mActivity,
                            fragment.mActivity.getBlankPermissionRequestLauncher()
                    );
                }
            }
        });
    }
    private void handleCrashAssistBannerClick(DwFragment fragment, UserContactsService.ContactInfo crashContact) {
        UserContactsService contactsService = fragment.getContactsService();
        // With no contacts service or no contact, the tap does nothing and the banner stays on
        // screen.
        if (contactsService == null || crashContact == null) {
            return;
        }
        // The banner is removed once the add callback runs, whatever result it reports.
        // Unit.INSTANCE is returned because the callback is a Kotlin function.
        contactsService.addContact(crashContact, result -> {
            fragment.removeCurrentBanner();
            return kotlin.Unit.INSTANCE;
        });
    }

    private boolean canShowCrashAssistBanner(DwFragment fragment, UserContactsService.ContactInfo crashContact) {
        UserContactsService contactsService = fragment.getContactsService();
        // This path reads the toggle through CrashAssistUtilsKt, whereas the legacy path reads it
        // from dwApp.
        boolean isCrashAssistOn = CrashAssistUtilsKt.isCrashAssistSettingToggleOn();
        return CrashAssistUtilsKt.canShowCrashAssistBanner(fragment.getActivity(), crashContact, contactsService, isCrashAssistOn);
    }

    @Deprecated
    private boolean canShowCrashAssistBannerLegacy(DwFragment fragment, UserContactsService.ContactInfo crashContact) {
        UserContactsService contactsService = fragment.getContactsService();
        // The && chain short-circuits, so the null checks on the service, activity and contact run
        // before any call that uses them. The banner shows only when read permission can still be
        // requested and the contact is not already saved.
        return (contactsService != null &&
                fragment.getActivity() != null &&
                dwApp.isCrashAssistSettingToggleOn() &&
                crashContact != null &&
                contactsService.canRequestReadPermission(fragment.getActivity()) &&
                !contactsService.existingContact(crashContact));
    }

    private boolean canShowCrashAssistPNCBanner(ProfileManager profileManager, CrashAssistConfig crashConfig) {
        CrashAssistConfig.PhoneNumberCollection crashAssistPNCConfig = crashConfig.getPhoneNumberCollection();
        // The PNC config must exist and its enabled flag must be TRUE. getHasMobileSync must be
        // exactly FALSE, so a null answer keeps the banner hidden.
        return (
                crashAssistPNCConfig != null &&
                Boolean.TRUE.equals(crashAssistPNCConfig.getEnabled()) &&
                Boolean.FALSE.equals(profileManager.getHasMobileSync()));
    }

    private boolean isCrashAssistBannerConfig(Context context, String configKey) {
        return configKey.equalsIgnoreCase(context.getString(R.string.mobile_config_key_crash_assist_contact_banner));
    }

    private boolean isCrashAssistPNCBannerConfig(Context context, String configKey) {
        return configKey.equalsIgnoreCase(context.getString(R.string.mobile_config_key_crash_assist_pnc_banner));
    }

    private boolean isCrashAssistNPBannerConfig(Context context, String configKey) {
        return configKey.equalsIgnoreCase(context.getString(R.string.mobile_config_key_crash_assist_np_banner));
    }
}
