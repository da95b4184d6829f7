/*
 * Handles an auto-login link. The Uri in the arguments must carry an email and an auth code as
 * query parameters, which are sent to UserManager as a PIN authentication request. The response is
 * posted on the Otto bus, and onAuthPinResponse shows an error for any HTTP code other than 200.
 * Missing arguments, a missing Uri or parameter, or a failed request show ErrorDialogFragment, and
 * closing that dialog sends the host to WelcomeFragment. The action bar is hidden while this
 * screen is resumed.
 */
package com.talvario.drivewell.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.AuthPinResponse;
import com.talvario.sdk.types.CoreProfile;

import androidx.appcompat.app.AlertDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class AutoLoginFragment extends DwFragment {
    public static final String TAG = "AutoLoginFragment";

    public static final String DATA = "data";

    public static final String EMAIL = "email";
    public static final String AUTH_CODE = "auth_code";

    /**
     * Stores the link under DATA; without it, onActivityCreated finds no arguments and shows the
     * error dialog.
     */
    public static AutoLoginFragment newInstance(Uri data) {

        AutoLoginFragment fragment = new AutoLoginFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA, data);
        fragment.setArguments(args);

        return fragment;
    }

    public AutoLoginFragment() {
        mLayoutResId = R.layout.fragment_auto_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            Uri data = getArguments().getParcelable(DATA);

            if (data != null) {
                // getQueryParameter matches names exactly, so only the lowercase and all-uppercase
                // forms are tried: ?EMAIL=x is found, but ?Email=x gives null.
                String email = data.getQueryParameter(EMAIL);
                if (email == null) {
                    email = data.getQueryParameter(EMAIL.toUpperCase(Locale.ROOT));
                }

                String authCode = data.getQueryParameter(AUTH_CODE);
                if (authCode == null) {
                    authCode = data.getQueryParameter(AUTH_CODE.toUpperCase(Locale.ROOT));
                }

                // Both values are needed; if either is missing, nothing is sent and the error
                // dialog appears.
                if (email != null && authCode != null) {
                    CLog.i(TAG, "Auto login");
                    AuthPinRequest request = new AuthPinRequest(authCode).withEmail(email);
                    Observer<AuthPinResponse<CoreProfile>> obs = new Observer<AuthPinResponse<CoreProfile>>() {
                        // Kept per observer so onComplete can release its own subscription.
                        Disposable disposable = null;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(AuthPinResponse<CoreProfile> authPinResponse) {
                            // The response goes to the bus, where DwApp and onAuthPinResponse take it
                            BusProvider.getInstance().post(authPinResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showErrorMessage();
                        }

                        @Override
                        public void onComplete() {
                            disposable.dispose();
                            disposable = null;
                        }
                    };

                    UserManager userManager = UserManager.get(requireContext());
                    userManager.authenticatePin(request, obs);

                } else {
                    showErrorMessage();
                    CLog.w(TAG, "Auto login: missing parameters");
                }
            } else {
                CLog.w(TAG, "Auto login: missing data");
                showErrorMessage();
            }
        } else {
            CLog.w(TAG, "Auto login: null arguments");
            showErrorMessage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the action bar that onResume hid.
        mActivity.getSupportActionBar().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.getSupportActionBar().hide();
    }

    @com.squareup.otto.Subscribe
    public void onAuthPinResponse(AuthPinResponse authPinResponse) {
        CLog.w(TAG, "onAuthPinResponse " + authPinResponse);
        // Any code other than 200 counts as failure; for example, 401 or 500 shows the dialog.
        if (authPinResponse.httpCode != 200) {
            showErrorMessage();
        }
    }

    private void showErrorMessage() {
        DialogFragment dialogFragment = new ErrorDialogFragment();
        dialogFragment.show(getFragmentManager(), ErrorDialogFragment.TAG);
    }


    public static class ErrorDialogFragment extends DialogFragment {
        public static final String TAG = "ErrorDialogFragment";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            builder.setMessage(R.string.auto_authorization_failed);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // dismiss leads to onDismiss below, which moves on to WelcomeFragment.
                    dismiss();
                }
            });

            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // The base class removes this fragment when the dialog is closed some other way than
            // OK (back, an outside touch).
            super.onDismiss(dialog);
            // The host activity must be DwApp, or the cast fails. Every way of closing the dialog
            // reaches this line and so opens WelcomeFragment.
            DwApp dwApp = (DwApp) getActivity();
            dwApp.showFragment("WelcomeFragment");
        }
    }
}
