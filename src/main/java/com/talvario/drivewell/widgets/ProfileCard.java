/*
 * Small profile card that also drives the activity's header: it can paint a branded background
 * image behind the card and toolbar, or hide it and restore default toolbar colours. init inflates
 * the layout and hides the avatar and star balance when those branding features are off.
 * showBackground builds the image URL from marketing material and the profile's brand path, then
 * loads it through Picasso into a target. The target splits one bitmap into a toolbar slice and a
 * card slice and picks light or dark foreground colours from the toolbar slice. A failed load
 * falls back to hideBackground, which cancels pending loads and collapses the app bar.
 */
package com.talvario.drivewell.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.AppModelActivity;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.types.BrandingFeatures;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.types.Profile;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Small card that shows the profile data
 */
public class ProfileCard extends ConstraintLayout {
    private static final String TAG = "ProfileCard";
    /**
     * Key looked up in the marketing materials to get the root URL that brand image paths are
     * appended to.
     */
    private static final String BRAND_IMAGE_KEY = "brand_image_root";
    private Picasso picasso;
    /**
     * Starts true and is rewritten only when a background bitmap finishes loading.
     */
    private boolean isDarkBackground = true;

    public ProfileCard(Context context) {
        super(context);
        init();
    }

    public ProfileCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns the root material URL with the profile's brand path appended, or null. Null is
     * returned when the path is empty, when it contains the placeholder string (unless the
     * placeholder is empty), or when there is no root material or root URL. For example, a root
     * ending in a slash plus a path "brand.png" gives root followed by "brand.png" with no
     * separator added.
     */
    private String getBackgroundUrl(AppModelActivity activity, Profile profile) {
        MarketingMaterialsManager mm = MarketingMaterialsManager.get(activity);
        MarketingMaterial rootMaterial = mm.resolve(BRAND_IMAGE_KEY);
        String partnerBackround = ConfigUtils.getBrandImagePath(activity, profile);
        String placeholder = activity.getString(R.string.brand_image_url_placeholder);

        if (!TextUtils.isEmpty(partnerBackround) && (TextUtils.isEmpty(placeholder) || !partnerBackround.contains(placeholder)) && rootMaterial != null && !TextUtils.isEmpty(rootMaterial.getUrl())) {
            return rootMaterial.getUrl() + partnerBackround;
        } else {
            return null;
        }
    }

    /**
     * The layout must be inflated before setupViews, because setupViews looks up child views that
     * only exist after inflation.
     */
    private void init() {
        View.inflate(getContext(), R.layout.small_profile_card, this);
        picasso = Picasso.get();
        picasso.setIndicatorsEnabled(false);
        setupViews();
    }

    /**
     * Looks up the divider in the whole activity, not inside this card, and silently does nothing
     * if it is absent.
     */
    private void setDividerColor(Activity activity, int colorId) {
        View divider = activity.findViewById(R.id.divider);
        if (divider != null) {
            divider.setBackgroundColor(activity.getResources().getColor(colorId));
        }
    }

    /**
     * @param colorId Must be value like R.color.white
     */
    private void setToolbarColors(Activity activity, Toolbar toolbar, int colorId) {
        // Applies one colour to the overflow icon, the title view and the drawable of every direct
        // ImageButton child of the toolbar.
        final Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            overflowIcon.setTint(androidx.core.content.ContextCompat.getColor(activity, colorId));
        }

