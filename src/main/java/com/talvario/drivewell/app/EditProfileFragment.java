/*
 * Edits one profile item taken from the fragment arguments and saves it through UserManager. The
 * profile is seeded from DataCache when the activity is created, then refreshed on resume by the
 * DataCache observer and by bus events through BaseSubscriber; each of these reloads
 * selectedProfileItem. Typing reaches onTextChanged, which clears banners and enables save only
 * while the item validates. Save copies a valid value into mProfile and upserts it, and the result
 * reaches handleProfileChange or updateProfileError. A typed value survives recreation through the
 * saved-state bundle and is reapplied in onResume after the stored profile.
 */
package com.talvario.drivewell.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.profileItems.ProfileItem;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.widgets.StandardButtonHelper;
import com.talvario.drivewell.widgets.input_phone_number.Country;
import com.talvario.drivewell.widgets.input_phone_number.InputPhoneNumberView;
import com.talvario.sdk.CLog;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.AuthPinResponse;
import com.talvario.sdk.types.Profile;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import com.squareup.otto.Subscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EditProfileFragment extends DwFragment implements TextWatcher {

    public static final String TAG = "EditProfileFragment";

    private final AppAnalyticsScreen SCREEN = AppAnalyticsScreenDw.EDIT_PROFILE;

    public static final String ARG_IS_UPDATE = "isUpdate";

    protected TextView mErrorHeader;
    protected TextView mErrorMessage;
    protected RelativeLayout mErrorLayout;
    protected StandardButtonHelper mButton;
    protected LinearLayout mProfileRowsLayout;
    protected TextView mSuccessMessage;
    protected ProfileItem selectedProfileItem;
    /**
     * Set after a save is started; it gates the error banner and the success message, and is
     * cleared by a result, an error or cancellation in onPause.
     */
    protected boolean mIsEdited = false;
    protected boolean mFormatSMS = false;
    protected EditProfileFragment mFragment;
    protected Profile mProfile;
    EditProfileFragment.BaseSubscriber mBaseSubscriber = new EditProfileFragment.BaseSubscriber();
    protected EditText editText;
    /**
     * For the mobile item with international numbers on, the first profile event only arms this
     * flag and leaves save disabled; later events set save from checkValid().
     */
    protected boolean shouldEnableSaveButton = false;
    private boolean isEditCountryMode = false;
    private boolean mValidateAllFields = true;

    /**
     * Holds the pending save's subscription; non-null means an upsert is in flight that onPause
     * can cancel.
     */
    private Disposable editProfileDisposable = null;
    /**
     * Keeps the restored value until onResume, because set(mProfile) there would otherwise
     * overwrite it.
     */
    private String mRestoredValue = null;

    protected static final String EDIT_PROFILE_ITEM_SELECTED = "EDIT_PROFILE_ITEM_SELECTED";
    protected static final String ARG_PROFILE = "profile";
    protected static final String PHOTO_HANDLER_IMAGE_URL = "PHOTO_HANDLER_IMAGE_URL";
    protected static final String PROFILE_ITEMS_ARG_KEY = "PROFILE_ITEMS";


    /**
     * DataCache observer callback: the parameter shadows the field, so this. is needed. Save is
     * disabled because the item now matches the stored profile.
     */
    private void applyResumedProfile(Profile mProfile) {
        this.mProfile = mProfile;
        selectedProfileItem.set(mProfile);
        mButton.setEnabled(false);
    }

    /**
     * update() pulls the edited text into the item before isValid() checks it, so the result
     * reflects what is on screen.
     */
    private boolean checkValid() {
        selectedProfileItem.update();
        return selectedProfileItem.isValid();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Needs selectedProfileItem from onCreate and the inflated mFragmentView. removeAllViews keeps
     * a repeated call from stacking duplicate rows.
     */
    public void configureUI() {
        mProfileRowsLayout = mFragmentView.findViewById(R.id.profileContainerLayout);
        mProfileRowsLayout.removeAllViews();

        mFragment = this;

        mButton = new StandardButtonHelper(mFragmentView, R.id.saveProfileLayout, R.id.saveProfileText,
                R.id.saveProfileProgress);
        mButton.setEnabled(false);
        final LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.item_divider, mProfileRowsLayout, true);
        // Passing this as the TextWatcher routes every edit to onTextChanged.
        selectedProfileItem.setEditText(mProfileRowsLayout, this, mFragment, null);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.SAVE);
                // The valid field is copied into mProfile before the upsert, so the request
                // carries the edit.
                updateValidField();
                mButton.setLoading(true);
                updateProfile(mProfile);
                mIsEdited = true;
                hideSoftKeyboard();
                CLog.d(TAG, "Pushed profile: " + mProfile);
            }
        });
        mButton.setVisibility(View.VISIBLE);

        // Set error summary layout
        mErrorLayout = mFragmentView.findViewById(R.id.errorSummaryLayout);

        // Inflated without a parent and then added to the banner container; its header and message
        // views are looked up from this view.
        View view = getActivity().getLayoutInflater().inflate(R.layout.error_summary_box, null);
        mErrorLayout.addView(view);

        // Tapping the banner dismisses it.
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mErrorLayout.setVisibility(View.GONE);
            }
        });
        mErrorLayout.setVisibility(View.GONE);
        mErrorMessage = view.findViewById(R.id.errorSummaryTextView);
        mSuccessMessage = mFragmentView.findViewById(R.id.successMessage);
        mErrorHeader = view.findViewById(R.id.summaryHeaderText);
    }

    public boolean isProfileItemEnabled(int isEnabledResourceId) {
        return getResources().getBoolean(isEnabledResourceId);
    }


    private void updateProfile(Profile profile) {

        // onNext feeds the same handleProfileChange path as bus events. onSubscribe stores the
        // disposable so onPause can cancel it, and onComplete disposes and clears it.
        class UpsertObserver implements Observer<Profile> {

            @Override
            public void onSubscribe(Disposable d) {
                editProfileDisposable = d;
            }

            @Override
            public void onNext(Profile response) {
                handleProfileChange(response);
            }

            @Override
            public void onError(Throwable e) {
                updateProfileError(e);
            }

            @Override
            public void onComplete() {
                editProfileDisposable.dispose();
                editProfileDisposable = null;
            }
        }

        // Both TypeTokens name Profile as the request and the response type.
        UserManager um = UserManager.get(requireContext());
        um.setProfile(new TypeToken<Profile>() {
        }.getType(), profile, new TypeToken<Profile>() {
        }.getType(), new UpsertObserver());
    }

    /**
     * Errors only show while a user save is pending; after onPause clears mIsEdited they are
     * dropped. Server errors are wrapped in an AuthPinResponse so their code maps to the error
     * string arrays; any other throwable gets the generic network banner.
     */
    private void updateProfileError(Throwable t) {
        if (mIsEdited) {

            if (t instanceof AppServerResponseException) {
                final AppServerResponseException err = (AppServerResponseException) t;
                AuthPinResponse result = new AuthPinResponse();
                CLog.e(TAG, "UpdateProfileError " + err);
                result.httpCode = err.httpCode;
                result.errorResult = err;
                new ErrorCodeToErrorMessage<AuthPinResponse>(TAG)
                        .showError(mActivity, result, mErrorLayout, mErrorHeader, mErrorMessage, R.array.appserver_error_code_strings, R.string.network_error_body,
                                R.array.appserver_error_title_strings, false);
            } else {
                ErrorCodeToErrorMessage.showDefaultErrorBanner(mActivity, mErrorLayout, mErrorHeader, mErrorMessage,
                        R.string.network_error_body);
            }
            mIsEdited = false;
            mButton.setLoading(false);
        }
    }

    /**
     * An invalid item leaves mProfile unchanged, but the caller still sends mProfile.
     */
    private void updateValidField() {
        CLog.v(TAG, "Updating profile with only valid fields");
        if (selectedProfileItem.isValid()) {
            selectedProfileItem.logChangeIfNecessary();
            selectedProfileItem.setToProfile(mProfile);
        }
    }

    /**
     * Non-cached profiles are authoritative: they stop the spinner, replace mProfile and, if a
     * save was pending, reload the item and show success. For the mobile item with international
     * numbers enabled, the first event only arms shouldEnableSaveButton, and a second event
     * enables save if checkValid() passes.
     */
    public void handleProfileChange(final Profile profile) {
        if (profile != null) {
            CLog.v(TAG, "onProfileChanged " + profile);

            // cached data only seeds the profile when none is loaded yet
            if (profile.isCached()) {
                if (mProfile == null) {
                    mProfile = profile;
                    selectedProfileItem.set(profile);
                    mButton.setEnabled(false);
                    if (selectedProfileItem.getHeaderResourceId() == R.string.profile_mobile) {
                        if (isProfileItemEnabled(R.bool.isInternationalMobileEnabled)) {
                            if (shouldEnableSaveButton) {

                                mButton.setEnabled(checkValid());
                            }
                            shouldEnableSaveButton = true;
                        }
                    }
                }
                // Cached data never stops the spinner or shows success.
                return;
            }

            mButton.setLoading(false);
            CLog.v(TAG, "onProfileChanged success=true isEdited=" + mIsEdited);

            mProfile = profile;
            if (mIsEdited) {
                mIsEdited = false;
                selectedProfileItem.set(profile);
                mSuccessMessage.setVisibility(View.VISIBLE);
            }
            mButton.setEnabled(false);
            if (selectedProfileItem.getHeaderResourceId() == R.string.profile_mobile) {
                if (isProfileItemEnabled(R.bool.isInternationalMobileEnabled)) {
                    if (shouldEnableSaveButton) {

                        mButton.setEnabled(checkValid());
                    }
                    shouldEnableSaveButton = true;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Seeds the profile before the UI is built so onResume can load it into the item.
        mProfile = DataCache.get().currentProfile.getValue();
        configureUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 100 that carries a Country under EXTRAS_COUNTRY is
        // applied.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            Country selectedCountry = data.getParcelableExtra("EXTRAS_COUNTRY");
            if (selectedCountry != null) {
                setSelectedCountry(selectedCountry);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The single item value is stored as a one-element list under PROFILE_ITEMS.
        ArrayList<String> selectedStrings = new ArrayList<>();
        String value = selectedProfileItem.getValue();
        selectedStrings.add(value);
        outState.putStringArrayList(PROFILE_ITEMS_ARG_KEY, selectedStrings);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any keystroke clears the previous error and success messages.
        mErrorLayout.setVisibility(View.GONE);
        mErrorMessage.setText("");
        mSuccessMessage.setVisibility(View.GONE);

        mButton.setEnabled(checkValid());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            ArrayList<String> values = savedInstanceState.getStringArrayList(PROFILE_ITEMS_ARG_KEY);
            // A missing or empty list means nothing is restored.
            String value = values != null && !values.isEmpty() ? values.get(0) : null;

            if (value != null) {
                selectedProfileItem.setDirectValueFromRestore(value);
                mRestoredValue = value;
            }
        }
    }

    public void setSelectedCountry(Country selectedCountry) {
        Context context = getContext();
        if (context != null) {
            // The phone view is found by its tag string. Nothing happens if it is absent, for
            // example when the item is not a phone number.
            View phoneNumberView = mFragmentView.findViewWithTag(context.getResources().getString(R.string.international_phone_number_view_tag));
            if (phoneNumberView != null) {
                InputPhoneNumberView inputPhoneNumberView = (InputPhoneNumberView) phoneNumberView;
                inputPhoneNumberView.setCountry(selectedCountry);
            }
        }
    }

    /**
     * Receives profile change events from the bus.
     */
    public class BaseSubscriber {
        @Subscribe
        public void onProfileChanged(Profile profile) {
            handleProfileChange(profile);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutResId = R.layout.fragment_edit_profile;
        mTitleResId = R.string.fragment_edit_profile_title;
        mFormatSMS = getResources().getBoolean(R.bool.use_US_SMS_formatting);
        // The arguments must hold the item; configureUI dereferences it without a check.
        selectedProfileItem = getArguments().getParcelable(EDIT_PROFILE_ITEM_SELECTED);
        mValidateAllFields = getResources().getBoolean(R.bool.all_profile_fields_must_be_valid);
    }

    @Override
    public void onPause() {
        // mProfile is cleared so the next resume reloads it from the cache observer or the bus.
        BusProvider.getInstance().unregister(mBaseSubscriber);
        mProfile = null;
        super.onPause();
        analyticsLogger.logAnalytics(SCREEN, false);

        // Disposing stops all callbacks, so the pending flag and the loading state are reset here
        // instead.
        if (editProfileDisposable != null) {
            editProfileDisposable.dispose();
            editProfileDisposable = null;
            mIsEdited = false;
            mButton.setLoading(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(mBaseSubscriber);

        DataCache dc = DataCache.get();
        // The lifecycle-bound observer delivers the current value once the fragment is active and
        // then delivers later changes.
        dc.currentProfile.observe(this, this::applyResumedProfile);

        analyticsLogger.logAnalytics(SCREEN, true);

        // After a pause mProfile is null, so this branch runs only on the first resume following
        // onActivityCreated.
        if (mProfile != null) {
            selectedProfileItem.set(mProfile);
            mButton.setEnabled(false);
        }
        // Reapplied after the profile so the user's text wins; save is enabled only if it
        // validates.
        if (mRestoredValue != null) {
            selectedProfileItem.setDirectValueFromRestore(mRestoredValue);
            mRestoredValue = null;
            mButton.setEnabled(checkValid());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        hideSoftKeyboard();

    }

    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }
}
