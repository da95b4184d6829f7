/*
 * Turns app-server error responses into user-facing text by picking an entry from a string-array
 * resource indexed by the response's error code, and falls back to a single default string
 * resource when no entry fits. The instance methods first check for a connectivity failure
 * (httpCode -1), which goes straight to the default message; otherwise
 * convertErrorCodeToErrorMessage picks the table entry. The result is returned as text, shown in
 * an inline banner made of a container and two TextViews, or shown in a cancelable AlertDialog
 * built by createErrorDialog. The only instance state is the log tag, so the static helpers need
 * no instance.
 */
package com.talvario.drivewell.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppServerErrorCode;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseException;

/**
 * Utility class to turn valid but potentially empty AppServerResponse objects into
 * user facing error messages.
 */
public class ErrorCodeToErrorMessage<T extends AppServerResponse> {
    /**
     * Log tag for every verbose message written by the instance methods, set once through the
     * constructor.
     */
    public final String TAG;

    public ErrorCodeToErrorMessage(String tag) {
        TAG = tag;
    }

    /**
     * Returns the HTML-parsed entry of messages whose index equals the error code key, after any
     * remapping, or null when errorResult is null or the index falls outside 1 to length-1; index
     * 0 is therefore never returned. Codes 1 and 7 are remapped first, from their conflict fields
     * when present, or to the table's last index when errorInfo is null. Example: key 5 with a
     * 10-entry table returns messages[5], while key 12 returns null and callers substitute their
     * default string.
     */
    private static Spanned convertErrorCodeToErrorMessage(String TAG, AppServerResponseException errorResult,
                                                          String[] messages) {
        int pos;

        if (errorResult == null)
            return null;
        else {
            errorResult.errorCode.getKey();
            CLog.v(TAG, "errorResult=" + errorResult);
        }

        int errorId = errorResult.errorCode.getKey();

        // Map from more detailed conflict info to message table index.
        // Not all error IDs require such detailed conflict info.
        if ((errorId == 1 ||
                errorId == 7) &&
                errorResult.errorInfo != null &&
                errorResult.errorInfo.conflictFields != null) {
            // Fields are checked in order and a later match overwrites an earlier one, so
            // conflictFields [email, username] ends with the UNIQUENESS_FAILURE key; a field
            // matching none of the three names leaves errorId unchanged.
            for (String conflictField : errorResult.errorInfo.conflictFields) {
                CLog.v(TAG, "conflictField=" + conflictField);
                if ("username".equals(conflictField))
                    errorId = AppServerErrorCode.UNIQUENESS_FAILURE.getKey();
                if ("email".equals(conflictField))
                    errorId = AppServerErrorCode.ALREADY_REGISTERED.getKey();
                if ("mobile".equals(conflictField))
                    errorId = 31;
            }

            // Checked after the loop, so the policy_number plus policy_index pair overrides any
            // username, email or mobile match; both fields must be present.
            if (errorResult.errorInfo.conflictFields.contains("policy_number") &&
                    errorResult.errorInfo.conflictFields.contains("policy_index")) {
                errorId = AppServerErrorCode.POLICY_NOT_UNIQUE.getKey();
            }

            // Checked last, so opaque_user_id takes precedence over every other conflict field.
            if (errorResult.errorInfo.conflictFields.contains("opaque_user_id")) {
                errorId = AppServerErrorCode.ALREADY_ACTIVATED.getKey();
            }
        } else if ((errorId == 7 ||
                errorId == 1) &&
                errorResult.errorInfo == null) {
            // No conflict info available: fall back to the last message in the table.
            errorId = messages.length - 1;
        }

        pos = errorId;

        // Codes the table has no entry for, and index 0, yield null instead of throwing, so
        // callers fall back to the default string.
        if (messages != null && pos > 0 && pos < messages.length)
            return Html.fromHtml(messages[pos]);
        else return null;
    }

