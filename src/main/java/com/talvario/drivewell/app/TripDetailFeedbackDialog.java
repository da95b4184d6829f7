/*
 * Lets the user send feedback or a speed-limit dispute about the trip map event currently selected
 * in TripDetailActivity. newInstance puts the event type and distraction flag in the arguments and
 * keeps a direct reference to the activity. onCreateDialog uses both to build the dialog from the
 * activity's current marker. A click on Send runs submitFeedback, which checks the input, may ask
 * for an email first, disables the button and has the activity send the data. The server's reply
 * comes back over the Otto bus to Subscriber, which is registered only between onResume and
 * onPause; it re-enables the button and shows a success or error dialog.
 */
package com.talvario.drivewell.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.configuration.SpeedDisputePopupConfig;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.util.TripUtils;
import com.talvario.drivewell.widgets.EmailDialog;
import com.talvario.sdk.CLog;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.MapEventType;
import com.talvario.sdk.types.MapFeedbackResponse;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.squareup.otto.Subscribe;

public class TripDetailFeedbackDialog extends DialogFragment {
	public static final String TAG = "TripDetailFeedbackDialog";
	private static final String ARG_TYPE = "type";
	/**
	 * Argument key for the flag passed as isEventDistraction; onCreateDialog reads it back as
	 * premiumDistractionEvents to choose the title and how the snippet is shown.
	 */
	private static final String PREMIUM_DISTRACTION_EVENTS = "premium_distraction_events_enabled";

	/**
	 * Set only by newInstance and never saved in the Bundle, so a fragment re-created by the
	 * system has it null and onCreateDialog returns a bare dialog.
	 */
	private TripDetailActivity mActivity;
	private RelativeLayout mSpeedFeedbackContainer;
	private EditText mExpectedSpeedLimit;
	private TextView mExpectedSpeedLimitUnits;
	private EditText mFeedbackComment;
	protected boolean isPremiumDistractionEventsEnabled;
	/**
	 * Assigned only in the populated branch of onCreateDialog; Subscriber and
	 * dismissFeedbackDialog read it through this field.
	 */
	AlertDialog dialog;
    /**
     * Keeps onResume and onPause from registering or unregistering mSubscriber twice.
     */
    boolean mIsLocalBusRegistered = false;	
    Subscriber mSubscriber = new Subscriber();
    private boolean mEmailDialogShown = false;

    /**
     * Accepts the input when the config removes the text box or the comment is non-blank after
     * trimming; otherwise it puts an error on the comment field and sends nothing.
     */
    private void submitFeedback(MapEventType type,
            Button positiveButton,
            View view) {
		String comment = mFeedbackComment.getText().toString().trim();
		String expectedSpeedLimit = mExpectedSpeedLimit.getText().toString().trim();

        // The config is read in onCreateDialog, which runs before this click handler can be
        // attached, so here it is either loaded or null.
        if ((speedDisputePopupConfig != null && speedDisputePopupConfig.getRemoveDisputeTextBox()) || !comment.isEmpty()) {
            if (mActivity == null) {
                return;
            } else {
                // For speeding with the text box removed, the comment field is hidden, so any text
                // still in it is dropped rather than sent.
                if (speedDisputePopupConfig != null && speedDisputePopupConfig.getRemoveDisputeTextBox() && type == MapEventType.SPEEDING) {
                    comment = "";
                }
                // The lambda below needs an effectively final value, and comment may have been
                // reassigned above.
                final String finalComment = comment;
                // On this path the button is disabled and the data sent only once the prompt
                // returns a profile with a non-null email; a null email is only logged and the
                // button stays enabled.
                if (UserManager.get(mActivity).getUserEmail() == null &&
                        ConfigUtils.shouldValidateEmailToSendSupport(mActivity)) { // ask for email if we don't have one and we validate emails
                    EmailDialog.newInstance(mActivity, getString(R.string.supportNeedEmailPrompt), null,
                            getString(R.string.cancel), profile -> {
                                String email = profile.email;
                                if (email != null) {
                                    if (mActivity != null) {
                                        positiveButton.setEnabled(false);
                                        mActivity.collectAndSendFeedbackData(finalComment, expectedSpeedLimit);
                                    }
                                } else {
                                    CLog.e(TAG, "Email is null");
                                }
                            }).show(mActivity.getFragmentManager(), TAG);
                    mEmailDialogShown = true;
                } else { // email already known or not required
                    // Disabling Send blocks duplicate submissions until onMapFeedbackResponse
                    // enables it again.
                    positiveButton.setEnabled(false);
                    mActivity.collectAndSendFeedbackData(comment, expectedSpeedLimit);
                }
            }
        } else {
            mFeedbackComment.setError(getString(R.string.mapFeedbackCannotBeBlank));
        }
    }

