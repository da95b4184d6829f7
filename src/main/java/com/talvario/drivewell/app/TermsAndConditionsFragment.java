/*
 * Shows the terms for the user's program as HTML in a web view and lets the user register only
 * after ticking an agreement checkbox. The Profile passed to newInstance is stored in the
 * arguments and read back in onActivityCreated. That method builds the marketing key from the
 * profile, loads the matching text and wires the checkbox and the Continue button. Continue passes
 * the profile to UserManager.register together with an observer from getRegistrationObserver. That
 * observer keeps the subscription in registrationDisposable so onDestroy can cancel a pending
 * call, sends success to the activity and turns failures into dialogs.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.widgets.DwWebView;
import com.talvario.sdk.CLog;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.RegisterResponse;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class TermsAndConditionsFragment extends DwFragment {
    /**
     * Bundle key under which newInstance stores the Profile and onActivityCreated reads it back.
     */
    protected static final String ARG_PROFILE = "profile";
    private final AppAnalyticsScreen SCREEN =
            AppAnalyticsScreenDw.TERMS_ONBOARDING;
    public static String TAG = "TermsAndConditionsFragment";
    /**
     * Handle of the newest registration subscription; it is set in the observer's onSubscribe and
     * cleared on completion or in onDestroy, and it is null when nothing has been started.
     */
    private Disposable registrationDisposable = null;

    private static void setContinueEnabled(Button termsContinueButton, CheckBox agreeOnTermsCheckBox,
                                           View fragmentView) {
        // Continue is enabled exactly when the box is checked, so each click on the checkbox
        // brings the button in line with the new state.
        termsContinueButton.setEnabled(agreeOnTermsCheckBox.isChecked());
    }

    public static TermsAndConditionsFragment newInstance(Profile mProfile) {
        final TermsAndConditionsFragment f = new TermsAndConditionsFragment();
        CLog.v(TAG, "TermsAndConditionsFragment newInstance");

        final Bundle args = new Bundle();
        // Putting the profile in the arguments keeps it with the fragment when Android re-creates
        // the fragment; onActivityCreated does not null-check it, so the fragment must come from
        // this factory.
        args.putParcelable(ARG_PROFILE, mProfile);

        f.setArguments(args);
        return f;
    }

    public static void updateContinueButton(Button b, CheckBox cb, View fv) {
        setContinueEnabled(b, cb, fv);
    }

    /**
     * The static accessor pair lets the registration observer read and replace the handle of the
     * fragment it belongs to.
     */
    public static Disposable getRegistrationDisposable(TermsAndConditionsFragment termsAndConditionsFragment) {
        return termsAndConditionsFragment.registrationDisposable;
    }

    public static void setRegistrationDisposable(TermsAndConditionsFragment termsAndConditionsFragment, Disposable disposable) {
        termsAndConditionsFragment.registrationDisposable = disposable;
    }

    /**
     * Each call returns a new observer with its own disposable, so each tap on Continue has its
     * own observer.
     */
    public Observer getRegistrationObserver() {

        return new Observer<RegisterResponse<CoreProfile>>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                // The observer keeps its own copy as well as publishing it, so onComplete can tell
                // whether the field still refers to this subscription.
                setRegistrationDisposable(TermsAndConditionsFragment.this, d);
            }

            @Override
            public void onError(Throwable e) {
                CLog.v(TAG, "onRegisterResponse " + e.toString());
                // A server error carries an HTTP code, which is wrapped in a RegisterResponse so
                // the message can be looked up in appserver_error_code_strings; any other
                // throwable gets the generic network_error_body dialog.
                if (e instanceof AppServerResponseException) {
                    AppServerResponseException ase = (AppServerResponseException) e;
                    RegisterResponse<CoreProfile> resp = new RegisterResponse<>();
                    resp.httpCode = ase.httpCode;
                    resp.errorResult = ase;

                    new ErrorCodeToErrorMessage<RegisterResponse<CoreProfile>>(TAG)
                            .showErrorInDialog(mActivity, resp, R.array.appserver_error_code_strings,
                                    R.string.ok, R.string.sorry, R.string.network_error_body);
                } else {
                    // Html.fromHtml lets markup in the network_error_body string render in the
                    // dialog.
                    ErrorCodeToErrorMessage.showDefaultErrorDialog(mActivity, Html.fromHtml(mActivity.getString(R.string.network_error_body)), R.string.ok, R.string.sorry);
                }
            }

            @Override
            public void onComplete() {
                // This disposes only this observer's own disposable and clears the field only if
                // it still holds it.
                disposable.dispose();
                if (getRegistrationDisposable(TermsAndConditionsFragment.this) == disposable) {
                    setRegistrationDisposable(TermsAndConditionsFragment.this, null);
                }
            }

            @Override
            public void onNext(RegisterResponse<CoreProfile> response) {
                // Each successful response is handed to the activity, which decides what follows
                // registration.
                mActivity.onRegistrationSuccess(response);
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Button continueButton = (Button) mFragmentView.findViewById(R.id.termsContinueButton);
        final CheckBox checkBoxTermsAccepted =
                (CheckBox) mActivity.findViewById(R.id.agreeOnTermsCheckBox);
        final DwWebView wvTerms = (DwWebView) mFragmentView.findViewById(R.id.termsWebView);
        final Profile profile = getArguments().getParcelable(ARG_PROFILE);

        // The handle suffix picks the program's terms: "GOLD" gives the key "TERMS_GOLD", while a
        // null or empty suffix gives "TERMS_TRIAL".
        String handle = profile.handleSuffix;
        if (handle == null || handle.isEmpty()) {
            handle = "TRIAL";
        }
        final String programKeyTerms = "TERMS_" + handle;

        // Update Terms & Conditions text with proper terms and conditions
        MarketingMaterial m = mMarketing.resolve(programKeyTerms);
        CLog.v(TAG, "m=" + m);
        // If the material or its text is missing, the user sees a toast and the web view stays
        // blank, but the checkbox and Continue still work.
        if (m == null || m.getText() == null) {
            // handle this missing translation gracefully
            toast(TAG, programKeyTerms + " missing from Marketing Materials", Toast.LENGTH_LONG);
            CLog.e(TAG, programKeyTerms + " missing from Marketing Materials m=" + m);
        } else {
            boolean safeBrowsingEnabled = wvTerms.getSettings().getSafeBrowsingEnabled();
            // The HTML is loaded only when safe browsing is both initialized and enabled on the
            // web view; otherwise only an error is logged and no terms are shown.
            if (wvTerms.isSafeBrowsingInitialized() && safeBrowsingEnabled) {
                wvTerms.loadDataWithBaseURL("", m.getText(), "text/html; charset=UTF-8", "UTF-8", null);
            } else {
                CLog.e(TAG, "Safe browsing is not enabled");
            }
        }

        // Continue starts disabled and the box unchecked, so the terms have to be accepted by a
        // click each time this view is set up.
        continueButton.setEnabled(false);
        checkBoxTermsAccepted.setChecked(false);
        checkBoxTermsAccepted
                .setOnClickListener(view -> updateContinueButton(continueButton, checkBoxTermsAccepted, view));

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TypeTokens keep the generic types, the Profile request and the
                // RegisterResponse<CoreProfile> reply, which erasure would otherwise drop. Each
                // tap starts another registration, and the field then holds the newest
                // subscription.
                UserManager.get(requireContext()).<Profile>
                        register(new TypeToken<Profile>() {
                        }.getType(), profile, new TypeToken<RegisterResponse<CoreProfile>>() {
                        }.getType(), getRegistrationObserver());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutResId = R.layout.fragment_terms_and_conditions;
        mTitleResId = R.string.menu_terms_and_conditions;
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a pending registration, so no observer callback reaches mActivity
        // after the fragment is destroyed.
        if (registrationDisposable != null) {
            registrationDisposable.dispose();
            registrationDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
        // Analytics are logged as false on pause and true on resume, which marks the span in which
        // the terms screen is visible.
        analyticsLogger.logAnalytics(SCREEN, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSoftKeyboard();
        analyticsLogger.logAnalytics(SCREEN, true);
    }
}
