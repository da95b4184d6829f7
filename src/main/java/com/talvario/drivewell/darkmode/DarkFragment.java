/*
 * Screen with a terms link, a contact-by-email link and a deregister button. On resume for an
 * authenticated user, it sets the title, registers itself as the current fragment and requests
 * full location permissions if they are missing. When the active drive detector is TAG, it also
 * loads vehicles and opens VehiclesFragment if any vehicle lacks a tag MAC address. Deregistering
 * needs a network and a confirmation; the button is then disabled and UserManager.deauthorize is
 * called.
 */
package com.talvario.drivewell.darkmode;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.ContactUsByEmailFragment;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.VehiclesFragment;
import com.talvario.drivewell.features.termsAndCondition.ui.TermsAndConditionsViewFragment;
import com.talvario.drivewell.types.FeedbackSource;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.VehicleDb;
import com.talvario.sdk.types.DeauthorizeDeviceResponse;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.Vehicles;
import com.talvario.sdk.util.PermissionUtils;

import java.util.List;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class DarkFragment extends DwFragment {
    public static final String TAG = "DarkFragment";
    /**
     * Assigned in onActivityCreated, and later enabled and disabled from the deauthorize dialog
     * and observer callbacks.
     */
    Button mDeregisterButton;

    /**
     * Acts only on a successful or cached, non-empty list. It counts vehicles with a non-null
     * tagMacAddress and opens VehiclesFragment when that count differs from the list size. For
     * example, 3 vehicles with 2 tags give i=2 and size=3, so the fragment opens; 3 of 3 does
     * nothing.
     */
    private void displayEnableTag(Vehicles vehicles) {
        if (vehicles.isSuccess || vehicles.isCached()) {
            List<Vehicle> vehicleList = vehicles.vehicles;
            if (vehicleList != null && !vehicleList.isEmpty()) {
                int size = vehicles.vehicles.size();
                int i = 0;
                for (Vehicle vehicle : vehicles.vehicles) {
                    if (vehicle.tagMacAddress != null) {
                        i++;
                    }
                }
                if (i != size) {
                    this.mActivity.showFragment("VehiclesFragment", VehiclesFragment.newInstance(true));
                }
            }
        }
    }

    /**
     * Asks VehicleDb for vehicles and passes each emitted Vehicles object to displayEnableTag. The
     * observer keeps the Disposable from onSubscribe, disposes it on completion and only logs
     * errors.
     */
    private void fetchVehicles() {
        Observer observer = new Observer() {
            Disposable fetchVehicleDisposable = null;

            @Override
            public void onComplete() {
                // Relies on onSubscribe having stored the disposable first; the field is cleared
                // after disposal.
                this.fetchVehicleDisposable.dispose();
                this.fetchVehicleDisposable = null;
            }

            @Override
            public void onError(Throwable throwable) {
                CLog.e(TAG, "GetVehicleResponse: " + throwable.toString());
            }

            @Override
            public void onNext(Object value) {
                // The raw Observer delivers Object, so this cast hands the value to the typed
                // overload; any other type throws ClassCastException.
                onNext((Vehicles) value);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                this.fetchVehicleDisposable = disposable;
            }

            public void onNext(Vehicles vehicles) {
                DarkFragment.this.displayEnableTag(vehicles);
            }
        };
        // Each call registers a new observer, so every qualifying onResume starts another fetch.
        VehicleDb.get(requireContext()).getVehicles(observer);
    }

    public static DarkFragment newInstance() {
        return new DarkFragment();
    }

    /**
     * With no network, it shows the deregister network-error dialog and stops. Otherwise it builds
     * a confirmation dialog whose title and message come from getMarketingString, given a key and
     * a string resource.
     */
    public void confirmDeregister() {
        if (isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.mActivity);
            builder.setTitle(getMarketingString("DEAUTHORIZE_DEVICE_POPUP_TITLE", R.string.deregister)).setMessage(getMarketingString("DEAUTHORIZE_DEVICE_POPUP_DESCRIPTION", R.string.deregisterContent)).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int which) {
                    DarkFragment.this.isAdded();
                    // Disabled before the request so it cannot be pressed again; it is re-enabled
                    // only after an error.
                    DarkFragment.this.mDeregisterButton.setEnabled(false);
                    // The response passed to onNext is ignored; success leads only to disposal in
                    // onComplete.
                    UserManager.get(DarkFragment.this.requireContext()).deauthorize(new Observer() {
                        Disposable disposable = null;

                        @Override
                        public void onComplete() {
                            this.disposable.dispose();
                            this.disposable = null;
                        }

                        public void onNext(DeauthorizeDeviceResponse deauthorizeDeviceResponse) {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            CLog.e(TAG, "DeAuthorizeError: " + throwable.toString());
                            // The button and activity are touched only while the fragment is still
                            // added, since the error can arrive after it has been removed.
                            if (DarkFragment.this.isAdded()) {
                                DarkFragment.this.mDeregisterButton.setEnabled(true);
                                DarkFragment.this.mActivity.showDialog(R.string.deregister, R.string.network_error_body, true);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            this.disposable = disposable;
                        }

                        @Override
                        public void onNext(Object value) {
                            // Same cast bridge as in fetchVehicles; a value of another type throws
                            // ClassCastException.
                            onNext((DeauthorizeDeviceResponse) value);
                        }
                    });
                }
            }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

                // Does nothing itself; AlertDialog dismisses the dialog for any button press.
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            Dialog dialog = builder.create();
            // Tapping outside also dismisses the dialog without deregistering.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // Returning here keeps the offline error dialog below for the no-network case only.
            return;
        }
        this.mActivity.showDialog(R.string.deregister, R.string.network_error_body, true);
    }

    /**
     * Wires the three click targets on mFragmentView, which must already be set at this point.
     * mDeregisterButton is assigned here, before any confirmation dialog can use it.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.mFragmentView.findViewById(R.id.termsLink).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                DarkFragment.this.mActivity.showFragment(TermsAndConditionsViewFragment.TAG);
            }
        });
        this.mFragmentView.findViewById(R.id.darkEmailUs).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                DarkFragment.this.mActivity.showFragment("ContactUsByEmailFragment", ContactUsByEmailFragment.newInstance(FeedbackSource.HELP));
            }
        });
        this.mDeregisterButton = (Button) this.mFragmentView.findViewById(R.id.darkSignOut);
        this.mDeregisterButton.setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                DarkFragment.this.confirmDeregister();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Layout and title resource ids are set before the view is created; onResume reuses
        // mTitleResId for the title.
        this.mLayoutResId = R.layout.fragment_dark;
        this.mTitleResId = R.string.app_name;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An unauthenticated user gets no title update, vehicle check or permission request.
        if (this.mModel.isAuthenticated()) {
            // The vehicle tag check runs only when TAG is the active drive detector.
            if (this.mModel.getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG) {
                fetchVehicles();
            }
            setFragmentTitle(this.mTitleResId);
            this.mActivity.setCurrentFragment(this);
            // The permission request repeats on every resume while full location permissions are
            // missing.
            if (!PermissionUtils.hasFullLocationPermissions(this.mActivity)) {
                Utils.requestFullLocationPermissions(this.mActivity);
            }
        }
    }
}
