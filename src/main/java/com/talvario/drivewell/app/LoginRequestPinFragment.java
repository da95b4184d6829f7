/*
 * Lets a user request a login PIN by email address or mobile number, then moves to the PIN entry
 * screen once the request succeeds. onCreate picks the identifier kind and layout, and
 * onActivityCreated wires the input field, the optional terms checkbox, the continue button and
 * the error banner. Each text or checkbox change recomputes whether the button is enabled. A click
 * sends a RequestPinRequest through UserManager with an RxJava observer, whose disposable is kept
 * so onResume can cancel a pending request. Responses can also arrive on the Otto bus through
 * Subscriber, which is registered only between onResume and onPause; both paths either show the
 * error banner or navigate.
 */
package com.talvario.drivewell.app;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.LoginIdentifier;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.SMSComplianceType;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DigitOnlyInputFilter;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.util.FrontendUtilities;
import com.talvario.drivewell.util.SMSUtils;
import com.talvario.drivewell.util.StringUtilsKt;
import com.talvario.drivewell.util.UILayoutDirection;
import com.talvario.drivewell.util.Utils;
import com.talvario.drivewell.widgets.StandardButtonHelper;
import com.talvario.sdk.CLog;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.RequestPinRequest;
import com.talvario.sdk.types.RequestPinResponse;

import java.net.HttpURLConnection;

