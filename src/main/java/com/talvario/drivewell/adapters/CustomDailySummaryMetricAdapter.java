/*
 * Feeds a RecyclerView of daily-summary metrics. The constructor splits the given types: duration
 * types go into a static list, and all others become rows, with EVENTS moved to the end.
 * getItemViewType gives the EVENTS row a TotalViewHolder and every other row a ViewHolder. Until
 * setMetrics supplies a TripMetric and triggers a rebind, holders are bound with a null
 * TripMetric. Both holder types get their labels, values and durations from SummaryUtils, using
 * the EventConfiguration built from the row list. Duration types never become rows; they only
 * decide whether an event row shows its duration line.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.pojo.TripMetric;
import com.talvario.drivewell.managers.MetricType;
import com.talvario.drivewell.util.EventConfiguration;
import com.talvario.drivewell.util.SummaryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Row order follows the input list, except that EVENTS is held back and added last. With the input
 * [EVENTS, SPEEDING, SPEEDING_DURATION], the rows are [SPEEDING, EVENTS] and the duration list is
 * [SPEEDING_DURATION].
 */
public class CustomDailySummaryMetricAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_METRIC = 0;
    private static final int VIEW_TYPE_TOTAL = 1;
    /**
     * This list is static because the static isDurationMetric reads it, and so does ViewHolder
     * through that call. Only the constructor fills it, clearing it first.
     */
    private static final List<MetricType> durationMetrics = new ArrayList<>();
    /**
     * The rows in display order. getVisibleMetrics returns this list itself, not a copy.
     */
    private final List<MetricType> metrics = new ArrayList<>();
    private final EventConfiguration eventConfiguration;
    private TripMetric tripMetric;

    public CustomDailySummaryMetricAdapter(@NonNull List<MetricType> metricTypes) {
        // Sort the metrics with Events metric type at the bottom of the list
        MetricType eventMetricType = null;
        // Clearing here means each new adapter replaces the duration list for all holders,
        // including those of adapters built earlier.
        durationMetrics.clear();
        for (MetricType metricType : metricTypes) {
            if (!SummaryUtils.isDurationMetricType(metricType)) {
                // To allow events type to be moved down to the bottom of the list
                if (metricType == MetricType.EVENTS) {
                    // Only one EVENTS entry is kept; if the input repeats it, the later one
                    // overwrites this variable and a single EVENTS row results.
                    eventMetricType = metricType;
                } else {
                    metrics.add(metricType);
                }
            } else {
                durationMetrics.add(metricType);
            }
        }

        if (eventMetricType != null) {
            metrics.add(eventMetricType);
        }

        // Built from the row list only, after EVENTS is appended, so duration types take no part
        // in it.
        eventConfiguration = new EventConfiguration(metrics);
    }

    public static boolean isDurationMetric(@NonNull MetricType metricType) {
        return metricsHasDurationMetricType(metricType);
    }

    private static boolean metricsHasDurationMetricType(@NonNull MetricType metricType) {
        return durationMetrics.contains(metricType);
    }

    @Override
    public int getItemCount() {
        return metrics.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Since EVENTS is always last when present, only the final row can use the total layout.
        return metrics.get(position) == MetricType.EVENTS ? VIEW_TYPE_TOTAL : VIEW_TYPE_METRIC;
    }

    public List<MetricType> getVisibleMetrics() {
        return metrics;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts rely on onCreateViewHolder pairing each view type with its holder class; any
        // change to one method must be matched in the other.
        if (holder.getItemViewType() == VIEW_TYPE_METRIC) {
            ((ViewHolder) holder).bind(metrics.get(position), tripMetric, eventConfiguration);
        } else {
            ((TotalViewHolder) holder).bind(position, tripMetric, eventConfiguration);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_METRIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_daily_summary_metric_item, parent, false);
            return new ViewHolder(view);
        }
        // Create the ViewHolder for the Total item
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_daily_summary_metric_item_total, parent, false);
        return new TotalViewHolder(view);
    }

    /**
     * Both holder types read this TripMetric on their next bind; notifyDataSetChanged makes every
     * visible row rebind with it.
     */
    public void setMetrics(TripMetric tripMetric) {
        this.tripMetric = tripMetric;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView label;
        private final TextView value;
        private final Group durationContainer;
        private final TextView durationValue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            label = itemView.findViewById(R.id.item_label);
            value = itemView.findViewById(R.id.item_value);
            durationContainer = itemView.findViewById(R.id.duration_container);
            durationValue = itemView.findViewById(R.id.item_duration_value);
            // Set once when the holder is created; bind does not reset it, so recycled rows stay
            // bold.
            value.setTypeface(null, Typeface.BOLD);
        }

        /**
         * Maps an event metric to its duration counterpart. A duration line shows only if that
         * counterpart was passed to the latest constructor, so SPEEDING shows one only when
         * SPEEDING_DURATION was in the list.
         */
        private boolean shouldShowDurationValue(@NonNull MetricType metricType) {
            switch (metricType) {
                case PHONE_DISTRACTION:
                    return isDurationMetric(MetricType.PHONE_MOTION_DURATION);
                case SPEEDING:
                    return isDurationMetric(MetricType.SPEEDING_DURATION);
                case ALL_CALL:
                    return isDurationMetric(MetricType.ALL_CALL_DURATION);
                case PHONE_TAPPING:
                    return isDurationMetric(MetricType.PHONE_TAPPING_DURATION);
                case PHONE_TAPPING_SCREEN_ON:
                    return isDurationMetric(MetricType.PHONE_TAPPING_SCREEN_ON_DURATION);
                case HAND_HELD_CALL:
                    return isDurationMetric(MetricType.HAND_HELD_CALL_DURATION);
                case HANDS_FREE_CALL:
                    return isDurationMetric(MetricType.HANDS_FREE_CALL_DURATION);
                case CONSOLIDATED_DISTRACTION:
                    return isDurationMetric(MetricType.CONSOLIDATED_DISTRACTION_DURATION);
                default:
                    return false;
            }
        }

        public void bind(@NonNull MetricType metricType,
                         TripMetric tripMetric,
                         EventConfiguration eventConfiguration) {
            // An early return leaves the recycled row showing whatever it was last bound with.
            if (metricType == null) {
                return;
            }

            android.content.Context context = itemView.getContext();

            icon.setImageResource(MetricType.getImageResourceId(metricType));
            label.setText(SummaryUtils.getCustomizedDailyMetricLabel(context, metricType));
            label.setTextColor(context.getColor(R.color.app_black));
            label.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

            double metricValue = getValue(metricType, tripMetric, eventConfiguration);
            value.setText(formatMetricValue(context, metricType, metricValue));
            if (shouldShowDurationValue(metricType)) {
                String durationFormattedValue = getDurationValue(metricType, tripMetric, context);
                durationValue.setText(durationFormattedValue);
                durationContainer.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the group's space in the layout, unlike GONE, so rows with and
                // without a duration line keep the same size.
                durationContainer.setVisibility(View.INVISIBLE);
            }
        }

        public String formatMetricValue(android.content.Context context, MetricType metricType, double metricValue) {
            return SummaryUtils.formatMetricValue(context, metricType, metricValue, false);
        }

        public String getDurationValue(MetricType metricType, TripMetric tripMetric, android.content.Context context) {
            return SummaryUtils.getMetricDurationValue(metricType, tripMetric, context);
        }

        public double getValue(MetricType metricType, TripMetric tripMetric, EventConfiguration eventConfiguration) {
            return SummaryUtils.getMetricValue(metricType, tripMetric, eventConfiguration);
        }
    }

    public static class TotalViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;
        private final TextView value;
        private final ConstraintLayout constraintLayout;

        public TotalViewHolder(@NonNull View itemView) {
            super(itemView);
            constraintLayout = itemView.findViewById(R.id.constraint_layout);
            label = itemView.findViewById(R.id.item_label);
            value = itemView.findViewById(R.id.item_value);
        }

        /**
         * The position is always the last row index, because the constructor appends EVENTS at the
         * end of the list.
         */
        public void bind(int position, TripMetric tripMetric, EventConfiguration eventConfiguration) {
            Context context = itemView.getContext();

            label.setText(SummaryUtils.getCustomizedDailyMetricLabel(context, MetricType.EVENTS));
            label.setTextColor(context.getColor(R.color.app_black));
            label.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

            double metricValue = getValue(MetricType.EVENTS, tripMetric, eventConfiguration);

            value.setText(formatMetricValue(context, metricValue));
            value.setTypeface(null, Typeface.BOLD);

            // Target helper class for modifying constraints
            ConstraintSet constraintSet = new ConstraintSet();

            // Starts from the inflated layout's constraints, so each bind rebuilds them from that
            // state rather than stacking onto an earlier call.
            constraintSet.clone(constraintLayout);

            // Add new constraints
            constraintSet.connect(R.id.item_label, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);

            constraintSet.connect(R.id.item_value, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            constraintSet.connect(R.id.item_value, ConstraintSet.LEFT, R.id.item_label, ConstraintSet.RIGHT, 0);

            // The layout depends on how many rows come before the total. With four other metrics
            // the total sits at position 4, which is even, so label and value form a chain centred
            // in the parent. With three it sits at position 3, so the label's right edge is pinned
            // to the value's left edge.
            if (position % 2 == 0) {
                constraintSet.connect(R.id.item_label, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);

                int[] viewIds = {R.id.item_label, R.id.item_value};

                // In ConstraintSet, 2 is CHAIN_PACKED, which keeps label and value together as one
                // centred group instead of spreading them across the width.
                constraintSet.getConstraint(viewIds[0]).layout.horizontalChainStyle = 2;

                constraintSet.connect(viewIds[0], ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, -1);
                constraintSet.connect(viewIds[1], ConstraintSet.LEFT, viewIds[0], ConstraintSet.RIGHT, -1);

                // Centralize the chain horizontally
                constraintSet.connect(viewIds[0], ConstraintSet.RIGHT, viewIds[1], ConstraintSet.LEFT, -1);
                constraintSet.connect(viewIds[1], ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, -1);
            } else {
                constraintSet.connect(R.id.item_label, ConstraintSet.RIGHT, R.id.item_value, ConstraintSet.LEFT, 0);
            }

            // Apply the modified constraints
            constraintSet.applyTo(constraintLayout);
        }

        /**
         * Always formats as EVENTS, the only type this holder shows, with the same false flag as
         * the metric rows.
         */
        public String formatMetricValue(android.content.Context context, double metricValue) {
            return SummaryUtils.formatMetricValue(context, MetricType.EVENTS, metricValue, false);
        }

        public double getValue(MetricType metricType, TripMetric tripMetric, EventConfiguration eventConfiguration) {
            return SummaryUtils.getMetricValue(metricType, tripMetric, eventConfiguration);
        }
    }
}
