/*
 * Shows one vehicle's details, passed in as a parcelable argument: rows for the configured vehicle
 * fields, a block with the linked tag's status, and a button that opens the tag-link flow.
 * onCreate picks the layout and title and builds a short date-time formatter. onActivityCreated
 * reads the vehicle, then fills the field rows through setupVehicleInfo and the tag rows through
 * setupTagInfo. Both go through setRow, which collects each shown row in mVehicleInfoViews so that
 * setViewBorders can drop the last row's bottom border. Field rows can open an edit screen for
 * their property, and onResume and onPause log screen analytics.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.TagStatusManager;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.TagSummary;
import com.talvario.sdk.types.Vehicle;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class VehicleDetailFragment extends DwFragment {

    /**
     * Logged with true on resume and false on pause.
     */
    private AppAnalyticsScreen SCREEN = AppAnalyticsScreenDw.VEHICLE_DETAILS;

    public static final String TAG = "VehicleDetailFragment";

    public static final String ARG_VEHICLE = "vehicle";

    /**
     * Rows made visible by setRow in the current pass; the list is cleared between the
     * vehicle-field pass and the tag pass, so each block gets its own last-row border handling.
     */
    protected ArrayList<View> mVehicleInfoViews;
    protected Vehicle mVehicle;

    private DateFormat mDateTimeFormatter;

    public static VehicleDetailFragment newInstance() {
        return new VehicleDetailFragment();
    }

    /**
     * Shows the row's navigation arrow and makes its body view open the edit screen for property,
     * which is one of the MAKE to REGISTRATION keys from the field array.
     */
    public void addClickListener(View vehicleDetailRow, final String property) {
        View navImage = vehicleDetailRow.findViewById(R.id.navigationImage);
        navImage.setVisibility(View.VISIBLE);

        View borderBottom = vehicleDetailRow.findViewById(R.id.body);

        borderBottom.setOnClickListener(v -> editVehicle(property, v));
    }

    /**
     * Does nothing while mVehicle is null, as it is when the fragment had no arguments.
     */
    private void editVehicle(String property, View v) {
        if (mVehicle != null) {
            EditVehicleFragment frag = EditVehicleFragment.newInstance(mVehicle, property);
            mActivity.showFragment("EditVehicleFragment", frag);
        }
    }

    /**
     * Returns the registration unchanged, so the result is null when the vehicle has none.
     */
    public String filterRegistrationForDisplay() {
        return mVehicle.registration;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment from the no-argument newInstance stops here, leaving every row as the layout
        // defines it and mVehicle null.
        if (getArguments() == null) {
            return;
        }
        // Must come before setupVehicleInfo, which reads mVehicle's fields directly.
        mVehicle = getArguments().getParcelable(ARG_VEHICLE);
        mVehicleInfoViews = new ArrayList<View>();

        // display the vehicle info
        setupVehicleInfo();
        setViewBorders(mVehicleInfoViews);

        final Button button = (Button)mFragmentView.findViewById(R.id.button);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (getResources().getBoolean(R.bool.showTagLinkFlowInVehiclesScreen)) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.INVISIBLE);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link flow receives only the vehicle's short id.
                mActivity.showFragment("LinkTagScanFragment",
                        LinkTagScanFragment.newInstance(mVehicle.shortVehicleId));
            }
        });

        String macAddress = mVehicle.tagMacAddress;
        TagSummary tag = null;
        if (macAddress != null) {
            // The summary can still be null if the status manager knows nothing about this
            // address.
            tag = TagStatusManager.get(mActivity).getTagSummary(macAddress);
        } else {
            CLog.d(TAG, "onActivityCreated macAddress is null");
        }

        // tag is only looked up when macAddress is set, so this reduces to macAddress == null: an
        // unlinked vehicle gets the link label, a linked one the detail label.
        if (tag == null && macAddress == null) {
            button.setText(R.string.tagLinkVehicleLinkBigButton);
        } else {
            button.setText(R.string.vehicle_detail_button);
        }

        // do our best to display the current tag status
        mVehicleInfoViews.clear();
        // The clear just above keeps the vehicle rows out of the list, so only the last tag row
        // loses its border.
        setupTagInfo(tag);
        setViewBorders(mVehicleInfoViews);
    }

    /**
     * Hides borderBottom on the final element only; an empty list changes nothing and a single row
     * loses its border.
     */
    private void setViewBorders(ArrayList<View> views) {
        Iterator<View> iter = views.iterator();
        while (iter.hasNext()) {
            View vehicleDetailRow = iter.next();
            if (!iter.hasNext()) {
                View borderBottom = vehicleDetailRow.findViewById(R.id.borderBottom);
                borderBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the action bar title from the vehicle's make and model,
     * falling back to the registration or the nickname.
     */
    public void setPageTitle() {
        StringBuilder title = new StringBuilder();

        final String make = mVehicle.make;
        if (make != null) {
            title.append(make);
        }

        final String model = mVehicle.model;
        if (model != null) {
            if (title.length() > 0) {
                title.append(" ");
            }
            title.append(model);
        }
        // Example: make "Ford" with no model gives "Ford"; make and model both null with
        // registration "AB12" gives "AB12"; if every field is null or empty, an empty title is
        // set.
        if (title.length() == 0) {
            final String registration = mVehicle.registration;
            if (registration != null && !registration.isEmpty()) {
                title.append(filterRegistrationForDisplay());
            }
        }
        if (title.length() == 0) {
            final String nickname = mVehicle.nickname;
            if (nickname != null && !nickname.isEmpty()) {
                title.append(mVehicle.nickname);
            }
        }

        mActivity.setActionBarTitle(title.toString());
    }

    public void setRow(View row, int titleResId, String body) {
        // When the config flag hides empty values, the row is gone and is not added to
        // mVehicleInfoViews, so it takes no part in the border logic.
        if (TextUtils.isEmpty(body) && mActivity.getResources().getBoolean(R.bool.shouldHideEmptyVehicleInfo)) {
            row.setVisibility(View.GONE);
            return ;
        }
        // Otherwise an empty value is shown as the default placeholder string.
        if (body == null || TextUtils.isEmpty(body)) {
            body = mActivity.getResources().getString(R.string.vehicle_default_value);
        }
        ((TextView)row.findViewById(R.id.title)).setText(titleResId);
        ((TextView)row.findViewById(R.id.body)).setText(body);
        row.setVisibility(View.VISIBLE);
        mVehicleInfoViews.add(row);
    }

    public static final String MAKE = "make";
    public static final String MODEL = "model";
    public static final String NICKNAME = "nickname";
    public static final String VIN = "vin";
    public static final String REGISTRATION = "registration";

    /**
     * False for a null tag, a missing version, or a tag reporting 0.0 for both firmware and
     * hardware. The null check also keeps getVersion below from being called on a null tag.
     */
    private boolean versionValid(TagSummary tag) {
        if (tag != null && tag.hardwareVersion != null && tag.firmwareVersion != null) {
            if (tag.firmwareVersion.major == 0 &&
                    tag.firmwareVersion.minor == 0 &&
                    tag.hardwareVersion.major == 0 &&
                    tag.hardwareVersion.minor == 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
    public void setupTagInfo(TagSummary tag) {
        ViewGroup tagLayout = (ViewGroup)mFragmentView.findViewById(R.id.tagLayout);
        View macRow = mFragmentView.findViewById(R.id.mac);
        // The whole block is hidden only when there is neither a live summary nor a stored tag
        // address.
        if (tag == null && mVehicle.tagMacAddress == null) {
            tagLayout.setVisibility(View.GONE);
        } else {
            // The live summary's address is preferred over the one stored on the vehicle.
            String mac = tag != null ? tag.mac : mVehicle.tagMacAddress;
            setRow(macRow, R.string.tag_detail_mac, mac);
            View statusRow = mFragmentView.findViewById(R.id.status);
            setRow(statusRow, R.string.tag_detail_status,
                    getString(tag != null && tag.isConnected ? R.string.tag_detail_connected : R.string.tag_detail_not_connected));

            View connectedRow = mFragmentView.findViewById(R.id.last_connected);
            // lastConnectionTs is read as epoch milliseconds; zero or less shows "-". Relies on
            // mDateTimeFormatter having been built in onCreate.
            setRow(connectedRow, R.string.tag_detail_last_connected,
                    tag != null && tag.lastConnectionTs > 0 ?
                            mDateTimeFormatter.format(new Date(tag.lastConnectionTs)) :
                            "-");

            View versionRow = mFragmentView.findViewById(R.id.version);
            setRow(versionRow, R.string.tag_detail_version, versionValid(tag) ?
                    tag.getVersion() :
                    "-");
            tagLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setupVehicleInfo() {
        // Edit access is resolved by ConfigUtils from a mobile config key together with a boolean
        // resource.
        boolean isEditEnabled = ConfigUtils.isConfigEnabled(mActivity, getString(R.string.mobile_config_key_enable_edit_vehicle_info),R.bool.isVehicleInfoEditable);
        String registration = filterRegistrationForDisplay();
        // Which rows appear, and in what order, comes from this string array; an entry that
        // matches no case leaves vehicleDetailRow null, so it gets no listener and no border
        // change.
        List<String> vehicleDetailsFields = Arrays.asList(mActivity.getResources().getStringArray(R.array.vehicle_detail_fields));
        Iterator<String> iter = vehicleDetailsFields.iterator();
        while (iter.hasNext()) {
            View vehicleDetailRow = null;
            String elementThatDetailListens = iter.next();
            String vehicleData = null;
            switch (elementThatDetailListens) {
                case MAKE:
                    vehicleDetailRow = mFragmentView.findViewById(R.id.make);
                    vehicleData = mVehicle.make;
                    setRow(vehicleDetailRow, R.string.vehicle_detail_make, vehicleData);
                    break;
                case MODEL:
                    vehicleDetailRow = mFragmentView.findViewById(R.id.model);
                    vehicleData = mVehicle.model;
                    setRow(vehicleDetailRow, R.string.vehicle_detail_model, vehicleData);
                    break;
                case NICKNAME:
                    vehicleDetailRow = mFragmentView.findViewById(R.id.nickname);
                    vehicleData = mVehicle.nickname;
                    setRow(vehicleDetailRow, R.string.vehicle_detail_nickname, vehicleData);
                    break;
                case VIN:
                    vehicleDetailRow = mFragmentView.findViewById(R.id.vin);
                    vehicleData = mVehicle.vin;
                    setRow(vehicleDetailRow, R.string.vehicle_detail_vin, vehicleData);
                    break;
                case REGISTRATION:
                    vehicleDetailRow = mFragmentView.findViewById(R.id.registration);
                    vehicleData = registration;
                    setRow(vehicleDetailRow, R.string.vehicle_detail_registration, vehicleData);
                    break;
            }

            if (isEditEnabled && vehicleDetailRow != null) {
                addClickListener(vehicleDetailRow, elementThatDetailListens);
            }
            // Even with editing off, empty fields of the primary vehicle become clickable when the
            // eco-score feature is on. If editing is also on, the listener is set a second time,
            // replacing the first with an identical one.
            if (mActivity.getDwApplication().isEcoScoreFeatureEnabled()
                    && mActivity.vehicleClassViewModel.getPrimaryVehicleId() != null
                    && mActivity.vehicleClassViewModel.getPrimaryVehicleId().longValue() == mVehicle.shortVehicleId
                    && (vehicleData == null || vehicleData.isEmpty())
                    && vehicleDetailRow != null) {
                addClickListener(vehicleDetailRow, elementThatDetailListens);
            }
            // this will remove the trailing divider row
            if (!iter.hasNext() && vehicleDetailRow != null) {
                // This follows the array's last entry, even if setRow hid that row; the
                // setViewBorders call after this method then handles the last row that is actually
                // shown.
                View borderBottom = vehicleDetailRow.findViewById(R.id.borderBottom);
                borderBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_vehicle_detail;
        mTitleResId = R.string.title_vehicle_details;
        // Short date and short time in the device locale current when the fragment is created.
        mDateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
    }

    @Override
    public void onPause() {
        super.onPause();
        analyticsLogger.logAnalytics(SCREEN, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set here only when this resource flag is true.
        if (mActivity.getResources().getBoolean(R.bool.showVehicleDetailsTitleStatic)) {
            setPageTitle();
        }
        analyticsLogger.logAnalytics(SCREEN, true);
    }
    /**
     * Stores the vehicle under ARG_VEHICLE, where onActivityCreated reads it back.
     */
    public static VehicleDetailFragment newInstance(Vehicle vehicle ) {
        VehicleDetailFragment fragment = new VehicleDetailFragment();
        CLog.v(TAG, "VehicleDetailFragment newInstance");
        Bundle args = new Bundle();
        args.putParcelable(ARG_VEHICLE, vehicle);
        fragment.setArguments(args);
        return fragment;
    }
}
