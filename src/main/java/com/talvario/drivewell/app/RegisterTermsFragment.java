/*
 * Shows the terms of service during onboarding and registers the user once they accept. A
 * preregister request returns an optional handle suffix, which selects the marketing material
 * keyed "TERMS_" plus that suffix, or "TERMS_TRIAL" when there is none. That material is shown in
 * a web view as inline HTML or as a URL. Ticking the checkbox enables Continue, which stores
 * acceptance for the current user ID and sends the registration request. A successful reply goes
 * to the activity, and failures show dialogs. Otto events can trigger another terms load, and
 * onPause disposes any request still running.
 */
package com.talvario.drivewell.app;

import com.squareup.otto.Subscribe;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.MarketingMaterials;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.widgets.DwWebView;
import com.talvario.sdk.CLog;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.PreregisterResponse;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.RegisterResponse;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

public class RegisterTermsFragment extends DwFragment {

    public static final String TAG = "RegisterTermsFragment";
    public static final String ARG_PROFILE = "profile";
    public static final String ANALYTICS_SCREEN_LABEL_ONBOARDING = "onboarding";

    /**
     * Assigned only when a preregister response arrives; while it is null, loadTerms keeps sending
     * preregister requests.
     */
    protected DwWebView mTermsWebView;

    protected AppAnalyticsScreen SCREEN = AppAnalyticsScreenDw.TERMS_ONBOARDING;
    /**
     * Handles for the in-flight preregister and register calls, so onPause can cancel them.
     */
    private Disposable preRegisterDisposable = null;
    private Disposable registrationDisposable = null;

    public static RegisterTermsFragment newInstance() {
        RegisterTermsFragment f = new RegisterTermsFragment();
        CLog.v(TAG, "RegisterTermsFragment newInstance");
        return f;
    }

    private void onRegistrationError(Throwable e) {
        CLog.e(TAG, "onRegisterResponse " + e.toString());
        if (e instanceof AppServerResponseException) {
            AppServerResponseException ex = (AppServerResponseException) e;
            // The exception's HTTP code and error are copied into a RegisterResponse so the error
            // mapper can pick a message from the app-server code strings; other errors show the
            // generic network dialog.
            RegisterResponse<CoreProfile> resp = new RegisterResponse<>();
            resp.httpCode = ex.httpCode;
            resp.errorResult = ex;
            ErrorCodeToErrorMessage<RegisterResponse<CoreProfile>> errorMessage = new ErrorCodeToErrorMessage<>(TAG);
            errorMessage.showErrorInDialog(mActivity, resp,
                    R.array.appserver_error_code_strings, R.string.ok, R.string.sorry, R.string.network_error_body);
        } else {
            ErrorCodeToErrorMessage.showDefaultErrorDialog(mActivity, Html.fromHtml(mActivity.getString(R.string.network_error_body)),R.string.ok,R.string.sorry);
        }
    }

    /**
     * Logs the completed-registration event and passes the whole response to
     * mActivity.onRegistrationSuccess; nothing is stored here.
     */
    private void setProfile(RegisterResponse<CoreProfile> response) {
        CLog.v(TAG, "onRegisterResponse " + response);
        analyticsLogger.logCustomEvent(SCREEN, "api_request", AppAnalyticsScreenDw.COMPLETED_REGISTRATION, null);
        CLog.d(TAG, "Registration from RegisterTermsFragment success: " + response.rawBody);
        mActivity.onRegistrationSuccess(response);
    }

    public void continueButtonClicked() {
        analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.TERMS_ACCEPTED);

        // Acceptance is stored per user: for user ID 42 the key is "TERMS_42", set to true before
        // the registration request is sent.
        String key = "TERMS_" + UserManager.get(mActivity).getUserID();
        AppPrefs.get().edit().putBoolean(key, true).apply();


        Profile profile;
        // With arguments, the profile comes from ARG_PROFILE and is null if that key is absent;
        // with no arguments, an empty Profile is registered.
        if (getArguments() != null) {
            //noinspection DataFlowIssue
            profile = getArguments().getParcelable(ARG_PROFILE);
        } else {
            profile = new Profile();
        }

