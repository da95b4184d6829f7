/*
 * Runs the PIN step of login, where the user enters a PIN to sign in with an SMS or email
 * identifier. onCreate works out the login identifier type. onActivityCreated wires the PIN field,
 * the error box and the submit button. The button turns on once four characters are typed; tapping
 * it saves the login type and sends an authenticatePin request through UserManager with an Rx
 * observer. On success the observer records the login time, logs analytics and calls the activity;
 * on error it shows an error banner. An Otto bus Subscriber, registered in onResume and
 * unregistered in onPause, handles AuthPinResponse events the same way.
 */
package com.talvario.drivewell.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.interfaces.BaseSubscriber;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.LoginIdentifier;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.DigitOnlyInputFilter;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.util.UILayoutDirection;
import com.talvario.drivewell.widgets.StandardButtonHelper;
import com.talvario.sdk.CLog;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.AuthPinResponse;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.Profile;

import org.joda.time.DateTime;

import io.reactivex.disposables.Disposable;

/**
 * Subclasses can override handleSuccessPinCode to add work after a successful PIN; here it does
 * nothing.
 */
public class LoginAuthPinFragment extends DwFragment {

  public static final String TAG = "LoginAuthPinFragment";
  /**
   * Argument keys used by the factories below; getBundle stores only the identifier, so a missing
   * type reads back as the Bundle default of 0.
   */
  protected static final String ARG_LOGIN_IDENTIFIER = "LoginIdentifier";
  protected static final String ARG_LOGIN_TYPE = "LoginType";
  /**
   * Set in onCreate and read when the button is clicked, so it is null before onCreate.
   */
  protected LoginIdentifier mLoginIdentifier;
  private Subscriber mSubscriber;

  protected EditText mPinEditText;
  StandardButtonHelper mButton;

  RelativeLayout mErrorLayout;
  TextView mErrorMessage;
  TextView mErrorHeader;

  /**
   * Holds the subscription of the running PIN request so onComplete or onDestroy can dispose it.
   */
  private Disposable authPinDisposable = null;
  private final AppAnalyticsScreenDw SCREEN = AppAnalyticsScreenDw.PIN_SCREEN;

  public static Bundle getBundle(String identifier) {
    Bundle bundle = new Bundle();
    bundle.putString(ARG_LOGIN_IDENTIFIER, identifier);
    return bundle;
  }

  /**
   * With this factory no ARG_LOGIN_TYPE is stored, so getLoginIdentifier and onActivityCreated
   * both read type 0 from the arguments.
   */
  public static LoginAuthPinFragment newInstance(String identifier) {
    LoginAuthPinFragment fragment = new LoginAuthPinFragment();
    fragment.setArguments(getBundle(identifier));
    CLog.v(TAG, "LoginAuthPinFragment newInstance");
    return fragment;
  }

