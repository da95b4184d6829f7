package com.talvario.drivewell.util;

import com.talvario.drivewell.managers.MetricType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The metrics a summary is configured to show; the EVENTS total counts only the event kinds
 * listed here.
 */
public class EventConfiguration {

    private final List<MetricType> metrics;

    public EventConfiguration(List<MetricType> metrics) {
        this.metrics = metrics == null ? new ArrayList<>() : new ArrayList<>(metrics);
    }

    public boolean includes(MetricType type) {
        return metrics.contains(type);
    }

    public List<MetricType> getMetrics() {
        return Collections.unmodifiableList(metrics);
    }
}
