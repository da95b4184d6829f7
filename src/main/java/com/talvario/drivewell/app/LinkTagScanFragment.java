/*
 * Runs the tag-linking screen for one vehicle. Once the activity exists, it subscribes to an
 * application-wide LinkTagScanHandler. On resume it starts scanning, either at once or after a
 * button press, depending on config. It answers the handler's confirm, complete and failed
 * callbacks with dialogs, a progress bar or a switch to the success screen. Every onPause calls
 * finishLinkingTag with isSafeToCallFinishLinkingTag, which is false only while a confirmed link
 * is in flight. The static isFragmentLive flag is set when scanning begins and cleared in
 * onDestroy.
 */
package com.talvario.drivewell.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.managers.LinkTagScanHandler;
import com.talvario.drivewell.managers.LinkTagScanSubscriber;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.widgets.BluetoothWarningTextView;
import com.talvario.drivewell.widgets.DwWebView;
import com.talvario.drivewell.widgets.StandardButtonHelper;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.VehicleTagLinkingError;


public class LinkTagScanFragment extends DwFragment implements LinkTagScanSubscriber {

    public static final String TAG = "LinkTagScanFragment";

    protected static final String ARG_VEHICLE_ID = "vehicle_id";

    protected StandardButtonHelper mLinkTagScanButton;

    /**
     * Analytics screen used for the resume and pause visibility events and the link-button press
     * event.
     */
    private AppAnalyticsScreen SCREEN = AppAnalyticsScreenDw.TAG_LINK;
    private LinkTagScanHandler mLinkTagScanHandler;
    private ProgressBar mProgressBar;
    private TextView mPleaseWaitText;
    /**
     * Passed to finishLinkingTag on pause and restart. Set false when the user confirms a tag, and
     * set true again on completion, failure or a rejected tag.
     */
    private boolean isSafeToCallFinishLinkingTag = true;
    /**
     * Read from resources in onActivityCreated. When false, toggleProgressBarVisibility never
     * touches the please-wait text.
     */
    private boolean mShouldShowWaitText = false;
    private BluetoothWarningTextView mBtWarningTextView;

    /**
     * Marketing key resolved to a remote URL when the local image is not configured.
     */
    private static final String MM_KEY = "TAG_ACTIVATION_GIF_LINK";
    /**
     * Static, so it is shared by all instances. It becomes true on the first beginTagScanning and
     * stays true while paused, until onDestroy. restartScanning does not set it.
     */
    public static boolean isFragmentLive = false;

    /**
     * Holds the failure enum's string from notifyOnTagLinkingFailed, so the dialog show and
     * dismiss analytics can report it.
     */
    String errorReason;


    /**
     * Needs onActivityCreated to have run, since the handler and the warning view are assigned
     * there.
     */
    private void beginTagScanning() {
        isFragmentLive = true;
        mLinkTagScanHandler.beginLinkingTag(getVehicleId());
        mBtWarningTextView.refresh();
    }

    /**
     * Ends the handler's current session, then clears the button spinner. The spinner is cleared
     * only when the button is enabled.
     */
    private void callFinishLinkingTag() {
        mLinkTagScanHandler.finishLinkingTag(isSafeToCallFinishLinkingTag);
        if (mLinkTagScanButton.isEnabled()) {
            mLinkTagScanButton.setLoading(false);
        }
    }

    /**
     * Relies on the Bundle that newInstance sets. getLong returns 0 if the key is absent.
     */
    private long getVehicleId() {
        Bundle args = getArguments();
        return args.getLong(ARG_VEHICLE_ID);
    }

