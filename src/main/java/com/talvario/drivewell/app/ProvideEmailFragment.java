/*
 * Collects an email address during onboarding and saves it to the user's server profile. Typing
 * re-checks the address and enables the submit button only for valid input. Submitting copies the
 * text into the cached profile and sends it through UserManager. The request observer then either
 * posts the saved profile to DataCache and enters the app, or shows an error banner. A config flag
 * can show a skip button, which records the skip in preferences and enters the app without sending
 * anything.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.util.Utils;
import com.talvario.drivewell.widgets.StandardButtonHelper;
import com.talvario.sdk.CLog;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.Profile;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

/**
 * Screen for entering or confirming the account email before the app can be used; the layout,
 * title and analytics screen are chosen in onCreate.
 */
public class ProvideEmailFragment extends DwFragment {

    public static final String TAG = "ProvideEmailFragment";
    public static final String ARG_PROFILE = "profile";
    public static final String EMAIL_COLLECTION_SKIPPED = "email_collection_skipped";

    /**
     * Analytics screen reported from onResume and onPause; assigned in onCreate, so it is null
     * until then.
     */
    protected AppAnalyticsScreen SCREEN;

    // View references for buttons/inputs
    protected StandardButtonHelper mButton;
    protected EditText mEmailEditText;
    protected TextView mSkipButton;
    private TextView mErrorHeader, mErrorMessage;
    private RelativeLayout mErrorLayout;

    /**
     * Handle for the in-flight setProfile request, set in onSubscribe and cleared in onComplete.
     */
    private Disposable editProfileDisposable = null;

    public static ProvideEmailFragment newInstance() {
        ProvideEmailFragment f = new ProvideEmailFragment();
        CLog.v(TAG, "ProvideEmailFragment newInstance");
        return f;
    }

