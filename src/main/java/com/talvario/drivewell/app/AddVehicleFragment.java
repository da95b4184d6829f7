/*
 * Builds a form of vehicle text fields, taking their order and the required set from string-array
 * resources, and saves either a new vehicle or the one passed in the arguments. Each field row is
 * an AddVehicleItem kept in a map under its field name. Items get this fragment as their
 * text-change listener, and the fragment enables the button only while every required field shown
 * is valid. A click turns the fields into a Vehicle and writes it through VehicleDb. That result,
 * or an UpsertVehicleResponse from the Otto bus, leads to the vehicle-class screen when the
 * eco-score feature is on, otherwise to popping the back stack, or to an error snackbar that
 * re-enables the button.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.snackbar.Snackbar;

import com.talvario.drivewell.R;
import com.talvario.drivewell.interfaces.AddVehicleTextChangedListener;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.widgets.AddVehicleItem;
import com.talvario.sdk.CLog;
import com.talvario.sdk.VehicleDb;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.UpsertVehicleResponse;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.VehicleType;
import com.talvario.sdk.types.Vehicles;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AddVehicleFragment extends DwFragment implements AddVehicleTextChangedListener {

    public static final String TAG = "AddVehicleFragment";
    public static final String ARG_VEHICLE = "vehicle";

    /**
     * Maps each field name to its form item and is filled by configureUI. A name absent from the
     * fields array has no entry, so getInputString returns null for it.
     */
    private HashMap<String, AddVehicleItem> mVehicleItems;
    /**
     * Field names in display order. Each of the five known names gets its matching item subclass.
     */
    protected String[] addVehicleFields;
    /**
     * Names whose items are built as required and which setContinueButtonEnabled checks.
     */
    protected List<String> requiredAddVehicleFields;
    ScrollView mScrollView;
    public Button mButton;

    /**
     * Handle to the running VehicleDb save. It is cleared on completion and disposed in onPause.
     */
    private Disposable updateVehicleDisposable = null;

    /**
     * Otto handler for upsert results posted on the bus; it is registered only between onResume
     * and onPause.
     */
    public class Subscriber {

        @com.squareup.otto.Subscribe
        public void onUpsertVehicleResponse(UpsertVehicleResponse response) {
            // Returns when the fragment is detached, because every branch below uses mActivity or
            // mFragmentView.
            if (!isAdded()) {
                return;
            }
            if (response.isSuccess) {
                // With the eco-score feature on, the vehicle list is refreshed and navigation
                // waits for the view model's flag. Otherwise the screen closes at once.
                if(mActivity.getDwApplication().isEcoScoreFeatureEnabled()) {
                    mActivity.vehicleClassViewModel.getVehicles();
                    showVehicleClassSelectionFlow();
                }else{
                    onUpsertVehicleSuccess(response);
                }
            } else {
                onUpsertVehicleFailure(response);
            }
        }
    }

    private Subscriber mSubscriber;


    /**
     * Its value passes through getFormattedRegistrationText, so a subclass that overrides that
     * method changes what getVehicle stores.
     */
    public class RegistrationAddVehicleItem extends AddVehicleItem {

        public RegistrationAddVehicleItem(View view) {
            super(mActivity, R.string.add_vehicle_details_registration_hint, view, requiredAddVehicleFields.contains("registration"), AddVehicleFragment.this);
        }

        @Override
        public String getValue() {
            return getFormattedRegistrationText(super.getValue());
        }
    }

    /**
     * Like the other plain items below, it only sets the hint and whether the field is required,
     * and passes this fragment as the listener.
     */
    public class VINAddVehicleItem extends AddVehicleItem {

        public VINAddVehicleItem(View view) {
            super(mActivity, R.string.add_vehicle_details_vin_hint, view, requiredAddVehicleFields.contains("vin"), AddVehicleFragment.this);
        }

    }

    public class MakeAddVehicleItem extends AddVehicleItem {

        public MakeAddVehicleItem(View view) {
            super(mActivity, R.string.add_vehicle_details_make_hint, view, requiredAddVehicleFields.contains("make"), AddVehicleFragment.this);
        }

    }

    public class ModelAddVehicleItem extends AddVehicleItem {

        public ModelAddVehicleItem(View view) {
            super(mActivity, R.string.add_vehicle_details_model_hint, view, requiredAddVehicleFields.contains("model"), AddVehicleFragment.this);
        }

    }

    public class NicknameAddVehicleItem extends AddVehicleItem {

        public NicknameAddVehicleItem(View view) {
            super(mActivity, R.string.add_vehicle_details_name_hint, view, requiredAddVehicleFields.contains("nickname"), AddVehicleFragment.this);
        }

    }


    /**
     * Creates the form with no arguments, so every save adds a new vehicle.
     */
    public static AddVehicleFragment newInstance() {
        return new AddVehicleFragment();
    }

    /**
     * Putting the vehicle in the arguments makes addOrUpdateVehicle and getVehicle treat the save
     * as an update.
     */
    public static AddVehicleFragment newInstance(Vehicle vehicle) {
        AddVehicleFragment fragment = new AddVehicleFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VEHICLE, vehicle);
        fragment.setArguments(args);
        CLog.v(TAG, "AddVehicleFragment newInstance");
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_add_vehicle;
        mTitleResId = R.string.menu_add_vehicle;
        // Creates one Subscriber for the fragment's life, so onPause unregisters the same instance
        // that onResume registered.
        mSubscriber = new Subscriber();
    }

    private void showVehicleClassSelectionFlow(){
        // Observes with this fragment as the lifecycle owner. A null value is ignored. True clears
        // the flag and opens VehicleClassFragment marked as inside the add flow, and false closes
        // this screen.
        mActivity.vehicleClassViewModel.getShouldShowVehicleSelectionInAddVehicleFlow().observe(this,new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean aBoolean) {
                if (aBoolean!=null&&aBoolean) {
                    mActivity.vehicleClassViewModel.clearVehicleSelectionInAddFlowFlag();
                    Bundle args = new Bundle();
                    args.putBoolean("INSIDE_VEHICLE_ADD_FLOW", true);
                    mActivity.showFragment("VehicleClassFragment", args);
                } else if((aBoolean!=null&&!aBoolean)) {
                    onUpsertVehicleSuccess();
                }
            }
        });
    }

    /**
     * Saves through VehicleDb and handles each emitted Vehicles with the same eco-score branch as
     * the bus handler; an error shows a snackbar and re-enables the button.
     */
    private void updateVehicle(Vehicle vehicle) {
        Observer<Vehicles> savedUpdatedVehicle = new Observer<Vehicles>(){

            @Override
            public void onSubscribe(Disposable d) {
                updateVehicleDisposable = d;
            }

            @Override
            public void onNext(Vehicles vehicles) {
                if(mActivity.getDwApplication().isEcoScoreFeatureEnabled()) {
                    mActivity.vehicleClassViewModel.getVehicles();
                    showVehicleClassSelectionFlow();
                }else{
                    onUpsertVehicleSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                onUpsertVehicleFailure(e);
            }

            @Override
            public void onComplete() {
                // Clearing the field here leaves onPause nothing to dispose once the save has
                // finished.
                updateVehicleDisposable.dispose();
                updateVehicleDisposable = null;
            }
        };
        VehicleDb.get(requireContext()).putVehicle(vehicle, savedUpdatedVehicle);
    }


    public void addOrUpdateVehicle(Vehicle vehicle) {
        // Arguments exist only when the fragment came from newInstance(Vehicle), so they select
        // the update message; both paths then save through updateVehicle.
        if (getArguments() != null) {
            CLog.i(TAG, "updating vehicle " + vehicle);
            Snackbar.make(mFragmentView, R.string.updating_vehicle, Snackbar.LENGTH_SHORT).show();
        } else {
            CLog.i(TAG, "adding vehicle " + vehicle);
            Snackbar.make(mFragmentView, R.string.adding_vehicle, Snackbar.LENGTH_SHORT).show();
        }
        updateVehicle(vehicle);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(mSubscriber);
        analyticsLogger.logAnalytics(AppAnalyticsScreenDw.ADD_VEHICLE_SCREEN,true);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(mSubscriber);
        analyticsLogger.logAnalytics(AppAnalyticsScreenDw.ADD_VEHICLE_SCREEN,false);
        // Disposing stops a save still in flight from calling its observer on a paused screen.
        if(updateVehicleDisposable != null){
            updateVehicleDisposable.dispose();
            updateVehicleDisposable = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fields arrays must be loaded before configureUI builds the items, because their
        // constructors read requiredAddVehicleFields.
        mVehicleItems = new HashMap<>();
        addVehicleFields = mActivity.getResources().getStringArray(R.array.add_vehicle_fields);
        requiredAddVehicleFields = Arrays.asList(mActivity.getResources().getStringArray(R.array.required_add_vehicle_fields));
        mScrollView = (ScrollView) mFragmentView.findViewById(R.id.scroll);

        mButton = (Button) mFragmentView.findViewById(R.id.button);
        mButton.setEnabled(false);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded()) {
                    return;
                }
                hideSoftKeyboard();
                Vehicle vehicle = getVehicle();
                // Disabled while the save runs. Only the failure handlers enable it again, because
                // success leaves the screen.
                mButton.setEnabled(false);
                addOrUpdateVehicle(vehicle);
            }

        });

        configureUI();
    }


    public void configureUI() {
        LinearLayout vehiclesLayout = (LinearLayout) mFragmentView.findViewById(R.id.add_vehicle_items);
        LayoutInflater inflater = mActivity.getLayoutInflater();

        // Builds one row per name, in array order. A name outside the five known ones still gets a
        // row added, but no item and no map entry.
        for (int i = 0; i < addVehicleFields.length; i++) {
            String addVehicleField = addVehicleFields[i];
            View view = inflater.inflate(R.layout.add_vehicle_item, vehiclesLayout, false);
            switch (addVehicleField) {
                case "registration":
                    mVehicleItems.put("registration", new RegistrationAddVehicleItem(view));
                    break;
                case "vin":
                    mVehicleItems.put("vin", new VINAddVehicleItem(view));
                    break;
                case "make":
                    mVehicleItems.put("make", new MakeAddVehicleItem(view));
                    break;
                case "model":
                    mVehicleItems.put("model", new ModelAddVehicleItem(view));
                    break;
                case "nickname":
                    mVehicleItems.put("nickname", new NicknameAddVehicleItem(view));
                    break;
            }
            // Every row but the last shows its bottom divider; with five fields, rows 0 to 3 get
            // one and row 4 does not.
            if (i < (addVehicleFields.length) - 1) {
                View bottomDivider = view.findViewById(R.id.divider_bottom);
                bottomDivider.setVisibility(View.VISIBLE);
            }
            vehiclesLayout.addView(view);

        }
    }

    @Override
    public boolean onBackPressed() {
        // Clears the static flag on VehiclesFragment before the default back handling.
        VehiclesFragment.SHOW_ADD_VEHICLE_FOR_ZERO_VEHICLES = false;
        return super.onBackPressed();
    }

    // Extension point for reformatting the vehicle registration
    public String getFormattedRegistrationText(String s) {
        return s;
    }

    /**
     * Returns null both for a field missing from the form and for empty text, so callers see only
     * non-empty values. For example, an empty make field yields null.
     */
    public String getInputString(String key) {
        String value = null;
        AddVehicleItem addVehicleItem = mVehicleItems.get(key);
        if (addVehicleItem != null) {
            value = addVehicleItem.getValue();
        }
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            return null;
        }
    }

    public Vehicle getVehicle() {
        String registration = getInputString("registration");
        String vin = getInputString("vin");
        String make = getInputString("make");
        String model = getInputString("model");
        String nickname = getInputString("nickname");

        // Only the five text fields come from the form. An update (a vehicle in the arguments, see
        // newInstance(Vehicle)) keeps that vehicle's id and other fields, and a field left empty
        // keeps its value. For a new vehicle everything else is a fixed default, and the type is
        // always CAR.
        if (getArguments() != null) {
            Vehicle vehicle = getArguments().getParcelable(ARG_VEHICLE);
            vehicle.registration = registration != null ? registration : vehicle.registration;
            vehicle.vin = vin != null ? vin : vehicle.vin;
            vehicle.make = make != null ? make : vehicle.make;
            vehicle.model = model != null ? model : vehicle.model;
            vehicle.nickname = nickname != null ? nickname : vehicle.nickname;
            return vehicle;
        }
        return new Vehicle(0, null, registration, vin, make, model, nickname, 0, VehicleType.CAR, true, 0, 0, null, null, null, null, false, null, null, null);
    }


    /**
     * The response is unused; both success overloads only pop the back stack.
     */
    public void onUpsertVehicleSuccess(UpsertVehicleResponse response) {
        mActivity.popBackStack(false);
    }

    /**
     * Shows the server-error snackbar and re-enables the button so the user can try again.
     */
    public void onUpsertVehicleFailure(UpsertVehicleResponse response) {
        Snackbar.make(mFragmentView, R.string.appserver_error_code_8, Snackbar.LENGTH_SHORT).show();
        mButton.setEnabled(true);
    }

    public void onUpsertVehicleSuccess() {
        mActivity.popBackStack(false);
    }

    public void onUpsertVehicleFailure(Throwable response) {
        CLog.e(TAG, "AddVehicleError " + response.toString());
        Snackbar.make(mFragmentView, R.string.appserver_error_code_8, Snackbar.LENGTH_SHORT).show();
        mButton.setEnabled(true);
    }

    @Override
    public void setContinueButtonEnabled() {
        boolean requiredFieldsEntered = true;
        for (String reqAddVehicleField : requiredAddVehicleFields) {
            if (!requiredFieldsEntered || (mVehicleItems.containsKey(reqAddVehicleField) && !mVehicleItems.get(reqAddVehicleField).isValid())) {
                requiredFieldsEntered = false;
            }
        }
        mButton.setEnabled(requiredFieldsEntered);
    }
}