        //noinspection Convert2Diamond
        UserManager.get(requireContext()).register(
                new TypeToken<Profile>() {
                }.getType(),
                profile,
                new TypeToken<RegisterResponse<CoreProfile>>() {
                }.getType(),
                getRegistrationObserver());
    }

    @Override
    public AppAnalyticsScreen getScreenAnalyticsName() {
        return SCREEN;
    }

    public io.reactivex.Observer getPreRegisterObserver() {
        //noinspection unchecked
        return new io.reactivex.Observer<PreregisterResponse<Profile>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                preRegisterDisposable = disposable;
            }

            @Override
            public void onNext(PreregisterResponse<Profile> value) {
                // Setting the field here means any later loadTerms call does nothing, even when no
                // material is resolved below.
                mTermsWebView = mFragmentView.findViewById(R.id.termsWebView);
                MarketingMaterial material;
                if (value.handleSuffix != null) {
                    // A suffix such as "PREMIUM" resolves key "TERMS_PREMIUM"; without a suffix
                    // the trial terms are used.
                    material = mMarketing.resolve("TERMS_" + value.handleSuffix);
                } else {
                    material = mMarketing.resolve("TERMS_TRIAL");
                }
                if (material != null) {
                    // Inline text takes priority over a URL; if the material has neither, or none
                    // is found, the web view stays empty.
                    if (material.getText() != null) {
                        mTermsWebView.loadDataWithBaseURL("", material.getText(),
                                "text/html; charset=UTF-8", "UTF-8", null);
                    } else if (material.getUrl() != null) {
                        mTermsWebView.loadUrl(material.getUrl());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                CLog.e(TAG, "onPreregisterResponse " + e.toString());
                // The reference is dropped without disposing, and mTermsWebView stays null, so the
                // next loadTerms call retries the preregister.
                preRegisterDisposable = null;
                ErrorCodeToErrorMessage.showDefaultErrorDialog(mActivity, Html.fromHtml(mActivity.getString(R.string.network_error_body)),R.string.ok,R.string.sorry);
            }

            @Override
            public void onComplete() {
                // Disposes and clears the handle on completion, so onPause finds nothing left to
                // cancel.
                preRegisterDisposable.dispose();
                preRegisterDisposable = null;
            }
        };
    }

    public io.reactivex.Observer getRegistrationObserver() {
        return new io.reactivex.Observer<RegisterResponse<CoreProfile>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                registrationDisposable = disposable;
            }

            @Override
            public void onNext(RegisterResponse<CoreProfile> coreProfileRegisterResponse) {
                setProfile(coreProfileRegisterResponse);
            }

            @Override
            public void onError(Throwable e) {
                onRegistrationError(e);
            }

            @Override
            public void onComplete() {
                registrationDisposable.dispose();
                registrationDisposable = null;
            }
        };
    }

    public void loadTerms() {
        // Called from onActivityCreated, onResume and the marketing-materials event, so this guard
        // stops a new preregister once terms have already loaded.
        if (mTermsWebView == null) {
            //noinspection DataFlowIssue
            Profile profile = getArguments().getParcelable(ARG_PROFILE);

            // Only the email and registration token are copied into a fresh Profile, so
            // preregister sends none of the argument profile's other fields.
            Profile p = new Profile();
            if (profile != null) {
                p.email = profile.email;
                p.regToken = profile.regToken;
            }
            //noinspection Convert2Diamond
            UserManager.get(requireContext()).preregister(
                    new TypeToken<Profile>() {
                    }.getType(),
                    p,
                    new TypeToken<PreregisterResponse<Profile>>() {
                    }.getType(),
                    getPreRegisterObserver());
        }
    }

    @Override
    public void logAnalyticsForScreen(AppAnalyticsScreen screen, boolean showing) {
        // Every screen log from this fragment carries the "onboarding" label.
        analyticsLogger.logCustomScreen(screen, showing, ANALYTICS_SCREEN_LABEL_ONBOARDING, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadTerms();

        Button continueButton = mFragmentView.findViewById(R.id.termsContinueButton);
        CheckBox termsCheckbox = mFragmentView.findViewById(R.id.agreeOnTermsCheckBox);
        // Each time the view is created, the checkbox is unticked and Continue is disabled, so the
        // terms must be accepted again.
        continueButton.setEnabled(false);
        termsCheckbox.setChecked(false);
        // The button follows the checkbox state on every click, so unticking disables Continue
        // again.
        termsCheckbox.setOnClickListener(view -> continueButton.setEnabled(termsCheckbox.isChecked()));

        continueButton.setOnClickListener(view -> continueButtonClicked());
    }

    /* logs analytic event if back button is pressed, then deauthorizes the user */
    @Override
    public boolean onBackPressed() {
        analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.TERMS_BACK_PRESSED);
        DwApp activity = this.mActivity;
        activity.mUserManager.deauthorize(activity.mDeauthorizeObserver);
        // Returns true after starting deauthorization; it does not wait for mDeauthorizeObserver
        // to report a result.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (mActivity != null && mActivity.getResources().getBoolean(R.bool.showTermsPageLoginMenu))
            inflater.inflate(R.menu.menu_login, menu);
    }

    @Subscribe
    public void onMarketingMaterialsResponse(MarketingMaterials response) {
        // A live 200 reply or cached materials both trigger loadTerms, so the terms can be
        // resolved once materials are available.
        if (response.httpCode == 200 || response.isCached()) {
            loadTerms();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection NonConstantResourceId,SwitchIntDef
        int id = item.getItemId();

        if (id == R.id.menu_login) {
            mActivity.showFragment("LoginRequestPinFragment", LoginRequestPinFragment.newInstance());
        }
        // The base handler still runs after the login fragment is shown.
        return super.onOptionsItemSelected(item);
    }


    @Subscribe
    public void onRegisterResponse(RegisterResponse<Profile> response) {
        CLog.v(TAG, "onRegisterResponse " + response);
        if (response.httpCode == 200) {
            // A zip code on the registered profile marks the location as already entered, in the
            // activity's SharedPreferences.
            if (response.profile.zip != null) {
                SharedPreferences prefs = mActivity.getSharedPreferences();
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("USER_ENTERED_LOCATION", true);
                edit.apply();
            }
            analyticsLogger.logCustomEvent(SCREEN, "api_request", AppAnalyticsScreenDw.COMPLETED_REGISTRATION, null);
            CLog.d(TAG, "Registration from RegisterTermsFragment success: " + response.rawBody);
        } else {
            // Any code other than 200 is mapped to a dialog through the same app-server error
            // strings used by onRegistrationError.
            ErrorCodeToErrorMessage<RegisterResponse<Profile>> errorMessage = new ErrorCodeToErrorMessage<>(TAG);
            errorMessage.showErrorInDialog(mActivity, response,
                    R.array.appserver_error_code_strings, R.string.ok, R.string.sorry, R.string.network_error_body);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_terms_and_conditions;
        mTitleResId = R.string.menu_register_trial;
    }

    @Override
    public void onPause() {
        super.onPause();
        logScreenDisappear();
        // A request cancelled here has no later callbacks; a cancelled preregister leaves
        // mTermsWebView null, so onResume loads the terms again.
        if (preRegisterDisposable != null) {
            preRegisterDisposable.dispose();
            preRegisterDisposable = null;
        }
        if (registrationDisposable != null) {
            registrationDisposable.dispose();
            registrationDisposable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An authenticated user who no longer needs the terms goes straight into the app, skipping
        // the logging and the terms load below.
        if (getModel().isAuthenticated() && !mActivity.shouldShowTermsScreen()) {
            mActivity.startUsingAppOnAuthScreenResume();
            return;
        }
        logScreenAppear();
        hideSoftKeyboard();
        loadTerms();
    }

}
