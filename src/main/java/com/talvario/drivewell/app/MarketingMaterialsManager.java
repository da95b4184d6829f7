/*
 * Keeps the app's server-supplied marketing texts and target-view strings in memory and in a
 * private preferences file, and looks them up by key. A background call to setupOnBackgroundThread
 * schedules periodic refreshes, loads the cached JSON and downloads fresh copies when data is
 * missing or the app version changed. Both caches live in fields guarded by this object's lock.
 * The lock is held only for short reads and writes, never across disk or network work. Lookups
 * through resolve, fill and getTargetViewContent lazily load the cache first, and return null
 * rather than throw when data is absent.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.drivewell.app.configuration.ConfigType;
import com.talvario.drivewell.types.Badge;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.MarketingMaterials;
import com.talvario.sdk.AppConfiguration;
import com.talvario.sdk.CLog;
import com.talvario.sdk.ConnectionManager;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DateDeserializer;
import com.talvario.sdk.types.DateSerializer;
import com.talvario.sdk.types.TimeZoneDeserializer;
import com.talvario.sdk.types.TimeZoneSerializer;
import com.talvario.sdk.util.Sp;
import com.google.gson.FieldNamingPolicy;
import com.talvario.drivewell.util.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.joda.time.DateTime;


public class MarketingMaterialsManager {
    private static final String TAG = "MarketingMaterialsManager";

    /**
     * Process-wide instance created lazily by get; the public constructor can still make separate
     * instances that do not share the cached fields.
     */
    private static MarketingMaterialsManager sManager;
    private static final String PREFS_FILE = "marketing_manager_prefs";
    /**
     * This key and the next name JSON strings in PREFS_FILE; the same keys are also checked in the
     * default preferences when data is migrated.
     */
    private static final String MARKETING_MATERIALS_JSON = "com.talvario.drivewell.MARKETING_MATERIALS_JSON";
    private static final String TARGET_VIEW_CONTENTS_JSON = "com.talvario.drivewell.TARGET_VIEW_CONTENTS_JSON";
    /**
     * Holds the app version recorded after the last successful marketing materials download;
     * isAppUpgrade compares against it.
     */
    private static final String APP_VERSION_KEY = "APP_VERSION_KEY";

    /**
     * These two keys are written to AppPrefs, not to PREFS_FILE, when isAppUpgrade detects a
     * version change.
     */
    public static final String FIRST_SESSION_AFTER_APP_UPGRADE = "FIRST_SESSION_AFTER_APP_UPGRADE";
    public static final String APP_UPGRADE_DATE = "APP_UPGRADE_DATE";

    private final Context mContext;

    // @GuardedBy("this")
    private MarketingMaterials mMaterials;
    /**
     * Target view key to text map, null until loaded or fetched; read and written under the same
     * lock as mMaterials.
     */
    private Map<String,String> mTargetViewContents;

    private final Configuration mConfig;
    private final UserManager mUserManager;


    public MarketingMaterialsManager(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
        mConfig = AppConfiguration.getConfiguration(context);
        mUserManager = UserManager.get(context);
    }

    public static synchronized MarketingMaterialsManager get(Context context) {
        if (sManager == null) {
            sManager = new MarketingMaterialsManager(context);
        }
        return sManager;
    }

    /**
     * A new Gson is built on each call, with custom Date and TimeZone adapters. JSON names are
     * mapped to lower case with underscores, so a field achievedUrl reads and writes achieved_url.
     */
    private Gson gson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateDeserializer());
        builder.registerTypeAdapter(Date.class, new DateSerializer());
        builder.registerTypeAdapter(TimeZone.class, new TimeZoneDeserializer());
        builder.registerTypeAdapter(TimeZone.class, new TimeZoneSerializer());
        FieldNamingPolicy policy = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
        Objects.requireNonNull(policy);
        builder.setFieldNamingPolicy(policy);
        return builder.create();
    }

    /**
     * Returns true whenever the stored version differs from the running one, including first run
     * when nothing is stored yet. It sets the upgrade flag and timestamp, and may fetch and apply
     * the user configuration synchronously. It does not store the new version, so it keeps
     * returning true until fetchOnBackgroundThread succeeds in downloading materials.
     */
    private boolean isAppUpgrade() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String key = APP_VERSION_KEY;

        String thisVersion = prefs.getString(key, null);
        String newVersion = mConfig.getAppVersion();

        if (newVersion.equals(thisVersion)) {
            CLog.v(TAG, "isAppUpgrade: false");
            return false;
        }

        CLog.v(TAG, "isAppUpgrade: " + thisVersion + "->" + newVersion);
        AppPrefs.get(mContext).edit().putBoolean(FIRST_SESSION_AFTER_APP_UPGRADE, true).apply();
        // Joda DateTime's string form is an ISO-8601 timestamp in the default zone.
        AppPrefs.get(mContext).edit().putString(APP_UPGRADE_DATE, String.valueOf(new DateTime())).apply();

        Context context = mContext;
        // The user config refetch runs only when this mobile config switch, or its boolean
        // resource default, is on. Any failure is only logged and does not change the result.
        if (ConfigUtils.isConfigEnabled(context,
                context.getString(R.string.mobile_config_fetch_mobile_config_after_update),
                R.bool.fetch_mobile_config_after_update)) {
            
            if (DwApplication.mClientConfigManager != null) {
                try {
                    ClientConfiguration configuration = DwApplication.mClientConfigManager
                            .getProvider(ConfigType.USER_CONFIG).fetchConfiguration();
                    DwApplication.mClientConfigManager.setActiveConfiguration(configuration);
                } catch (Exception e) {
                    CLog.e(TAG, "Failed to obtain user ui configuration", e);
                }
            }
        }

        return true;
    }

    /**
     * Returns null both when the key is absent and when its JSON does not parse. A value that
     * fails to parse is deleted, so later loads fall back to migration or a fresh fetch. The cast
     * is unchecked, so callers must pass a type matching T.
     */
    private<T> T loadFromJson(String key, Type type) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String json = prefs.getString(key, null);
        if (json == null) {
            CLog.v(TAG, "loadFromJson: no value");
            return null;
        }

        T objectList;
        try {
            objectList = (T) gson().fromJson(json, type);
            CLog.v(TAG, "loadFromJson " + key);
        } catch (JsonSyntaxException e) {
            CLog.e(TAG, "Could not parse " + key);
            SharedPreferences.Editor ed = prefs.edit();
            ed.remove(key);
            ed.apply();
            CLog.v(TAG, "loadFromJson: json error");
            return null;
        }

        return objectList;
    }

    /**
     * Fills mMaterials once from disk. If PREFS_FILE lacks the key, the JSON is moved from the
     * default preferences and the method recurses. This works because apply() updates the
     * in-memory preferences at once, so the second pass finds the key and parses it. A parse
     * failure leaves mMaterials null.
     */
    private void loadMarketingMaterials() {
        synchronized(this) {
            // Returns at once if already loaded; the lock is released before disk access, so
            // another thread may load at the same time, with the same result.
            if (mMaterials != null) {
                return;
            }
        }
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        if (prefs.contains(MARKETING_MATERIALS_JSON)) {
            MarketingMaterials json =
                    loadFromJson(MARKETING_MATERIALS_JSON,
                            new TypeToken<MarketingMaterials>(){}.getType());
            synchronized(this) {
                mMaterials = json;
            }
            CLog.v(TAG, "loadMarketingMaterials: OK");
        } else {
            // migrate from the default preferences
            SharedPreferences prefs2 = Sp.get(mContext);
            if (prefs2.contains(MARKETING_MATERIALS_JSON)) {
                String json = prefs2.getString(MARKETING_MATERIALS_JSON, null);
                if (json != null) {
                    CLog.i(TAG, "migrating marketing materials");
                    prefs.edit().putString(MARKETING_MATERIALS_JSON, json).apply();
                    prefs2.edit().remove(MARKETING_MATERIALS_JSON).apply();
                    loadMarketingMaterials();
                }
            } else {
                CLog.w(TAG, "marketing materials not found");
            }
        }
    }

    /**
     * Same load-or-migrate sequence as loadMarketingMaterials, applied to the target view contents
     * map.
     */
    private void loadTargetViewContents() {
        synchronized(this) {
            if (mTargetViewContents != null) {
                return;
            }
        }
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        if (prefs.contains(TARGET_VIEW_CONTENTS_JSON)) {
            Map<String,String> map =
                    loadFromJson(TARGET_VIEW_CONTENTS_JSON,
                        new TypeToken<Map<String,String>>(){}.getType());
            synchronized(this) {
                mTargetViewContents = map;
            }
            CLog.v(TAG, "loadTargetViewContents: OK");
        } else {
            // migrate from the default preferences
            SharedPreferences prefs2 = Sp.get(mContext);
            if (prefs2.contains(TARGET_VIEW_CONTENTS_JSON)) {
                String json = prefs2.getString(TARGET_VIEW_CONTENTS_JSON, null);
                if (json != null) {
                    CLog.i(TAG, "migrating target view contents");
                    prefs.edit().putString(TARGET_VIEW_CONTENTS_JSON, json).apply();
                    prefs2.edit().remove(TARGET_VIEW_CONTENTS_JSON).apply();
                    loadTargetViewContents();
                }
            } else {
                CLog.w(TAG, "target view contents not found");
            }
        }
    }

    /**
     * Serialises value with the same Gson settings used for reading and stores it asynchronously
     * via apply().
     */
    private void saveToJson(String key, Object value, Type type) {
        mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putString(key, gson().toJson(value, type)).apply();
        CLog.v(TAG, "put k=" + key);
    }

    // -------------------------------------------------------------------------------------------

    public void fetchOnBackgroundThread() {
        CLog.v(TAG, "fetchOnBackgroundThread");
        // A single editor collects both downloads and is applied once at the end, so nothing is
        // written if both requests fail.
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit();

        PassThruRequester requester = new PassThruRequester(mContext);
        PassThruRequester.SynchronousResponse response;
        try {
            // Blocking HTTP GET, so this must not run on the main thread.
            response = requester.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, "/mobile/v3/get_marketing_materials",
                    null, null, null, true);

            if (response.httpCode == 200) {
                // Parsing happens before any field or editor change, so a malformed body throws
                // into the catch and leaves both the cache and the stored copy untouched.
                MarketingMaterials json =
                        gson().fromJson(response.response, new TypeToken<MarketingMaterials>(){}.getType());
                synchronized(this) {
                    mMaterials = json;
                }
                editor.putString(MARKETING_MATERIALS_JSON, response.response);
                // Recording the version only here is what ends the upgrade state seen by
                // isAppUpgrade.
                editor.putString(APP_VERSION_KEY, mConfig.getAppVersion());
                CLog.v(TAG, "replaced marketing materials");
            } else {
                CLog.w(TAG, "fetchOnBackgroundThread get_marketing_materials httpCode=" + response.httpCode);
            }
        } catch (Exception e) {
            CLog.w(TAG, "fetchOnBackgroundThread get_marketing_materials " + e);
        }

        // Target view contents are requested only for an authenticated user, matching the
        // condition in isReady.
        if (mUserManager.isAuthenticated()) {
            try {
                response = requester.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, "/mobile/v3/get_target_view_contents",
                        null, null, null, true);
                if (response.httpCode == 200) {
                    Map<String, String> json =
                            gson().fromJson(response.response, new TypeToken<Map<String, String>>(){}.getType());
                    synchronized (this) {
                        mTargetViewContents = json;
                    }
                    editor.putString(TARGET_VIEW_CONTENTS_JSON, response.response);
                    CLog.v(TAG, "replaced target view contents");
                } else {
                    CLog.w(TAG, "fetchOnBackgroundThread get_target_view_contents httpCode=" + response.httpCode);
                }
            } catch (Exception e) {
                CLog.w(TAG, "fetchOnBackgroundThread get_target_view_contents " + e);
            }
        }

        editor.apply();
    }

    /**
     * Copies the summary, achieved icon URL and title for the badge's handle into b, e.g. handle X
     * looks up BADGE_SUMMARY_X. If any lookup returns null, the resulting NullPointerException
     * makes the method return null; fields already set stay on b.
     */
    public Badge fill(Badge b) {
        if (b == null) {
            return null;
        }

        try {
            b.summary = resolve("BADGE_SUMMARY_" + b.handle).getText();
            b.achievedUrl = resolve("BADGE_ACHIEVED_ICON_" + b.handle).getUrl();
            b.title = resolve("BADGE_TITLE_" + b.handle).getText();
            return b;
        } catch (NullPointerException e) {
            CLog.e(TAG, "badge fill " + e);
            return null;
        }
    }

    /**
     * Returns null if the map is not loaded or lacks the key. A key that is present with a null
     * value also returns null.
     */
    public String getTargetViewContent(String key) {
        loadTargetViewContents();
        Map<String,String> theContents;
        synchronized(this) {
            theContents = mTargetViewContents;
            if (theContents == null) {
                CLog.e(TAG, "getTargetViewContent key=" + key + ": targetViewContents does not exist");
                return null;
            }
        }

        if (!theContents.containsKey(key)) {
            CLog.e(TAG, "TargetViewContents missing key " + key);
            return null;
        }

        return theContents.get(key);
    }

    /**
     * Marketing materials are always required, and target view contents only when a user is
     * authenticated.
     */
    public synchronized boolean isReady() {
        return mMaterials != null &&
                (!mUserManager.isAuthenticated() || mTargetViewContents != null);
    }

    /**
     * Writes the in-memory materials back to PREFS_FILE so they remain stored; it only logs a
     * warning if nothing is loaded.
     */
    public void localSaveAfterDeregister() {
        MarketingMaterials theMaterials;
        synchronized(this) {
            theMaterials = mMaterials;
        }
        CLog.v(TAG, "localSaveAfterDeregister");
        if (theMaterials != null) {
            saveToJson(MARKETING_MATERIALS_JSON, theMaterials, new TypeToken<MarketingMaterials>(){}.getType());

        } else {
            CLog.w(TAG, "localSaveAfterDeregister null marketing materials");
        }
    }

    /**
     * Resolve the marketing material associated with the key.
     *
     * First attempt to resolve by <key>.<locale>.  If not found, attempt to resolve by <key>.<language>.
     * If not found, attempt to resolve the most general material by key.
     *
     * @param key
     * @return Resolved marketing material for the key or null if a material for the key is not found.
     */
    public MarketingMaterial resolve(String key) {
        loadMarketingMaterials();
        MarketingMaterials theMaterials;
        synchronized(this) {
            theMaterials = mMaterials;
            if (theMaterials == null) {
                CLog.e(TAG, "resolve key=" + key + " marketingMaterials does not exist");
                return null;
            }
        }

        // Tries the most specific key first. With key BADGE_TITLE_X and locale en_US, it checks
        // BADGE_TITLE_X.en_US, then BADGE_TITLE_X.en, and otherwise keeps BADGE_TITLE_X.
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String keyForLocale = new StringBuilder().append(key).append(".")
                    .append(locale.toString())
                    .toString();
            if (theMaterials.getMaterials().containsKey(keyForLocale)) {
                key = keyForLocale;
            } else {
                String keyForLanguage = new StringBuilder().append(key).append(".")
                        .append(locale.getLanguage())
                        .toString();
                if (theMaterials.getMaterials().containsKey(keyForLanguage)) {
                    key = keyForLanguage;
                }
            }
        }

        MarketingMaterial value = null;
        try {
            // Any failure during the lookup, including a failed cast, is logged and gives null,
            // the same result as a missing key.
            value = (MarketingMaterial) theMaterials.getMaterials().get(key);
        } catch (Exception ex) {
            CLog.e(TAG, "Unable to fetch marketing material for key: {" + key + "}", ex);
        }

        return value;
    }

    // For fetching hard-coded values instead of marketing materials
    public String resolveLocalText(int resourceId) {
        // Reads from the app's own resources, so the result never depends on downloaded data.
        Resources resources = mContext.getResources();
        return resources.getString(resourceId);
    }

    // For use in a background thread
    public void setupOnBackgroundThread() {
        // The periodic refresh is scheduled on every call, before the early return below.
        ServerContentRefreshService.getInstance().refreshPeriodic(mContext);

        loadMarketingMaterials();
        loadTargetViewContents();
        // Because && short-circuits, isAppUpgrade and its side effects run only when the cache is
        // ready. When data is missing, a fetch is attempted without checking the version.
        if (isReady() && !isAppUpgrade()) {
            // already initialized
            return;
        }

        if (ConnectionManager.get(mContext).isAnyNetworkAvailable()) {
            fetchOnBackgroundThread();
        } else {
            // setup and try again later...
            CLog.v(TAG, "setupOnBackgroundThread: no network");
            // Without a network, an immediate refresh request is handed to the refresh service
            // instead of fetching here.
            ServerContentRefreshService.getInstance().refreshNow(mContext);
        }
    }
}
