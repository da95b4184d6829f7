/*
 * Adds a mandatory terms-of-service acceptance row: a checkbox plus an HTML disclaimer whose links
 * open the mobile licence or the privacy policy. It has no EditText, never reports itself empty
 * and leaves the Profile untouched, so whether the checkbox is ticked is its only validity signal.
 * Each tick or untick calls the helper's checkFields. Link clicks run through the static helpers
 * into showMobileLicence and showPrivacyPolicy, which look up their targets through
 * MarketingMaterialsManager.
 */
package com.talvario.drivewell.app.registrationFields;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.app.RegistrationField;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.drivewell.features.termsAndCondition.ui.TermsAndConditionsViewFragment;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.FrontendUtilities;
import com.talvario.sdk.types.Profile;

public class TOSAcceptanceField extends RegistrationField {

    protected DwApp mActivity = null;
    protected Context mContext;
    protected MarketingMaterialsManager mMarketing = null;
    protected CheckBox mAcceptanceCheck = null;

    public TOSAcceptanceField(DwApp activity,
                              String type,
                              LinearLayout registrationParentLayout,
                              LayoutInflater inflater,
                              RegistrationHelper registrationHelper)
    {
        super(type, registrationParentLayout, inflater, registrationHelper);

        // The context is taken from the parent layout, not from the activity argument.
        mContext = registrationParentLayout.getContext();
        mActivity = activity;
        // Looked up once here and reused by both link handlers.
        mMarketing = MarketingMaterialsManager.get(mActivity);
        // these are mandatory fields.
        setOptional(false);
    }

    private void onMobileLicenceClick(String text) {
        showMobileLicence();
    }

    private void onPrivacyPolicyClick(String text) {
        showPrivacyPolicy();
    }

    // Add click handlers to the links in the text field.
    public void addUrlClickHandlers(TextView small_disclaimer)
    {
        // Two handlers are passed, licence first and privacy second; each goes through a static
        // helper with this field and the clicked text, and the text does not change where the
        // click leads.
        FrontendUtilities.configureOnClickForUrls(small_disclaimer,
                text -> onMobileLicenceClick(this, text),
                text -> onPrivacyPolicyClick(this, text)
        );
    }

    @Override
    public boolean didFillProfile(Profile profile) {
        return false;
    }

    @Override
    public void fillProfile(Profile profile) {

    }

    @Override
    public EditText getEditText()
    {
        return null;
    }

    @Override
    public void inflateField() {

        // Inflated without attaching to the parent; the row is added only at the end, after its
        // listeners are set.
        ViewGroup field = (ViewGroup)inflater.inflate(R.layout.field_tos_acceptance, registrationParentLayout, false);
        mAcceptanceCheck = (CheckBox)field.findViewById(R.id.chk_tos_accept);

        TextView small_disclaimer = (TextView)field.findViewById(R.id.txt_tos_acceptance_desc);
        String disclaimer = mContext.getString(R.string.tos_acceptance_desc);
        // The disclaimer string resource is parsed as HTML before the click handlers are attached
        // to its links.
        small_disclaimer.setText(Html.fromHtml(disclaimer));
        addUrlClickHandlers(small_disclaimer);

        mAcceptanceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
                // Every change of the checkbox asks the helper to check the fields again, so the
                // form state follows the tick.
                registrationHelper.checkFields();
            }

        });

        registrationParentLayout.addView(field);
    }

    @Override
    public boolean isEmpty() {
        // Always false, so this field is never treated as empty and isValid alone decides.
        return false;
    }

    @Override
    public boolean isValid() {
        // Requires inflateField to have run first, because mAcceptanceCheck stays null until then.
        return mAcceptanceCheck.isChecked();
    }

    @Override
    public void processFocusAutofill(RegistrationField field, String fieldValue) {
        // not applicable
    }

    @Override
    public Boolean isValidCustom() {
        return null;
    }

    public static void onPrivacyPolicyClick(TOSAcceptanceField f, String privacyPolicy) {
        f.onPrivacyPolicyClick(privacyPolicy);
    }

    public static void onMobileLicenceClick(TOSAcceptanceField f, String mobileLicenceUrl) {
        f.onMobileLicenceClick(mobileLicenceUrl);
    }

    public void showMobileLicence() {
        // When the resource flag is false, the licence opens as an external URL from the marketing
        // materials; when it is true, the in-app terms fragment is shown instead.
        if (!mActivity.getResources().getBoolean(R.bool.showInAppTermsPageFromRegistrationTermsLink)) {
            MarketingMaterial mobileLicence = mMarketing.resolve("MOBILE_APP_LICENSE_AGREEMENT_LINK");
            // If no material resolves for the key, the click does nothing.
            if(mobileLicence != null) {
                FrontendUtilities.gotoExternalUrl(mActivity, mobileLicence.getUrl());
            }
        }
        else {
            mActivity.showFragment(TermsAndConditionsViewFragment.TAG);
        }
    }

    public void showPrivacyPolicy() {
        // Always opened as an external URL; nothing happens when the key does not resolve.
        MarketingMaterial privacyPolicy = mMarketing.resolve("PRIVACY_POLICY_LINK");
        if(privacyPolicy != null) {
            FrontendUtilities.gotoExternalUrl(mActivity, privacyPolicy.getUrl());
        }
    }
}
