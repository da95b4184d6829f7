/*
 * Routes app analytics to an AppAnalyticsManager and, for most calls, to FirebaseLogger as well,
 * writing a CLog line for each call. At construction it reads the tab order config and builds a
 * static map from tab position to analytics screen; logAnalytics(int, boolean) uses this map to
 * turn a navigation tab index into a screen. Screen appearances go to Firebase as screens, while
 * disappearances go only to the manager. Custom events with a string name are wrapped in
 * CustomAnalyticsEvent, so the string and screen variants share one logCustomEvent path.
 */
package com.talvario.drivewell.util;

import android.content.Context;

import com.talvario.drivewell.R;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.util.AnalyticsUtilsKt;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.CustomAnalyticsEvent;
import com.talvario.drivewell.types.TabOrderConfig;
import com.talvario.drivewell.types.analytics.AnalyticsValue;
import com.talvario.sdk.AppAnalyticsManager;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppAnalyticsLoggerImp implements AppAnalyticsLogger {
    private static final String TAG = "AppAnalyticsLogger";
    /**
     * This map is static, so every instance shares it and the latest mapScreenAnalytics call
     * overwrites it for all of them.
     */
    protected static Map<Integer, AppAnalyticsScreen> mPositionAnalyticsNameMap = new HashMap<>();
    protected final Context context;
    private final AppAnalyticsManager mAnalyticsManager;
    private final ConfigProvider<TabOrderConfig> tabOrderConfigProvider;
    public static final String SCREEN_APPEAR_ACTION_KEY = "cmt_screen_appear";
    public static final String SCREEN_DISAPPEAR_ACTION_KEY = "cmt_screen_disappear";

    public AppAnalyticsLoggerImp(
            Context context,
            AppAnalyticsManager analyticsManager,
            ConfigProvider<TabOrderConfig> tabOrderConfigProvider) {
        CLog.i(TAG, "AppAnalyticsLogger Initialized");
        this.context = context;
        this.mAnalyticsManager = analyticsManager;
        this.tabOrderConfigProvider = tabOrderConfigProvider;
        // Runs during construction, so the config must be available synchronously, and an unknown
        // fragment tag makes the constructor throw.
        mapScreenAnalytics();
    }

    @Override
    public void mapScreenAnalytics() {
        ArrayList<String> screenList = tabOrderConfigProvider.getConfigSynchronous().getFragmentsArrayList();
        //update the map
        mPositionAnalyticsNameMap.clear();
        int mapPosition = 0;
        //get screen analytics name based on their fragment tag
        for (String screenName: screenList) {
            AppAnalyticsScreen appAnalyticsScreen;
            switch (screenName) {
                case "AllChallengesFragment":
                    // This tab keeps its position but maps to null, so logAnalytics(int, boolean)
                    // logs nothing for it.
                    appAnalyticsScreen = null;
                    break;
                case "DashboardFragment":
                    appAnalyticsScreen = AppAnalyticsScreenDefault.OVERVIEW;
                    break;
                case "TripListFragment":
                    appAnalyticsScreen = AppAnalyticsScreenDefault.TRIPLIST;
                    break;
                case "VariableLeaderboardFragment":
                    appAnalyticsScreen = AppAnalyticsScreenDw.LEADERBOARDS_LIST;
                    break;
                case "ProfileFragment":
                    appAnalyticsScreen = AppAnalyticsScreenDw.PROFILE;
                    break;
                case "CrashAssistFragment":
                    appAnalyticsScreen = AppAnalyticsScreenDw.CRASH_ASSIST_HOME_SCREEN;
                    break;
                case "CrashAssistanceComposeFragment":
                    appAnalyticsScreen = AppAnalyticsScreenDw.CRASH_ASSIST_HOME;
                    break;
                case "MoreFragment":
                    appAnalyticsScreen = AppAnalyticsScreenDw.MORE_MENU;
                    break;
                case "SettingsFragment":
                    appAnalyticsScreen = AppAnalyticsScreenDefault.SETTINGS;
                    break;
                case "VehiclesFragment":
                    appAnalyticsScreen = AppAnalyticsScreenDw.VEHICLES_LIST;
                    break;
                case "HelpFragment":
                    appAnalyticsScreen = AppAnalyticsScreenDefault.HELP;
                    break;
                default:
                    // An unlisted tag stops the loop, and the map keeps only the positions filled
                    // before that tag.
                    throw new RuntimeException("The searched tag " + screenName + " was not found in analytics logger");
            }
            mPositionAnalyticsNameMap.put(mapPosition, appAnalyticsScreen);
            mapPosition++;
        }
    }

    // Call to log analytics, pass in item position on the navigation tab list
    @Override
    public void logAnalytics(int position, boolean isAppeared) {
        // A position that is outside the map, or that maps to null, is ignored without logging
        // anything.
        if (mPositionAnalyticsNameMap != null && mPositionAnalyticsNameMap.get(position) != null) {
            AppAnalyticsScreen screenToAnalytics = mPositionAnalyticsNameMap.get(position);
            if (screenToAnalytics == null)
                return;
            logAnalytics(screenToAnalytics, isAppeared);
        }
    }

    @Override
    public void logAnalytics(AppAnalyticsScreen screen, boolean isAppeared) {
        // log screen on debug device
        CLog.i(
                TAG,
                context.getString(
                        R.string.analytics_device_log_event,
                        screen.getCategory(),
                        isAppeared ? context.getString(R.string.analytics_appeared) : context.getString(R.string.analytics_disappeared)));

        // Only appearances are forwarded to Firebase, as screen logs; a disappearance reaches the
        // manager alone.
        if (isAppeared) {
            mAnalyticsManager.logScreenDidAppear(screen);
            logFirebaseAnalytics(screen, true);
        } else {
            mAnalyticsManager.logScreenDidDisappear(screen
            );
        }
    }

    /**
     * General method to log custom events to analytics
     *
     * @param screen
     */
    @Override
    public void logEvent(AppAnalyticsScreen screen, String action) {
        // The label and value are sent as null because this variant records only the action name.
        mAnalyticsManager.logCustomEvent(
                screen,
                action,
                null,
                null);

        // Concatenating "" turns a null action into the text "null" rather than passing null to
        // Firebase.
        FirebaseLogger.newInstance(context).logEvent(
                context,
                action + ""
        );

        CLog.i(TAG, "Logged action " + action
                + " on screen " + screen.getCategory());
    }

    @Override
    public void logEvent(AppAnalyticsScreen screen, AppAnalyticsScreen action) {
        mAnalyticsManager.logCustomEvent(
                screen,
                action.getCategory(),
                null,
                null);

        // The action's category goes to Firebase as an event, never as a screen.
        logFirebaseAnalytics(
                action,
                false
        );

        CLog.i(TAG, "Logged action " + action.getCategory()
                + " on screen " + screen.getCategory());
    }

    /**
     * Method to log custom events occurring on a screen with a label and a value associated
     *
     * @param screen
     * @param event
     * @param label
     * @param value
     */
    @Override
    public void logCustomEvent(AppAnalyticsScreen screen,
                               AppAnalyticsScreen event,
                               String label,
                               AnalyticsValue value) {

        // Firebase is called first, as a screen or as an event depending on isScreenEvent, and it
        // receives neither the label nor the value.
        logFirebaseAnalytics(
                event,
                AnalyticsUtilsKt.isScreenEvent(event)
        );

        // An empty label is sent to the manager as null, so "" and null are treated alike.
        if (label == null || label.isEmpty()) {
            label = null;
        }

        // A null value is passed on as a null Integer. Otherwise only the int part reaches the
        // manager; the string part appears only in the log line.
        mAnalyticsManager.logCustomEvent(
                screen,
                event.getCategory(),
                label,
                value != null ? value.getIntValue() : null);

        CLog.i(TAG, "Logged custom event " + event.getCategory()
                + " on Screen: " + screen.getCategory() + ", with label: " + label + " and value: "
                + (value != null ? value.getIntValue() + "/" + value.getStringValue() : ""));
    }

    @Override
    public void logCustomEvent(AppAnalyticsScreen sourceScreen,
                               String event,
                               AppAnalyticsScreen labelScreen,
                               AnalyticsValue value) {

        // Only the label screen's category is used as the label, so labelScreen must not be null.
        logCustomEvent(sourceScreen, new CustomAnalyticsEvent(event), labelScreen.getCategory(), value);
    }

    @Override
    public void logCustomEvent(AppAnalyticsScreen sourceScreen,
                               String event,
                               String label,
                               AnalyticsValue value) {
        logCustomEvent(sourceScreen, new CustomAnalyticsEvent(event), label, value);
    }

    @Override
    public void logCustomScreen(AppAnalyticsScreen screen, boolean hasAppeared, String label, Integer value) {
        if (hasAppeared) {
            // Screens are logged as custom events under the fixed appear and disappear keys, and,
            // as in logAnalytics, only appearances are sent to Firebase.
            mAnalyticsManager.logCustomEvent(screen, SCREEN_APPEAR_ACTION_KEY, label, value);
            logFirebaseAnalytics(screen, true);
        } else {
            mAnalyticsManager.logCustomEvent(screen, SCREEN_DISAPPEAR_ACTION_KEY, label, value);
        }
        CLog.i(TAG, "Logged custom screen: Screen: " + screen.getCategory() + ", label: " + label
                + ", value: " + value + ", hasAppeared: " + hasAppeared);
    }

    /**
     * Logs clicks (taps) on the elements
     *
     * @param screen
     * @param element
     */
    public void logTap(AppAnalyticsScreen screen, AppAnalyticsScreenDw element) {
        // The tap carries no extra value, and the element's category also serves as the Firebase
        // event name.
        mAnalyticsManager.logTap(
                screen,
                element.getCategory(),
                null);

        logFirebaseAnalytics(element, false);

        CLog.i(TAG, "Logged tap event "
                + element.getCategory() + " on screen " + screen.getCategory());
    }

    /**
     * This method takes a boolean param specifying if the log is a Screen log or an Event log.
     * This way we map screens and events to Firebase analytics accordingly.
     *
     * @param event
     * @param isScreen
     */
    private void logFirebaseAnalytics(AppAnalyticsScreen event, boolean isScreen) {
        // A FirebaseLogger.newInstance(context) call is made on every log. In both branches the
        // category is used as the name, with a null category becoming "null".
        if (isScreen)
            FirebaseLogger.newInstance(context).logScreen(
                    context,
                    event.getCategory() + ""
            );
        else
            FirebaseLogger.newInstance(context).logEvent(
                    context,
                    event.getCategory() + ""
            );
    }
}