import com.squareup.otto.Subscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginRequestPinFragment extends DwFragment {

    public static final String TAG = "LoginRequestPinFragment";

    /**
     * Argument key for an int login type; getLoginIdentifier reads it only when the
     * loginIdentifierType resource is -1.
     */
    protected static final String ARG_LOGIN_TYPE = "LoginType";

    /**
     * Argument key for a prefilled identifier string, set by newInstance(String) and copied into
     * the edit text during setup.
     */
    protected static final String ARG_LOGIN_IDENTIFIER = "LoginIdentifier";

    /**
     * EMAIL is only a placeholder; onCreate replaces it from getLoginIdentifier before any view
     * setup reads it.
     */
    protected LoginIdentifier mLoginIdentifier = LoginIdentifier.EMAIL;

    protected EditText mIdEditText;

    /**
     * Stays null unless the terms field is shown and exists in the layout;
     * shouldEnableContinueButton treats null as no checkbox requirement.
     */
    CheckBox mTosCheckBox;

    protected StandardButtonHelper mButton;

    /**
     * Error banner container and its two text views, assigned near the end of onActivityCreated
     * and written by both response paths.
     */
    protected RelativeLayout mErrorLayout;
    protected TextView mErrorHeader;
    protected TextView mErrorMessage;
    protected TextView mobileNumberDesc;

    /**
     * Created in onCreate so that register and unregister always have an instance to pass to the
     * bus.
     */
    private Subscriber mSubscriber;
    /**
     * Subscription of the current PIN request, set in onSubscribe and cleared in onComplete or
     * when onResume disposes it.
     */
    private Disposable requestPinDisposable = null;

    public LoginRequestPinFragment() {
    }

    /**
     * Chooses the assistance action from the SMSComplianceTypeValue integer resource: the dialer
     * prefilled with getContactUsNumber, a browser on the contact-us link, or, for any other type,
     * an email composer addressed to the support address. In the link and email cases a null
     * marketing item is logged and the method returns before starting anything.
     */
    private void dispatchSmsComplianceClick(MarketingMaterial contactUsLinkMarketing,
                                            MarketingMaterial supportEmailMarketing, View view) {
        Resources res = mActivity.getResources();

        int toolValue = res.getInteger(R.integer.SMSComplianceTypeValue);
        SMSComplianceType toolType = SMSComplianceType.Companion.fromInt(toolValue);

        Intent smsReviewActivityIntent;

        switch (toolType) {
            case VIEW_DIALER_PAD:
                smsReviewActivityIntent = new Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:" + getContactUsNumber()));
                break;
            case VIEW_LINK:
                if (contactUsLinkMarketing == null) {
                    CLog.e(TAG, "Missing key: SUPPORT_CONTACT_US_LINK");
                    return;
                }
                smsReviewActivityIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(contactUsLinkMarketing.getUrl()));
                break;
            default:
                if (supportEmailMarketing == null) {
                    CLog.e(TAG, "Missing key: SUPPORT_EMAIL");
                    return;
                }
                smsReviewActivityIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("mailto:" + supportEmailMarketing.getText())
                );
                break;
        }

        // Reached only when one of the three branches built an intent; the missing-key branches
        // return earlier.
        startActivity(smsReviewActivityIntent);
    }


    /**
     * Both link handlers open the marketing URL for their key and fall back to the bundled string
     * resource when the key does not resolve.
     */
    private void displayLicenseAgreementUrl(String url) {
        displayUrl("MOBILE_APP_LICENSE_AGREEMENT_LINK", getString(R.string.tc_url));
    }

    private void displayPrivacyPolicyUrl(String url) {
        displayUrl("PRIVACY_POLICY_LINK", getString(R.string.privacy_policy_url));
    }

    /**
     * Runs when the terms box toggles: it hides the error banner and enables the button only when
     * the current text is a valid identifier and the box is now checked.
     */
    private void onTosCheckedChanged(CompoundButton btn, boolean checked) {
        mErrorLayout.setVisibility(View.GONE);
        boolean isValid = isValidLoginIdentifier(mIdEditText.getText().toString()) && checked;
        mButton.setEnabled(isValid);
    }

    /**
     * Logs the appear or disappear event for the email or SMS screen variant; any other identifier
     * kind logs nothing.
     */
    private void logAnalytics(boolean appear) {
        switch (mLoginIdentifier) {
            case EMAIL:
                analyticsLogger.logAnalytics(AppAnalyticsScreenDw.RETURN_LOGIN_EMAIL_SCREEN, appear);
                break;
            case SMS:
                analyticsLogger.logAnalytics(AppAnalyticsScreenDw.RETURN_LOGIN_SMS_SCREEN, appear);
                break;
            default:
                break;
        }
    }

    /**
     * Registers the bus subscriber and logs that the screen appeared. If a request disposable is
     * still held, it is disposed and the spinner is cleared, so that result is dropped and the
     * user must tap again.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSoftKeyboard();
        register();
        logAnalytics(true);

        if (requestPinDisposable != null) {
            requestPinDisposable.dispose();
            requestPinDisposable = null;
            mButton.setLoading(false);
        }
    }

    /**
     * Unregistering here stops Otto from delivering responses while the screen is paused; it pairs
     * with register in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
        unregister();
        logAnalytics(false);
    }

    /**
     * The identifier kind is resolved before any view exists because the layout depends on it:
     * EMAIL uses the email layout, SMS the mobile one, and any other kind leaves mLayoutResId as
     * DwFragment set it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginIdentifier = getLoginIdentifier();
        switch (mLoginIdentifier) {
            case EMAIL:
                mLayoutResId = R.layout.fragment_login_request_pin;
                break;
            case SMS:
                mLayoutResId = R.layout.fragment_login_request_pin_mobile;
                break;
            default:
                break;
        }
        mTitleResId = R.string.menu_request_pin;
        mShowMenuManualRecord = false;
        mSubscriber = new Subscriber();
    }

    /**
     * Order matters here. mIdEditText must be found first because the icon listener and the
     * per-kind setup use it, and mButton must exist before that setup calls setEnabled on it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CLog.v(TAG, "onActivityCreated");
        mIdEditText = this.getIdEditText();

        // The icon swaps between empty and filled variants only when this config check passes.
        if (ConfigUtils.isConfigEnabled(mActivity, "", R.bool.enableIconsForEmptyFields)) {
            setupFieldListener(mIdEditText);
            setIconForEmptyField(mLoginIdentifier);
        }

        if (mActivity.getResources().getBoolean(R.bool.showTosFieldOnLoginScreen)) {
            setupTosField();
        }

        mButton = new StandardButtonHelper(mFragmentView,
                R.id.standardButtonLayout,
                R.id.standardButtonText,
                R.id.standardButtonLoading);
        // The button starts disabled; the per-kind setup below may enable it at once when a
        // prefilled identifier is already valid.
        mButton.setEnabled(false);

        // SMS gets phone formatting and the compliance texts; EMAIL and any other kind get the
        // plain watcher.
        switch (mLoginIdentifier) {
            case SMS:
                setupEditTextFormattedSMS();
                hasToEnableSmsCompliance();
                break;
            case EMAIL:
            default:
                setupEditTextDefault();
                break;
        }

        // The keyboard's Next or Done action submits only when the button is enabled. Returning
        // true consumes the action even when the button is disabled.
        mIdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE) {

                    if(mButton.isEnabled()) {
                        mButton.performClick();
                    }

                    return true;
                }

                return false;
            }
        });

        // The shared error box layout is inflated into the banner container, which starts hidden
        // and hides again when tapped.
        mErrorLayout = (RelativeLayout) mFragmentView.findViewById(R.id.errorSummaryLayout);
        View errorView = this.getActivity().getLayoutInflater().inflate(R.layout.error_summary_box, null);
        mErrorLayout.addView(errorView);
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mErrorLayout.setVisibility(View.GONE);
            }
        });

        mErrorLayout.setVisibility(View.GONE);
        mErrorMessage = (TextView) errorView.findViewById(R.id.errorSummaryTextView);
        mErrorHeader = (TextView) errorView.findViewById(R.id.summaryHeaderText);

        // The click handler is installed last, after the error views exist, because the request
        // observer writes into them.
        onButtonClick();
    }


    /**
     * A number prefilled from the arguments is set before the formatting watcher is attached, so
     * the button state is computed once here by hand. In right-to-left layouts the field is
     * limited to mobileMaxLength characters and to digits only.
     */
    private void setupEditTextFormattedSMS() {
        if (getArguments() != null && getArguments().containsKey(ARG_LOGIN_IDENTIFIER)) {
            mIdEditText.setText(getArguments().getString(ARG_LOGIN_IDENTIFIER));
            mButton.setEnabled(shouldEnableContinueButton());
        }

        if (UILayoutDirection.isRTL(mActivity)) {
            mIdEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    mActivity.getResources().getInteger(R.integer.mobileMaxLength)), new DigitOnlyInputFilter()});
        }
        // Each edit re-evaluates the button and then lets the phone formatter reformat the text.
        mIdEditText.addTextChangedListener(getTextWatcher());
    }

    /**
     * Uses the same prefill rule as the SMS path; each later edit also hides the error banner
     * before it recomputes the button state.
     */
    private void setupEditTextDefault() {
        if (getArguments() != null && getArguments().containsKey(ARG_LOGIN_IDENTIFIER)) {
            mIdEditText.setText(getArguments().getString(ARG_LOGIN_IDENTIFIER));
            boolean isValid = shouldEnableContinueButton();
            mButton.setEnabled(isValid);
        }

        mIdEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mErrorLayout.setVisibility(View.GONE);
                boolean isValid = shouldEnableContinueButton();
                mButton.setEnabled(isValid);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * A valid identifier is always required. The terms box is required too, but only when the
     * resource shows the terms field and the checkbox was actually created. Example: a valid email
     * with showTosFieldOnLoginScreen true and the box unchecked returns false.
     */
    public boolean shouldEnableContinueButton() {
        boolean isValid = isValidLoginIdentifier(getUserIdentifier());
        if (!mActivity.getResources().getBoolean(R.bool.showTosFieldOnLoginScreen)
                || mTosCheckBox == null) {
            return isValid;
        }

        return isValid && mTosCheckBox.isChecked();
    }

    /**
     * When the isSmsCompliance resource is true, fills the body and need-assistance texts from
     * marketing keys and makes the assistance views visible. Both auth.phoneDescription and
     * auth.contactUs must resolve; otherwise each missing key is logged and the views keep their
     * layout state. The support email and contact-us link items are captured for the click handler
     * even when they are null.
     */
    public void hasToEnableSmsCompliance() {
        if (mActivity.getResources().getBoolean(R.bool.isSmsCompliance)) {

            MarketingMaterial smsBodyMarketingMaterial = mMarketing
                    .resolve("auth.phoneDescription");

            MarketingMaterial contactUsMarketingMaterial = mMarketing
                    .resolve("auth.contactUs");

            MarketingMaterial supportEmailMarketing = mMarketing.resolve("SUPPORT_EMAIL");

            MarketingMaterial contactUsLinkMarketing = mMarketing.resolve("SUPPORT_CONTACT_US_LINK");

            if (smsBodyMarketingMaterial != null && contactUsMarketingMaterial != null) {
                mobileNumberDesc = ((TextView) mFragmentView.findViewById(R.id.tv_login_body));

                // Newlines become double line breaks because the text is rendered as HTML, where a
                // raw newline collapses to a space. Example: "A\nB" shows A, a blank line, then B.
                String bodyText = smsBodyMarketingMaterial.getText().replace("\n", "<br> <br>");

                mobileNumberDesc.setText(StringUtilsKt.fromHtmlModeCompact(bodyText));

                View smsComplianceDummyView = (View) mFragmentView.findViewById(R.id.smsComplianceDummyView);

                TextView needAssistanceTextView = ((TextView) mFragmentView.findViewById(R.id.needAssistanceText));

                if (contactUsMarketingMaterial.getText() != null) {
                    needAssistanceTextView.setText(StringUtilsKt.fromHtmlModeCompact(contactUsMarketingMaterial.getText()));
                }

                // The two marketing items are captured now, while the compliance type is read only
                // when the text is tapped.
                needAssistanceTextView.setOnClickListener(view -> dispatchSmsComplianceClick(
                        contactUsLinkMarketing,
                        supportEmailMarketing,
                        view
                ));

                smsComplianceDummyView.setVisibility(View.VISIBLE);
                needAssistanceTextView.setVisibility(View.VISIBLE);
            } else {
                if (smsBodyMarketingMaterial == null)
                    CLog.e(TAG, "Missing key: auth.phoneDescription");
                if (contactUsMarketingMaterial == null)
                    CLog.e(TAG, "Missing key: auth.contactUs");
            }
        }
    }

    public EditText getIdEditText() {
        return (EditText) mFragmentView.findViewById(R.id.loginEmailEditText);
    }

    /**
     * A loginIdentifierType resource other than -1 fixes the kind and overrides any argument. With
     * -1 the ARG_LOGIN_TYPE argument is used, and Bundle.getInt gives 0 when that key is absent,
     * as after newInstance(String). With no arguments at all, -1 itself is passed to
     * identifierFrom.
     */
    public LoginIdentifier getLoginIdentifier() {
        int loginType = getResources().getInteger(R.integer.loginIdentifierType);
        if (loginType != -1) {
            return LoginIdentifier.identifierFrom(loginType);
        }

        if (getArguments() != null) {
            return LoginIdentifier.identifierFrom(getArguments().getInt(ARG_LOGIN_TYPE));
        }
        return LoginIdentifier.identifierFrom(loginType);
    }

    /**
     * Email text is checked with Utils and SMS text as a US or Canadian number; any other kind
     * returns false, which keeps the button disabled.
     */
    public boolean isValidLoginIdentifier(String userIdentifier) {
        switch (mLoginIdentifier) {
            case EMAIL:
                return Utils.isValidEmail(userIdentifier);
            case SMS:
                return isValidPhoneNumber(userIdentifier);
            default:
                return false;
        }
    }

    /**
     * The drawable follows mLoginIdentifier: the email icon for EMAIL and the mobile icon for
     * every other kind.
     */
    public void setIconForEmptyField(LoginIdentifier identifier) {
        int drawable = mLoginIdentifier == LoginIdentifier.EMAIL ?
                R.drawable.profile_email_empty :
                R.drawable.profile_mobile_empty;
        setIcon(drawable);
    }

    public void setIconForFilledField(LoginIdentifier identifier) {
        int drawable = mLoginIdentifier == LoginIdentifier.EMAIL ?
                R.drawable.profile_email :
                R.drawable.profile_mobile;
        setIcon(drawable);
    }

    /**
     * Sets the drawable on the left side only, with small-margin padding; passing 0 clears the
     * other three sides.
     */
    public void setIcon(int drawable) {
        mIdEditText.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        mIdEditText.setCompoundDrawablePadding(mActivity.getResources().getDimensionPixelSize(R.dimen.margin_small));
    }

    /**
     * Swaps the icon on every change: valid text shows the filled icon and anything else the empty
     * one.
     */
    public void setupFieldListener(EditText editor) {
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!isValidLoginIdentifier(charSequence.toString())) {
                    setIconForEmptyField(mLoginIdentifier);
                } else {
                    setIconForFilledField(mLoginIdentifier);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Fills the terms container with a newly inflated checkbox row. removeAllViews runs first so a
     * repeated setup does not stack rows. The description is HTML whose links go to the license
     * and privacy handlers.
     */
    public void setupTosField() {
        LinearLayout tosField = (LinearLayout) mFragmentView.findViewById(R.id.tosAcceptanceField);
        // the layout may not contain the field
        if (tosField == null) {
            return;
        }
        tosField.setVisibility(View.VISIBLE);
        tosField.removeAllViews();

        View fieldView = mActivity.getLayoutInflater().inflate(R.layout.field_tos_acceptance, tosField, false);
        tosField.addView(fieldView);

        mTosCheckBox = (CheckBox) fieldView.findViewById(R.id.chk_tos_accept);
        mTosCheckBox.setOnCheckedChangeListener(this::onTosCheckedChanged);

        TextView tosTextView = (TextView) mFragmentView.findViewById(R.id.txt_tos_acceptance_desc);
        tosTextView.setText(Html.fromHtml(getString(R.string.tos_acceptance_desc)));
        addUrlClickHandlers(tosTextView);
    }

    public void addUrlClickHandlers(TextView tv) {
        FrontendUtilities.configureOnClickForUrls(tv, this::displayLicenseAgreementUrl, this::displayPrivacyPolicyUrl);
    }

    /**
     * Button state is computed before the superclass reformats the number. The formatter's own
     * edits pass through here too, so the state is recomputed on the formatted text.
     */
    public TextWatcher getTextWatcher() {
        return new PhoneNumberFormattingTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isValid = shouldEnableContinueButton();
                mButton.setEnabled(isValid);
                super.onTextChanged(s, start, before, count);
            }
        };
    }

    public boolean isValidPhoneNumber(String userIdentifier) {
        return SMSUtils.isValidUSCanadianNumber(userIdentifier);
    }

    /**
     * The request and the next screen both receive the number in this formatted form.
     */
    public String formatPhoneNumber(String userIdentifier) {
        return SMSUtils.formatInputToUSCanadianNumber(userIdentifier);
    }

    /**
     * On click the current text is sent as an email PIN request or, after formatting, as a mobile
     * one. The button then shows loading, the keyboard hides and the scroll view returns to the
     * top.
     */
    public void onButtonClick() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userIdentifier = getUserIdentifier();
                switch (mLoginIdentifier) {
                    case EMAIL:
                        UserManager.get(requireContext()).requestPin(
                                RequestPinRequest.withEmail(userIdentifier),
                                requestPinObserver()
                        );
                        break;
                    case SMS:
                        userIdentifier = formatPhoneNumber(userIdentifier);
                        UserManager.get(requireContext()).requestPin(
                                RequestPinRequest.withMobile(userIdentifier),
                                requestPinObserver()
                        );
                        break;
                }

                mButton.setLoading(true);
                hideSoftKeyboard();

                ScrollView scrollView = (ScrollView) mFragmentView.findViewById(R.id.loginRequestPinScroll);
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Each click gets a new observer. onSubscribe keeps the disposable so onResume can cancel it,
     * and onNext stops the spinner and navigates using the text now in the field.
     */
    private Observer<RequestPinResponse> requestPinObserver() {
        return new Observer<RequestPinResponse>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                requestPinDisposable = disposable;
            }

            @Override
            public void onNext(RequestPinResponse requestPinResponse) {
                CLog.v("LoginRequestPinFragment", "onRequestPinResponse " + requestPinResponse);
                mButton.setLoading(false);
                handleSuccessRequestPinResponse(getUserIdentifier());
            }

            @Override
            public void onError(Throwable e) {
                mButton.setLoading(false);
                // A server error is wrapped into a RequestPinResponse carrying the HTTP code and
                // the exception, so the same error mapper as the bus path picks the message from
                // the code and title arrays. Any other throwable gets the generic network banner.
                if (e instanceof AppServerResponseException) {
                    AppServerResponseException exception = (AppServerResponseException) e;
                    CLog.e("LoginRequestPinFragment", "ErrorReq " + exception);
                    RequestPinResponse requestPinResponse = new RequestPinResponse();
                    requestPinResponse.httpCode = exception.httpCode;
                    requestPinResponse.errorResult = exception;
                    boolean isMobile = mLoginIdentifier == LoginIdentifier.SMS;
                    new ErrorCodeToErrorMessage("LoginRequestPinFragment").showError(mActivity,
                            requestPinResponse,
                            mErrorLayout,
                            mErrorHeader,
                            mErrorMessage,
                            R.array.appserver_error_code_strings, R.string.network_error_body,
                            R.array.appserver_error_title_strings,
                            isMobile
                    );
                } else {
                    ErrorCodeToErrorMessage.showDefaultErrorBanner(mActivity, mErrorLayout, mErrorHeader, mErrorMessage, R.string.network_error_body);
                }
            }

            // Disposing and clearing here means onResume finds no held request after a normal
            // completion.
            @Override
            public void onComplete() {
                requestPinDisposable.dispose();
                requestPinDisposable = null;
            }
        };
    }

    /**
     * For SMS the number is formatted again, then passed with the kind's int value to a new
     * LoginAuthPinFragment shown under that name.
     */
    public void handleSuccessRequestPinResponse(String identifier) {
        identifier = mLoginIdentifier == LoginIdentifier.SMS ? formatPhoneNumber(identifier) : identifier;
        mActivity.showFragment("LoginAuthPinFragment", LoginAuthPinFragment.newInstance(identifier, mLoginIdentifier.getValue()));
    }

    /**
     * The marketing key comes from a config entry, with SUPPORT_PHONE passed as its default, and
     * that key's text is used as the number. If the key does not resolve, the bundled string
     * resource is used instead.
     */
    public String getContactUsNumber() {
        String marketingKey = ConfigUtils.getConfigValue(mActivity.getString(R.string.mobile_config_key_sms_compliance_contact_us_number_marketing_key), "SUPPORT_PHONE");
        MarketingMaterial supportContactUsMarketing = mMarketing.resolve(marketingKey);

        String phoneNumber;
        if (supportContactUsMarketing != null) {
            phoneNumber = supportContactUsMarketing.getText();
        } else {
            phoneNumber = getResources().getString(R.string.sms_compliance_contact_us_phone_number);
        }
        return phoneNumber;
    }

    public void register() {
        BusProvider.getInstance().register(mSubscriber);
    }

    public void unregister() {
        BusProvider.getInstance().unregister(mSubscriber);
    }

    /**
     * Handles PIN responses posted on the Otto bus while the screen is resumed. HTTP 200 navigates
     * with the current field text, and any other code shows the mapped error banner.
     */
    public class Subscriber {
        @Subscribe
        public void onRequestPinResponse(RequestPinResponse requestPinResponse) {
            CLog.v("LoginRequestPinFragment", "onRequestPinResponse " + requestPinResponse);
            mButton.setLoading(false);

            if (requestPinResponse.httpCode == HttpURLConnection.HTTP_OK) {
                handleSuccessRequestPinResponse(getUserIdentifier());
                return;
            }

            CLog.v("LoginRequestPinFragment", "ErrorReq " + requestPinResponse);
            boolean isMobile = mLoginIdentifier == LoginIdentifier.SMS;
            new ErrorCodeToErrorMessage("LoginRequestPinFragment").showError(mActivity,
                    requestPinResponse,
                    mErrorLayout,
                    mErrorHeader,
                    mErrorMessage,
                    R.array.appserver_error_code_strings, R.string.network_error_body,
                    R.array.appserver_error_title_strings,
                    isMobile
            );
        }
    }

    /**
     * Returns the raw field text; callers format it themselves on the SMS paths.
     */
    public String getUserIdentifier() {
        return mIdEditText.getText().toString();
    }

    /**
     * With no arguments, the kind comes from the loginIdentifierType resource alone.
     */
    public static LoginRequestPinFragment newInstance() {
        LoginRequestPinFragment fragment = new LoginRequestPinFragment();
        CLog.v(TAG, "LoginRequestPinFragment newInstance");
        return fragment;
    }

    /**
     * Prefills the identifier; the kind still comes from the resource, or from the missing
     * ARG_LOGIN_TYPE read as 0.
     */
    public static LoginRequestPinFragment newInstance(String loginIdentifier) {
        LoginRequestPinFragment fragment = new LoginRequestPinFragment();
        Bundle args = new Bundle();

        args.putString(ARG_LOGIN_IDENTIFIER, loginIdentifier);
        fragment.setArguments(args);

        CLog.v(TAG, "LoginRequestPinFragment newInstance");
        return fragment;
    }

    /**
     * Chooses the kind only when the loginIdentifierType resource is -1; otherwise the resource
     * wins.
     */
    public static LoginRequestPinFragment newInstance(int loginType) {
        LoginRequestPinFragment fragment = new LoginRequestPinFragment();
        Bundle args = new Bundle();

        args.putInt(ARG_LOGIN_TYPE, loginType);
        fragment.setArguments(args);

        CLog.v(TAG, "LoginRequestPinFragment newInstance");
        return fragment;
    }
    
    /**
     * Opens the URL of the named marketing item externally. The fallback is used only when the
     * item does not resolve, not when its URL is empty.
     */
    public void displayUrl(String linkTypeName, String fallbackUrl) {
        MarketingMaterial marketingMaterial = mMarketing.resolve(linkTypeName);
        final String url = marketingMaterial != null ? marketingMaterial.getUrl() : fallbackUrl;
        FrontendUtilities.gotoExternalUrl(mActivity, url);
    }
}
