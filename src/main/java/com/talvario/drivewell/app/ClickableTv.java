/*
 * Builds one text row of the registration screen and attaches it to that screen's header or
 * footer. The constructor does all the work: it inflates the row, sets its text, looks up the
 * FieldType by the name passed in, and calls the matching private method. That method applies a
 * text style and the default font, then adds the click behaviour: open a web link, show the email
 * help dialog, open the login-PIN screen, or make embedded links tappable. Fields set in the
 * constructor are read later by these click listeners, so they must be assigned before the switch
 * runs.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.registrationFields.EmailField;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.sdk.types.Profile;

public class ClickableTv {
    private TextView mTv;
    Context mContext;
    RegistrationFragment mRegistrationFragment;
    Profile p;
    MarketingMaterial mWhyEmailMaterial;
    String mUrl;
    private boolean mShouldHideWithFaceook = false;
    Typeface mDefaultTypeface;

    public enum FieldType{
        whyEmail,
        webLink,
        nonClickable,
        returningUser,
        termsAndConditions
    }

    EmailField mEmailField;

    public ClickableTv(String typeFace, int contentText, String contentUrl, String url, boolean isFooter, Context context, RegistrationFragment registrationFragment, EmailField emailField, LayoutInflater layoutInflater, View myFragmentView){
        mContext = context;
        mRegistrationFragment = registrationFragment;
        mEmailField = emailField;
        mUrl = url;
        // Requires a non-null fragment whose registrationHelper is already set, or this throws
        // NullPointerException.
        p = mRegistrationFragment.registrationHelper.p;
        // Resolved once here; if it is null or has no text, the why-email row gets no click
        // listener at all.
        mWhyEmailMaterial = MarketingMaterialsManager.get(context).resolve("REGISTER_EMAIL_INFO_POPUP");
        mDefaultTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.default_font));
        RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.clickable_tv, null, false);
        mTv = (TextView) relativeLayout.findViewById(R.id.tvClickable);

        // contentText is a string resource id, and 0 means none, so the literal contentUrl text is
        // shown instead.
        if (contentText != 0) {
            mTv.setText(contentText);
        } else {
            mTv.setText(contentUrl);
        }

        // typeFace must match a FieldType constant exactly, case included; any other name throws
        // IllegalArgumentException and null throws NullPointerException.
        final FieldType fieldType = FieldType.valueOf(typeFace);

        switch (fieldType){
            case whyEmail:
                whyEmailClick();
                break;
            case webLink:
                webLinkClick();
                break;
            case nonClickable:
                nonClickableLink();
                break;
            case returningUser:
                returningUserClick();
                break;
            case termsAndConditions:
                termsAndConditionsClick();
        }


        LinearLayout top = (LinearLayout)myFragmentView.findViewById(R.id.register_button_header);
        LinearLayout bottom = (LinearLayout)myFragmentView.findViewById(R.id.register_button_footer);


        // The row is added to the footer container or the header container of the fragment view,
        // never to both.
        if(!mShouldHideWithFaceook) {
            if (isFooter) {
                bottom.addView(relativeLayout);
            } else {
                top.addView(relativeLayout);
            }
        }
    }

    private void nonClickableLink(){
        mTv.setTextAppearance(R.style.nonClickableTv);
        if(mDefaultTypeface != null) {
            mTv.setTypeface(mDefaultTypeface);
        }
    }

    private void returningUserClick(){
        mTv.setTextAppearance(R.style.returningUserTv);
        if(mDefaultTypeface != null) {
            mTv.setTypeface(mDefaultTypeface);
        }
        mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an email field the login screen opens empty; otherwise it receives the
                // typed email, trimmed.
                if(mEmailField == null){
                    mRegistrationFragment.mActivity.showFragment("LoginRequestPinFragment", LoginRequestPinFragment.newInstance());
                } else {
                    mRegistrationFragment.mActivity.showFragment("LoginRequestPinFragment", LoginRequestPinFragment.newInstance(mEmailField.mEmailEditText.getText().toString().trim()));
                }
            }
        });
    }

    private void termsAndConditionsClick(){
        mTv.setTextAppearance(R.style.termsAndConditionsTv);
        if(mDefaultTypeface != null) {
            mTv.setTypeface(mDefaultTypeface);
        }
        // No click listener is set: LinkMovementMethod only makes link spans already in the text
        // respond to taps.
        mTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void webLinkClick(){
        mTv.setTextAppearance(R.style.webLinkTv);
        if(mDefaultTypeface != null) {
            mTv.setTypeface(mDefaultTypeface);
        }
        mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL makes the tap do nothing.
                if(mUrl != null && !mUrl.equals("")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(mUrl));
                    mContext.startActivity(browserIntent);
                }
            }
        });
    }

    private void whyEmailClick(){
        mTv.setTextAppearance(R.style.whyEmailTv);
        if(mDefaultTypeface != null) {
            mTv.setTypeface(mDefaultTypeface);
        }
        if (mWhyEmailMaterial != null && mWhyEmailMaterial.getText() != null) {
            mTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Title and body come from the fragment's string resource and the marketing
                    // material; the two flags are passed to showDialog unchanged.
                    mRegistrationFragment.mActivity.showDialog(mRegistrationFragment.getString(R.string.registerHelpTitle),
                            mWhyEmailMaterial.getText(), true, false);
                }
            });
        }
    }

    /**
     * Gives access to the inflated TextView after the row has been attached.
     */
    public TextView getTv() {
        return mTv;
    }
}
