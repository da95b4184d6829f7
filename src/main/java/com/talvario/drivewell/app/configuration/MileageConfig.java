/*
 * Holds mileage display settings in one lazily created, process-wide instance. Values come from a
 * JSON string in the app configuration or, when that string is empty or can't be parsed, from
 * boolean resources. Gson maps the JSON into a temporary instance, whose fields are then copied
 * onto the shared one. refreshConfig reloads the shared instance in place, so existing references
 * see the new values.
 */
package com.talvario.drivewell.app.configuration;

import android.content.Context;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.MileageMode;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.CLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;

public class MileageConfig {

    /**
     * Returns false when no mode is set.
     */
    public boolean isVerificationMode() {
        return null != mileageMode && mileageMode.equals(MileageMode.VERIFICATION.getMileageModeValue());
    }

    /**
     * A set mode decides alone. Only when no mode is set does enableCredit apply, and
     * loadDefaultConfigs sets it from a resource.
     */
    public boolean isCreditMode() {
        if (null != mileageMode)
            return mileageMode.equals(MileageMode.CREDIT.getMileageModeValue());
        else
            return enableCredit;
    }

    @SerializedName("include_current_period_in_history")
    public boolean includeCurrentPeriodInHistory;

    @SerializedName("enable_history")
    public boolean enableHistory ;

    @SerializedName("enable_credit")
    public boolean enableCredit;

    @SerializedName("mileage_mode")
    public String mileageMode;

    @SerializedName("trial_mileage_kms")
    public float trialMileageKms;

    private static MileageConfig mMileageConfig;

    /**
     * The first call's context is used for loading. A null context leaves every field at its Java
     * default: false, null or 0.
     */
    public static synchronized MileageConfig getMileageConfig(Context context) {
        if (null == mMileageConfig)
            mMileageConfig = new MileageConfig(context);
        return mMileageConfig;
    }

    private MileageConfig(Context context) {
        loadConfig(context);
    }

    private void loadConfig(Context context) {
        if (null == context)
            return;

        String configString = ConfigUtils.getConfigValue(context.getString(R.string.mobile_config_key_enable_mileage_content), "");
        if (!configString.isEmpty()) {
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<MileageConfig>(){}.getType();
                // Keys missing from the JSON leave the parsed fields at Java defaults, and those
                // defaults are copied as well. So a missing mileage_mode makes isCreditMode fall
                // back to enable_credit.
                MileageConfig mileageConfig = gson.fromJson(configString, listType);
                this.mileageMode = mileageConfig.mileageMode;
                this.includeCurrentPeriodInHistory = mileageConfig.includeCurrentPeriodInHistory;
                this.enableHistory = mileageConfig.enableHistory;
                this.enableCredit = mileageConfig.enableCredit;
                this.trialMileageKms = mileageConfig.trialMileageKms;
            } catch (Exception e) {
                CLog.e("Unable to deserialize mileage config: %s", configString, e);
                loadDefaultConfigs(context);
            }
        } else {
            loadDefaultConfigs(context);
        }
    }

    /**
     * Clearing the mode makes isCreditMode fall back to the enableCredit value read from
     * resources.
     */
    private void loadDefaultConfigs(Context context) {

        if (null == context)
            return;


        this.mileageMode = null;
        this.includeCurrentPeriodInHistory = context.getResources().getBoolean(R.bool.includeCurrentPeriodInHistory);
        this.enableHistory = context.getResources().getBoolean(R.bool.isHistoryCardEnabled);
        this.enableCredit = context.getResources().getBoolean(R.bool.isMileageCreditCardEnabled);
        this.trialMileageKms = 2.13149309E9f;  //Initializing with a large default value
    }

    /**
     * Reloads the shared instance, which may not be this one, and does nothing before the first
     * getMileageConfig call.
     */
    public synchronized void refreshConfig(Context context) {
        if (null != mMileageConfig)
            mMileageConfig.loadConfig(context);
    }
}