    /**
     * Stays null when ConfigUtils returns no config, and every use checks for that.
     */
    private SpeedDisputePopupConfig speedDisputePopupConfig;


    public static TripDetailFeedbackDialog newInstance(MapEventType type, TripDetailActivity tripDetailActivity, boolean isEventDistraction) {
        TripDetailFeedbackDialog f = new TripDetailFeedbackDialog();

        // Supply the event type and distraction flag as arguments.
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        args.putBoolean(PREMIUM_DISTRACTION_EVENTS, isEventDistraction);
        f.setArguments(args);

        f.mActivity = tripDetailActivity;

        return f;
    }
	
	/**
	 * The expected speed limit field keeps the layout's default units unless the activity says
	 * miles are not preferred, in which case it switches to km/h; the field then takes focus so
	 * typing goes into it.
	 */
	private void showSpeeding() {
		mSpeedFeedbackContainer.setVisibility(View.VISIBLE);
		if (mActivity != null && !mActivity.isMilesPreferred()) {
			mExpectedSpeedLimitUnits.setText(R.string.mapFeedbackExpectedSpeedLimitKPH);
		}
		mExpectedSpeedLimit.setFocusableInTouchMode(true); // make sure we hit this edit box
		mExpectedSpeedLimit.requestFocus();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        // If any of the three checks fails, for example mActivity is null after re-creation, the
        // else branch returns a dialog with no view, title or buttons.
        if (getArguments() != null && getArguments().containsKey(ARG_TYPE) && mActivity != null) {
			View view = requireActivity().getLayoutInflater().inflate(R.layout.fragment_trip_feedback_dialog, null);
			builder.setView(view);
			mSpeedFeedbackContainer = (RelativeLayout) view.findViewById(R.id.speed_feedback_container);
			mExpectedSpeedLimit = (EditText) view.findViewById(R.id.expected_speed_limit_edit);
			mExpectedSpeedLimitUnits = (TextView) view.findViewById(R.id.expected_speed_limit_units);
			mFeedbackComment = (EditText) view.findViewById(R.id.feedback_comment);
			final MapEventType type = (MapEventType) getArguments().getSerializable(ARG_TYPE);


            // The speed limit input is shown only for SPEEDING events, and not when the config
            // allows the speeding popup without a speed limit.
            if (type.equals(MapEventType.SPEEDING) && (!ConfigUtils.shouldShowSpeedingPopupWithoutSpeedLimit(mActivity))) {
				showSpeeding();
			}

			speedDisputePopupConfig = ConfigUtils.speedDisputePopupConfig(mActivity);
			boolean premiumDistractionEvents = getArguments().getBoolean(PREMIUM_DISTRACTION_EVENTS);

            // The special titles need both the flag and the type: flag true with PHONE_MOVED gives
            // the phone-motion title, while flag false with PHONE_MOVED falls through to the
            // marker's title.
            if (premiumDistractionEvents && type == MapEventType.PHONE_MOVED) {
                builder.setTitle(R.string.scoreBreakdownKeyPhoneMotion);
            } else if (premiumDistractionEvents && type == MapEventType.TAPPING) {
                builder.setTitle(R.string.mapTripTapping);
			} else { // default
                builder.setTitle(mActivity.currentMarker.getTitle());
			}

			// An empty or null marker snippet leaves the dialog with no message; for distraction
			// events the snippet is first passed through TripUtils.getSnippetForDistraction.
			String markerSnippet = mActivity.currentMarker.getSnippet();
			
			if (markerSnippet != null && !markerSnippet.isEmpty()) {
				builder.setMessage(premiumDistractionEvents ? TripUtils.getSnippetForDistraction(markerSnippet)
						: markerSnippet);
			}

			// AlertDialog buttons exist only after the dialog is shown, so the real listener is
			// attached in the onShowListener. Replacing the default handler stops the dialog from
			// closing when Send is clicked, which keeps the validation error visible.
			builder.setPositiveButton(R.string.contactUsByEmailSend, null); // custom handling of this click in onShowListener
			// The empty listener still lets Cancel close the dialog through AlertDialog's default
			// behaviour.
			builder.setNegativeButton(R.string.cancel, (dialogInterface, which) -> { });

            dialog = builder.create();

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }

            // Matches submitFeedback: with this config a speeding dispute is sent without a
            // comment.
            if (speedDisputePopupConfig != null && speedDisputePopupConfig.getRemoveDisputeTextBox() && type == MapEventType.SPEEDING) {
                mFeedbackComment.setVisibility(View.GONE);
            }

            dialog.setOnShowListener(dialogInterface -> {
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(v -> submitFeedback(type, positiveButton, v));
            });
            dialog.show();
            return dialog;
		} else {
			return builder.create();
		}
	}


    /** Subscriber to the local bus for map feedback responses. */
    public class Subscriber {
        private Subscriber() {}

        @Subscribe public void onMapFeedbackResponse(MapFeedbackResponse response) {
            CLog.v(TAG, "onMapFeedbackResponse " + response);
            // Re-enables Send so the user can try again after any response, successful or not.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
			dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setEnabled(true);

            if (mActivity != null) {
                // Only HTTP 200 counts as success. Every other code goes to
                // ErrorCodeToErrorMessage, along with the app-server error code string array and
                // the string resources for its dialog.
                if (response.httpCode == 200) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle(R.string.supportEmailSuccessTitle);
                    // Confirming the success dialog closes the feedback dialog and ends the
                    // activity's interactive mode.
                    builder.setPositiveButton(R.string.OK, (dialogInterface, id) -> dismissFeedbackDialog(dialogInterface, id));
                    // In this variant the Learn more button is created with a null listener, and
                    // its handler is set on show so a click opens the link without closing the
                    // success dialog.
                    if (speedDisputePopupConfig != null && speedDisputePopupConfig.getShowLearnMoreOnContactUs()) {
                        builder.setMessage(R.string.supportEmailSuccessBodyWithLearnMore);
                        builder.setNeutralButton(R.string.learn_more, null);

                        AlertDialog learnMoreDialog = builder.create();

                        // Stays empty when there is no SPEEDING_LEARN_MORE material or it has no
                        // URL; openLearnMore then only logs.
                        String speedingLearnMoreUrl = "";
                        MarketingMaterial speedingLearnMore = mActivity.mMarketing.resolve("SPEEDING_LEARN_MORE");
                        if (speedingLearnMore != null) {
                            if (speedingLearnMore.getUrl() != null) {
                                speedingLearnMoreUrl = speedingLearnMore.getUrl();
                            }
                        }
                        String finalSpeedingLearnMoreUrl = speedingLearnMoreUrl;

                        learnMoreDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                learnMoreDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> openLearnMore(finalSpeedingLearnMoreUrl, v));
                            }
                        });
                        learnMoreDialog.show();
                    } else {
                        builder.setMessage(R.string.supportEmailSuccessBody);
                        builder.create().show();
                    }
                }
                else {
                    new ErrorCodeToErrorMessage<>(TAG).showErrorInDialog(
                            mActivity, response, R.array.appserver_error_code_strings, R.string.ok,
                            R.string.sorry, R.string.network_error_body);
                }
            }
        }

        /**
         * The parameter is the success dialog, which AlertDialog closes on its own; this closes
         * the outer feedback dialog through the enclosing field.
         */
        private void dismissFeedbackDialog(DialogInterface dialog, int id) {
            TripDetailFeedbackDialog.this.dialog.dismiss();
            mActivity.stopInteractiveMode();
        }

        private void openLearnMore(String url, View v) {
            if (url.isEmpty()) {
                CLog.e(TAG, "Learn more url is empty");
                return;
            }
            // ACTION_VIEW on the parsed URL lets the system choose an app, usually a browser, to
            // open it.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mActivity.startActivity(i);
        }
    }

    /**
     * Unregistering while paused means responses posted in that time are not handled here;
     * clearing the flag lets onResume register again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mIsLocalBusRegistered) {
            BusProvider.getInstance().unregister(mSubscriber);
            mIsLocalBusRegistered = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsLocalBusRegistered) {
            BusProvider.getInstance().register(mSubscriber);
            mIsLocalBusRegistered = true;
        }
    }
}