    /**
     * Disables back navigation in the action bar
     */
    public void disableBackNavigation() {
        // The action bar can be absent, so the up and home flags are changed only when one exists.
        final androidx.appcompat.app.ActionBar actionBar = this.mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    /**
     * Both a successful save and a skip end here, so mActivity.startUsingApp is the single exit
     * from this screen.
     */
    public void handleSuccess() {
        mActivity.startUsingApp();
    }

    public boolean isSkipEnabled() {
        // Read from resources, so whether skipping is allowed is fixed per build or configuration,
        // not per user.
        return mActivity.getResources().getBoolean(R.bool.enableEmailCollectionSkipButton);
    }

    public boolean isValidInput(CharSequence input) {
        // Converts the CharSequence from the text watcher to a String; which addresses pass is
        // decided by Utils.isValidEmail.
        return Utils.isValidEmail(input.toString());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CLog.v(TAG, "onActivityCreated");
        mErrorLayout = (RelativeLayout) mFragmentView.findViewById(R.id.errorSummaryLayout);
        mEmailEditText = (EditText) mFragmentView.findViewById(R.id.emailEditText);

        // The error summary box is inflated with no parent and then added to errorSummaryLayout
        // below, so its header and message views live inside that container.
        View summaryView = getActivity().getLayoutInflater().inflate(
                R.layout.error_summary_box,
                null);

        mErrorMessage = (TextView) summaryView.findViewById(R.id.errorSummaryTextView);
        mErrorHeader = (TextView) summaryView.findViewById(R.id.summaryHeaderText);
        mSkipButton = (TextView) mFragmentView.findViewById(R.id.skipButton);

        // The banner starts hidden and hides again when tapped; typing also hides it, in
        // onTextChanged.
        mErrorLayout.addView(summaryView);
        mErrorLayout.setVisibility(View.GONE);
        mErrorLayout.setOnClickListener(view -> mErrorLayout.setVisibility(View.GONE));

        mButton = new StandardButtonHelper(
                mFragmentView,
                R.id.standardButtonLayout,
                R.id.standardButtonText,
                R.id.standardButtonLoading);
        // Disabled until the text watcher sees valid input, so an empty field cannot be submitted.
        mButton.setEnabled(false);

        // Called before the watcher is attached, so a prefilled address is not checked by
        // isValidInput and the button stays disabled until the text changes.
        setEmailPhone();

        mEmailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit clears any earlier server error and re-checks the whole current text,
                // so the button state always matches the latest input.
                mErrorLayout.setVisibility(View.GONE);
                mButton.setEnabled(isValidInput(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Submits the cached profile with the entered email
        mButton.setOnClickListener(view -> DataCache.get().currentProfile.observe(getViewLifecycleOwner(), profile -> {
            // The typed email is written into the profile before pushProfile serializes it, and
            // the loading state is shown before the request starts.
            updateProfile(profile);
            mButton.setLoading(true);
            pushProfile(profile);
            hideSoftKeyboard();
        }));

        mEmailEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Next and Done both act as submit, but only when the button is enabled; the action is
            // consumed either way, so the keyboard does not move focus elsewhere.
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                if (mButton.isEnabled()) {
                    mButton.performClick();
                }
                return true;
            }
            return false;
        });

        if (isSkipEnabled()) {
            mSkipButton.setVisibility(View.VISIBLE);
            mSkipButton.setOnClickListener(view -> onCollectionSkipped());
        } else {
            mSkipButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        Context context = getContext();
        // While a context is attached, the lock_provide_email_screen flag is returned in place of
        // the base result; the base class decides only when the fragment is detached.
        if (context != null) return context.getResources().getBoolean(R.bool.lock_provide_email_screen);
        return super.onBackPressed();
    }

    public void onCollectionSkipped() {
        SharedPreferences prefs = mActivity.getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(EMAIL_COLLECTION_SKIPPED, true);
        // apply writes the flag asynchronously, so handleSuccess can run before the preference
        // reaches disk.
        editor.apply();
        handleSuccess();
    }

    public void pushProfile(Profile profile) {
        @SuppressWarnings("unchecked")
        io.reactivex.Observer<Profile> observer = new io.reactivex.Observer<Profile>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Keeps the subscription so onComplete can dispose it.
                editProfileDisposable = disposable;
            }

            @Override
            public void onNext(Profile status) {
                mButton.setLoading(false);
                // The cache takes the saved profile: one fetched while the request ran would send the start back here.
                DataCache.get().post(status);
                handleSuccess();
            }

            @Override
            public void onError(Throwable e) {
                CLog.e(TAG, "SetProfileError: " + e.toString());
                // A server error is wrapped in a Profile carrying the HTTP code and exception, so
                // ErrorCodeToErrorMessage can look up a title and message in the app-server string
                // arrays; any other failure gets the default network banner.
                if (e instanceof AppServerResponseException) {
                    AppServerResponseException ex = (AppServerResponseException) e;
                    Profile resp = new Profile();
                    resp.httpCode = ex.httpCode;
                    resp.errorResult = ex;
                    ErrorCodeToErrorMessage<Profile> errorMessage = new ErrorCodeToErrorMessage<>(TAG);
                    errorMessage.showError(mActivity, resp, mErrorLayout, mErrorHeader, mErrorMessage,
                            R.array.appserver_error_code_strings, R.string.network_error_body, R.array.appserver_error_title_strings, false);
                } else {
                    ErrorCodeToErrorMessage.showDefaultErrorBanner(mActivity, mErrorLayout, mErrorHeader, mErrorMessage, R.string.network_error_body);
                }
                // The loading state is cleared on both success and failure, so the button can be
                // pressed again after an error.
                mButton.setLoading(false);
            }

            @Override
            public void onComplete() {
                editProfileDisposable.dispose();
                editProfileDisposable = null;
            }
        };
        //noinspection Convert2Diamond
        UserManager.get(requireContext()).setProfile(
                new TypeToken<Profile>() {
                }.getType(),
                profile,
                new TypeToken<Profile>() {
                }.getType(),
                observer);
    }

    public void setEmailPhone() {
        String email = UserManager.get(requireContext()).getUserEmail();
        // A null stored email leaves the field empty rather than showing the text "null".
        if (email != null) {
            mEmailEditText.setText(email);
        }
    }

    public void updateProfile(Profile profile) {
        // Changes the caller's profile object in place; pushProfile then sends that same object.
        profile.email = mEmailEditText.getText().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout, title and analytics screen are set here, before the view is created, because
        // onActivityCreated and onResume rely on them.
        mLayoutResId = R.layout.fragment_provide_email;
        mTitleResId = R.string.menu_provide_email;
        SCREEN = AppAnalyticsScreenDw.PROVIDE_EMAIL_SCREEN;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
        analyticsLogger.logAnalytics(SCREEN,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSoftKeyboard();
        // Logs the screen as showing each time it resumes; onPause logs it as hidden, so the two
        // calls form a pair.
        analyticsLogger.logAnalytics(SCREEN,true);
        if (mActivity.getResources().getBoolean(R.bool.shouldHideBackButton)) {
            disableBackNavigation();
        }
    }


}
