package com.talvario.drivewell.managers;

/**
 * One metric card of the weekly summary list: the metric, this week's value, its change against
 * the week compared with (previous minus current, so a positive change is an improvement) and
 * whether there is no earlier week to compare with (then the change is not shown).
 */
public class MetricsGroup {
    private final MetricType distractionType;
    private final int distractionChange;
    private final int finalDistractionVal;
    private final boolean firstWeek;

    public MetricsGroup(MetricType distractionType, int distractionChange, int finalDistractionVal, boolean firstWeek) {
        this.distractionType = distractionType;
        this.distractionChange = distractionChange;
        this.finalDistractionVal = finalDistractionVal;
        this.firstWeek = firstWeek;
    }

    public MetricType getDistractionType() {
        return distractionType;
    }

    public int getDistractionChange() {
        return distractionChange;
    }

    public int getFinalDistractionVal() {
        return finalDistractionVal;
    }

    public boolean isFirstWeek() {
        return firstWeek;
    }
}
