/*
 * A RecyclerView adapter that lists driving plans, each with a title, a monthly and yearly
 * distance budget and a select button. The title comes from marketing material resolved by the
 * plan handle, falling back to the handle itself. The miles preference is kept in a static field
 * that every constructor overwrites, so all instances bind with the choice of the most recently
 * built adapter. The select button reports the row's adapter position to the listener.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.drivingPlans.DrivingPlan;

import java.util.List;
import java.util.Locale;

public class SelectDrivingPlanAdapter extends RecyclerView.Adapter<SelectDrivingPlanAdapter.DrivingPlanViewHolder> {

    private List<DrivingPlan> mPlans;
    private LayoutInflater mInflater;
    private OnDrivingPlanSelectedListener mListener;
    /**
     * Static, so it is shared by every instance and reset by each new adapter.
     */
    private static boolean isMilesPrefered;
    private MarketingMaterialsManager mMarketing;

    public SelectDrivingPlanAdapter(Context context, MarketingMaterialsManager marketingMaterialsManager, List<DrivingPlan> plans, OnDrivingPlanSelectedListener listener, boolean isMilesPreferred) {
        mPlans = plans;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
        isMilesPrefered = isMilesPreferred;
        mMarketing = marketingMaterialsManager;
    }

    /**
     * Lets the inner holder reach the marketing manager of its own adapter instance.
     */
    public static MarketingMaterialsManager getMarketingManager(SelectDrivingPlanAdapter adapter) {
        return adapter.mMarketing;
    }

    public static boolean isMilesPreferred(){
        return isMilesPrefered;
    }

    /**
     * Returns the list given to the constructor, which getItemCount and binding read directly.
     */
    public List<DrivingPlan> getDrivinglans(){
        return mPlans;
    }

    public interface OnDrivingPlanSelectedListener {
        void onDrivingPlanSelected(int position);
    }

    @Override
    public int getItemCount() {
        return mPlans.size();
    }

    /**
     * The listener is set again on every bind, so a recycled holder always reports to this
     * adapter's listener.
     */
    @Override
    public void onBindViewHolder(DrivingPlanViewHolder holder, int position) {
        holder.setSelectButtonClickListener(mListener);
        holder.bind(mPlans.get(position));
    }

    @Override
    public DrivingPlanViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = mInflater.inflate(R.layout.item_driving_plan, parent, false);
        return new DrivingPlanViewHolder(itemView);
    }

    public class DrivingPlanViewHolder extends RecyclerView.ViewHolder {
        private TextView mPlanTitle, mDescription, mMilesMonth, mMilesYear, mValueYear, mPlanFetures;
        private Button mButtonSelect;


        public DrivingPlanViewHolder(View itemView) {
            super(itemView);
            mPlanTitle = (TextView) itemView.findViewById(R.id.plan_title);
            mMilesMonth = (TextView) itemView.findViewById(R.id.miles_month);
            mMilesYear = (TextView) itemView.findViewById(R.id.miles_year);
            mDescription = (TextView) itemView.findViewById(R.id.description);
            mButtonSelect = (Button) itemView.findViewById(R.id.button_select);
            mValueYear = (TextView) itemView.findViewById(R.id.value_year);
            mPlanFetures = (TextView) itemView.findViewById(R.id.plan_features);
        }

        /**
         * Resolves marketing material by plan handle. Its text wins when non-empty; otherwise the
         * raw handle is used.
         */
        private String getPlanTitle(DrivingPlan plan) {
            MarketingMaterialsManager marketingManager = SelectDrivingPlanAdapter.getMarketingManager(SelectDrivingPlanAdapter.this);
            MarketingMaterial marketingMaterial = marketingManager.resolve(plan.handle);
            if ((marketingMaterial != null) && !TextUtils.isEmpty(marketingMaterial.getText())) {
                return marketingMaterial.getText();
            }
            //Default
            return plan.handle;
        }

        public void bind(DrivingPlan plan) {

            float distance;
            String suffix;
            // The budget is stored in km per month. In miles, 1000 km becomes 621.371, shown as
            // 621 per month and round(7456.452) = 7456 per year. The yearly figure comes from the
            // unrounded monthly value.
            if (SelectDrivingPlanAdapter.isMilesPreferred()){
                distance = plan.distance_budget_km * 0.621371F;
                suffix = itemView.getContext().getString(R.string.miles);
            }else {
                distance = (float) (plan.distance_budget_km);
                suffix = itemView.getContext().getString(R.string.km);
            }

            //Add bold text to title views.
            mMilesMonth.setTypeface(null, Typeface.BOLD);
            mPlanTitle.setTypeface(null, Typeface.BOLD);
            mPlanFetures.setTypeface(null, Typeface.BOLD);

            // This title is replaced by getPlanTitle at the end of bind.
            mPlanTitle.setText(plan.handle);

            // The month and year strings are format patterns that take the unit text as their
            // argument.
            String monthSuffix = String.format(Locale.getDefault(), itemView.getContext().getString(R.string.month), suffix);
            String milesMonth = Math.round(distance) + " " +monthSuffix;
            mMilesMonth.setText(milesMonth);

            mValueYear.setText(String.format(Locale.getDefault(), itemView.getContext().getString(R.string.year), suffix));
            mMilesYear.setText(String.valueOf(Math.round(distance*12)));

            mPlanTitle.setText(getPlanTitle(plan));
        }

        public void setSelectButtonClickListener(OnDrivingPlanSelectedListener listener) {
            // The position is read at click time, so it follows later moves; it can be
            // RecyclerView.NO_POSITION while the item is being removed.
            mButtonSelect.setOnClickListener(view -> listener.onDrivingPlanSelected(getAdapterPosition()));
        }
    }

}
