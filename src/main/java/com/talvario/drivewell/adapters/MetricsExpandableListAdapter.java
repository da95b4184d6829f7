/*
 * Backs an expandable weekly summary list whose groups mix metric cards, one hint row and trip
 * rows in a single list. updateDataSource reads SummaryManager's weekly map and turns each
 * configured top-level metric into a MetricsGroup holding this week's value and its change from
 * the previous week; it may then append an Integer hint marker and the visible trips. getChartData
 * fills metricEventsCount with per-day counts for each metric, and each card's child view draws
 * these as a bar chart. Tapping a bar either highlights that day and shows a link to it, or, in
 * direct chart navigation mode, calls NavigationHandler at once. updateDataSource must run before
 * getChartData and before children render, because both read includedMetrics.
 */
package com.talvario.drivewell.adapters;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.DataSet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.github.mikephil.charting.highlight.Highlight;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.pojo.TripMetric;
import com.talvario.drivewell.app.TripListFragment;
import com.talvario.drivewell.managers.MetricType;
import com.talvario.drivewell.managers.MetricsGroup;
import com.talvario.drivewell.managers.SummaryManager;
import com.talvario.drivewell.managers.models.TripDateCount;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.EventConfiguration;
import com.talvario.drivewell.util.SummaryUtils;
import com.talvario.drivewell.util.UILayoutDirection;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.TripState;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.appcompat.view.ActionMode;

