/*
 * Builds the help screen: each entry (contact us, FAQ, terms, rate app, contest, powered-by logo)
 * is shown, hidden or given a click handler according to boolean resources, and the rate-app entry
 * also according to a client configuration value that can override its resource. onCreate sets the
 * layout and title ids, and onActivityCreated then looks up views in mFragmentView, so it needs
 * that view to exist by then. Taps lead either to another screen through mActivity.showFragment or
 * to an external ACTION_VIEW intent. onResume and onPause report the screen as shown and hidden
 * through analyticsLogger.
 */
package com.talvario.drivewell.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.configuration.ClientConfigurationManager;
import com.talvario.drivewell.features.termsAndCondition.ui.TermsAndConditionsViewFragment;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.FeedbackSource;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.MarketingMaterialContentType;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.FrontendUtilities;
import com.talvario.drivewell.widgets.RatingDialog;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

public class HelpFragment extends DwFragment {
    public static final String TAG = "HelpFragment";

    /**
     * Bundle key that termsClicked sets to true when it opens the in-app terms fragment instead of
     * an external URL.
     */
    public static final String ARG_IS_LAUNCHED_FROM_HELP = "is_launched_from_help";

    /**
     * Analytics screen reported by logScreenAnalytics on every resume and pause.
     */
    private AppAnalyticsScreen SCREEN = AppAnalyticsScreenDefault.HELP;

    /**
     * Bound in onActivityCreated; its text is replaced only when showContactUsWithPhoneNumber is
     * true, otherwise the layout's own text stays.
     */
    protected TextView mContactUsDescription;
    private ViewGroup mRateApp;

    private View mFAQs;

    private ViewGroup mTerms;

    /**
     * Sets no arguments on the fragment; the only extra step is a verbose log line.
     */
    public static HelpFragment newInstance() {
        HelpFragment fragment = new HelpFragment();

        CLog.v(TAG, TAG + " newInstance");

        return fragment;
    }

    /**
     * Starts from the enableRateAppOnHelpScreen resource and replaces it with the client
     * configuration value only when the manager exists and holds the key. Example: resource true
     * and configuration key set to false gives false; with no manager, or the key absent, the
     * result stays true.
     */
    private boolean shouldEnableRateUsDialog() {
        String key = getString(R.string.mobile_config_key_enable_rate_dialog_help_screen);
        boolean configValue = getResources().getBoolean(R.bool.enableRateAppOnHelpScreen);
        ClientConfigurationManager configurationManager = DwApplication.mClientConfigManager;
        if (configurationManager != null && configurationManager.hasKey(key)) {
            configValue = configurationManager.getBoolean(key);
        }

        return configValue;
    }