        int color = activity.getResources().getColor(colorId);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.title);
        if (mTitle != null) {
            mTitle.setTextColor(color);
        }

        // MULTIPLY scales the icon colours by the given colour: white leaves them as they are, and
        // black turns them black.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        for (int i = 0; i < toolbar.getChildCount(); ++i) {
            View view = toolbar.getChildAt(i);
            if (view instanceof ImageButton) {
                ImageButton imageBtn = (ImageButton) view;
                imageBtn.getDrawable().setColorFilter(filter);
            }
        }
    }

    private void setupViews() {
        // With avatar rendering off, both the avatar container and its frame image are hidden.
        if (!ConfigUtils.isBrandingFeatureEnabled(getContext(), BrandingFeatures.AVATAR_RENDERING)) {
            View avatarContainer = findViewById(R.id.avatar_container);
            ImageView frame = (ImageView) findViewById(R.id.frame);

            avatarContainer.setVisibility(GONE);
            frame.setVisibility(GONE);
        }

        if (!ConfigUtils.isBrandingFeatureEnabled(getContext(), BrandingFeatures.STAR_BALANCE)) {
            findViewById(R.id.point_card_view).setVisibility(View.GONE);
        }
    }

    /**
     * Also called when the background image fails to load, so it must cope with views that were
     * only partly set up.
     */
    public void hideBackground(AppModelActivity activity) {
        ImageView backgroundImageView = (ImageView) activity.findViewById(R.id.toolbar_background);
        if (backgroundImageView != null) {
            backgroundImageView.setVisibility(View.GONE);
            // Cancelling the pending load stops a late bitmap from repainting a view that has just
            // been hidden.
            picasso.cancelRequest(backgroundImageView);
        }

        ImageView bgImageView = (ImageView) activity.findViewById(R.id.background);
        if (bgImageView != null) {
            picasso.cancelRequest(bgImageView);
        }

        AppBarLayout profileCardContainer = (AppBarLayout) activity.findViewById(R.id.profile_card_container);
        View rootView = (FrameLayout) activity.findViewById(R.id.container);
        if (profileCardContainer != null && rootView != null) {
            ((CoordinatorLayout.LayoutParams) rootView.getLayoutParams()).setBehavior(null);
            profileCardContainer.setExpanded(false);
            profileCardContainer.setVisibility(View.GONE);
        }
        resetToolbarColor(activity);
    }

    public boolean isDarkBackground() {
        return isDarkBackground;
    }

    /**
     * Restores the default toolbar background, and gives the icons, title and divider the default
     * toolbar text colour.
     */
    public void resetToolbarColor(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            int defaultColor = R.color.tool_bar;
            toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), defaultColor));

            int defaultTextColor = R.color.dw_tool_bar_text_color;
            setToolbarColors(activity, toolbar, defaultTextColor);
            setDividerColor(activity, defaultTextColor);
        }
    }

    /**
     * Returns without changing anything when no URL can be built. Any background already on screen
     * stays, and hideBackground is not called.
     */
    public void showBackground(final AppModelActivity activity, Profile profile) {
        final String backgroundUrl = getBackgroundUrl(activity, profile);

        if (backgroundUrl == null || backgroundUrl.isEmpty()) {
            return;
        }

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The toolbar is made transparent so that the image slice drawn behind it shows
            // through.
            toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.transparent));
        }

        final ImageView toolbarBackgroundImageView = (ImageView) activity.findViewById(R.id.toolbar_background);
        toolbarBackgroundImageView.setVisibility(View.VISIBLE);

        // The card's own background view is found inside this card, while the toolbar background
        // is found in the activity.
        final ImageView backgroundImageView = (ImageView) findViewById(R.id.background);

        Target defaultTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // default to half of the bitmap height
                // it may be cropped by the parent image view
                int fullBottomHeight = bitmap.getHeight() / 2;
                int fullTopHeight = bitmap.getHeight() / 2;
                // With a 1000 px bitmap and a 600 px view, the card slice starts at row 400 and
                // takes the bottom 600 rows. If the view has not been measured yet, the bottom
                // half is used instead.
                if (0 < backgroundImageView.getHeight()) {
                    // crop only if destination image view is ready
                    fullTopHeight = backgroundImageView.getHeight();
                    fullBottomHeight = bitmap.getHeight() - fullTopHeight;
                }
                Bitmap fullBmp = Bitmap.createBitmap(bitmap, 0, fullBottomHeight,
                        bitmap.getWidth(), fullTopHeight);
                backgroundImageView.setImageBitmap(fullBmp);

                int toolbarHeight = bitmap.getHeight() / 2;
                int toolbarTopHeight = 0;
                // Continuing the example with a 150 px toolbar view, its slice is rows 250 to 399,
                // directly above the card slice. Before measurement, the toolbar gets the top
                // half.
                if (0 < toolbarBackgroundImageView.getHeight()) {
                    toolbarHeight = toolbarBackgroundImageView.getHeight();
                    toolbarTopHeight = Math.max(fullBottomHeight - toolbarHeight, 0);
                }
                Bitmap toolbarBmp = Bitmap.createBitmap(bitmap, 0, toolbarTopHeight,
                        bitmap.getWidth(), toolbarHeight);
                toolbarBackgroundImageView.setImageBitmap(toolbarBmp);

                // Only one pixel near the top-left corner of the toolbar slice is sampled. A score
                // under 0.5 gives white foreground colours, otherwise app_black.
                double score = androidx.core.graphics.ColorUtils.calculateLuminance(toolbarBmp.getPixel(1, 1));
                isDarkBackground = score < 0.5;
                if (toolbar != null) {
                    setToolbarColors(activity, toolbar, isDarkBackground ? R.color.white : R.color.app_black);
                }
                setDividerColor(activity, isDarkBackground ? R.color.white : R.color.app_black);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // Any load failure removes the whole branded header rather than leaving it half
                // drawn.
                hideBackground(activity);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Picasso keeps only a weak reference to a Target, so tagging both views holds this one
        // strongly until the load completes.
        backgroundImageView.setTag(defaultTarget);
        toolbarBackgroundImageView.setTag(defaultTarget);

        DisplayMetrics dm = new DisplayMetrics();
        // The screen width is used as the resize width, so the bitmap spans the full display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        RequestCreator requestCreator = (!backgroundUrl.isEmpty()) ? picasso.load(backgroundUrl)
                                                                   : picasso.load(R.drawable.header_background);

        // A height of 0 in resize keeps the aspect ratio. Fade and placeholder are turned off
        // because the target handles the bitmap itself.
        requestCreator.noFade().noPlaceholder().resize(dm.widthPixels, 0).into(defaultTarget);
    }
}
