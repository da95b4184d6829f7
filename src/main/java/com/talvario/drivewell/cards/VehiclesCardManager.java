/*
 * Fills a dashboard card with one row per scored vehicle, showing its name, a color, an icon and
 * its rounded score. createView disables the card and subscribes to the vehicles manager. Each
 * emitted list is rendered only if it reaches a configured minimum count; otherwise the card is
 * hidden. Row title views are kept in a map by vehicle id so updateTitle can rename them later
 * from a fresh vehicle list.
 */
package com.talvario.drivewell.cards;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.managers.VehiclesManager;
import com.talvario.drivewell.types.ScoredVehicle;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.VehicleDb;
import com.talvario.sdk.types.Vehicle;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VehiclesCardManager extends DashboardCardManager{

    private static final String TAG = "VehiclesCardManager";
    private Resources resource;
    private LinearLayout mVehiclesContainer;
    List<Vehicle> mVehicles;

    public VehiclesCardManager() {
        super(R.layout.dashboard_vehicles_card);
    }

    @Override
    public View createView() {
        super.createView();
        setEnable(false);
        resource = mActivity.getResources();
        final View view = getCardView();
        // Render Vehicle Score Title Bold
        TextView vehicleScoreTitleTextView = mCardView.findViewById(R.id.latest_trip_title);
        vehicleScoreTitleTextView.setTypeface(vehicleScoreTitleTextView.getTypeface(), Typeface.BOLD);
        mVehiclesContainer = (LinearLayout) view.findViewById(R.id.vehiclesContainer);
        VehiclesManager vm = VehiclesManager.getInstance(mModel, mActivity);
        vm.vehicles(vehiclesObserver);
        return view;
    }


    private Observer vehiclesObserver = new Observer<List<ScoredVehicle>>() {

        @Override public void onSubscribe(Disposable d) {

        }

        @Override public void onNext(List<ScoredVehicle> scoredVehicles) {
            showVehicles(scoredVehicles);
        }

        @Override public void onError(Throwable e) {
            CLog.e(TAG, e.getMessage());
        }

        @Override public void onComplete() {}
    };

    /**
     * Filled on each render; removeAllViews does not clear it, and put for a repeated id replaces
     * the earlier title view.
     */
    HashMap<String, TextView> map = new HashMap<>();
    private void showVehicles(List<ScoredVehicle> scoredVehicles) {
        // The minimum count comes from remote config, defaulting to the integer resource; a
        // minimum of 2 hides the card when only one vehicle is scored.
        int showRequiredNumberOfVehicles = ConfigUtils.getConfigValue(getActivity().getResources().getString(R.string.mobile_config_key_number_of_vehicles_to_show_vehicle_score_card),
                getActivity().getResources().getInteger(R.integer.min_vehicles_for_vehicle_scores_card));
        if (scoredVehicles.size() >= showRequiredNumberOfVehicles) {
            getView().setVisibility(View.VISIBLE);
            // Old rows are removed first so a repeated emission replaces the rows instead of
            // appending to them.
            mVehiclesContainer.removeAllViews();
            setEnable(true);

            int[] vehicleColors = getActivity().getResources().getIntArray(R.array.vehicle_item_colors);
            TypedArray vehicleImages = getActivity().getResources().obtainTypedArray(R.array.vehicle_item_icons);

            int colorIndex = 0;
            int colorsLength = vehicleColors.length;
            // Names are looked up from the cached vehicle list, read once per render and kept for
            // updateTitle to replace.
            mVehicles = VehicleDb.get(mActivity).getCachedVehicles();
            for (int i = 0; i < scoredVehicles.size(); i++) {
                View vehicle = mInflater.inflate(R.layout.item_vehicle, mVehiclesContainer, false);
                TextView itemTitle = vehicle.findViewById(R.id.vehicle_title);
                ImageView vehicleImage = vehicle.findViewById(R.id.vehicle_image);
                TextView vehicleScore = vehicle.findViewById(R.id.vehicle_score);
                ScoredVehicle scoredVehicle = scoredVehicles.get(i);
                // Hide divider for last item in the list.
                if (i == scoredVehicles.size() - 1) {
                    vehicle.findViewById(R.id.divider).setVisibility(View.GONE);
                } else {
                    vehicle.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                }
                itemTitle.setText(getVehicleNameIfAvailable(scoredVehicle.vehicle_id));
                // A null score shows "--"; otherwise Math.round is used, so 87.5 shows 88.
                vehicleScore.setText(scoredVehicle.score == null
                        ? "--" :
                        String.valueOf(Math.round(scoredVehicle.score)));
                // Colors cycle by position: with 4 colors the fifth vehicle reuses index 0, and
                // the same index picks the icon.
                colorIndex = i % colorsLength;
                itemTitle.setTextColor(vehicleColors[colorIndex]);
                vehicleImage.setImageResource(vehicleImages.getResourceId(colorIndex, -1));
                map.put(scoredVehicle.vehicle_id, vehicle.findViewById(R.id.vehicle_title));
                mVehiclesContainer.addView(vehicle);
            }
            // Recycles the TypedArray obtained on this branch once all rows have their icons.
            vehicleImages.recycle();
        } else {
            getView().setVisibility(View.GONE);
        }

    }

    /**
     * Returns the display name from Utils, the id itself when that name is null, or an empty
     * string when no cached vehicle has the id.
     */
    public String getVehicleNameIfAvailable(String id){
        for(Vehicle v: mVehicles){
            if(v!= null && v.vehicleId!= null && v.vehicleId.equals(id)){
                String name = Utils.getVehicleName(v);
                return name!=null?name:id;
            }
        }
        return "";
    }

    /**
     * Replaces the cached list and re-labels every mapped title view, skipping null ids.
     */
    public void updateTitle(List<Vehicle> vehicles){
        mVehicles = vehicles;
        for(String id:map.keySet()){
            if(id!=null){
                map.get(id).setText(getVehicleNameIfAvailable(id));
            }
        }
    }
}
