/*
 * Runs one page of a multi-page registration form. When the activity is created it builds the
 * button and error banner and picks the profile and page name from the arguments. It then hands
 * them to a RegistrationHelper, which renders the fields. Pressing the button fills the profile,
 * then either shows a confirmation dialog or applies the zip-code restriction before calling
 * continueButtonAction. Results come back two ways: RxJava observers, whose disposables are kept
 * in fields and cancelled in onPause, and an event-bus Subscriber that is registered in onResume
 * and unregistered in onPause. A successful pre-registration moves to the next fragment, a
 * successful registration is passed to the activity, and failures scroll to the top and fill the
 * error banner.
 */
package com.talvario.drivewell.app;

import com.squareup.otto.Subscribe;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.interfaces.BaseSubscriber;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.widgets.StandardButtonHelper;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.PreregisterResponse;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.RegisterResponse;

import io.reactivex.disposables.Disposable;

public class RegistrationFragment extends DwFragment {

    public static final String TAG = "RegistrationFragment";
    public static final String TRIAL_HANDLE_PREFIX = "TRIAL";
    /**
     * Protected and non-final, so the analytics screen used by getScreenAnalyticsName and by every
     * custom event below can be replaced per instance.
     */
    protected AppAnalyticsScreen SCREEN = AppAnalyticsScreenDefault.REGISTRATION;

    public static final String ARG_PROFILE = "profile";
    /**
     * Set in onActivityCreated, either from the ARG_PROFILE argument or as a fresh Profile. It is
     * passed to the RegistrationHelper constructor, and the helper fills it.
     */
    protected Profile profile;
    public static final String ARG_NEXTPAGE = "nextPageName";
    public static final String LAST_PAGE_PAGE_NAME = "none";
    public RegistrationHelper registrationHelper;

    public StandardButtonHelper mButton;
    /**
     * Each disposable is captured in its observer's onSubscribe and set back to null on onComplete
     * or in onPause. A non-null value means this fragment still holds a subscription it can
     * cancel.
     */
    private Disposable preRegisterDisposable = null;
    protected Disposable registrationDisposable = null;
    /**
     * Bus listener that forwards responses to this fragment. It is only registered between
     * onResume and onPause.
     */
    Subscriber mSubscriber = new Subscriber();
    public ScrollView mScrollLayout;
    public RelativeLayout mErrorLayout;
    public TextView mErrorMessage;
    public TextView mErrorHeader;
    /**
     * Name of the form page this fragment shows. It comes from ARG_NEXTPAGE or defaults to the
     * firstPage string resource.
     */
    String currentPageName;

    /**
     * Sets no arguments, so onActivityCreated takes the branch that creates an empty Profile and
     * starts at the firstPage resource.
     */
    public static RegistrationFragment newInstance() {
        RegistrationFragment registrationFragment = new RegistrationFragment();
        CLog.v(TAG, "RegistrationFragment newInstance");
        return registrationFragment;
    }

