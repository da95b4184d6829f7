/*
 * Entry screen that holds the splash while the client UI configuration and marketing materials are
 * prepared on a background task, then routes to the main activity. onCreate installs the splash
 * and starts CheckClientConfigTask. That task runs configuration setup and then marketing setup
 * off the main thread. Its result either launches the main activity or shows a config-error toast
 * and finishes. For a signed-in user the profile is fetched and posted to DataCache first, and the
 * main activity is started whether that fetch succeeds or fails. The target component is found by
 * probing DwApp class names built from the package name.
 */
package com.talvario.drivewell.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.drivewell.app.configuration.ConfigType;
import com.talvario.drivewell.util.DataCache;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.Profile;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";

    /**
     * The suffix checks run in sequence, and each one sees the result of the previous one. A name
     * ending in ".dev.qa" is therefore tested for both suffixes. The lengths passed (3, 4, 8)
     * match ".qa", ".dev" and ".staging". The first two matches keep the real package name with
     * the base-package class. The last branch is used without checking that its class exists.
     */
    private ComponentName getMainActivity() {
        String packageName = getPackageName();
        String basePackage = packageName;
        // Strip any .qa, .dev or .staging suffix
        if (basePackage.endsWith(".qa")) {
            basePackage = GeneralUtils.substringBetween(3, 0, basePackage);
        }
        if (basePackage.endsWith(".dev")) {
            basePackage = GeneralUtils.substringBetween(4, 0, basePackage);
        }
        if (basePackage.endsWith(".staging")) {
            basePackage = GeneralUtils.substringBetween(8, 0, basePackage);
        }
        //Check in order the different possible locations
        if (classExists(basePackage + ".DwApp")) {
            return new ComponentName(packageName, basePackage + ".DwApp");
        } else if (classExists(basePackage + ".app.DwApp")) {
            return new ComponentName(packageName, basePackage + ".app.DwApp");
        } else if (classExists("com.talvario.drivewell.DwApp")) {
            return new ComponentName(this, "com.talvario.drivewell.DwApp");
        } else {
            return new ComponentName(this, "com.talvario.drivewell.app.DwApp");
        }
    }

    /**
     * Class.forName also initializes the class when it is found.
     */
    private boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SplashScreen splashHandler;
        // Install the splash screen before the rest of onCreate runs (from API level 31 the
        // platform splash screen is used)
        splashHandler = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        // The task is started right after super.onCreate, and its result decides whether this
        // activity launches the main screen or finishes.
        CheckClientConfigTask checkClientConfigTask = new CheckClientConfigTask(this);
        checkClientConfigTask.execute();
        // When this resource flag is set the condition always returns true, so the splash is never
        // dismissed by it. The screen is only left through finish() when the task completes.
        if (getResources().getBoolean(R.bool.should_show_only_default_splash_screen_on_android12_and_above)) {
            splashHandler.setKeepOnScreenCondition(new SplashScreen.KeepOnScreenCondition() {
                @Override
                public boolean shouldKeepOnScreen() {
                    return true;
                }
            });
        }
    }

    private void launchMainActivity() {
        // Only a signed-in user waits for the profile. onNext and onError both navigate and
        // finish, while onComplete and onSubscribe do nothing.
        if (UserManager.get(this).isAuthenticated()) {
            //Fetch initial load for profile before navigating to app
            UserManager.get(this).getProfile(new TypeToken<Profile>() {
            }.getType(), new Observer<Profile>() {

                @Override
                public void onNext(Profile response) {
                    // The profile is posted before the intent is sent, so it is already cached
                    // when the main activity starts.
                    DataCache.get().post(response);
                    Intent intent = new Intent();
                    intent.setComponent(getMainActivity());
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    CLog.e(TAG, "Error fetching initial profile", e);
                    Intent intent = new Intent();
                    intent.setComponent(getMainActivity());
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            Intent intent = new Intent();
            intent.setComponent(getMainActivity());
            startActivity(intent);
            finish();
        }
    }

    /**
     * AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread. This
     * is why navigation and the toast happen in onPostExecute.
     */
    public class CheckClientConfigTask extends AsyncTask<Void, Void, Boolean> {

        final Context context;

        public CheckClientConfigTask(Context context) {
            this.context = context;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // The && short-circuits, so marketing setup runs only after the configuration
            // succeeds. A false from either step ends with the error toast.
            return setupClientConfiguration() && setupMarketingMaterials();
        }

        @Override
        public void onPostExecute(Boolean initialSetup) {
            if (initialSetup) {
                launchMainActivity();
            } else {
                Toast.makeText(SplashActivity.this,
                        SplashActivity.this.getString(R.string.config_error_notification), Toast.LENGTH_LONG).show();
                SplashActivity.this.finish();
            }
        }

        /**
         * Outcome by case. A signed-in user on USER_CONFIG keeps it, schedules a background
         * refresh and returns true. A signed-in user on a company config fetches the user config
         * synchronously and returns true only if that works. A signed-out user on any of the three
         * types restores the cached remote company config, or else fetches it synchronously. Any
         * other type returns false.
         */
        private Boolean setupClientConfiguration() {
            CLog.d(TAG, "Splash background task");
            boolean ret;
            DwApplication app = (DwApplication) getApplication();
            ClientConfiguration activeConfig = DwApplication.mClientConfigManager.getActiveConfiguration();
            if (app.getModel().isAuthenticated()) {
                // The server content refresh starts for every signed-in user before the config
                // branch, whatever the result.
                ServerContentRefreshService.getInstance().refreshNow(getApplicationContext());
                switch (activeConfig.getConfigType()) {
                    case USER_CONFIG:
                        // Fetch the latest user config in the background
                        DwApplication.mClientConfigManager.scheduleFetch();
                        ret = true;
                        break;
                    case REMOTE_COMPANY_CONFIG:
                    case EMBEDDED_COMPANY_CONFIG:
                        // ret is preset to false so that an exception from the fetch leaves it
                        // false.
                        ret = false;
                        try {
                            ClientConfiguration newUserConfig = DwApplication.mClientConfigManager
                                    .getProvider(ConfigType.USER_CONFIG).fetchConfiguration();
                            DwApplication.mClientConfigManager.setActiveConfiguration(newUserConfig);
                            ret = true;
                        } catch (Exception e) {
                            CLog.e(TAG, "Failed to obtain user ui configuration", e);
                        }
                        break;
                    default:
                        ret = false;
                }
            } else {
                // A signed-out user whose active config is USER_CONFIG is also moved to a company
                // config here.
                switch (activeConfig.getConfigType()) {
                    case USER_CONFIG:
                    case REMOTE_COMPANY_CONFIG:
                    case EMBEDDED_COMPANY_CONFIG:
                        // Try to restore the last cached company config
                        if (DwApplication.mClientConfigManager.
                                tryRestoreCachedConfigToActive(ConfigType.REMOTE_COMPANY_CONFIG)) {
                            // Fetch the latest config in the background
                            DwApplication.mClientConfigManager.scheduleFetch();
                            ret = true;
                            break;
                        }
                        try {
                            ClientConfiguration newAnonymousConfig = DwApplication.mClientConfigManager.
                                    getProvider(ConfigType.REMOTE_COMPANY_CONFIG).fetchConfiguration();
                            DwApplication.mClientConfigManager.setActiveConfiguration(newAnonymousConfig);
                            ret = true;
                        } catch (Exception e) {
                            CLog.e(TAG, "Failed to obtain user agnostic ui configuration", e);
                            ret = false;
                        }
                        break;
                    default:
                        ret = false;
                }
            }
            return ret;
        }

        /**
         * Setup runs on this worker thread, then readiness is reported. If the materials are not
         * ready, the splash ends with the error toast.
         */
        private Boolean setupMarketingMaterials() {
            MarketingMaterialsManager.get(context).setupOnBackgroundThread();
            return MarketingMaterialsManager.get(context).isReady();
        }
    }
}
