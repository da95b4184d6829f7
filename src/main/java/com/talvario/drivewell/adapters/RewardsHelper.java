/*
 * Holds one process-wide Model and builds RewardSettings from client config when asked. init must
 * first be called with a non-null model, and later calls never replace it. settings() returns null
 * when rewards are disabled. Otherwise it parses the rewards JSON with the model's Gson, and it
 * throws if the model is missing or the JSON is empty.
 */
package com.talvario.drivewell.adapters;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.types.RewardSettings;
import com.talvario.sdk.Model;
import com.google.gson.reflect.TypeToken;

public class RewardsHelper {
    private static final String TAG = "RewardsHelper";

    /**
     * Package-visible static, set once by init.
     */
    static Model mModel;

    public static void init(Model model) {
        if (mModel == null && model != null)
            mModel = model;
    }

    /**
     * Synchronized on the class, and it reads and parses the config again on every call, with no
     * caching.
     */
    public synchronized static RewardSettings settings() {
        if (mModel == null)
            throw new IllegalStateException("Must call init with valid app model before getting rewards settings");

        RewardSettings settings = null;
        boolean enable_rewards = DwApplication.mClientConfigManager.getBoolean(mModel.getContext().getString(R.string.mobile_config_key_enable_rewards));

        if (enable_rewards) {
            // if rewards are enabled, then the settings need to be valid
            String json = DwApplication.mClientConfigManager.getString(mModel.getContext().getString(R.string.mobile_config_key_rewards_settings));

            // Whitespace-only JSON counts as missing.
            if (json == null || json.trim().length() <= 0)
                throw new IllegalStateException("mobileui:rewards_setting is invalid even though mobileui:enable_rewards is true");

            // The TypeToken supplies the target Type that Gson deserializes into.
            settings = (RewardSettings) mModel.getGson().fromJson(json, new TypeToken<RewardSettings>() {}.getType() );
        }

        return settings;
    }
}
