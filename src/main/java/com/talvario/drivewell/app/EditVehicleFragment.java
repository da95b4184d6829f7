/*
 * Edits one field of a vehicle, chosen by the field name in the arguments, and saves it through
 * VehicleDb. onCreate reads the vehicle and the field; onActivityCreated decides whether the field
 * is required, builds the text watcher and calls configureUI, which fills in the label and the
 * initial value. The watcher enables save only when the trimmed text differs from the initial
 * value, and is non-empty if the field is required. Save writes the text into mVehicle and puts
 * it; success leaves the screen, and failure shows a snackbar and re-enables save. Back press
 * writes the initial value back into mVehicle.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.widgets.StandardButtonHelper;
import com.talvario.sdk.CLog;
import com.talvario.sdk.VehicleDb;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.Vehicles;

import java.util.Arrays;

import com.google.android.material.snackbar.Snackbar;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EditVehicleFragment extends DwFragment {
    public static final String TAG = "EditVehicleFragment";

    public static final String ARG_VEHICLE = "vehicle";
    public static final String ARG_VEHICLE_EDIT_FIELD = "vehicle_edit_field";
    public StandardButtonHelper mButton;
    private Vehicle mVehicle;
    private String mVehicleField;
    /**
     * Baseline for change detection and the value restored on back press; it stays null for an
     * unrecognised field.
     */
    private String mVehicleFieldInitialValue;
    private TextView mVehicleFieldTextView;
    private TextView mVehicleInputLabel;
    private boolean isRequired = false;
    private Disposable updateVehicleDisposable = null;
    private TextWatcher mTextWatcher;

    /**
     * Save is disabled while the put runs, so repeated taps send only one update.
     */
    private void onSaveButtonClicked(View v) {
        if(!isAdded()) return;
        hideSoftKeyboard();
        Vehicle vehicle = getVehicle(false);
        mButton.setEnabled(false);
        mButton.setLoading(true);
        updateVehicle(vehicle);
    }

    /**
     * Save is re-enabled so the user can retry the same text.
     */
    private void onUpsertVehicleFailure(Throwable t) {
        Snackbar.make(mFragmentView, R.string.vehicle_edit_fail_toast, Snackbar.LENGTH_SHORT).show();
        CLog.v(TAG, "onUpsertVehicleFailure: " + t);
        mButton.setLoading(false);
        mButton.setEnabled(true);
    }

    /**
     * The watcher is removed before leaving. The vehicle list is reloaded only when the label
     * shows the nickname label, which setVehicleFieldInitialValues sets.
     */
    private void onUpsertVehicleSuccess() {
        mVehicleFieldTextView.removeTextChangedListener(mTextWatcher);
        if (TextUtils.equals(mVehicleInputLabel.getText(), mActivity.getResources().getString(R.string.vehicle_edit_nickname_label))) {
            mActivity.vehicleClassViewModel.getVehicles();
        }
        mActivity.popBackStack(false);
    }

    /**
     * Any field name other than the five cases leaves the initial value null and the label text
     * unchanged.
     */
    private void setVehicleFieldInitialValues() {
        switch (mVehicleField) {
            case "nickname":
                mVehicleFieldInitialValue = mVehicle.nickname;
                mVehicleInputLabel.setText(R.string.vehicle_edit_nickname_label);
                break;
            case "vin":
                mVehicleFieldInitialValue = mVehicle.vin;
                mVehicleInputLabel.setText(R.string.vehicle_edit_vin_label);
                break;
            case "make":
                mVehicleFieldInitialValue = mVehicle.make;
                mVehicleInputLabel.setText(R.string.vehicle_edit_make_label);
                break;
            case "model":
                mVehicleFieldInitialValue = mVehicle.model;
                mVehicleInputLabel.setText(R.string.vehicle_edit_model_label);
                break;
            case "registration":
                mVehicleFieldInitialValue = filterRegistrationForDisplay();
                mVehicleInputLabel.setText(R.string.vehicle_edit_registration_label);
                break;
        }
    }

    private void updateVehicle(Vehicle vehicle) {
        // onNext treats any emitted Vehicles as success; onSubscribe keeps the disposable so
        // onPause can cancel the put.
        class UpsertObserver implements Observer<Vehicles> {

            @Override
            public void onSubscribe(Disposable d) {
                updateVehicleDisposable = d;
            }

            @Override
            public void onNext(Vehicles response) {
                mButton.setLoading(false);
                onUpsertVehicleSuccess();
            }

            @Override
            public void onError(Throwable e) {
                onUpsertVehicleFailure(e);
            }

            @Override
            public void onComplete() {
                updateVehicleDisposable.dispose();
                updateVehicleDisposable = null;
            }
        }

        VehicleDb vm = VehicleDb.get(requireContext());
        vm.putVehicle(vehicle, new UpsertObserver());
    }

    @Override
    public boolean onBackPressed() {
        hideSoftKeyboard();
        // Writes the initial value back into the edited field of mVehicle, undoing unsaved typing.
        mVehicle = getVehicle(true);
        mVehicleFieldTextView.removeTextChangedListener(mTextWatcher);
        return super.onBackPressed();
    }

    /**
     * mTextWatcher must already exist. setText runs before the listener is attached, so filling in
     * the initial value does not trigger the watcher and save stays disabled.
     */
    public void configureUI() {
        mButton = new StandardButtonHelper(mFragmentView, R.id.vehicleSaveButton, R.id.saveVehicleText,
                R.id.saveVehicleLoading);
        mButton.setEnabled(false);
        mButton.setOnClickListener(this::onSaveButtonClicked);
        mVehicleInputLabel = mFragmentView.findViewById(R.id.vehicleInputLabel);
        if (mVehicleField != null && mVehicleInputLabel != null) {
            setVehicleFieldInitialValues();
        }
        mVehicleFieldTextView = mFragmentView.findViewById(R.id.vehicleDetailEntry);
        mVehicleFieldTextView.setText(mVehicleFieldInitialValue);
        mVehicleFieldTextView.addTextChangedListener(mTextWatcher);
    }

    /**
     * true returns the initial value and false returns the current text untrimmed; an unrecognised
     * field leaves mVehicle as it was.
     */
    public Vehicle getVehicle(boolean isBackPressed) {
        switch (mVehicleField) {
            case "nickname":
                mVehicle.nickname = isBackPressed ? mVehicleFieldInitialValue : mVehicleFieldTextView.getText().toString();
                break;
            case "vin":
                mVehicle.vin = isBackPressed ? mVehicleFieldInitialValue : mVehicleFieldTextView.getText().toString();
                break;
            case "make":
                mVehicle.make = isBackPressed ? mVehicleFieldInitialValue : mVehicleFieldTextView.getText().toString();
                break;
            case "model":
                mVehicle.model = isBackPressed ? mVehicleFieldInitialValue : mVehicleFieldTextView.getText().toString();
                break;
            case "registration":
                mVehicle.registration = isBackPressed ? mVehicleFieldInitialValue : mVehicleFieldTextView.getText().toString();
        }
        return mVehicle;
    }

    /**
     * Returns the registration unchanged.
     */
    public String filterRegistrationForDisplay() {
        return mVehicle.registration;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            // The field is required when its name appears in the required-fields string array.
            isRequired = Arrays.asList(mActivity.getResources().getStringArray(R.array.required_add_vehicle_fields)).contains(mVehicleField);
        }
        mTextWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With initial "Car", typing " Car " trims to "Car" and keeps save disabled. For a
                // required field, the empty check uses the trimmed text, so "  " with initial
                // "X" keeps save disabled.
                mButton.setEnabled(
                        !s.toString().trim().equals(mVehicleFieldInitialValue == null ? "" : mVehicleFieldInitialValue)
                                && (!isRequired || !TextUtils.isEmpty(s.toString().trim())));
            }
        };
        configureUI();
    }

    public static EditVehicleFragment newInstance() {
        return new EditVehicleFragment();
    }

    public static EditVehicleFragment newInstance(Vehicle vehicle, String field) {
        EditVehicleFragment fragment = new EditVehicleFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VEHICLE, vehicle);
        args.putString(ARG_VEHICLE_EDIT_FIELD, field);     // nickname, model, vin, make, registration
        fragment.setArguments(args);
        CLog.v(TAG, "EditVehicleFragment newInstance");
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mVehicle = getArguments().getParcelable(ARG_VEHICLE);
            mVehicleField = getArguments().getString(ARG_VEHICLE_EDIT_FIELD);
        }
        mLayoutResId = R.layout.fragment_edit_vehicle;
        mTitleResId = R.string.edit_vehicle_title;
    }

    @Override
    public void onPause() {
        super.onPause();
        analyticsLogger.logAnalytics(AppAnalyticsScreenDw.EDIT_VEHICLE_SCREEN, false);
        // Cancels a put still in flight so no callback runs after the screen is paused.
        if (updateVehicleDisposable != null) {
            updateVehicleDisposable.dispose();
            updateVehicleDisposable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.setDisplayHomeAsUpEnabled(true);
        analyticsLogger.logAnalytics(AppAnalyticsScreenDw.EDIT_VEHICLE_SCREEN, true);
    }
}
