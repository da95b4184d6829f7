/*
 * Puts the mobile number into the email step's screen: the inherited text field mEmailEditText
 * holds the number, setEmailPhone fills it from the cached profile, isValidInput checks it with
 * Android's phone pattern, and updateProfile copies it into the profile. onCreate swaps in the
 * mobile layout, title and analytics screen after the parent's setup.
 */
package com.talvario.drivewell.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.util.DataCache;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Profile;

/**
 * The mobile-number step of onboarding: the email step's screen (fragment_provide_mobile has the
 * same views) collecting the profile's mobile number instead. A skip is recorded under
 * mobile_collection_skipped, which DwApp.shouldShowMobileCollectionStep reads.
 */
public class ProvideMobileNumberFragment extends ProvideEmailFragment {

    public static final String TAG = "ProvideMobileNumberFragment";
    public static final String MOBILE_COLLECTION_SKIPPED = "mobile_collection_skipped";

    public static ProvideMobileNumberFragment newInstance() {
        ProvideMobileNumberFragment f = new ProvideMobileNumberFragment();
        CLog.v(TAG, "ProvideMobileNumberFragment newInstance");
        return f;
    }

    @Override
    public boolean isSkipEnabled() {
        // A boolean resource decides whether skip is offered, so it can change per build without
        // touching code.
        return mActivity.getResources().getBoolean(R.bool.enableMobileCollectionSkipButton);
    }

    @Override
    public boolean isValidInput(CharSequence input) {
        // Patterns.PHONE allows an optional leading + group, parentheses, spaces, dots and dashes
        // between digits, so formatted numbers pass as typed.
        return Patterns.PHONE.matcher(input).matches();
    }

    @Override
    public void onCollectionSkipped() {
        // apply writes to disk in the background, but the new value is visible at once to later
        // reads of the same preferences.
        SharedPreferences.Editor editor = mActivity.getSharedPreferences().edit();
        editor.putBoolean(MOBILE_COLLECTION_SKIPPED, true);
        editor.apply();
        handleSuccess();
    }

    /** Fills in the number the cached profile already has, if any. */
    @Override
    public void setEmailPhone() {
        Profile profile = DataCache.get().currentProfile.getValue();
        if (profile != null && profile.mobile != null) {
            mEmailEditText.setText(profile.mobile);
        }
    }

    @Override
    public void updateProfile(Profile profile) {
        // The number is stored exactly as typed, separators included, with no normalizing.
        profile.mobile = mEmailEditText.getText().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so these values replace the email step's before the fragment's
        // view is created.
        mLayoutResId = R.layout.fragment_provide_mobile;
        mTitleResId = R.string.menu_provide_mobile;
        SCREEN = AppAnalyticsScreenDw.PROVIDE_MOBILE_SCREEN;
    }
}
