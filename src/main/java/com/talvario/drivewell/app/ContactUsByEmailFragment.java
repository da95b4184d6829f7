/*
 * Shows a "contact us" screen that either displays a support page from marketing material as HTML
 * or offers a text box whose contents are emailed to support. onCreate picks the layout, title and
 * analytics events from the feedback source passed to newInstance and from whether the support
 * page has HTML. onActivityCreated then either loads that HTML or wires up the text box, setting
 * mSupportPage to null in the email case. The options menu methods use that null as the sign that
 * the email form is showing. Sending posts a request and, on success, shows a dialog whose OK
 * button leaves the screen.
 */
package com.talvario.drivewell.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.FeedbackSource;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.widgets.DwWebView;
import com.talvario.drivewell.widgets.EmailDialog;
import com.talvario.drivewell.widgets.PreImeEditText;
import com.talvario.sdk.CLog;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.EmailSupportRequest;
import com.talvario.sdk.types.EmailSupportResponse;
import com.talvario.sdk.types.Profile;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ContactUsByEmailFragment extends DwFragment {
    public static final String TAG = "ContactUsByEmailFragment";
    final static String ARG_SOURCE = "source";
    PreImeEditText emailBodyTextView;
    MarketingMaterial mSupportPage;
    MenuItem sendDoneItem;
    private AppAnalyticsScreenDw viewAnalyticsEvent, actionAnalyticsEvent;
    private final String SEND_ICON_VISIBILITY = "SEND_ICON_VISIBILITY";
    private FeedbackSource mFeedbackSource;
    boolean isSendingEnabled = true;
    private boolean isSendIconEnabled;

    public ContactUsByEmailFragment() {
    }

    /**
     * The source is stored in the arguments so it survives recreation; onCreate and
     * sendEmailToSupport both read it back from there.
     */
    public static ContactUsByEmailFragment newInstance(FeedbackSource source) {
        ContactUsByEmailFragment f = new ContactUsByEmailFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_SOURCE, source);
        f.setArguments(args);
        CLog.v(TAG, "ContactUsByEmailFragment newInstance");
        return f;
    }

    /**
     * The email argument only decides whether the request goes out or the user is asked for an
     * address; the request itself carries the address held by UserManager.
     */
    private void sendEmailToSupport(String email) {
        CharSequence body = emailBodyTextView.getText();
        if (body == null) {
            CLog.e(TAG, "emailBodyTextView is not set yet");
            return;
        }

        if (body.length() == 0) {
            CLog.e(TAG, "email body is empty");
            Toast.makeText(mActivity, getString(R.string.contactUsByEmailNoMessageWarning), Toast.LENGTH_SHORT).show();
            return;
        }

        // Sending proceeds when an address is known or when config says none is needed; otherwise
        // the email dialog asks for one and calls back through sendEmailFromProfile.
        if (email != null || !ConfigUtils.shouldValidateEmailToSendSupport(mActivity)) {
            String emailBody = body.toString();

            FeedbackSource source = (FeedbackSource) getArgumentValue(ARG_SOURCE);
            if (source != null) {
                // For example, a body "Hi" with a source becomes "Hi \n\nsource=" followed by the
                // source's string form, so support can tell where the message came from.
                emailBody += " \n\nsource=" + source;
            }
            EmailSupportRequest req = new EmailSupportRequest(emailBody, UserManager.get(requireContext()).getUserEmail());
            PassThruRequester.get(mActivity).post("/mobile/v3/email_support", req, EmailSupportRequest.class, EmailSupportResponse.class,
                    new Observer<EmailSupportResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                        @Override
                        public void onNext(EmailSupportResponse emailSupportResponse) {
                            onEmailSupportResponse(emailSupportResponse);
                        }
                        @Override
                        public void onError(Throwable e) {
                            // Failures are turned into a dialog by looking up the error code in
                            // the app server error strings, with a network error text as the
                            // fallback body.
                            ErrorCodeToErrorMessage.showErrorInDialog(mActivity, e, TAG,
                                    R.array.appserver_error_code_strings, R.string.ok, R.string.sorry, R.string.network_error_body);
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            CLog.e(TAG, "User doesn't have an email. Requesting to set an email");
            showEmailDialog();
        }
    }

    private void showEmailDialog() {
        EmailDialog emailDialog = EmailDialog.newInstance(mActivity, getString(R.string.supportNeedEmailPrompt), null,
                getString(R.string.cancel), this::sendEmailFromProfile);
        emailDialog.show(mActivity.getFragmentManager(), TAG);
    }

    /**
     * Matches the dialog click listener signature so it can be passed as a method reference;
     * dialog and which are not used.
     */
    private void popBackStackFromDialog(DialogInterface dialog, int which) {
        mActivity.popBackStack(false);
    }

    /**
     * Runs as the EmailDialog callback; when a non-null email comes back, the whole send is
     * retried, including the body checks.
     */
    private void sendEmailFromProfile(Profile p) {
        String email = p.email;
        if (email != null) {
            sendEmailToSupport(email);
        } else {
            CLog.e(TAG, "Email is null");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // if it's from FeedbackSource.FEEDBACK_POPUP, we do not need to load support page, we would like to show ACTION_BAR button and input box
        if (mFeedbackSource != FeedbackSource.TRIAL_EXPIRED && mFeedbackSource != FeedbackSource.FEEDBACK_POPUP &&
                mSupportPage != null && mSupportPage.getHtml().length() != 0) {

            DwWebView contactUsLayout = mFragmentView.findViewById(R.id.supportPageHeader);
            contactUsLayout.loadDataWithBaseURL("", mSupportPage.getHtml(),
                    "text/html", "utf-8", null);
        } else {
            // for case when support page is not defined in marketing Materials or customer support is disabled.
            mSupportPage = null;
            // With sending disabled, emailBodyTextView is left null and no menu is inflated,
            // because onCreateOptionsMenu tests isSendingEnabled before touching the view.
            if (!isSendingEnabled) {
                return;
            }

            emailBodyTextView = mFragmentView.findViewById(R.id.contactUsEmailEditText);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(sendDoneItem != null) {
                        // The send icon is shown only while the body has text, so an empty message
                        // can't be sent from the menu.
                        sendDoneItem.setVisible(!TextUtils.isEmpty(s));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                  //empty
                }

                @Override
                public void afterTextChanged(Editable s) {
                  //empty
                }

            };
            emailBodyTextView.addTextChangedListener(watcher);

            ViewGroup contactUsLayout = mFragmentView.findViewById(R.id.contactUsEmailLayout);
            // Tapping anywhere in the layout outside the text box closes the keyboard.
            contactUsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftKeyboard();
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The send menu is added only for the email form with sending enabled and an editable text
        // box.
        if(mSupportPage == null && isSendingEnabled && emailBodyTextView.getInputType() != InputType.TYPE_NULL) {
            inflater.inflate(R.menu.menu_send_message, menu);
        }
    }

    public void onEmailSupportResponse(EmailSupportResponse emailSupportResponse) {
        CLog.v(TAG, "onEmailSupportResponse " + emailSupportResponse);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.supportEmailSuccessTitle)
                .setMessage(R.string.supportEmailSuccessBody)
                .setPositiveButton(R.string.OK, this::popBackStackFromDialog);
        AlertDialog dialog = builder.create();
        dialog.show();

        // Support page screens have no analytics events, so nothing is logged for them.
        if (viewAnalyticsEvent != null) {
            mActivity.getAnalyticsLogger().logCustomEvent(viewAnalyticsEvent, "popup_appear",
                    AppAnalyticsScreenDw.APP_FEEDBACK_SUCCESS_POPUP, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_send_message) {
            hideSoftKeyboard();
            if (actionAnalyticsEvent != null && viewAnalyticsEvent != null) {
                analyticsLogger.logEvent(viewAnalyticsEvent, actionAnalyticsEvent);
            }
            // This passes the stored user email, so a missing address leads to the email dialog
            // unless validation is turned off.
            sendEmailToSupport(UserManager.get(mActivity).getUserEmail());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if(mSupportPage == null) {
            // Keeps the item so the text watcher can toggle it. isSendIconEnabled is false unless
            // restored from saved state, so the icon starts hidden until text is typed.
            sendDoneItem = menu.findItem(R.id.menu_send_message);
            this.sendDoneItem.setVisible(isSendIconEnabled);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // the send item only exists when the email form is shown
        if (this.sendDoneItem != null) {
            // Restored in onCreate so the icon keeps its visibility across recreation.
            outState.putBoolean(SEND_ICON_VISIBILITY, this.sendDoneItem.isVisible());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMarketing = MarketingMaterialsManager.get(mActivity);
        mSupportPage = mMarketing.resolve("SUPPORT_PAGE");
        mTitleResId = R.string.menu_contact_us;

        mFeedbackSource = (FeedbackSource) getArgumentValue(ARG_SOURCE);
        // All three feedback popup sources share the feedback layout and title, plus the feedback
        // analytics pair.
        if (mFeedbackSource == FeedbackSource.FEEDBACK_POPUP ||
                mFeedbackSource == FeedbackSource.FEEDBACK_POPUP_NEGATIVE ||
                mFeedbackSource == FeedbackSource.FEEDBACK_POPUP_NEUTRAL) {
            mLayoutResId = R.layout.fragment_contact_us_from_feedback_popup;
            mTitleResId = R.string.menu_send_feedback;
            viewAnalyticsEvent = AppAnalyticsScreenDw.CONTACT_US_FEEDBACK;
            actionAnalyticsEvent = AppAnalyticsScreenDw.CONTACT_US_FEEDBACK_SEND;
        } else if (mFeedbackSource == FeedbackSource.TRIAL_EXPIRED || mSupportPage == null || TextUtils.isEmpty(mSupportPage.getHtml())) {
            mLayoutResId = R.layout.fragment_contact_us_by_email;
            viewAnalyticsEvent = AppAnalyticsScreenDw.CONTACT_US_HELP;
            actionAnalyticsEvent = AppAnalyticsScreenDw.CONTACT_US_HELP_SEND;
        } else {
            // Only here is the support page shown; both analytics events stay null.
            mLayoutResId = R.layout.fragment_support_page;
        }
        // A resource flag can turn off email sending entirely.
        isSendingEnabled = getResources().getBoolean(R.bool.contactUsByEmailEnabled);
        if (savedInstanceState != null) {
            isSendIconEnabled = savedInstanceState.getBoolean(SEND_ICON_VISIBILITY, false);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(mSupportPage == null) {
            hideSoftKeyboard();
        }
        // The view event is logged as leaving here and as entering in onResume.
        if (viewAnalyticsEvent != null) {
            analyticsLogger.logAnalytics(viewAnalyticsEvent, false);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (viewAnalyticsEvent != null) {
            analyticsLogger.logAnalytics(viewAnalyticsEvent, true);
        }
    }
}
