/*
 * A RecyclerView adapter that shows one label and value row per metric id. The ids are copied at
 * construction, and setMetrics supplies the trip data and rebinds every row.
 * updateEventConfiguration stores an event configuration without duration metric types and without
 * notifying, so rows pick it up on their next bind. Each bind turns the id into a MetricType,
 * skips unknown ids, and reads drive time directly from the trip metric and every other value
 * through SummaryUtils with the configuration.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.pojo.TripMetric;
import com.talvario.drivewell.managers.MetricType;
import com.talvario.drivewell.util.EventConfiguration;
import com.talvario.drivewell.util.SummaryUtils;

import java.util.ArrayList;
import java.util.List;

public class SummaryMetricAdapter extends RecyclerView.Adapter<SummaryMetricAdapter.ViewHolder> {

    /**
     * A copy of the caller's ids, so later changes to the caller's list do not affect this
     * adapter.
     */
    private final List<Integer> metrics = new ArrayList<>();
    private TripMetric tripMetric;
    private EventConfiguration eventConfiguration;

    public SummaryMetricAdapter(List<Integer> metrics) {
        this.metrics.addAll(metrics);
    }

    @Override
    public int getItemCount() {
        return metrics.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(metrics.get(position), tripMetric, eventConfiguration);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_card_metric_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Until this is called tripMetric is null: drive time then reads 0, and other metrics get a
     * null trip from SummaryUtils.
     */
    public void setMetrics(TripMetric tripMetric) {
        this.tripMetric = tripMetric;
        notifyDataSetChanged();
    }

    /**
     * An empty list leaves the previous configuration, possibly null, in place. Duration metric
     * types are dropped from the new one, and visible rows only see the change after a rebind.
     */
    public void updateEventConfiguration(List<MetricType> eventConfiguration) {
        if (!eventConfiguration.isEmpty()) {
            List<MetricType> filteredEventConfiguration = new ArrayList<>();
            for (MetricType type : eventConfiguration) {
                if (!SummaryUtils.isDurationMetricType(type)) {
                    filteredEventConfiguration.add(type);
                }
            }
            this.eventConfiguration = new EventConfiguration(filteredEventConfiguration);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView label;
        private final TextView value;


        public ViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.label);
            value = (TextView) itemView.findViewById(R.id.value);
            // Set once when the holder is created, so every bind shows the value in bold.
            value.setTypeface(null, Typeface.BOLD);
        }

        public void bind(int metricId, TripMetric tripMetric, EventConfiguration eventConfiguration) {
            MetricType metricType = MetricType.fromId(metricId);
            // MetricType is null for an unknown id
            if (metricType == null) {
                // Returning here leaves whatever label and value the recycled view last showed.
                return;
            }

            label.setText(SummaryUtils.getDailyMetricLabel(itemView.getContext(), metricType));
            double dailyMetricValue = getValue(metricType, tripMetric, eventConfiguration);
            value.setText(formatMetricValue(itemView.getContext(), metricType, dailyMetricValue));

        }

        /**
         * Drive time is formatted as a time of day's length; all other metrics use SummaryUtils
         * formatting with its flag set to false.
         */
        public String formatMetricValue(Context context, MetricType metricType, double metricValue) {
            return metricType == MetricType.DRIVE_TIME
                    ? SummaryUtils.getFormattedTime(metricValue, context)
                    : SummaryUtils.formatMetricValue(context, metricType, metricValue, false);
        }

        /**
         * Drive time needs no event configuration. Other metrics are read with the configuration
         * set so far, if any (none: the legacy daily card's).
         */
        public double getValue(MetricType metricType, TripMetric tripMetric, EventConfiguration eventConfiguration) {

            if (metricType == MetricType.DRIVE_TIME) {
                // A null trip metric gives 0.0 seconds of drive time.
                return tripMetric != null ? tripMetric.getTotalTimeSeconds() : 0.0;
            } else {
                return SummaryUtils.getMetricValue(metricType, tripMetric, eventConfiguration);
            }
        }

    }
}