    @Override
    public AppAnalyticsScreen getScreenAnalyticsName() {
        return SCREEN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLog.v(TAG, "onCreate of Reg");
        // Only stores the layout and title resource ids in inherited fields; the view that uses
        // them is created later in the lifecycle.
        mLayoutResId = R.layout.registration;
        mTitleResId = R.string.menu_register;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button starts disabled; nothing in this fragment enables it again.
        mButton = new StandardButtonHelper(mFragmentView, R.id.register_button, R.id.standardButtonText, R.id.standardButtonLoading);

        mButton.setEnabled(false);
        mScrollLayout = (ScrollView)mFragmentView.findViewById(R.id.registrationLayout);
        mErrorLayout = (RelativeLayout)mFragmentView.findViewById(R.id.errorSummaryLayout);
		// With a profile argument but no nextPageName, for example when first arriving with a
		// prefilled profile, currentPageName still falls back to the firstPage string.
		if(getArguments() != null && getArguments().containsKey(ARG_PROFILE)) {
            profile = getArguments().getParcelable(ARG_PROFILE);
            String pageName = getArguments().getString(ARG_NEXTPAGE);
            if(pageName != null) {
                currentPageName = pageName;
            } else {
                currentPageName = getResources().getString(R.string.firstPage);
            }
        } else {
            profile = new Profile();
            currentPageName = getResources().getString(R.string.firstPage);
        }
        // The order matters. mButton, mErrorLayout and profile must already be assigned because
        // setRegistrationHelper passes them to the constructor. The helper must exist before
        // initHashMap, addToHashMap, the header id and displayViews, since each of those calls
        // into it.
        setRegistrationHelper();
        initHashMap();
        addToHashMap();
        setRegistrationHeaderLayoutId();
        registrationHelper.displayViews();

        // Tapping anywhere on the banner hides it again.
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setVisibility(View.GONE);
            }
        });
        // The popup is inflated with no parent and then added to the error layout, which stays
        // hidden until an error is shown. The two text views are looked up inside the popup, not
        // in the fragment view.
        View errorPopup = getActivity().getLayoutInflater().inflate(R.layout.error_summary_box, null);
        mErrorLayout.addView(errorPopup);
        mErrorLayout.setVisibility(View.GONE);
        mErrorMessage = (TextView) errorPopup.findViewById(R.id.errorSummaryTextView);
        mErrorHeader = (TextView) errorPopup.findViewById(R.id.summaryHeaderText);



        // The soft keyboard is hidden before validation so it does not cover the error banner.
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                CLog.v(TAG, "registering with profile ");
                registerButtonPressed();
            }
        });
    }

    /**
     * Each validation and fill hook below returns null or false here. Being public and non-final,
     * any of them can be overridden by a subclass.
     */
    public Boolean isCustomValidPhoneNumber(String phoneNumber) {
        return null;
    }

    public boolean didFillProfilePhoneNumber(Profile p, String s) { return false;
    }

    public Boolean isCustomValidVehicleRegistration(String vehicleRegistration) {
        return null;
    }

    public boolean didFillProfileVehicleRegistration(Profile p, String s) { return false;
    }

    public Boolean isCustomValidRegToken(String regToken) {
        return null;
    }

    public boolean didFillProfileRegToken(Profile p, String s) { return false;
    }

    public Boolean isCustomValidActivationCode(String activationCode) {
        return null;
    }

    public boolean didFillProfileActivationCode(Profile p, String s) { return false;
    }

    public Boolean isCustomValidZip(String zip) {
        return null;
    }

    public boolean didFillProfileZip(Profile p, String s) {
        return false;
    }

    public boolean didFillProfileEmail(Profile p, String s) {
        return false;
    }

    public boolean didFillProfileNamePrimary(Profile p, String s) {
        return false;
    }

    public boolean didFillProfileNameSecondary(Profile p, String s) {
        return false;
    }

    public boolean didFillProfileDOB(Profile p, String s) {
        return false;
    }

    public boolean didFillProfileDriverLicense(Profile p, String s) {
        return false;
    }

    public boolean didFillProfilePolicyNumber(Profile p, String s) {
        return false;
    }

    public boolean didFillProfileUsername(Profile p, String s) {
        return false;
    }

    public boolean didFillProfileId(Profile p, String s) {
        return false;
    }

    public boolean didFillProfileGroupId(Profile p, String s) {
        return false;
    }

    public boolean didFillProfileLocalChapter(Profile p, String s) {
        return false;
    }

    public boolean didFillProfileEnrollmentCode(Profile p, String s) {
        return false;
    }

    public boolean didFillContractNumber(Profile p, String s) {
        return false;
    }

    public boolean didFillProfileDialogDriveForWork(Profile p, String s) {
        return false;
    }

    public boolean didFillProfileDialogMilitary(Profile p, String s) {
        return false;
    }

    public boolean didFillProfileDialogAge(Profile p, String s) {
        return false;
    }

    /**
     * Must run only after profile, mButton and mErrorLayout are set, because the helper receives
     * their current values.
     */
    public void setRegistrationHelper() {
        registrationHelper = new RegistrationHelper(mActivity, mFragmentView, mButton, mErrorLayout, this, profile);
    }

    /**
     * Left empty here. It runs right after initHashMap, so anything added to the helper's map goes
     * on top of what initHashMap created.
     */
    public void addToHashMap(){}

    public void setRegistrationHeaderLayoutId(){
        registrationHelper.setHeaderLayoutId(R.layout.registration_header);
    }

    public void initHashMap() {
        registrationHelper.initHashMap();
    }

    /**
     * Profile objects are filled first because both the confirmation message (email) and the zip
     * check read the filled profile. When the confirmation popup is enabled, it is shown only once
     * the zip restriction passes; confirming calls continueButtonAction directly.
     */
    public void registerButtonPressed() {
        registrationHelper.fillAllProfileObjects();
        // The dialog is shown only when the config flag is on and either the zip restriction is
        // off or the zip is in the list. With the popup on, the restriction on and a zip not in
        // the list, control falls to the else branch, which shows the invalid-zip error instead of
        // the dialog.
        if (ConfigUtils.isConfigEnabled(mActivity,
                getResources().getString(R.string.mobile_config_key_show_registration_confirmation_popup),
                R.bool.showConfirmationDialogOnRegistration)
                && (!getResources().getBoolean(R.bool.shouldRestrictRegistrationBasedOnZipcode)
                || registrationHelper.isZipCodeInList())) {
            showConfirmationPopup();
        } else {
            if (getResources().getBoolean(R.bool.shouldRestrictRegistrationBasedOnZipcode)) {
                // Reached when the popup is disabled and the restriction is on, or when the popup
                // is enabled but the zip check failed. isZipCodeInList is therefore called a
                // second time.
                if(registrationHelper.isZipCodeInList()) {
                    mErrorLayout.setVisibility(View.GONE);
                    registrationHelper.continueButtonAction(mModel);
                } else {
                    mErrorLayout.setVisibility(View.VISIBLE);
                    mErrorMessage.setText(getString(R.string.invalid_zip_code_error));
                    // Scrolls to the top so the error banner is visible after a long form.
                    mScrollLayout.fullScroll(ScrollView.FOCUS_UP);
                }
            } else {
                registrationHelper.continueButtonAction(mModel);
            }
        }
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    /**
     * Bus path for the register result. A 200 only logs the completion event and does not
     * navigate. Any other code is mapped through the app-server code and title arrays, with
     * network_error_body as the fallback text.
     */
    public void onRegisterResponse(RegisterResponse resp) {
        CLog.v(TAG, "onRegisterResponse " + resp);
        mButton.setLoading(false);
        if (resp.httpCode == 200) {
            analyticsLogger.logCustomEvent(SCREEN, "api_request", AppAnalyticsScreenDw.COMPLETED_REGISTRATION, null);
        } else {
            mScrollLayout.fullScroll(ScrollView.FOCUS_UP);
            ErrorCodeToErrorMessage<RegisterResponse<Profile>> errorHelper = new ErrorCodeToErrorMessage<RegisterResponse<Profile>>(TAG);
            errorHelper.showError(mActivity, resp, mErrorLayout, mErrorHeader, mErrorMessage, R.array.appserver_error_code_strings, R.string.network_error_body, R.array.appserver_error_title_strings, false);
        }
    }


    /**
     * Unlike the register handler, a 200 here moves straight to the next page.
     */
    public void onPreregisterResponse(PreregisterResponse resp) {
        CLog.v(TAG, "onPreRegisterResponse " + resp);
        mButton.setLoading(false);
        if (resp.httpCode == 200) {
            jumpToNextPage();
        } else {
            mScrollLayout.fullScroll(ScrollView.FOCUS_UP);
            ErrorCodeToErrorMessage<PreregisterResponse<Profile>> errorHelper = new ErrorCodeToErrorMessage<PreregisterResponse<Profile>>(TAG);
            errorHelper.showError(mActivity, resp, mErrorLayout, mErrorHeader, mErrorMessage, R.array.appserver_error_code_strings, R.string.network_error_body, R.array.appserver_error_title_strings, false);
        }
    }

    /**
     * The next fragment's tag and the profile bundle both come from the helper, so the filled
     * profile travels to the next page.
     */
    public void jumpToNextPage() {
        CLog.v(TAG, "HERE in jump");
        mActivity.showFragment(registrationHelper.getNextFragmentTag(), registrationHelper.getProfileBundle());
    }

    /**
     * Raw Observer. onNext casts each item to PreregisterResponse, so the stream must emit only
     * that type.
     */
    public io.reactivex.Observer getPreRegisterObserver() {
        return new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is stored so that onPause can cancel the request while it is
                // still in flight.
                preRegisterDisposable = d;
            }

            @Override
            public void onNext(Object o) {
                PreregisterResponse response = (PreregisterResponse) o;
                onPreregisterSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                onPreRegisterError(e);
            }

            @Override
            public void onComplete() {
                // Clears the field after completion so that onPause finds nothing left to cancel.
                preRegisterDisposable.dispose();
                preRegisterDisposable = null;
            }
        };
    }

    /**
     * Mirrors the pre-register observer for the final registration request, with success handed on
     * to the activity.
     */
    public io.reactivex.Observer getRegistrationObserver() {
        return new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                registrationDisposable = d;
            }

            @Override
            public void onNext(Object o) {
                RegisterResponse resp = (RegisterResponse) o;
                onRegistrationSuccess(resp);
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

    /**
     * Unlike onRegisterResponse, it does not check httpCode. Every item from the observer counts
     * as a completed registration and is passed to the activity.
     */
    private void onRegistrationSuccess(RegisterResponse<CoreProfile> resp) {
        CLog.v(TAG, "onRegisterResponse " + resp);
        mButton.setLoading(false);
        analyticsLogger.logCustomEvent(SCREEN, "api_request", AppAnalyticsScreenDw.COMPLETED_REGISTRATION, null);
        mActivity.onRegistrationSuccess(resp);
    }

    /**
     * A non-200 item only stops the loading state and shows no error. Server failures arrive
     * through onPreRegisterError instead.
     */
    public void onPreregisterSuccess(PreregisterResponse resp) {
        CLog.v(TAG, "onPreRegisterResponse " + resp);
        mButton.setLoading(false);
        if (resp.httpCode == 200) {
            jumpToNextPage();
        }
    }

    /**
     * An AppServerResponseException is wrapped in a PreregisterResponse carrying its httpCode and
     * the exception as errorResult. This sends it through the same showError mapping as bus
     * responses. Any other throwable gets the generic network_error_body banner.
     */
    public void onPreRegisterError(Throwable e) {
        CLog.v(TAG, "onPreRegisterResponse "+ e.getMessage());
        mButton.setLoading(false);
        mScrollLayout.fullScroll(ScrollView.FOCUS_UP);
        if (e instanceof AppServerResponseException) {
            AppServerResponseException ex = (AppServerResponseException)e;
            PreregisterResponse<Profile> resp = new PreregisterResponse<>();
            resp.httpCode = ex.httpCode;
            resp.errorResult = ex;

            ErrorCodeToErrorMessage<PreregisterResponse<Profile>> errorHelper = new ErrorCodeToErrorMessage<PreregisterResponse<Profile>>(TAG);
            errorHelper.showError(mActivity, resp, mErrorLayout, mErrorHeader, mErrorMessage, R.array.appserver_error_code_strings, R.string.network_error_body, R.array.appserver_error_title_strings, false);
        } else {
            ErrorCodeToErrorMessage.showDefaultErrorBanner(mActivity, mErrorLayout, mErrorHeader, mErrorMessage, R.string.network_error_body);
        }
    }

    /**
     * Same mapping as onPreRegisterError, wrapping the exception in a RegisterResponse instead.
     */
    private void onRegistrationError(Throwable e) {
        CLog.v(TAG, "onRegisterResponse " + e.getMessage());
        mButton.setLoading(false);
        mScrollLayout.fullScroll(ScrollView.FOCUS_UP);
        if (e instanceof AppServerResponseException) {
            AppServerResponseException ex = (AppServerResponseException)e;
            RegisterResponse<Profile> resp = new RegisterResponse<>();
            resp.httpCode = ex.httpCode;
            resp.errorResult = ex;

            ErrorCodeToErrorMessage<RegisterResponse<Profile>> errorHelper = new ErrorCodeToErrorMessage<RegisterResponse<Profile>>(TAG);
            errorHelper.showError(mActivity, resp, mErrorLayout, mErrorHeader, mErrorMessage, R.array.appserver_error_code_strings, R.string.network_error_body, R.array.appserver_error_title_strings, false);
        } else {
            ErrorCodeToErrorMessage.showDefaultErrorBanner(mActivity, mErrorLayout, mErrorHeader, mErrorMessage, R.string.network_error_body);
        }
    }

    /**
     * An already authenticated user is handed straight to the activity. In that case the
     * screen-appear event is not logged and the bus subscriber is not registered.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(getModel().isAuthenticated()) {
            mActivity.startUsingAppOnAuthScreenResume();
        } else {
            logScreenAppear();
            mSubscriber.register();
        }
    }

    /**
     * Cancelling both subscriptions here keeps observer callbacks from touching this fragment's
     * views after it is paused. The bus subscriber is unregistered in the same step.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(preRegisterDisposable != null) {
            preRegisterDisposable.dispose();
            preRegisterDisposable = null;
        }
        if(registrationDisposable != null) {
            registrationDisposable.dispose();
            registrationDisposable = null;
        }
        logScreenDisappear();
        mSubscriber.unregister();
    }

    /**
     * Inner, non-static class, so each handler calls the enclosing fragment's method of the same
     * name.
     */
    public class Subscriber extends BaseSubscriber {
        @Subscribe
        public void onPreregisterResponse(PreregisterResponse resp) {
            RegistrationFragment.this.onPreregisterResponse(resp);
        }

        @Subscribe
        public void onRegisterResponse(RegisterResponse resp) {
            RegistrationFragment.this.onRegisterResponse(resp);
        }
    }

    /**
     * The transparent window background lets the dialog layout supply its own shape. Showing the
     * dialog logs the popup as appearing (true), and every dismissal logs it as gone (false)
     * through the dismiss listener.
     */
    private void showConfirmationPopup() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.register_confirmation_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView popupMessage = (TextView) dialog.findViewById(R.id.popup_message);
        TextView popupYes = (TextView) dialog.findViewById(R.id.popup_yes);
        TextView popupUpdate = (TextView) dialog.findViewById(R.id.popup_update);

        popupMessage.setText(getConfirmationPopupMessage());
        popupYes.setTypeface(Typeface.DEFAULT_BOLD);

        popupYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmationPopupConfirmClicked(dialog, v);
            }
        });
        popupUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmationPopupUpdateClicked(dialog, v);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onConfirmationPopupDismissed(dialog);
            }
        });
        dialog.show();
        analyticsLogger.logAnalytics(AppAnalyticsScreenDw.REGISTER_CONFIRMATION_POPUP, true);
    }

    /**
     * The confirmation string resource is used as a format with the helper's profile email
     * substituted, and the result is parsed as HTML. That relies on fillAllProfileObjects having
     * already run in registerButtonPressed.
     */
    public CharSequence getConfirmationPopupMessage() {
        return Html.fromHtml((String.format(getResources().getString(R.string.register_confirmation_popup_body),
                registrationHelper.p.email)));
    }

    /**
     * The request is started before dismissing. The dismiss then fires
     * onConfirmationPopupDismissed, so a confirm logs both the confirm event and the disappear
     * event.
     */
    private void onConfirmationPopupConfirmClicked(Dialog dialog, View v) {
        analyticsLogger.logEvent(AppAnalyticsScreenDw.REGISTER_CONFIRMATION_POPUP, AppAnalyticsScreenDw.REGISTER_CONFIRMATION_POPUP_CONFIRM);
        registrationHelper.continueButtonAction(mModel);
        dialog.dismiss();
    }

    /**
     * Starts no request; dismissing simply leaves the user on the form.
     */
    private void onConfirmationPopupUpdateClicked(Dialog dialog, View v) {
        analyticsLogger.logEvent(AppAnalyticsScreenDw.REGISTER_CONFIRMATION_POPUP, AppAnalyticsScreenDw.REGISTER_CONFIRMATION_POPUP_UPDATE);
        dialog.dismiss();
    }

    /**
     * Runs for every dismissal, whether from either button or from closing the dialog another way.
     */
    private void onConfirmationPopupDismissed(DialogInterface dialog) {
        analyticsLogger.logAnalytics(AppAnalyticsScreenDw.REGISTER_CONFIRMATION_POPUP, false);
    }
}