    /**
     * Builds but does not show the dialog; title and button label are resource IDs, the single
     * button cancels it through cancelDialog, and the back key cancels it as well.
     */
    private static AlertDialog createErrorDialog(Context context, Spanned message, int okButton, int titleBanner) {
        AlertDialog.Builder alertDialogBuilderShowOnlineERROR = new AlertDialog.Builder(context);
        alertDialogBuilderShowOnlineERROR.setTitle(titleBanner);
        alertDialogBuilderShowOnlineERROR.setMessage(message);
        alertDialogBuilderShowOnlineERROR.setCancelable(true);
        alertDialogBuilderShowOnlineERROR.setPositiveButton(context.getString(okButton), ErrorCodeToErrorMessage::cancelDialog);
        return alertDialogBuilderShowOnlineERROR.create();
    }

    /**
     * Cancels a dialog
     */
    public static void cancelDialog(DialogInterface dialog, int id) {
        // The signature matches DialogInterface.OnClickListener so it can be passed as a method
        // reference; the button id is ignored.
        dismissDialog(dialog,id);
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Shows the default message in the banner and hides the server-message view, using no error
     * response; it produces the same layout as the connectivity branch of showError.
     */
    public static void showDefaultErrorBanner(Context context, ViewGroup errorBanner, TextView serverMessageView,
                                              TextView errorMessageView, int errorMessageResource) {
        errorMessageView.setText(context.getString(errorMessageResource));
        errorBanner.setVisibility(View.VISIBLE);
        serverMessageView.setVisibility(View.GONE);
        errorMessageView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds and shows at once a dialog for a message the caller has already resolved, such as the
     * result of getErrorMessage.
     */
    public static void showDefaultErrorDialog(Context context, Spanned errorMessage, int okButton, int titleBanner) {
        AlertDialog alertDialog = createErrorDialog(context, errorMessage, okButton, titleBanner);
        alertDialog.show();
    }

    /**
     * Returns the default string when the request failed on connectivity, when the response
     * carries no errorResult, or when the code has no usable table entry; otherwise returns the
     * table entry.
     */
    public Spanned getErrorMessage(Context context, T errorReq, int errorMessageTableResource, int errorMessageResource) {
        CLog.v(TAG, "ErrorReq " + errorReq);

        // handle the case where we have a connectivity problem
        if (errorReq.httpCode == -1) {
            return Html.fromHtml(context.getString(errorMessageResource));
        } else {
            // general error handling
            String[] errorMessages = context.getResources().
                    getStringArray(errorMessageTableResource);

            Spanned errorMessage = convertErrorCodeToErrorMessage(TAG, errorReq.errorResult, errorMessages);
            if (errorMessage == null) {
                return Html.fromHtml(context.getString(errorMessageResource));
            } else {
                return errorMessage;
            }

        }
    }

    /**
     * Fills the banner with two lines from parallel tables: errorMessageTableResource gives the
     * main text and serverMessageTableResource the secondary text, both looked up with the same
     * error code. If the main text ends up null or empty, only the default message is shown and
     * the secondary view is hidden.
     */
    public void showError(Context context, T errorReq, ViewGroup errorBanner, TextView serverMessageView,
                          TextView errorMessageView, int errorMessageTableResource,
                          int errorMessageResource, int serverMessageTableResource,
                          boolean mobileFailure){

        CLog.v(TAG, "ErrorReq " + errorReq);

        // handle the case where we have a connectivity problem
        if (errorReq.httpCode == -1) {
            errorMessageView.setText(context.getString(errorMessageResource));
            errorBanner.setVisibility(View.VISIBLE);
            serverMessageView.setVisibility(View.GONE);
            errorMessageView.setVisibility(View.VISIBLE);
        } else {
            // general error handling
            String errorMessageFirst, errorMessageSecond;
            String[] errorFirstMessages = context.getResources().
                    getStringArray(errorMessageTableResource);
            String[] errorSecondMessages = context.getResources().
                    getStringArray(serverMessageTableResource);

            // Both tables go through the same remapping, so they must be ordered by the same error
            // codes for the two lines to match.
            Spanned firstMessage = convertErrorCodeToErrorMessage(TAG, errorReq.errorResult, errorFirstMessages);
            Spanned secondMessage = convertErrorCodeToErrorMessage(TAG, errorReq.errorResult, errorSecondMessages);
            // Converted to plain strings, so any HTML formatting from the tables is dropped before
            // display.
            errorMessageFirst = firstMessage == null ? null : firstMessage.toString();
            errorMessageSecond = secondMessage == null ? null : secondMessage.toString();

            // determine error message
            if (errorReq.errorResult != null &&
                    errorReq.errorResult.errorCode.equals(AppServerErrorCode.ACCOUNT_NOT_FOUND) && mobileFailure) {
                // An account-not-found error on a mobile-number attempt replaces both lines with
                // the mobile-specific string, whatever the tables held.
                errorMessageFirst = context.getString(R.string.appserver_error_code_mobile);
              errorMessageSecond = context.getString(R.string.appserver_error_code_mobile);

            }

            // An empty table entry counts as missing, so blank entries in the table fall back to
            // the default text.
            if (errorMessageFirst != null && !errorMessageFirst.isEmpty()) {
                errorMessageView.setText(errorMessageFirst);
                errorBanner.setVisibility(View.VISIBLE);
                errorMessageView.setVisibility(View.VISIBLE);
                serverMessageView.setVisibility(View.VISIBLE);
                serverMessageView.setText(errorMessageSecond);
            } else {
                errorMessageView.setText(context.getString(errorMessageResource));
                errorBanner.setVisibility(View.VISIBLE);
                serverMessageView.setVisibility(View.GONE);
                errorMessageView.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Same lookup and fallback as getErrorMessage, but the text is shown at once in a dialog.
     */
    public void showErrorInDialog(Context context, T errorReq, int errorMessageTableResource,
                                                 int okButtonResource, int errorTitleResource, int errorMessageResource) {
        CLog.v(TAG, "ErrorReq " + errorReq);

        Spanned errorMessage;
        // handle the case where we have a connectivity problem
        if (errorReq.httpCode == -1) {
            errorMessage = Html.fromHtml(context.getString(errorMessageResource));
        } else {
            // general error handling
            String[] errorMessages = context.getResources().
                    getStringArray(errorMessageTableResource);

            errorMessage = convertErrorCodeToErrorMessage(TAG, errorReq.errorResult, errorMessages);
            if (errorMessage == null)
                errorMessage = Html.fromHtml(context.getString(errorMessageResource));
        }

        AlertDialog alertDialog = createErrorDialog(context, errorMessage, okButtonResource, errorTitleResource);
        alertDialog.show();
    }

    /**
     * Variant for error callbacks that only have a Throwable. An AppServerResponseException goes
     * through the table lookup with default fallback, while any other type is logged and shown
     * with the default message; no httpCode check is made here.
     */
    public static void showErrorInDialog(Context context, Throwable throwable, String TAG,
                                                 int errorMessageTableResource,
                                                 int okButtonResource, int errorTitleResource,
                                                 int errorMessageResource) {
        Spanned errorMessage;
        if (throwable instanceof AppServerResponseException) {
            AppServerResponseException errorResult = (AppServerResponseException) throwable;
            CLog.v(TAG, "ErrorReq " + errorResult);

            // general error handling
            String[] errorMessages = context.getResources().
                    getStringArray(errorMessageTableResource);

            errorMessage = convertErrorCodeToErrorMessage(TAG, errorResult, errorMessages);
            if (errorMessage == null)
                errorMessage = Html.fromHtml(context.getString(errorMessageResource));
        } else {
            CLog.i(TAG, "Expected AppServerResponseException but got " + throwable.getClass());
            errorMessage = Html.fromHtml(context.getString(errorMessageResource));
        }

        AlertDialog alertDialog = createErrorDialog(context, errorMessage, okButtonResource, errorTitleResource);
        alertDialog.show();
    }
}