    /**
     * findViewById returns null when the layout lacks an id, so each of the four arrows is checked
     * before it is made visible.
     */
    public void displayNavIcons() {
        ImageView imageViewFAQ = mFragmentView.findViewById(R.id.faq_navigate_arrow);
        ImageView imageViewTerms = mFragmentView.findViewById(R.id.terms_navigate_arrow);
        ImageView imageViewInfo = mFragmentView.findViewById(R.id.info_navigate_arrow);
        ImageView imageViewRateApp = mFragmentView.findViewById(R.id.rateApp_navigate_arrow);

        if(imageViewFAQ!=null) {
            imageViewFAQ.setVisibility(View.VISIBLE);
        }
        if(imageViewTerms!=null) {
            imageViewTerms.setVisibility(View.VISIBLE);
        }
        if(imageViewInfo!=null) {
            imageViewInfo.setVisibility(View.VISIBLE);
        }
        if(imageViewRateApp!=null) {
            imageViewRateApp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty string here makes termsClicked open the in-app terms fragment; any other value is
     * opened as a URL.
     */
    public String getTermsUrl() {
        return getString(R.string.supportTermsUrl);
    }

    public void logScreenAnalytics(boolean onScreen) {
        analyticsLogger.logAnalytics(SCREEN, onScreen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The new-design flag only controls whether the navigation arrows are shown.
        final boolean isNewDesignEnabled = mActivity.getResources().getBoolean(R.bool.isNewDesignEnabled);
        mContactUsDescription = mFragmentView.findViewById(R.id.contactUsDescription);
        if (isNewDesignEnabled) {
            displayNavIcons();
        }

        // When showContactUsOnFAQScreen is false, the contact block with its email button is shown
        // on this screen; otherwise only contactUsView is made visible and no email handler is
        // set.
        if(!getResources().getBoolean(R.bool.showContactUsOnFAQScreen)) {
            mFragmentView.findViewById(R.id.contactUs).setVisibility(View.VISIBLE);
            mFragmentView.findViewById(R.id.emailUsButton).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mActivity.showFragment("ContactUsByEmailFragment", ContactUsByEmailFragment.newInstance(FeedbackSource.HELP));
                }
            });
        } else {
            mFragmentView.findViewById(R.id.contactUsView).setVisibility(View.VISIBLE);
        }

        mFAQs = mFragmentView.findViewById(R.id.faqButton);
        if (getResources().getBoolean(R.bool.enableFAQOnHelpScreen)) {
            mFAQs.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Read at tap time, so a configuration change after setup takes effect on the
                    // next tap. False shows FAQFragment; true opens a web view with the "FAQ_LINK"
                    // content id as a URL.
                    boolean useFAQUrl = ConfigUtils.isConfigEnabled(mActivity,
                            mActivity.getString(R.string.mobile_config_key_use_faq_url), R.bool.useFAQUrl);
                    if (!useFAQUrl) {
                        mActivity.showFragment("FAQFragment");
                    } else {
                        String contentModulesId = "FAQ_LINK";
                        mActivity.showFragment("DwWebViewFragment",
                                DwWebViewFragment.Companion.newInstance(contentModulesId,
                                        MarketingMaterialContentType.URL, R.string.menu_faq, AppAnalyticsScreenDw.CMT_FAQ,
                                        true, null));
                    }
                }
            });
        } else {
            mFAQs.setVisibility(View.GONE);
        }

        // Terms entry is either wired to termsClicked or removed from the layout with GONE.
        mTerms = mFragmentView.findViewById(R.id.termsButton);
        if (getResources().getBoolean(R.bool.enableTermsAndConditionsOnHelpScreen)) {
            mTerms.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    termsClicked();
                }
            });
        } else {
            mTerms.setVisibility(View.GONE);
        }

        mRateApp = mFragmentView.findViewById(R.id.rateAppButton);
        if (shouldEnableRateUsDialog()) {
            mRateApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mActivity is checked at tap time, since the tap can arrive when the field is
                    // null, and then no dialog is shown.
                    DwApp activity = mActivity;
                    if(activity != null) {
                        RatingDialog ratingDialog = RatingDialog.newInstance(activity);
                        // Uses the activity's framework fragment manager, not a support one.
                        ratingDialog.show(mActivity.getFragmentManager(), "RatingDialog");
                    }
                }
            });
        }else{
            mRateApp.setVisibility(View.GONE);
        }

        // Both run after the fixed entries; setupAccidentButton does nothing here.
        setupContestButton();
        setupAccidentButton();

        View poweredByLogo = mFragmentView.findViewById(R.id.poweredByLogo);
        // The logo is only ever made visible here; when the flag is false its layout visibility is
        // left as is.
        if (getResources().getBoolean(R.bool.enablePoweredByOnHelpScreen)) {
            poweredByLogo.setVisibility(View.VISIBLE);
        }

        if (getResources().getBoolean(R.bool.showContactUsWithPhoneNumber)) {
            String phoneNumber = getResources().getString(R.string.contact_us_phone_number);
            String phoneNumberDisplayText = getResources().getString(R.string.contact_us_display_phone_number);
            // The description string is formatted with two arguments, the raw number and its
            // display text, then parsed as HTML so the number can be a tappable link.
            String contactUsDescription = getResources().getString(R.string.contact_us_description, phoneNumber, phoneNumberDisplayText);

            mContactUsDescription.setText(Html.fromHtml(contactUsDescription));
            // Tapped links need no extra handling here
            FrontendUtilities.configureOnClickForUrls(mContactUsDescription, url -> {
            });
        }
    }

    /**
     * Empty here, so the help screen has no accident entry unless a subclass adds one.
     */
    public void setupAccidentButton() {
    }

    /**
     * Resolves the "CONTESTS_LINK" material through mMarketing; a null result or an empty URL
     * hides the button, otherwise it is shown and opens that URL.
     */
    public void setupContestButton() {
        final ViewGroup contestButton = mFragmentView.findViewById(R.id.contestInfoButton);

        final MarketingMaterial contestUrl = mMarketing.resolve("CONTESTS_LINK");
        if(contestUrl == null || TextUtils.isEmpty(contestUrl.getUrl())) {
            contestButton.setVisibility(View.GONE);
        }else{
            contestButton.setVisibility(View.VISIBLE);
            contestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the URL resolved at setup time, not a fresh lookup on each tap.
                    showContestInformation(contestUrl.getUrl());
                }
            });
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it, such as a browser.
     */
    public void showContestInformation(String contestUrl) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(contestUrl));
        startActivity(i);
    }

    /**
     * Example: with supportTermsUrl empty, the in-app terms fragment opens with
     * ARG_IS_LAUNCHED_FROM_HELP set to true; with a URL, an ACTION_VIEW intent opens it outside
     * the app.
     */
    public void termsClicked() {
        String termsUrl = getTermsUrl();
        if (termsUrl.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(ARG_IS_LAUNCHED_FROM_HELP, true);
            mActivity.showFragment(TermsAndConditionsViewFragment.TAG, bundle);
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(termsUrl));
            startActivity(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate, which the Fragment lifecycle runs before the view is created.
        mLayoutResId = R.layout.fragment_support;
        mTitleResId = R.string.menu_help;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the true logged in onResume, so each visible period is bracketed by two
        // events.
        logScreenAnalytics(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        logScreenAnalytics(true);
    }
}