  /**
   * @param identifier The email/mobile that the user typed in
   * @param type       the login type value stored under ARG_LOGIN_TYPE
   * @return A fragment instance
   */
  public static LoginAuthPinFragment newInstance(String identifier, int type) {
    LoginAuthPinFragment fragment = new LoginAuthPinFragment();
    Bundle args = new Bundle();
    args.putString(ARG_LOGIN_IDENTIFIER, identifier);
    args.putInt(ARG_LOGIN_TYPE, type);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Empty hook called after every successful PIN, from both the Rx observer and the bus
   * subscriber.
   */
  public void handleSuccessPinCode() {
  }

  /**
   * Logs COMPLETED_REGISTRATION only if the profile's registration is younger than
   * INITIAL_LOGIN_TIMEOUT_SEC; e.g. with 600 s and registration 300 s ago, 300000 ms is less than
   * 600000 ms, so it logs. Each call adds another LiveData observer tied to this fragment's
   * lifecycle.
   */
  public void logCompletedRegistrationAnalytics() {
    DataCache.get().currentProfile.observe(this, (Profile p) -> {
      if (p.registrationDate != null &&
          System.currentTimeMillis() < DwApp.INITIAL_LOGIN_TIMEOUT_SEC * 1000L + p.registrationDate.getTime()) {
        analyticsLogger.logCustomEvent(SCREEN, "api_request", AppAnalyticsScreenDw.COMPLETED_REGISTRATION, null);
      }
    });
  }

  @Override
  public AppAnalyticsScreen getScreenAnalyticsName() {
    return SCREEN;
  }

  /**
   * The resource value wins unless it is -1; only then is the argument used, and with no arguments
   * -1 itself is passed to identifierFrom.
   */
  public LoginIdentifier getLoginIdentifier() {
    int type = getResources().getInteger(R.integer.loginIdentifierType);
    if (type == -1) {
      Bundle args = getArguments();
      if (args != null) {
        type = args.getInt(ARG_LOGIN_TYPE);
      }
    }
    return LoginIdentifier.identifierFrom(type);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    CLog.v(TAG, "onActivityCreated");
    // The error box is inflated into the summary layout, hidden at start, and hidden again when
    // tapped.
    mErrorLayout = mFragmentView.findViewById(R.id.errorSummaryLayout);
    View errorBox = getActivity().getLayoutInflater().inflate(R.layout.error_summary_box, null);
    mErrorLayout.addView(errorBox);
    mErrorLayout.setOnClickListener((v) -> mErrorLayout.setVisibility(View.GONE));
    mErrorLayout.setVisibility(View.GONE);
    mErrorMessage = errorBox.findViewById(R.id.errorSummaryTextView);
    mErrorHeader = errorBox.findViewById(R.id.summaryHeaderText);

    mPinEditText = mFragmentView.findViewById(R.id.loginPinEditText);
    // requireArguments throws if the fragment was built without arguments, so both factories must
    // be used.
    final Bundle args = requireArguments();
    int type = args.getInt(ARG_LOGIN_TYPE);
    TextView pinLoginHeader = mFragmentView.findViewById(R.id.pinLoginBody);

    // The empty/filled icon watcher is added only when this config flag is on.
    if (ConfigUtils.isConfigEnabled(mActivity, "", R.bool.enableIconsForEmptyFields)) {
      setupFieldListener(mPinEditText);
      setIconForEmptyField();
    }

    mButton = new StandardButtonHelper(mFragmentView, R.id.standardButtonLayout, R.id.standardButtonText, R.id.standardButtonLoading);
    // Disabled until the text watcher sees exactly four characters.
    mButton.setEnabled(false);

    // The length and digit-only filters are applied only in right-to-left layouts; elsewhere the
    // field keeps its layout-defined input rules.
    if (UILayoutDirection.isRTL(mActivity)) {
      mPinEditText.setFilters(new InputFilter[]{
          new InputFilter.LengthFilter(mActivity.getResources().getInteger(R.integer.loginPinMaxLength)),
          new DigitOnlyInputFilter()
      });
    }

    mPinEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        //turn off error box when code is edited
        mErrorLayout.setVisibility(View.GONE);
        // only a complete four-digit PIN can be submitted
        if (s.length() == 4) {
          mButton.setEnabled(true);
        } else {
          mButton.setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    mButton.setOnClickListener((v) -> {
      String pin = mPinEditText.getText().toString();
      String identifier = getArguments().getString(ARG_LOGIN_IDENTIFIER);

      // The chosen login type is saved before the request is sent, whatever its result.
      AppPrefs.get().edit().putInt("LOGIN_TYPE", mLoginIdentifier.getValue()).apply();

      // SMS sends the identifier as a mobile number and EMAIL as an email; other identifier types
      // send no request.
      switch (mLoginIdentifier) {
        case SMS:
          UserManager.get(requireContext()).authenticatePin(new AuthPinRequest(pin).withMobile(identifier), authPinObserver());
          break;
        case EMAIL:
          UserManager.get(requireContext()).authenticatePin(new AuthPinRequest(pin).withEmail(identifier), authPinObserver());
          break;
        default:
          break;
      }

      // The spinner stays on after success; only onError or a non-200 bus response turns it off.
      mButton.setLoading(true);
    });

    // Next or Done on the keyboard submits only when the button is enabled, but the action is
    // consumed either way, so the keyboard never moves focus on.
    mPinEditText.setOnEditorActionListener((v, actionId, event) -> {
      boolean handled = false;
      if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
        if (mButton.isEnabled()) {
          mButton.performClick();
        }
        handled = true;
      }
      return handled;
    });

    // The header text follows the argument type, not mLoginIdentifier, so the two can differ when
    // the resource integer is set.
    if (type == LoginIdentifier.SMS.getValue()) {
      pinLoginHeader.setText(R.string.login_auth_pin_header_regular_sms);
    } else {
      pinLoginHeader.setText(R.string.login_auth_pin_header_regular_email);
    }
  }

  /**
   * Built fresh for each click; its callbacks touch this fragment's views and activity.
   */
  private io.reactivex.Observer authPinObserver() {
    return new io.reactivex.Observer<AuthPinResponse<CoreProfile>>() {

      @Override
      public void onSubscribe(Disposable d) {
        // This keeps the subscription so that onComplete or onDestroy can dispose of it.
        LoginAuthPinFragment.this.authPinDisposable = d;
      }

      @Override
      public void onNext(AuthPinResponse<CoreProfile> authPinResponse) {
        // Stores the login time as the string form of the current DateTime.
        SharedPreferences prefs = mActivity.getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("USER_LOGGED_IN_DATE", String.valueOf(new DateTime()));
        editor.apply();

        logCompletedRegistrationAnalytics();
        handleSuccessPinCode();
        // Called after the hook, so a subclass's success work runs before the activity moves on.
        mActivity.onAuthPinSuccess(authPinResponse);
      }

      @Override
      public void onError(Throwable e) {
        mButton.setLoading(false);
        // A server error is wrapped in a new AuthPinResponse carrying its HTTP code and error, so
        // ErrorCodeToErrorMessage can map the code to a title and message.
        if (e instanceof AppServerResponseException) {
          AppServerResponseException errorResponse = (AppServerResponseException) e;
          CLog.e(TAG, "ErrorReq " + errorResponse);
          AppServerResponse resp = new AuthPinResponse<>();
          resp.httpCode = errorResponse.httpCode;
          resp.errorResult = errorResponse;
          ErrorCodeToErrorMessage errorMessage = new ErrorCodeToErrorMessage(TAG);
          errorMessage.showError(mActivity, resp, mErrorLayout, mErrorHeader, mErrorMessage,
              R.array.appserver_error_code_strings, R.string.network_error_body,
              R.array.appserver_error_title_strings, false);
        } else {
          // Any other throwable, such as a network failure, gets the generic network error banner.
          ErrorCodeToErrorMessage.showDefaultErrorBanner(mActivity, mErrorLayout, mErrorHeader, mErrorMessage, R.string.network_error_body);
        }
      }

      @Override
      public void onComplete() {
        // Setting the field to null after disposing keeps onDestroy from disposing it a second
        // time.
        authPinDisposable.dispose();
        authPinDisposable = null;
      }
    };
  }

  /**
   * Puts the icon on the start side of the field with a small gap before the text.
   */
  public void setIcon(int iconResId) {
    mPinEditText.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
    mPinEditText.setCompoundDrawablePadding(mActivity.getResources().getDimensionPixelSize(R.dimen.margin_small));
  }

  public void setIconForEmptyField() {
    setIcon(R.drawable.profile_idnumber_empty);
  }

  public void setIconForFilledField() {
    setIcon(R.drawable.profile_idnumber);
  }

  /**
   * Shows the filled icon only at exactly four characters; three or five characters both show the
   * empty icon.
   */
  public void setupFieldListener(EditText profileEditText) {
    profileEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 4) {
          setIconForFilledField();
        } else {
          setIconForEmptyField();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mLayoutResId = R.layout.fragment_login_auth_pin;
    mTitleResId = R.string.menu_auth_pin;
    mShowMenuManualRecord = false;

    // Resolved here so it is ready before the click handler reads it.
    mLoginIdentifier = getLoginIdentifier();
    mSubscriber = new Subscriber();
  }

  /**
   * Unregistering here pairs with the register in onResume, so bus events reach this fragment only
   * while it is resumed.
   */
  @Override
  public void onPause() {
    super.onPause();
    hideSoftKeyboard();
    logScreenDisappear();
    mSubscriber.unregister();
  }

  /**
   * Disposing a pending request stops its callbacks from touching views after the fragment is
   * destroyed.
   */
  @Override
  public void onDestroy() {
    if (authPinDisposable != null) {
      authPinDisposable.dispose();
      authPinDisposable = null;
    }
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // An already authenticated user is handed straight to the app; the screen is not logged and
    // the subscriber is not registered.
    if (getModel().isAuthenticated()) {
      mActivity.startUsingAppOnAuthScreenResume();
    } else {
      hideSoftKeyboard();
      logScreenAppear();
      mSubscriber.register();
    }
  }

  /**
   * Receives AuthPinResponse events posted on the Otto bus while the fragment is resumed.
   */
  public class Subscriber extends BaseSubscriber {

    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void onAuthPinResponse(AuthPinResponse resp) {
      CLog.v(TAG, "onAuthPinResponse " + resp);

      // The success path matches the Rx onNext, except that it does not call
      // mActivity.onAuthPinSuccess.
      if (resp.httpCode == 200) {
        SharedPreferences prefs = mActivity.getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("USER_LOGGED_IN_DATE", String.valueOf(new DateTime()));
        editor.apply();
        logCompletedRegistrationAnalytics();
        handleSuccessPinCode();
      } else {
        // Any non-200 code turns off the spinner and shows the mapped server error in the error
        // box.
        mButton.setLoading(false);
        ErrorCodeToErrorMessage errorMessage = new ErrorCodeToErrorMessage(TAG);
        errorMessage.showError(mActivity, resp, mErrorLayout, mErrorHeader, mErrorMessage,
            R.array.appserver_error_code_strings, R.string.network_error_body,
            R.array.appserver_error_title_strings, false);
      }
    }
  }
}
