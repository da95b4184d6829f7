package com.talvario.drivewell.util;

import android.content.Context;

import com.talvario.drivewell.app.configuration.ClientConfigurationManager;
import com.talvario.drivewell.types.configuration.AppConfig;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;

import io.reactivex.disposables.Disposable;

/**
 * Follows the app configuration (AppConfig) that the client configuration manager posts, and keeps
 * the latest one. restart subscribes again, to a manager whose dynamic configs were reloaded.
 */
public class BehaviorManager {
    private static final String TAG = "BehaviorManager";

    private final Context mContext;
    private final Model mModel;
    private Disposable mSubscription;
    private volatile AppConfig mAppConfig;

    public BehaviorManager(Context context, Model model, ClientConfigurationManager clientConfigManager) {
        mContext = context;
        mModel = model;
        subscribe(clientConfigManager);
    }

    private void subscribe(ClientConfigurationManager clientConfigManager) {
        mSubscription = clientConfigManager.<AppConfig>subscribe(AppConfig.class,
                appConfig -> onAppConfig(this, appConfig), BehaviorManager::onError);
    }

    public static void onAppConfig(BehaviorManager manager, AppConfig appConfig) {
        CLog.i(TAG, "App config received: " + appConfig);
        manager.mAppConfig = appConfig;
    }

    public static void onError(Throwable throwable) {
        CLog.e(TAG, "App config subscription failed", throwable);
    }

    /**
     * The latest app configuration received, or null before the first one.
     */
    public AppConfig getAppConfig() {
        return mAppConfig;
    }

    public void restart(ClientConfigurationManager clientConfigManager) {
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
        subscribe(clientConfigManager);
    }
}