    /**
     * Used only in button mode. The spinner started here is cleared by the failure dialogs' OK and
     * Cancel, or by callFinishLinkingTag.
     */
    private void onLinkTagButtonClick(View view) {
        analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.LINK_TAG_BUTTON_PRESSED);
        beginTagScanning();
        mLinkTagScanButton.setLoading(true);
    }

    private void onFailureDialogClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        mLinkTagScanButton.setLoading(false);
    }

    /**
     * Logs the failure screen as no longer shown. It pairs with the shown event logged in
     * showFailureDialog.
     */
    private void onFailureDialogDismissed(DialogInterface dialog) {
        analyticsLogger.logCustomScreen(AppAnalyticsScreenDw.LINK_TAG_FAILURE, false,  errorReason, null);
    }

    /**
     * Restarts the scan, which ends the current session first and then begins again for the same
     * vehicle.
     */
    private void onRetryClicked(DialogInterface dialog, int which) {
        restartScanning();
    }

    private void dismissDialogAndStopLoading(DialogInterface dialog, int which) {
        dialog.dismiss();
        mLinkTagScanButton.setLoading(false);
    }

    /**
     * Pairs with the popup_appear event logged in showRetryCancelDialog.
     */
    private void onRetryCancelDialogDismissed(DialogInterface dialog) {
        analyticsLogger.logCustomEvent(AppAnalyticsScreenDw.LINK_TAG_FAILURE, "popup_dismiss", errorReason, null);

    }

    /**
     * Stores the vehicle id in the arguments, where getVehicleId reads it back.
     */
    public static LinkTagScanFragment newInstance(long vehicleId) {
        final LinkTagScanFragment fragment = new LinkTagScanFragment();
        final Bundle args = new Bundle();
        args.putLong(ARG_VEHICLE_ID, vehicleId);
        fragment.setArguments(args);
        CLog.v(TAG, "LinkTagScanFragment newInstance");
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and title resource ids are set here for the DwFragment base class.
        mLayoutResId = R.layout.fragment_link_tag_scan;
        mTitleResId = R.string.menu_link_tag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here rather than in onPause, so the flag stays true while the screen is only
        // paused.
        isFragmentLive = false;
        // The handler lives as long as the process: it must not keep calling a destroyed screen.
        if (mLinkTagScanHandler != null) {
            mLinkTagScanHandler.subscribeToTagLinkingStatus(null);
        }
    }

    /**
     * Runs only when the showLinkTagVideo resource is true. It either renders a local image
     * through inline HTML or loads a marketing URL. If the URL is missing, it logs an error and
     * leaves the web view visible but unloaded.
     */
    private void setupLinkTagVideo() {
            Context context = getContext();
            if (context != null && context.getResources().getBoolean(R.bool.showLinkTagVideo)) {
                DwWebView dwWebView = mActivity.findViewById(R.id.tag_button_press);
                dwWebView.setVisibility(View.VISIBLE);
                if (shouldShowImageInsteadOfGif()) {
                    String imageLocation = context.getResources().getString(R.string.activation_tag_image_location);
                    String imagePath = context.getResources().getString(R.string.activation_tag_image_path);
                    dwWebView.setBackgroundColor(Color.TRANSPARENT);
                    // The img src is imagePath, resolved against imageLocation as the base URL.
                    dwWebView.loadDataWithBaseURL(imageLocation, String.join("", "<html><center><img src=\"",
                            imagePath,  "\"></html>"), "text/html", "utf-8", "");
                }
                else {
                    MarketingMaterial mm = mMarketing.resolve(MM_KEY);
                    if(mm==null || mm.getUrl()==null) {
                        CLog.e(TAG, "Missing " + MM_KEY);
                        return;
                    }
                    dwWebView.loadUrl(mm.getUrl());
                }
        }
    }

    /**
     * Reads a remote config flag by key, with the showLinkTagLocalImage resource as its fallback.
     */
    private boolean shouldShowImageInsteadOfGif() {
        return ConfigUtils.isConfigEnabled(mActivity,
                mActivity.getResources().getString(R.string.mobile_config_use_local_image_instead_of_gif),
                R.bool.showLinkTagLocalImage);
    }

    /**
     * Every pause hides the progress bar and ends the linking session, even in the middle of a
     * confirmation.
     */
    @Override
    public void onPause() {
        super.onPause();
        CLog.d(TAG, "Calling finishLinkingTag with " + isSafeToCallFinishLinkingTag +" flag");
        toggleProgressBarVisibility(false);
        callFinishLinkingTag();
        analyticsLogger.logAnalytics(SCREEN, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Button mode waits for a press. Otherwise the instructions text is swapped and scanning
        // starts at once on every resume.
        if(showLinkTagButton()) {
            mLinkTagScanButton.setVisibility(View.VISIBLE);
            // Re-registered on each resume, replacing the previous listener.
            mLinkTagScanButton.setOnClickListener(view -> onLinkTagButtonClick(view));
        }
        else {
            TextView tagLinkInstructions = mActivity.findViewById(R.id.tag_link_instructions);
            tagLinkInstructions.setText(mActivity.getResources().getString(R.string.tag_link_steps));
            beginTagScanning();
        }

        analyticsLogger.logAnalytics(SCREEN, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress bar and wait text are found through the activity, and the warning view
        // through this fragment's view.
        mProgressBar = mActivity.findViewById(R.id.link_tag_progress_bar);
        mPleaseWaitText = mActivity.findViewById(R.id.please_wait_tag_connect);
        mPleaseWaitText.setTypeface(null, Typeface.BOLD); // Make the text bold

        mBtWarningTextView = mFragmentView.findViewById(R.id.enableTagBluetoothWarning);
        mBtWarningTextView.setActivity(mActivity);

        mShouldShowWaitText = mActivity.getResources().getBoolean(R.bool.shouldShowWaitTextOnTagLinkingScreen);

        // The handler is shared across the app. This subscription is cleared in onDestroy by
        // passing null.
        mLinkTagScanHandler = mActivity.getDwApplication().getLinkTagScanHandler();
        mLinkTagScanHandler.subscribeToTagLinkingStatus(this);

        // init StdButton with helper class
        mLinkTagScanButton = new StandardButtonHelper(mFragmentView, R.id.standardButtonLayout,
                R.id.standardButtonText, R.id.standardButtonLoading);

        //Show video on how to connect the tag.
        setupLinkTagVideo();
    }

    /**
     * Remote config lookup, falling back to the enableLinkTagScanButton resource.
     */
    public boolean showLinkTagButton() {
        return ConfigUtils.isConfigEnabled(mActivity,
        mActivity.getResources().getString(R.string.mobile_config_enable_link_tag_button_in_tag_activation_page),
        R.bool.enableLinkTagScanButton);
    }

    /**
     * Ends the current session before starting a new one for the same vehicle. It leaves
     * isFragmentLive and the Bluetooth warning untouched.
     */
    public void restartScanning() {
        callFinishLinkingTag();
        mLinkTagScanHandler.beginLinkingTag(getVehicleId());
    }

    @Override
    public void notifyOnTagLinkingConfirm(String tagName, boolean isLinkedToOtherVehicle, boolean usedBeacon) {
        CLog.d(TAG, "onTagLinkingConfirm");
        toggleProgressBarVisibility(false);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        mLinkTagScanHandler.confirmLinkingTag();
                        isSafeToCallFinishLinkingTag = false;
                        toggleProgressBarVisibility(true);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        isSafeToCallFinishLinkingTag = true;
                        restartScanning();
                        break;
                }
            }
        };
        Context context = getContext();
        // Without a context no dialog is shown, so neither confirm nor restart happens for this
        // tag.
        if (context == null) {
            CLog.e(TAG, "Context is null. This should not have happened at this point." +
                    " Please investigate further");
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.tagLinkDetectTitle);
        // When the tag is linked to another vehicle or was found by beacon, the handler is asked
        // to indicate the tag. The user then confirms the blinking tag instead of just confirming
        // the name.
        if (isLinkedToOtherVehicle || usedBeacon) {
            mLinkTagScanHandler.indicateLinkingTag(usedBeacon, isLinkedToOtherVehicle);
            builder.setMessage(String.format(context.getString(R.string.tagLinkBlink), tagName));
            builder.setPositiveButton(R.string.tagLinkBlinkConfirmButton, listener);
            builder.setNegativeButton(R.string.tagLinkBlinkNegative, listener);
        } else {
            builder.setMessage(String.format(context.getString(R.string.tagLinkConfirmRequest), tagName));
            builder.setPositiveButton(R.string.tagLinkConfirm, listener);
            builder.setNegativeButton(R.string.tagLinkNotMine, listener);
        }
        // Not cancelable, so the dialog can only be closed with one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void notifyOnTagLinkingComplete(long vin, String mac) {
        CLog.d(TAG, "onTagLinkingComplete");
        isSafeToCallFinishLinkingTag = true;
        toggleProgressBarVisibility(false);
        mActivity.showFragment(LinkTagSuccessFragment.class.getSimpleName());
    }

    @Override
    public void notifyOnTagLinkingFailed(long vin, String tagName, VehicleTagLinkingError error) {
        CLog.d(TAG, "onTagLinkingFailed");
        isSafeToCallFinishLinkingTag = true;
        toggleProgressBarVisibility(false);
        Context context = getContext();
        // Assigned before any dialog is built, because the show and dismiss analytics read it.
        errorReason = error.toString();
        switch (error) {
            case SERVER_ERROR_NETWORK_CONNECTION_NOT_AVAILABLE:
                if (context != null) {
                    showFailureDialog(context.getString(R.string.tag_linking_error_network_failure));
                }
                break;
            case SCANNING_ERROR_NO_TAGS_FOUND:
                if (context != null) {
                    showRetryCancelDialog(context.getString(R.string.tag_linking_error_no_tags_found));
                }
                break;
            case SCANNING_ERROR_TAG_NOT_FOUND:
                if (context != null) {
                    showFailureDialog(context.getString(R.string.tag_linking_error_tag_not_found));
                }
                break;
            case SERVER_ERROR_VEHICLE_ALREADY_LINKED:
                if (context != null) {
                    showFailureDialog(context.getString(R.string.tag_linking_error_vehicle_already_linked));
                }
                break;
            case SERVER_ERROR_TAG_ALREADY_LINKED:
                if (context != null) {
                    showRetryCancelDialog(context.getString(R.string.tag_linking_error_tag_already_linked));
                }
                break;
            // Tag read and write failures restart the scan without telling the user.
            case ERROR_WRITE_TO_TAG_FAILED:
            case ERROR_READ_FROM_TAG_FAILED:
                restartScanning();
                break;
            case SERVER_ERROR_UNKNOWN:
                if (context != null) {
                    // The tag name is substituted into the unknown-error message.
                    showFailureDialog(String.format(context.getString(R.string.tag_linking_error_unknown), tagName));
                }
                break;
            case ERROR_UNSUPPORTED_INDICATION_MODE:
                if (context != null) {
                    showFailureDialog(context.getString(R.string.tag_linking_error_unsupported_indication));
                }
                break;
            // Catches any error value not listed above.
            default:
                if (context != null) {
                    showFailureDialog(context.getString(R.string.tag_linking_error_unsupported));
                }
                break;
        }
    }

    /**
     * Callers check the context first. OK dismisses the dialog and clears the button spinner, and
     * dismissing logs the failure screen as hidden.
     */
    private void showFailureDialog(String errorMessageToShow) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.tagLinkFailedTitle);
        builder.setMessage(errorMessageToShow);
        builder.setNeutralButton(R.string.OK, (dialog, which) -> onFailureDialogClicked(dialog, which));
        builder.setCancelable(false);
        builder.setOnDismissListener(dialog -> onFailureDialogDismissed(dialog));
        builder.show();
        analyticsLogger.logCustomScreen(AppAnalyticsScreenDw.LINK_TAG_FAILURE, true, errorReason, null);
    }

    private void showRetryCancelDialog(String errorMessageToShow) {
        // Built on the activity rather than getContext. Retry restarts scanning, and Cancel clears
        // the spinner without restarting.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.tagLinkFailedTitle);
        builder.setMessage(errorMessageToShow);
        builder.setPositiveButton(R.string.tagLinkRetry, (dialog, which) -> onRetryClicked(dialog, which));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialogAndStopLoading(dialog, which));
        builder.setCancelable(false);
        builder.setOnDismissListener(dialog -> onRetryCancelDialogDismissed(dialog));
        builder.show();
        analyticsLogger.logCustomEvent(AppAnalyticsScreenDw.LINK_TAG_FAILURE, "popup_appear", errorReason, null);
    }

    private void showVehiclesFragment() {
        mActivity.showFragment("VehiclesFragment");
    }

    /**
     * Switches between VISIBLE and GONE, so a hidden bar takes no layout space.
     */
    private void toggleProgressBarVisibility(boolean isInProgress) {
        if (isInProgress) {
            mProgressBar.setVisibility(View.VISIBLE);
            if (mShouldShowWaitText) {
                mPleaseWaitText.setVisibility(View.VISIBLE);
            }
        } else {
            mProgressBar.setVisibility(View.GONE);
            if (mShouldShowWaitText) {
                mPleaseWaitText.setVisibility(View.GONE);
            }
        }
    }
}
