package com.talvario.drivewell.util;

import android.content.Context;

import com.talvario.drivewell.R;

/**
 * The wording variant of the permission screens ("rewards", "mileage", "discount",
 * "text_without_score"); any other value, such as the empty default, selects the generic texts.
 */
public final class PermissionVariantUtils {

    private PermissionVariantUtils() {
    }

    /**
     * The variant from the remote configuration when it names one, else the embedded default.
     */
    public static String getConfiguredVariant(Context context) {
        return ConfigUtils.getConfigValue(context.getString(R.string.mobile_config_key_permission_variant),
                context.getString(R.string.default_permission_variant));
    }
}