import org.joda.time.DateTime;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class MetricsExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * View type ids returned by getGroupType. They must stay within 0 to getGroupTypeCount() - 1
     * so the list only recycles convertViews between groups of the same type.
     */
    private static final int TYPE_HINT = 2;
    private static final int TYPE_TRIP = 1;
    private static final int TYPE_CARD = 0;

    protected static final String TAG = "MetricsExpandableListAdapter";
    protected Context mContext;
    protected SummaryManager summaryManager;
    /**
     * Set by updateMetricsGroup, and replaced by an empty TripMetric when absent.
     * showDistractionLayout reads it for the current-week duration.
     */
    private TripMetric currentWeekMetric;
    /**
     * Filled by initializeChart from the days_of_week array. dayLabel and updateChart index into
     * it, so a chart must have been initialized before updateChart runs.
     */
    private String[] daysOfWeek;
    /**
     * Per-day trip counts for the week, indexed by a bar's x position in updateDailyNavigationLink
     * and in the navigation listener.
     */
    protected List<TripDateCount> tripsCounts;
    protected TripAdapter tripAdapter;
    protected List<MetricType> includedMetrics;
    protected EventConfiguration eventConfiguration;
    /**
     * MetricsGroup cards come first, optionally followed by an Integer hint marker and
     * ProcessedTripSummary rows. getGroupType picks the row kind from each object's runtime class.
     */
    protected List<Object> mListMetricGroup;
    protected Profile mProfile;
    /**
     * Per metric, one value per day of the visible week, with -1 for days before registration or
     * in the future. It stays empty until getChartData runs.
     */
    protected Map<MetricType, List<Integer>> metricEventsCount = new HashMap<>();
    protected boolean isDirectChartNavigationEnabled;
    /**
     * The change combo of the child view most recently bound by fillChildWithData, so
     * showDistractionLayout hides the one belonging to the same view.
     */
    protected View comboView;
    private NavigationHandler navigationHandler;

    /**
     * Keyed by the group position stored in the chart tag. It holds the last highlight on a
     * positive bar, so a tap on an empty bar or outside the bars can restore it.
     */
    private Map<Integer, Highlight> groupHighlightMap = new HashMap<>();

    /**
     * Reads the navigation flag once. The group list stays null until updateDataSource builds it,
     * and getGroupCount reports 0 until then.
     */
    public MetricsExpandableListAdapter(Context context, SummaryManager summaryManager, Profile profile) {
        this.mContext = context;
        this.summaryManager = summaryManager;
        this.mProfile = profile;
        isDirectChartNavigationEnabled = context.getResources().getBoolean(R.bool.enable_direct_chart_navigation);
    }

    /**
     * Hides the value label of -1 sentinel bars and prints every other value truncated to an
     * integer, e.g. 3.0 gives "3" and -1 gives "".
     */
    private static String chartLabelFormatter(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (value == -1) {
            return "";
        }
        return String.valueOf((int) value);
    }

    /**
     * Callbacks for day navigation (from the link or a direct bar tap) and for metric info
     * dialogs. setDailyNavigationHandler must supply it before the user taps any of these.
     */
    public interface NavigationHandler {
        void navigateToDay(DateTime date);

        void showMetricInfoDialog(MetricType metric);
    }

    /**
     * Applied by updateChart to refreshed data sets. It uses the same mapping as
     * chartLabelFormatter: -1 becomes an empty label, and any other value is truncated to an
     * integer.
     */
    private static String barLabelFormatter(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (value == -1) {
            return "";
        }
        return String.valueOf((int) value);
    }

    private void handleMetricInfoClick(MetricType metric, View infoButton) {
        navigationHandler.showMetricInfoDialog(metric);
    }

    /**
     * Axis values are the bar x indices 0 to 6 set by the chart builders, so the cast selects the
     * day name. A value outside the array would throw.
     */
    private String dayLabel(float value, AxisBase axis) {

        return daysOfWeek[(int) value];
    }

    private void handleNavigationClick(TripDateCount tripDateCount, View v) {
        navigationHandler.navigateToDay(tripDateCount.dateTime());
    }

    /**
     * getGroupView needs this for trip rows, and updateHintLabel needs it whenever visible trips
     * exist, so it must be set before those rows render.
     */
    public void setTripAdapter(TripAdapter adapter) {
        this.tripAdapter = adapter;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each card has exactly one child (see getChildrenCount), and that child shows the same
        // MetricsGroup as its group.
        return getGroup(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // All ids are 0 and hasStableIds returns false, so the list does not rely on ids to track
        // rows.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (infalInflater == null) return null;
            convertView = infalInflater.inflate(R.layout.summary_expandable_list_expanded, null);
        }
        // Text is bound before the chart is redrawn for this position, and both steps run on every
        // bind because convertView may come from another group.
        fillChildWithData(convertView, getGroup(groupPosition));
        setChartData(convertView, groupPosition);
        return convertView;

    }

    /**
     * A recycled child keeps its old chart. If the chart already holds a data set, its entries are
     * cleared and refilled in place by updateChart; otherwise initializeChart builds the chart and
     * attaches its listener.
     */
    public void setChartData(View parentView, final int position) {
        boolean isDataPresent = false;

        BarChart chart = (BarChart) parentView.findViewById(R.id.chart);
        if (chart.getBarData() != null && chart.getBarData().getDataSetCount() > 0) {
            isDataPresent = true;
        }
        // The listeners created in initializeChart read this tag when a bar is selected, so a
        // recycled chart reports its current group rather than the group it was built for.
        chart.setTag(R.id.chart, position);
        // Clean up any navigation link that may have existed before
        updateDailyNavigationLink(parentView, -1);

        // Remove any existing chart data
        if (isDataPresent) {
            clearChartData(chart);
        }
        MetricsGroup metricsGroup = (MetricsGroup) getGroup(position);
        // When getChartData has not run, or found no edge dates, there are no counts, and the
        // chart is left cleared.
        List<Integer> countArray = metricEventsCount.get(metricsGroup.getDistractionType());
        if (countArray == null || countArray.isEmpty()) {
            return;
        }
        YAxis y = chart.getAxisLeft();
        y.setEnabled(false);
        float min = 0.0f;
        y.setAxisMinimum(min);
        // Adds headroom of 2 above the busiest day: counts peaking at 5 give an axis from 0 to 7.
        float max = Collections.max(countArray) + 2f;
        y.setAxisMaximum(max);

        if (isDataPresent) {
            updateChart(parentView, chart, metricsGroup, countArray);
        } else {
            initializeChart(position, parentView, chart, metricsGroup, countArray);
        }
    }

    /**
     * Binds the expanded card. The heading wording depends on whether the latest week is shown,
     * and the help title can use an alternate phone-use string. Tapping the title opens the metric
     * info dialog, and the change combo is hidden in a first week.
     */
    public void fillChildWithData(View convertView, Object object) {
        if (!(object instanceof MetricsGroup)) {
            return;
        }
        final MetricsGroup metricsGroup = (MetricsGroup) object;
        TextView distractionHelpText = convertView.findViewById(R.id.distraction_help_text);
        TextView textViewChangeValue = convertView.findViewById(R.id.expanded_change_value);
        TextView expandedText = convertView.findViewById(R.id.expanded_change_text);
        ImageView imgViewChangeIcon = convertView.findViewById(R.id.expanded_change_icon);
        comboView = convertView.findViewById(R.id.change_details_combo_box);
        if (summaryManager.isLatestWeek()) {
            expandedText.setText(R.string.expanded_child_text);
        } else {
            expandedText.setText(R.string.expanded_child_text_previous);
        }

        if (distractionHelpText == null || textViewChangeValue == null || imgViewChangeIcon == null) {
            return;
        }
        MetricType summaryEvent = metricsGroup.getDistractionType();
        if (mContext.getResources().getBoolean(R.bool.useAlternateStringForPhoneUseInWeeklySummary) && summaryEvent == MetricType.PHONE_DISTRACTION) {
            String metricText = mContext.getResources().getString(R.string.metric_info_phone_distraction);
            distractionHelpText.setText(mContext.getResources().getString(R.string.metric_info_title, metricText));
        } else {
            distractionHelpText.setText(mContext.getResources()
                    .getString(R.string.metric_info_title, SummaryUtils.getWeeklyMetricLabel(mContext, summaryEvent)));
        }

        // navigationHandler receives the tap, so setDailyNavigationHandler must have been called
        // beforehand.
        distractionHelpText.setOnClickListener(v -> handleMetricInfoClick(summaryEvent, v));
        if (metricsGroup.isFirstWeek()) {
            comboView.setVisibility(View.GONE);
        } else {
            comboView.setVisibility(View.VISIBLE);
        }
        showChangesToUser(textViewChangeValue, imgViewChangeIcon, metricsGroup);
        // Runs after the combo visibility is set, so the duration block can override the combo to
        // GONE for metrics that have a duration sub-metric.
        showDistractionLayout(summaryEvent, convertView, metricsGroup);
    }

    /**
     * Only runs when the configuration enables the duration section. If the metric's duration
     * sub-metric is also configured, the change combo is replaced by a duration block: one column
     * shows the change the same way the card does, the other shows this week's duration in hours
     * and minutes.
     */
    private void showDistractionLayout(MetricType eventType, View convertView, MetricsGroup group) {
        if (ConfigUtils.shouldShowSummaryCardDuration(mContext, TAG)) {
            View durationLayout = setDurationLayout(convertView);
            if (durationLayout == null) {
                return;
            }
            MetricType durationEventType = eventType.getDurationSubMetric();
            if (durationEventType == null || !includedMetrics.contains(durationEventType)) {
                // This particular group does not have duration sub metric
                durationLayout.setVisibility(View.GONE);
            } else {
                // Show duration layout for this group
                // Set the visibility for the distraction Layout elements
                comboView.setVisibility(View.GONE);
                durationLayout.setVisibility(View.VISIBLE);
                ImageView previousWeekImgView = (ImageView) durationLayout.findViewById(R.id.previous_week_img);
                previousWeekImgView.setImageResource(R.drawable.no_change);
                TextView previousWeekText = ((TextView) durationLayout.findViewById(R.id.previous_week_value));
                showChangesToUser(previousWeekText, previousWeekImgView, group);
                TextView previousWeekDetail = (TextView) durationLayout.findViewById(R.id.previous_week_details);
                previousWeekDetail.setVisibility(group.isFirstWeek() ? View.INVISIBLE : View.VISIBLE);

                ImageView currentWeekImgView = ((ImageView) durationLayout.findViewById(R.id.current_week_img));
                TextView currentWeekText = ((TextView) durationLayout.findViewById(R.id.current_week_value));
                currentWeekText.setTypeface(currentWeekText.getTypeface(), Typeface.BOLD);
                // -1 means the metric has no drawable, so the icon from the layout is kept.
                int resId = durationEventType.drawableResourceId();
                if (resId != -1) {
                    currentWeekImgView.setImageResource(resId);
                }
                // Reads the stored current-week metric rather than the group, so
                // updateMetricsGroup must have run first.
                double val = getMetricValue(durationEventType, currentWeekMetric, eventConfiguration);
                setDuration(currentWeekText, val);
            }
        }
    }

    public double getMetricValue(MetricType eventType, TripMetric metric, EventConfiguration eventConfiguration) {
        return SummaryUtils.getMetricValue(eventType, metric, eventConfiguration);
    }

    /**
     * The inflated block is tagged with its layout id, so a recycled view returns the existing
     * block instead of adding a second one. A new block is constrained below divider_middle, and
     * daily_details is re-anchored below the block.
     */
    public View setDurationLayout(View finalView) {
        ConstraintLayout mainCardLayout = finalView.findViewById(R.id.constraint_layout);
        // findViewWithTag compares with equals, so a boxed Integer holding the same id matches the
        // tag on later calls.
        Integer durationTag = R.layout.weekly_duration_layout;
        View child = mainCardLayout.findViewWithTag(durationTag);
        if (child != null) {
            return child;
        }
        LayoutInflater inflater = LayoutInflater.from(finalView.getContext());
        View v = inflater.inflate(R.layout.weekly_duration_layout, null);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        // ConstraintSet connections are addressed by view id, so the inflated view needs one
        // before connect is called.
        v.setId(View.generateViewId());
        v.setTag(durationTag);
        mainCardLayout.addView(v);
        View divider = finalView.findViewById(R.id.divider_middle);
        View dailyTitle = finalView.findViewById(R.id.daily_details);
        ConstraintSet set = new ConstraintSet();
        set.clone(mainCardLayout);
        set.connect(v.getId(), ConstraintSet.START, mainCardLayout.getId(), ConstraintSet.START);
        set.connect(v.getId(), ConstraintSet.END, mainCardLayout.getId(), ConstraintSet.END);
        set.connect(v.getId(), ConstraintSet.TOP, divider.getId(), ConstraintSet.BOTTOM);
        set.connect(dailyTitle.getId(), ConstraintSet.TOP, v.getId(), ConstraintSet.BOTTOM);
        set.applyTo(mainCardLayout);
        return v;
    }

    /**
     * Utils.getRoundedTime is called once with false and once with true to get the hours and
     * minutes for the format. Locale.ENGLISH keeps the digits independent of the device locale.
     */
    private void setDuration(TextView textView, double val) {
        long hours = Utils.getRoundedTime(val, false);
        long minutes = Utils.getRoundedTime(val, true);
        textView.setText(String.format(Locale.ENGLISH, mContext.getString(R.string.weekly_distraction_duration_format), hours, minutes));
    }

    /**
     * diff is previous minus current (see calculateMetricData), so a positive value means fewer
     * events this week. Previous 8 and current 5 give 3, a down arrow and "3". Previous 2 and
     * current 6 give -4, shown as "4" with an up arrow. Zero shows the no_change icon and hides
     * the number even outside a first week.
     */
    public void showChangesToUser(TextView textViewChangeValue, ImageView imgViewTrendIcon, MetricsGroup metricsGroup) {
        if (metricsGroup.isFirstWeek()) {
            textViewChangeValue.setVisibility(View.INVISIBLE);
            imgViewTrendIcon.setVisibility(View.INVISIBLE);
        } else {
            textViewChangeValue.setVisibility(View.VISIBLE);
            imgViewTrendIcon.setVisibility(View.VISIBLE);
        }
        int diff = metricsGroup.getDistractionChange();

        if (diff > 0) {
            imgViewTrendIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_trend_arrow_down));
            textViewChangeValue.setText(String.valueOf(diff));
        } else if (diff < 0) {
            diff = diff * -1;
            textViewChangeValue.setText(String.valueOf(diff));
            imgViewTrendIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_trend_arrow_up));
        } else {
            imgViewTrendIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.no_change));
            textViewChangeValue.setText("");
            textViewChangeValue.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Cards have one child and hint or trip rows have none. Unlike getGroup, this assumes the
        // list exists and the position is in range.
        if (mListMetricGroup.get(groupPosition) instanceof MetricsGroup) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns null before the list is built or for an out-of-range position, logging the
     * out-of-range case instead of throwing.
     */
    @Override
    public Object getGroup(int groupPosition) {
        if (mListMetricGroup == null) {
            return null;
        }
        if (groupPosition >= 0 && groupPosition < mListMetricGroup.size()) {
            return mListMetricGroup.get(groupPosition);
        } else {
            CLog.e(TAG, "Tried to access group outside of the list size");
            return null;
        }
    }

    @Override
    public int getGroupCount() {
        return mListMetricGroup != null ? mListMetricGroup.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // The checks run in order: MetricsGroup gives a card, ProcessedTripSummary gives a trip
        // row, and anything else, such as the Integer hint marker, gives the hint row.
        if (mListMetricGroup.get(groupPosition) instanceof MetricsGroup) {
            return TYPE_CARD;
        } else if (mListMetricGroup.get(groupPosition) instanceof ProcessedTripSummary) {
            return TYPE_TRIP;
        } else {
            return TYPE_HINT;
        }
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    /**
     * Trip rows are delegated to tripAdapter with convertView as given. Card rows refresh the
     * arrow and summary values. Hint rows recompute the label and its visibility on every bind.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int type = getGroupType(groupPosition);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return null;
        if (type == TYPE_TRIP) {
            // Checked again so that a null or non-trip group returns convertView unchanged instead
            // of being cast.
            if (getGroup(groupPosition) instanceof ProcessedTripSummary) {
                ProcessedTripSummary trip = (ProcessedTripSummary) getGroup(groupPosition);
                convertView = tripAdapter.fillView(trip, convertView, parent, null, false, false);
            }
            return convertView;
        } else if (type == TYPE_CARD) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.summary_expandable_list_collapsed, null);
            }
            updateArrows(convertView, isExpanded);
            fillWithMetrics(convertView, getGroup(groupPosition));
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_trip_list_hint, null);
            }
            updateHintLabel((TextView) convertView.findViewById(R.id.summaryTripListLabelHint));
        }
        return convertView;
    }

    /**
     * Configures the axes, builds one bar per day name and attaches one of two selection
     * listeners. In right-to-left layouts entry i takes the count from the opposite end: with
     * seven counts, x 0 gets the seventh count and x 6 the first.
     */
    private void initializeChart(final int position, final View convertView, final BarChart chart, final MetricsGroup group, List<Integer> countArray) {
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setScaleEnabled(false);
        chart.setExtraBottomOffset(15f);
        chart.getLegend().setEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(14f);
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.dw_body_text));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Must be set before the loop and before dayLabel runs. countArray needs at least
        // daysOfWeek.length items, or get() throws.
        daysOfWeek = mContext.getResources().getStringArray(R.array.days_of_week);
        xAxis.setValueFormatter(this::dayLabel);


        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < daysOfWeek.length; i++) {
            if (UILayoutDirection.isRTL(mContext)) {
                entries.add(new BarEntry(i, countArray.get(countArray.size() - i - 1)));
            } else {
                entries.add(new BarEntry(i, countArray.get(i)));
            }
        }

        BarDataSet barDataSet = new BarDataSet(entries, "");

        barDataSet.setBarShadowColor(Color.rgb(215, 215, 215));
        barDataSet.setBarBorderColor(Color.BLACK);
        barDataSet.setHighLightAlpha(120);
        barDataSet.setStackLabels(new String[]{"Stack"});

        barDataSet.setHighLightColor(Color.rgb(0, 0, 0));

        for (int i = 0; i < entries.size(); i++) {
        }

        for (int i = 0; i < entries.size(); i++) {
        }

        barDataSet.setDrawValues(true);
        barDataSet.setDrawIcons(false);

        // May override the highlight color and alpha set above, depending on the navigation and
        // highlighting flags.
        setChartHighlightColor(barDataSet);

        BarData combinedChartData = createBarData(barDataSet, group.getDistractionType());

        chart.setData(combinedChartData);

        // Only a bar with a positive count becomes the remembered highlight and shows the
        // navigation link for its x index. Tapping a zero or -1 bar, or empty space, re-highlights
        // the stored bar for this group without calling the listener again, because false is
        // passed.
        OnChartValueSelectedListener myChartSelectedListener = new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Entry selectedEntry = e;
                if (selectedEntry == null) {
                    return;
                }
                if (selectedEntry.getY() > 0) {
                    groupHighlightMap.put((Integer) chart.getTag(R.id.chart), h);
                    updateDailyNavigationLink(convertView, (int) selectedEntry.getX());
                } else {
                    chart.highlightValue(groupHighlightMap.get((Integer) chart.getTag(R.id.chart)), false);
                }
            }

            @Override
            public void onNothingSelected() {
                chart.highlightValue(groupHighlightMap.get((Integer) chart.getTag(R.id.chart)), false);
            }
        };

        // Tapping a positive bar jumps to that day through navigationHandler, taking the date from
        // tripsCounts at the bar's x index. Any other tap does nothing.
        OnChartValueSelectedListener navigationChartListener = new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Entry selectedEntry = e;
                if (selectedEntry == null) {
                    return;
                }
                if (selectedEntry.getY() > 0) {
                    TripDateCount tripDateCount = tripsCounts.get((int) selectedEntry.getX());
                    navigationHandler.navigateToDay(tripDateCount.dateTime());
                }
            }

            @Override
            public void onNothingSelected() {

            }
        };

        chart.setHighlightPerDragEnabled(false);
        // Only highlight mode pre-selects a bar. In navigation mode, updateDailyNavigationLink
        // keeps the link hidden anyway.
        chart.setOnChartValueSelectedListener(isDirectChartNavigationEnabled ? navigationChartListener : myChartSelectedListener);
        if (!isDirectChartNavigationEnabled) {
            highlightLatestBarData(convertView, chart, countArray);
        }
    }

    /**
     * Scans from the last day backwards and highlights the first positive count, showing its link.
     * With counts [1,0,2,0,0,-1,-1] the last positive value is at index 2, so x 2 is chosen, or x
     * 7-2-1 = 4 in right-to-left layouts. If no count is positive, the link is hidden.
     */
    private void highlightLatestBarData(View convertView, BarChart chart, List<Integer> countArray) {
        int size = countArray.size();
        for (int i = size; i > 0; i--) {
            if (countArray.get(i - 1) != null && countArray.get(i - 1) > 0) {
                if (UILayoutDirection.isRTL(mContext)) {
                    // Mirror the index for right-to-left layouts
                    int index = size - (i - 1) - 1;
                    chart.highlightValue(index, 0);
                    updateDailyNavigationLink(convertView, index);
                } else {
                    chart.highlightValue(i - 1, 0);
                    updateDailyNavigationLink(convertView, i - 1);
                }
                return;
            }
        }
        // Not highlighting any bar and cleaning up any previously left over navigation links
        updateDailyNavigationLink(convertView, -1);
    }

    /**
     * Refills the data set that clearChartData emptied, in the same entry order as
     * initializeChart. It then notifies the chart so bounds are recomputed before the redraw. The
     * listener attached at creation stays in place and finds its group through the chart tag.
     */
    private void updateChart(View convertView, BarChart chart, MetricsGroup group, List<Integer> countArray) {
        BarDataSet barDataSet = (BarDataSet) chart.getBarData().getDataSetByIndex(0);
        for (int i = 0; i < daysOfWeek.length; i++) {
            if (UILayoutDirection.isRTL(mContext)) {
                BarEntry entry = new BarEntry(i, countArray.get(countArray.size() - i - 1));
                barDataSet.addEntry(entry);
            } else {
                BarEntry entry = new BarEntry(i, countArray.get(i));
                barDataSet.addEntry(entry);
            }
        }
        if (!isDirectChartNavigationEnabled) {
            highlightLatestBarData(convertView, chart, countArray); // Highlighting last non-zero index
        }
        // Update chart to display new data
        chart.notifyDataSetChanged();
        // Reassigns the label formatter on every refresh of a reused chart.
        for (Object dataSet : chart.getBarData().getDataSets()) {
            ((DataSet) dataSet).setValueFormatter(MetricsExpandableListAdapter::barLabelFormatter);
        }
        chart.invalidate();
    }

    /**
     * Bar color depends on the navigation mode. Value labels get a fixed size and color, and
     * chartLabelFormatter blanks the labels of -1 bars.
     */
    public BarData createBarData(BarDataSet barDataSet, MetricType groupDistractionType) {
        barDataSet.setColor(ContextCompat.getColor(mContext, isDirectChartNavigationEnabled ? R.color.light_navy : R.color.metric_color));

        ArrayList dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData barData = new BarData(dataSets);
        barData.setBarWidth(0.85f);
        for (Object dataSet : barData.getDataSets()) {
            ((DataSet) dataSet).setValueTextSize(14f);
        }

        int TEXT_VALUE_COLOR = ContextCompat.getColor(mContext, R.color.dw_body_text);
        for (Object dataSet : barData.getDataSets()) {
            ((DataSet) dataSet).setValueTextColor(TEXT_VALUE_COLOR);
        }

        for (Object dataSet : barData.getDataSets()) {
            ((DataSet) dataSet).setValueFormatter(MetricsExpandableListAdapter::chartLabelFormatter);
        }
        return barData;
    }

    /**
     * In navigation mode the highlight alpha of 0 makes a selected bar look unchanged. Otherwise
     * an opaque highlight color is applied only when default highlighting is enabled; with
     * neither, the black highlight at alpha 120 from initializeChart remains.
     */
    public void setChartHighlightColor(BarDataSet barDataSet) {
        if (isDirectChartNavigationEnabled) {
            barDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.summary_highlight_color));
            barDataSet.setHighLightAlpha(0);
        } else if (mContext.getResources().getBoolean(R.bool.isDefaultChartHighlightingEnabled)) {
            barDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.summary_highlight_color));
            barDataSet.setHighLightAlpha(255);
        }
    }

    /**
     * Empties the single data set in place and recalculates its min and max, so the chart treats
     * it as empty until updateChart refills it. The BarData and the listener are kept.
     */
    private void clearChartData(BarChart chart) {
        BarDataSet barDataSet = (BarDataSet) chart.getBarData().getDataSetByIndex(0);
        barDataSet.getValues().clear();
        barDataSet.calcMinMax();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Binds the collapsed card row: a bold metric label, this week's value and the week-over-week
     * change. Any other object leaves the views untouched.
     */
    public void fillWithMetrics(View convertView, Object groupMetric) {
        if (groupMetric == null) {
            return;
        }
        TextView typeTextView = (TextView) convertView.findViewById(R.id.distraction_type);
        TextView changeTextView = (TextView) convertView.findViewById(R.id.metric_change);
        TextView valueTextView = (TextView) convertView.findViewById(R.id.metric_value);
        ImageView imgViewTrendIcon = (ImageView) convertView.findViewById(R.id.trend_icon);

        if (typeTextView == null || changeTextView == null || valueTextView == null) {
            return;
        }

        if (groupMetric instanceof MetricsGroup) {
            MetricsGroup metricsGroup = (MetricsGroup) groupMetric;
            typeTextView.setText(SummaryUtils.getWeeklyMetricLabel(mContext, metricsGroup.getDistractionType()));
            typeTextView.setTypeface(null, Typeface.BOLD);
            // "%,d" with Locale.ENGLISH groups thousands with commas, e.g. 1234 becomes "1,234".
            valueTextView.setText(String.format(Locale.ENGLISH, "%,d", metricsGroup.getFinalDistractionVal()));
            showChangesToUser(changeTextView, imgViewTrendIcon, metricsGroup);

        }
    }

    private void updateArrows(View convertView, boolean isExpanded) {

        if (convertView == null) {
            return;
        }
        ImageView indicator = (ImageView) convertView.findViewById(R.id.group_indicator_custom);

        if (indicator == null) {
            return;
        }

        // The arrow follows the expansion state passed in, because recycled row views keep
        // whichever arrow they showed last.
        if (isExpanded) {
            indicator.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.up_arrow));
        } else {
            indicator.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.down_arrow));
        }

    }

    /**
     * Position -1, or navigation mode, hides the link and its divider. Otherwise the text is built
     * from the plural trip count and the day string for tripsCounts at that bar index, and tapping
     * it navigates to that day.
     */
    private void updateDailyNavigationLink(View parentView, int position) {
        TextView navLinkTextView = (TextView) parentView.findViewById(R.id.navigation_link);
        View navLinkDivider = parentView.findViewById(R.id.nav_divider);
        if (navLinkTextView == null || navLinkDivider == null) {
            return;
        }
        if (isDirectChartNavigationEnabled || position == -1) {
            navLinkTextView.setVisibility(View.GONE); //Hide Location link for non-trip day
            navLinkDivider.setVisibility(View.GONE);
            return;
        }
        navLinkTextView.setVisibility(View.VISIBLE);
        navLinkDivider.setVisibility(View.VISIBLE);
        TripDateCount tripDateCount = tripsCounts.get(position);
        int numberOfTrips = tripDateCount.tripCount();
        String metricNavText = mContext.getResources().getString(R.string.expandable_list_metric_nav_text,
                mContext.getResources().getQuantityString(R.plurals.metric_card_number_of_trips, numberOfTrips, numberOfTrips),
                tripDateCount.dateTimeAsDayString());
        navLinkTextView.setText(metricNavText);
        navLinkTextView.setOnClickListener(v -> handleNavigationClick(tripDateCount, v));
    }

    /**
     * Shows at most one hint, and only when trips are visible, tripsCounts has more entries than
     * USER_LABEL_HINT_MIN_TRIP_COUNT, and the last visible trip is COMPLETE. The recording hint
     * wins while its dialog time is null. Otherwise the labelling hint appears if its dialog time
     * is null and the configuration allows it. In every other case the label is hidden.
     */
    private void updateHintLabel(TextView labelTextView) {
        Date showedRecordingHintTime;
        Date showedLabellingHintTime;
        List<ProcessedTripSummary> trips = summaryManager.getTripsForVisibleDate();
        if (trips != null && trips.size() > 0) {
            showedRecordingHintTime = tripAdapter.getShowedRecordingDialogTime();
            showedLabellingHintTime = tripAdapter.getShowedLabelDialogTime();
            if (tripsCounts.size() > TripListFragment.USER_LABEL_HINT_MIN_TRIP_COUNT && trips.get(trips.size() - 1).tripState == TripState.COMPLETE) {
                if (showedRecordingHintTime == null || showedLabellingHintTime == null) {
                    if (showedRecordingHintTime == null) {
                        labelTextView.setText(R.string.trip_recording_hint);
                        labelTextView.setVisibility(View.VISIBLE);
                        return;
                    } else if (showedLabellingHintTime == null) {
                        boolean showTripLabelDialog = ConfigUtils.shouldShowTripLabellingDialog(mContext);
                        if (showTripLabelDialog) {
                            labelTextView.setText(R.string.trip_label_hint);
                            labelTextView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        }
        labelTextView.setVisibility(View.GONE);
    }

    /**
     * Private method where metrics group updating logic actually happens
     */
    private void updateMetricsGroup(TripMetric currentMetric, TripMetric toCompare, boolean isCurrentWeekEmpty) {
        // Null metrics become empty TripMetric objects, so value lookups always get an object. A
        // missing previous week is compared against zeros.
        if (currentMetric == null) {
            currentMetric = new TripMetric();
        }
        if (toCompare == null) {
            toCompare = new TripMetric();
        }
        // Also refreshes includedMetrics and eventConfiguration, which showDistractionLayout,
        // getChartData and eventsForDay read later.
        includedMetrics = summaryManager.getWeeklyConfiguredMetrics();
        eventConfiguration = SummaryUtils.createEventConfiguration(includedMetrics);
        // Replaced rather than cleared, so earlier cards, the hint marker and trips are dropped.
        // updateDataSource appends them again.
        mListMetricGroup = new ArrayList<>();
        for (MetricType configuredMetric : includedMetrics) {
            // Sub-metrics get no card of their own. A duration sub-metric appears inside its
            // parent card through showDistractionLayout.
            if (configuredMetric.isSubMetric()) {
                continue;
            }
            calculateMetricData(configuredMetric, currentMetric, toCompare, isCurrentWeekEmpty);
        }
        this.currentWeekMetric = currentMetric;
    }

    private void calculateMetricData(MetricType eventType, TripMetric currentMetric,
                                     TripMetric toCompare, boolean isCurrentWeekEmpty) {
        // The difference is truncated after subtracting and the current value is truncated
        // separately: previous 7.8 and current 3.4 give diff (int) 4.4 = 4 and a shown value of 3.
        double currentVal = getMetricValue(eventType, currentMetric, eventConfiguration);
        double prevVal = getMetricValue(eventType, toCompare, eventConfiguration);
        int diff = (int) (prevVal - currentVal);
        currentVal = (int) currentVal;
        mListMetricGroup.add(new MetricsGroup(eventType, diff, (int) currentVal, isCurrentWeekEmpty));
    }

    /**
     * A null date or a missing weekly map leaves the list as it was. When the weekly trip list is
     * enabled, the hint marker and then the trips follow the cards.
     */
    public void updateDataSource(DateTime visibleDate) {
        if (visibleDate == null || summaryManager.mWeeklySummaryMap == null) {
            return;
        }
        updateDataSourceWithMetrics(visibleDate);
        if (summaryManager.isWeeklyTripListEnabled()) {
            // The Integer only marks the row type for getGroupType. getGroupView chooses the hint
            // text itself.
            mListMetricGroup.add(R.string.trip_recording_hint); // hint
            addTrips();
        }
    }

    public void updateDataSourceWithMetrics(DateTime visibleDate) {
        // Refreshed before any early return, so link text and hints use the latest counts even
        // when the cards are not rebuilt.
        tripsCounts = summaryManager.getTripCountsByDayForWeekWithWeeklyMap();
        DateTime[] edgeDates = summaryManager.getEdgeDatesWeek(visibleDate);
        Map<Date, TripMetric> summaryMap = summaryManager.mWeeklySummaryMap;
        if (edgeDates == null || edgeDates.length < 2 || summaryMap == null) {
            return;
        }
        DateTime dt1 = edgeDates[0];

        TripMetric currentWeekMetric = null;
        TripMetric previousWeekMetric = null;

        Date currentDate = SummaryManager.getFormattedDateForMap(dt1);
        if (currentDate == null) {
            return;
        }
        // The current week is looked up by the formatted start date of the visible week, and may
        // be null.
        currentWeekMetric = summaryMap.get(currentDate);

        // The first week, or the second week after a partial first week, has no comparison. Its
        // groups are built with no previous metric and the flag set to true.
        if (summaryManager.isFirstWeek(visibleDate) || (summaryManager.isSecondWeek(visibleDate) && summaryManager.isFirstWeekPartial())) {
            handleMetricsHelper(false, currentWeekMetric, null);
            return;
        }

        // If the visible week contains today, the comparison metric comes from
        // calculateWeekToDateSummary, which itself goes back seven days from dt1 up to today's
        // weekday. Otherwise it comes from the map entry seven days before dt1.
        if (summaryManager.isSameMetricWeek(new DateTime(), dt1)) {
            previousWeekMetric = summaryManager.calculateWeekToDateSummary(dt1, new DateTime());
        } else {
            // A missing entry, or a date that cannot be formatted, leaves previousWeekMetric null.
            // updateMetricsGroup then compares against zeros, so a current 5 gives diff -5, shown
            // as an up arrow with 5.
            Date previousDate = SummaryManager.getFormattedDateForMap(dt1.minusDays(7));
            if (previousDate != null) {
                previousWeekMetric = summaryMap.get(previousDate);
            }
        }

        handleMetricsHelper(true, currentWeekMetric, previousWeekMetric);

    }

    public void bulkEdit(ActionMode bulkEditCallback) {
        tripAdapter.bulkEditClicked(bulkEditCallback);
    }

    /**
     * Notifying makes trip rows rebind with the new bulk-edit state.
     */
    public void toggleEditMode(boolean isNowBulkEdit) {
        tripAdapter.setBulkEdit(isNowBulkEdit);
        notifyDataSetChanged();
    }

    public void addTrips() {
        // Appended after the hint marker in list order. A null result adds nothing.
        List<ProcessedTripSummary> trips = summaryManager.getTripsForVisibleDate();
        if (trips != null) {
            mListMetricGroup.addAll(trips);
        }
    }

    /**
     * Without a previous week, any passed previous metric is ignored and the groups are flagged as
     * a first week.
     */
    public void handleMetricsHelper(boolean hasPreviousWeek, TripMetric currentWeekMetric, TripMetric previousWeekMetric) {
        if (!hasPreviousWeek) {
            updateMetricsGroup(currentWeekMetric, null, true);
        } else {
            updateMetricsGroup(currentWeekMetric, previousWeekMetric, false);
        }
    }

    public void removeGroup(int groupPosition) {
        // Ignores a null list or a position at or past the end. Otherwise it removes the group and
        // refreshes the list.
        if (mListMetricGroup == null || groupPosition >= mListMetricGroup.size()) {
            return;
        }
        mListMetricGroup.remove(groupPosition);
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows do not react to list clicks; the chart, help text and link handle their own
        // taps.
        return false;
    }

    /**
     * Replaces metricEventsCount as a whole. A null profile keeps the old data. includedMetrics
     * must already be set by updateDataSource.
     */
    public void getChartData(Profile profile) {
        if (profile == null) {
            return;
        }
        metricEventsCount = calculateChartData(includedMetrics, profile.registrationDate);
    }

    /**
     * For each of seven days from the visible week's first edge date, appends one value per
     * configured metric, sub-metrics included. A day in the daily map gives its event count, or 0
     * for a null entry. An absent day gives -1 if it starts before registration or after now, and
     * 0 otherwise. A registration time later than the starts of days 0 and 1 but not later than
     * day 2's, with no entries in a past week, gives [-1,-1,0,0,0,0,0].
     */
    private Map<MetricType, List<Integer>> calculateChartData(List<MetricType> configuredMetrics, Date registrationDate) {
        Map<MetricType, List<Integer>> chartsData = new HashMap<>();
        DateTime[] edgeDates = summaryManager.getEdgeDatesWeek(summaryManager.getCurrentVisibleDate());
        if (edgeDates == null || edgeDates.length < 2) {
            return chartsData;
        }
        DateTime startDate = edgeDates[0];
        if (summaryManager.mDailySummaryMap == null) {
            return chartsData;
        }
        for (int i = 0; i < 7; i++) {
            Date forDate = SummaryManager.getFormattedDateForMap(startDate.plusDays(i));
            // A date that cannot be formatted is skipped for every metric, so the lists get
            // shorter than seven.
            if (forDate == null) {
                continue;
            }
            for (MetricType configuredMetricType : configuredMetrics) {
                List<Integer> periodEvents = chartsData.get(configuredMetricType);
                if (periodEvents == null) {
                    periodEvents = new ArrayList<>(7);
                    chartsData.put(configuredMetricType, periodEvents);
                }
                if (summaryManager.mDailySummaryMap.containsKey(forDate)) {
                    TripMetric tripSummary = summaryManager.mDailySummaryMap.get(forDate);
                    if (tripSummary == null) {
                        periodEvents.add(0);
                    } else {
                        periodEvents.add(eventsForDay(configuredMetricType, tripSummary));
                    }
                } else {
                    // Days before registration or in the future are marked with -1
                    periodEvents.add(startDate.plusDays(i).isBefore(new DateTime(registrationDate)) || startDate.plusDays(i).isAfterNow() ? -1 : 0);
                }
            }
        }
        return chartsData;
    }

    public int eventsForDay(MetricType eventType, TripMetric tripSummary) {
        // Truncates toward zero using the eventConfiguration from the latest updateMetricsGroup.
        return (int) getMetricValue(eventType, tripSummary, eventConfiguration);
    }

    /**
     * Required before any help-text, link or bar tap, since those call navigationHandler directly.
     */
    public void setDailyNavigationHandler(NavigationHandler navHandler) {
        navigationHandler = navHandler;

    }
}
