/*
 * Turns remote-config JSON into engagement banner settings and renders them as Android views. The
 * constructor decodes each listed key once, fills missing fields from resource defaults and clamps
 * the line limits, then keeps the results in a map. getFragmentBanners filters that map by screen
 * name and sorts the matches by priority. getBannerView inflates a layout and applies one
 * configuration's text, icon, colors, alignment and line limits to it, pulling HTML text and image
 * URLs from MarketingMaterialsManager.
 */
package com.talvario.drivewell.managers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.util.SerializationUtilsKt;
import com.talvario.drivewell.managers.models.EngagementBannerConfiguration;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.CLog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EngagementBannerManager {

    /**
     * Log tag passed to every error this class reports through CLog.
     */
    public static String TAG = "EngagementBannerManager";

    /**
     * Keyed by the string resource id from the constructor list. The value is null when the remote
     * value was empty or could not be decoded. It is filled only in the constructor.
     */
    private final Map<Integer, EngagementBannerConfiguration> bannerConfigurations;

    /**
     * Configuration is read eagerly here. Each list entry is a string resource id whose text is
     * the remote-config key name.
     */
    public EngagementBannerManager(DwApp ctx, List<Integer> bannerConfigKeys) {
        this.bannerConfigurations = readConfiguration(ctx, bannerConfigKeys);
    }

    /**
     * Falls back to defaultColor when Color.parseColor throws IllegalArgumentException. For
     * example, "#FF0000" yields opaque red, while an unrecognized string is logged and returns the
     * default.
     */
    private int getColor(String color, int defaultColor) {
        int parsedColor = defaultColor;
        try {
            parsedColor = Color.parseColor(color);
        } catch (IllegalArgumentException iae) {
            CLog.e(TAG, "Encountered exception attempting to parse color string " + color, iae);
        }
        return parsedColor;
    }

    /**
     * Only "center" and "right" are special. "right" maps to END and "left" or any other word maps
     * to START, so both follow the layout direction rather than fixed screen sides.
     */
    private int getGravityFromString(String gravity) {
        switch (gravity) {
            case "center":
                return Gravity.CENTER;
            case "right":
                return Gravity.END;
            case "left":
            default:
                return Gravity.START;
        }
    }

    /**
     * Returns "" rather than null when the material or its URL is missing, which is why
     * getBannerView compares the result with "".
     */
    private String getImageUrl(Context context, String key) {
        MarketingMaterial material = getMarketingMaterial(context, key);
        if (material != null && material.getUrl() != null) {
            return material.getUrl();
        }
        return "";
    }
    private MarketingMaterial getMarketingMaterial(Context context, String key) {
        return MarketingMaterialsManager.get(context).resolve(key);
    }

    /**
     * Returns one entry per input key, null or not, so callers can tell configured keys from
     * absent ones.
     */
    private Map<Integer, EngagementBannerConfiguration> readConfiguration(Context context, List<Integer> bannerConfigKeys) {
        Map<Integer, EngagementBannerConfiguration> localConfig = new HashMap<>();
        Resources resources = context.getResources();

        // retrieve default configuration values for banner screens and styling
        String[] defaultScreens = resources.getStringArray(R.array.default_banner_screens_array);
        String defaultBackgroundColor = resources.getString(R.string.default_banner_bg_color_hex_value);
        String defaultTextColor = resources.getString(R.string.default_banner_text_color_hex_value);
        String defaultTextAlignment = resources.getString(R.string.default_banner_text_alignment);
        int defaultTextSize = resources.getInteger(R.integer.default_banner_text_size);
        int defaultMinLines = resources.getInteger(R.integer.default_banner_min_lines);
        int defaultMaxLines = resources.getInteger(R.integer.default_banner_max_lines);
        int defaultPriority = resources.getInteger(R.integer.default_banner_priority);
        int defaultTitleSize = resources.getInteger(R.integer.default_banner_title_text_size);


        // extract data from each defined key and generate the banner configurations
        for(Integer bannerConfigKey : bannerConfigKeys) {
            // The resource text is the remote-config key. The "" default means the key is not set
            // remotely.
            String configKeyId = context.getString(bannerConfigKey);
            String configJson = ConfigUtils.getConfigValue(configKeyId, "");
            EngagementBannerConfiguration config = null;

            // deserialize the configJson, catching & logging any potential failure
            try {
                // Skips decoding when the value is absent, so config stays null without an
                // exception being logged.
                if (!Objects.equals(configJson, "")) {
                    config = SerializationUtilsKt.getJson().decodeFromString(EngagementBannerConfiguration.Companion.serializer(), configJson);
                }
            } catch (Exception e) {
                // Any decoding failure, such as malformed JSON, is only logged. The key then gets
                // a null entry below.
                CLog.e(TAG, "Unable to parse banner configuration for key " + context.getString(bannerConfigKey), e);
            }


            // if the config object is null just add it to the banner configurations list
            if (config == null) {
                // A null entry keeps the key in the map. getFragmentBanners skips it.
                localConfig.put(bannerConfigKey, null);
                continue;
            }

            // populate appropriate defaults for the configuration values if they are missing
            if (config.getScreens().length == 0) {
                config.setScreens(defaultScreens);
            }

            // Strings count as missing when null or empty. The Integer fields below count as
            // missing only when null.
            if (TextUtils.isEmpty(config.getBackgroundColor())) {
                config.setBackgroundColor(defaultBackgroundColor);
            }

            if (TextUtils.isEmpty(config.getTextColor())) {
                config.setTextColor(defaultTextColor);
            }

            if (TextUtils.isEmpty(config.getTextAlignment())) {
                config.setTextAlignment(defaultTextAlignment);
            }

            if (config.getTextSize() == null) {
                config.setTextSize(defaultTextSize);
            }

            if (config.getMinLines() == null) {
                config.setMinLines(defaultMinLines);
            }

            if (config.getMaxLines() == null) {
                config.setMaxLines(defaultMaxLines);
            }

            if (config.getPriority() == null) {
                config.setPriority(defaultPriority);
            }

            if (config.getTitleTextSize() == null) {
                config.setTitleTextSize(defaultTitleSize);
            }

            // ensure that we have a reasonable number of lines set
            if (config.getMinLines() < 1) {
                config.setMinLines(1);
            }
            // This runs after minLines has been raised to at least 1. For example, min 0 and max 0
            // become min 1 and max 1, and min 3 with max 2 becomes max 3.
            if (config.getMaxLines() < config.getMinLines()) {
                config.setMaxLines(config.getMinLines());
            }

            // set the config key in the config
            config.setConfigKey(context.getString(bannerConfigKey));
            // Stores the key name in the configuration so each configuration carries the remote
            // key it came from.
            localConfig.put(bannerConfigKey, config);
        }

        return localConfig;
    }

    /**
     * Parses the marketing HTML and applies the size in dp (the true flag) over the whole text.
     * When no text is found, the view keeps whatever text the layout gave it.
     */
    private void setText(Context context, String textKey, Integer textSize, TextView viewToText) {
        String messageText = getMarketingString(context, textKey);
        // only set the text if there was a non blank value found
        if (!TextUtils.isEmpty(messageText)) {
            SpannableString evalMessageText = new SpannableString(Html.fromHtml(messageText));
            evalMessageText.setSpan(new AbsoluteSizeSpan(textSize, true), 0, evalMessageText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewToText.setText(evalMessageText, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Returns the internal map itself, so changes made by a caller are seen by getFragmentBanners.
     */
    public Map<Integer, EngagementBannerConfiguration> getBannerConfigurations() {
        return bannerConfigurations;
    }

    /**
     * The layout may omit any of the three child ids. Every step that uses one of those views
     * first checks it for null. Title and icon are set VISIBLE only when their content is found,
     * so otherwise they keep the layout's own visibility.
     */
    public View getBannerView(Context context, EngagementBannerConfiguration bannerConfiguration, @LayoutRes int layout) {
        View banner = View.inflate(context, layout, null);

        ImageView bannerImageView = banner.findViewById(R.id.banner_icon);
        TextView bannerTitle = banner.findViewById(R.id.banner_title_text);
        TextView bannerMessageText = banner.findViewById(R.id.banner_text);

        if (! TextUtils.isEmpty(bannerConfiguration.getTitleTextKey()) && bannerTitle != null) {
            setText(context, bannerConfiguration.getTitleTextKey(),bannerConfiguration.getTitleTextSize(), bannerTitle);
            bannerTitle.setVisibility(View.VISIBLE);
        }

        if (! TextUtils.isEmpty(bannerConfiguration.getIconKey()) && bannerImageView != null) {
            // grab the icon from the marketing manager
            String imageUrl = getImageUrl(context, bannerConfiguration.getIconKey());

            if (!imageUrl.equals("")) {
                // Picasso.get() returns the shared instance, so turning logging off here affects
                // every later load. The image arrives asynchronously, but the view is made visible
                // straight away.
                Picasso imagePicasso = Picasso.get();
                imagePicasso.setLoggingEnabled(false);
                imagePicasso.load(imageUrl)
                        .noFade()
                        .centerCrop()
                        .into(bannerImageView);
                bannerImageView.setVisibility(View.VISIBLE);
            }    
        }

        // set the background color after retrieving the color from hex value
        if (!TextUtils.isEmpty(bannerConfiguration.getBackgroundColor())) {
            // Configurations from readConfiguration always have a color string. An unparseable one
            // still falls back to the resource color instead of failing.
            int backgroundColor = getColor(bannerConfiguration.getBackgroundColor(), ContextCompat.getColor(context, R.color.default_banner_background_color));
            banner.setBackgroundColor(backgroundColor);
        }

        // set the text color after retrieving the color from hex value
        if (!TextUtils.isEmpty(bannerConfiguration.getTextColor()) && bannerMessageText != null) {
            bannerMessageText.setTextColor(getColor(bannerConfiguration.getTextColor(), ContextCompat.getColor(context, R.color.default_banner_text_color)));
        }

        // also apply the text color to the title
        if (!TextUtils.isEmpty(bannerConfiguration.getTextColor()) && bannerTitle != null) {
            bannerTitle.setTextColor(getColor(bannerConfiguration.getTextColor(), ContextCompat.getColor(context, R.color.default_banner_text_color)));
        }

        // set the text alignment, vertically centered
        if (!TextUtils.isEmpty(bannerConfiguration.getTextAlignment()) && bannerMessageText != null) {
            // "center" gives CENTER | CENTER_VERTICAL, which equals CENTER because CENTER already
            // includes vertical centering. "right" gives END | CENTER_VERTICAL.
            int gravity = getGravityFromString(bannerConfiguration.getTextAlignment()) | Gravity.CENTER_VERTICAL;
            bannerMessageText.setGravity(gravity);
        }

        // also apply the text alignment to the title
        if (!TextUtils.isEmpty(bannerConfiguration.getTextAlignment()) && bannerTitle != null) {
            int gravity = getGravityFromString(bannerConfiguration.getTextAlignment()) | Gravity.CENTER_VERTICAL;
            bannerTitle.setGravity(gravity);
        }

        // set the banner line limits
        if (bannerConfiguration.getMinLines() != null && bannerMessageText != null) {
            // minLines here is already at least 1 and no greater than maxLines when the
            // configuration came from readConfiguration.
            bannerMessageText.setMinLines(bannerConfiguration.getMinLines());
        }

        if (bannerConfiguration.getMaxLines() != null && bannerMessageText != null) {
            bannerMessageText.setMaxLines(bannerConfiguration.getMaxLines());
            // Text longer than maxLines is cut with a trailing ellipsis.
            bannerMessageText.setEllipsize(TextUtils.TruncateAt.END);
        }

        // get the textKey from the banner configuration, try loading the Android specific key
        // first, if that fails load the generic key
        String textKey = bannerConfiguration.getTextKeyAndroid();
        // isEmpty is called directly, so getTextKeyAndroid must return non-null here. An empty
        // Android key falls back to the generic key.
        if (textKey.isEmpty()) {
            textKey = bannerConfiguration.getTextKey();
        }

        // get the banner text, HTML format
        if (!TextUtils.isEmpty(textKey) && bannerMessageText != null) {
            // Runs after the color and alignment steps. Styling set on the view before the text is
            // assigned still applies to the spanned text.
            setText(context, textKey, bannerConfiguration.getTextSize(),bannerMessageText);
        }

        return banner;
    }

    /**
     * screen must be non-null. The values come out of a HashMap in no set order. The stable
     * List.sort then orders them by ascending priority, so equal priorities keep that arbitrary
     * order.
     */
    public List<EngagementBannerConfiguration> getFragmentBanners(String screen) {
        List<EngagementBannerConfiguration> tripBanners = new ArrayList<>();

        // no banners can match an empty screen name
        if (screen.isEmpty()) {
            return tripBanners;
        }

        for (EngagementBannerConfiguration bannerConfiguration : bannerConfigurations.values()) {
            // exclude configurations which are null or do not have any screen specified
            if (bannerConfiguration == null || bannerConfiguration.getScreens() == null) {
                continue;
            }

            // add the banner to the list of trip banners, if it name is found in the screens section
            if (Arrays.asList(bannerConfiguration.getScreens()).contains(screen)) {
                tripBanners.add(bannerConfiguration);
            }
        }

        tripBanners.sort(new BannerComparator());

        return tripBanners;
    }


    /**
     * Returns the resolved material's HTML, or "" when there is none. setText relies on the "" to
     * skip empty text.
     */
    public String getMarketingString(Context context, String key) {
        MarketingMaterial material = getMarketingMaterial(context, key);
        if (material != null && material.getHtml() != null) {
            return material.getHtml();
        }
        return "";
    }

    /**
     * Orders by ascending priority value, so lower numbers come first. getPriority is unboxed
     * through compareTo and is non-null for configurations built by readConfiguration, which fills
     * the default priority.
     */
    public static class BannerComparator implements Comparator<EngagementBannerConfiguration> {
        @Override
        public int compare(EngagementBannerConfiguration o1, EngagementBannerConfiguration o2) {
            return o1.getPriority().compareTo(o2.getPriority());
        }
    }

}
