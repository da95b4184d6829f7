/*
 * Shows each ScoreHistory in a list as a card holding a line chart of scores over time, a category
 * title, and a ticker with the score and date of the point in focus. The date format and the
 * hide-score flag are read once in the constructor, so every row gets the same treatment. For each
 * row, getView optionally trims the data to a day range and turns it into chart entries with
 * getXYValues. That call also records each float x value against its exact millisecond time in a
 * map shared by all rows. getView then styles the chart by category and installs gesture and
 * selection listeners that show a chosen point and go back to the latest one afterwards. The
 * nested axis formatters blank out repeated day or month labels.
 */
package com.talvario.drivewell.adapters;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.DateScore;
import com.talvario.drivewell.types.ScoreHistory;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.UILayoutDirection;
import com.talvario.drivewell.util.Utils;
import com.talvario.drivewell.widgets.GraphListView;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;
import com.talvario.sdk.CLog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.robinhood.ticker.TickerView;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import com.github.mikephil.charting.components.AxisBase;

public class TrendsAdapter extends ArrayAdapter<ScoreHistory> {
    public static final String TAG = "TrendsAdapter";
    private final List<ScoreHistory> scoreHistories;
    private final Context context;
    /**
     * When true, the chart takes no touch input and the overall title uses the dashboard string.
     */
    private final boolean isDashboard;
    /**
     * Chooses month labels with MonthXAxisFormatter and a fixed label count of seven, instead of
     * day labels.
     */
    private final boolean showMonthsAsLabels;
    /**
     * Chart entries keep x only as a float, which loses precision: near 1.7e12 ms a float can only
     * step by 2^17 = 131072 ms. This map recovers the exact time for a float x. Entries from every
     * row collect here and are never cleared. If two times round to the same float, the later put
     * wins.
     */
    private final HashMap<Float, Long> dateFloatLongMap;
    /**
     * A value above zero trims each history to dates accepted by Utils.isDateWithinGivenRange for
     * this many days. The value 91 also changes chart offsets and label count.
     */
    private final int filterDays;

    /**
     * Read once at construction, so the layout changes made for it in getView are never undone on
     * recycled rows; none need undoing.
     */
    private boolean shouldHideNumericScore;

    /**
     * Set to UTC so the date text uses the same UTC day as the axis labels, which are printed
     * withZoneUTC.
     */
    private final DateFormat formatter;

    /**
     * Caches the views looked up inside one row.
     */
    public static class TrendHolder {
        LineChart chart;
        TextView graphTitle;
        ViewGroup container;
        TickerView score;
        TextView date;

        private TrendHolder() {}
    }

    /**
     * The layout id is passed to the superclass as both resource and text view id, but getView
     * inflates R.layout.trends_item itself. Rows are read from the same list the adapter was
     * given.
     */
    public TrendsAdapter(Context context, int resource, List<ScoreHistory> objects, boolean isDashboard, boolean showMonthsAsLabels, int filterDays) {
        super(context, resource, resource, objects);
        this.context = context;
        this.isDashboard = isDashboard;
        this.showMonthsAsLabels = showMonthsAsLabels;
        dateFloatLongMap = new HashMap<>();
        this.filterDays = filterDays;
        scoreHistories = objects;
        formatter = ConfigUtils.getDateFormat(context, true);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        shouldHideNumericScore = ConfigUtils.shouldHideNumericScore(context);
    }

    /**
     * Wraps Utils.isDateWithinGivenRange so getView can pass it to a stream filter.
     */
    private Predicate<DateScore> getDateFilteringPredicate(final int numOfDays) {
        return new Predicate<DateScore>() {
            @Override
            public boolean test(DateScore dateScore) {
                return Utils.isDateWithinGivenRange(dateScore.date, numOfDays);
            }
        };
    }

    /**
     * Month labels always use "MMM". Otherwise the pattern is the resource format when ISO dates
     * are enabled, and "MMM d" when they are not. Each axis formatter call reads this again.
     */
    private String getDateFormatterPattern() {
        String dashboardProductionPattern = context.getResources().getString(R.string.trends_x_axis_date_format);
        String pattern;
        if (showMonthsAsLabels) {
            pattern = "MMM";
        } else {
            if (ConfigUtils.isISOFormatEnabled(context, true)) {
                pattern = dashboardProductionPattern;
            } else {
                pattern = "MMM d";
            }
        }
        return pattern;
    }

    /**
     * The dashboard and the full trends screen use different overall titles.
     */
    public String getTrendsOverallTitle() {
        String trendsOverallTitle;
        if (isDashboard) {
            trendsOverallTitle = context.getResources().getString(R.string.dash_trends_overall_title);
        } else {
            trendsOverallTitle = context.getResources().getString(R.string.trends_overall_title);
        }
        return trendsOverallTitle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CLog.d(TAG, "getView");

        final ScoreHistory history = scoreHistories.get(position);

        if (filterDays > 0) {
            // Replaces the data list on the shared ScoreHistory object, so later calls and other
            // code holding that object see only the trimmed list.
            history.data = (ArrayList<DateScore>) history.data.stream().filter(getDateFilteringPredicate(filterDays)).collect(Collectors.toList());
        }

        // Runs before the empty check and fills dateFloatLongMap as a side effect. Entries with a
        // null date are dropped, so yValues can be shorter than history.data.
        final ArrayList<Entry> yValues = getXYValues(history);

        View rowView;
        TrendHolder trendLayoutHolder;
        if (convertView == null) {
            /* Create a new view */
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.trends_item, parent, false);
            rowView.getTag();
        } else {
            rowView = convertView;
        }

        /* Handle RTL */
        if (UILayoutDirection.isRTL(context)) {
            rowView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        /* Set the elevation of the card view */
        rowView.setElevation(context.getResources().getDimension(R.dimen.dash_cards_elevation));

        // A row that carries no tag gets a fresh holder filled by findViewById.
        if (rowView.getTag() != null) {
            trendLayoutHolder = (TrendHolder) rowView.getTag();
        } else {
            trendLayoutHolder = new TrendHolder();
            trendLayoutHolder.score = (TickerView) rowView.findViewById(R.id.score);
            trendLayoutHolder.chart = (LineChart) rowView.findViewById(R.id.linechart);
            trendLayoutHolder.graphTitle = (TextView) rowView.findViewById(R.id.graph_title);
            trendLayoutHolder.date = (TextView) rowView.findViewById(R.id.date);
        }

        // Pick the title, line color and fill color for the score category.
        int line;
        int done = R.color.main_color;
        String title = "";
        int color = R.color.main_color;
        // With a non-null handle, the speeding colors are the starting values, so SPEEDING and
        // SMOOTHNESS keep them. Other cases overwrite them, and unknown handles fall back to
        // main_color. With a null handle the title stays empty and both line and fill use
        // main_color.
        if (history.handle != null) {
            line = R.color.speeding_line;
            done = R.color.speeding_under;
            switch (history.handle) {
                case OVERALL:
                    title = this.getTrendsOverallTitle();
                    line = R.color.overall_line;
                    done = R.color.overall_under;
                    break;
                case ACCELERATION:
                    title = context.getResources().getString(R.string.trends_acceleration_title);
                    line = R.color.acceleration_line;
                    done = R.color.acceleration_under;
                    break;
                case SPEEDING:
                    title = context.getResources().getString(R.string.trends_speeding_title);
                    break;
                case BRAKING:
                    title = context.getResources().getString(R.string.trends_braking_title);
                    line = R.color.braking_line;
                    done = R.color.braking_under;
                    break;
                case CORNERING:
                    title = context.getResources().getString(R.string.trends_cornering_title);
                    line = R.color.cornering_line;
                    done = R.color.cornering_under;
                    break;
                case DISTRACTION:
                    title = context.getResources().getString(R.string.trends_distraction_title);
                    line = R.color.distraction_line;
                    done = R.color.distraction_under;
                    break;
                case DISTANCE:
                    title = context.getResources().getString(R.string.trends_distance_title);
                    line = R.color.distraction_line;
                    done = R.color.distraction_under;
                    break;
                case SMOOTHNESS:
                    title = context.getResources().getString(R.string.trends_smoothness_title);
                    break;
                case TIME_OF_DAY:
                    title = context.getResources().getString(R.string.trends_time_of_day_title);
                    line = R.color.braking_line;
                    done = R.color.braking_under;
                    break;
                case ROADS:
                    title = context.getResources().getString(R.string.trends_roads_title);
                    line = R.color.acceleration_line;
                    done = R.color.acceleration_under;
                    break;
                case COVERAGE:
                    title = context.getResources().getString(R.string.trends_coverage_title);
                    line = R.color.overall_line;
                    done = R.color.overall_under;
                    break;
                case NIGHT:
                    title = context.getResources().getString(R.string.trends_night_title);
                    line = R.color.distraction_line;
                    done = R.color.distraction_under;
                    break;
                default: {
                    CLog.e(TAG, "supplied unknown handle " + history.handle);
                    line = R.color.main_color;
                    done = R.color.main_color;
                }
            }
            // The chart line color also sets the score text color unless the resource flag below
            // overrides it.
            color = line;
        }
        if (shouldHideNumericScore) {
            // Keeps only the text before the first colon; a title with no colon is unchanged.
            title = title.split(":")[0];  // Remove the ":" after e.g. "Speeding:"
            rowView.findViewById(R.id.imageLabelContainer).setVisibility(View.VISIBLE);
            Guideline guideline = rowView.findViewById(R.id.vertical_guideline);
            LayoutParams params = (LayoutParams) guideline.getLayoutParams();
            // Moves the guideline to 5% of the width, and the numeric ticker is hidden, so the
            // label container takes its place.
            params.guidePercent = 0.05f; // 5% position
            guideline.setLayoutParams(params);
            trendLayoutHolder.score.setVisibility(View.GONE);

            if (history.handle == ScoreHistory.Handle.OVERALL) {
                title = context.getResources().getString(R.string.no_score_trends_overall);
            }
        }

        trendLayoutHolder.graphTitle.setText(title + " ");

        int textColor = color;
        if (context.getResources().getBoolean(R.bool.isTrendsScoreTextColorEnabled)) {
            textColor = R.color.ticker_text_color;
        }
        trendLayoutHolder.score.setTextColor(androidx.core.content.ContextCompat.getColor(context, textColor));

        int gravityAlignment;

        // In right-to-left layouts the score is aligned to the end edge, so it sits on the
        // reading-start side either way.
        if (UILayoutDirection.isRTL(context)) {
            gravityAlignment = Gravity.END;
        } else {
            gravityAlignment = Gravity.START;
        }
        trendLayoutHolder.score.setGravity(Gravity.CENTER_VERTICAL | gravityAlignment);

        // With no points the chart, its listeners and the date and score text are cleared before
        // returning, so a recycled row shows nothing from its previous history.
        if (history.data.size() == 0) {
            trendLayoutHolder.chart.setOnChartGestureListener(null);
            trendLayoutHolder.chart.setOnChartValueSelectedListener(null);
            trendLayoutHolder.chart.setData(null);
            trendLayoutHolder.score.setText("");
            trendLayoutHolder.date.setText("");
            return rowView;
        }

        // Sorts the entries by time in ascending order. MPAndroidChart expects entries sorted by
        // x, and the entry from getFromEnd below is treated as the most recent score.
        Collections.sort(yValues, (first, second) -> Float.compare(first.getX(), second.getX()));

        final LineDataSet set1 = new LineDataSet(yValues, null);

        set1.setColor(androidx.core.content.ContextCompat.getColor(context, color));
        // Transparent circle color
        set1.setCircleColor(Color.TRANSPARENT);

        // A transparent one-pixel circle with no hole keeps the data points effectively invisible,
        // so only the line and fill show.
        set1.setCircleRadius(1f);
        set1.setDrawCircleHole(false);

        // Circle Styling
        set1.setValueTextSize(9.0f);
        // Fills the area under the line with the category's under color.
        set1.setDrawFilled(true);
        set1.setFillColor(androidx.core.content.ContextCompat.getColor(context, done));

        set1.setLineWidth(3.0f);
        set1.setHighlightEnabled(true);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(true);
        set1.setDrawValues(false);

        ArrayList dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets

        LineData trendsGraphData = new LineData(dataSets);
        trendLayoutHolder.chart.setData(trendsGraphData);

        trendLayoutHolder.chart.getDescription().setEnabled(false);

        // Outside the dashboard, dragging moves the highlight point to point and fires
        // onValueSelected. Taps do not highlight, and pinch zoom is off.
        if (isDashboard) {
            trendLayoutHolder.chart.setTouchEnabled(false);
        } else {
            trendLayoutHolder.chart.setTouchEnabled(true);
            trendLayoutHolder.chart.setScaleEnabled(false);
            trendLayoutHolder.chart.setDragEnabled(true);
            trendLayoutHolder.chart.setHighlightPerDragEnabled(true);
            trendLayoutHolder.chart.setHighlightPerTapEnabled(false);
        }

        // Both listeners reset to this entry, and the final date and score text show it as well.
        final Entry mostRecentScore = (Entry) GeneralUtils.getFromEnd(1, yValues);
        // A final copy so the anonymous listeners can capture the holder.
        final TrendHolder holder = trendLayoutHolder;

        // Set listener and update score text.

        trendLayoutHolder.chart.setOnChartGestureListener(new com.github.mikephil.charting.listener.OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture
                    lastPerformedGesture) {
                // The parent must be a GraphListView; the listeners cast it when a gesture starts
                // or ends.
                CLog.d(TAG, "gesture start: " + me.getX() + " " + me.getY() + " " + lastPerformedGesture.name());
                // Stop the list from scrolling while dragging across the chart.
                if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG) {
                    ((GraphListView) parent).setScrollingEnabled(false);
                }
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture
                    lastPerformedGesture) {
                CLog.d(TAG, "gesture end: " + me.getX() + " " + me.getY() + " " + lastPerformedGesture.name());
                // A single tap changes nothing. After a drag or any other gesture, list scrolling
                // comes back, the highlight is cleared, and the score and date go back to the most
                // recent point. DateFormat.format accepts the Long from the map as milliseconds.
                if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP) {
                    // Let the list scroll again and go back to the most recent score.
                    ((GraphListView) parent).setScrollingEnabled(true);
                    holder.chart.highlightValues(null);
                    holder.chart.setLastHighlighted(null);

                    holder.chart.invalidate();
                    holder.score.setText("" + roundedScore(mostRecentScore.getY()));
                    if (dateFloatLongMap.containsKey(mostRecentScore.getX())) {
                        holder.date.setText("" + formatter.format(dateFloatLongMap.get(mostRecentScore.getX())));
                    }
                }
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                // Highlights the point under the finger. Passing true fires onValueSelected, so a
                // long press also updates the ticker and date.
                com.github.mikephil.charting.highlight.Highlight h = holder.chart.getHighlightByTouchPoint(me.getX(), me.getY());
                holder.chart.highlightValue(h, true);
                CLog.d(TAG, "long press: " + me.getX() + " " + me.getY());
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                CLog.d(TAG, "single tap: " + me.getX() + " " + me.getY());
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, final float velocityX, final float velocityY) {
                // Only logs, and only for flings that move more vertically than horizontally.
                if (Math.abs(me2.getX() - me1.getX()) < Math.abs(me2.getY() - me1.getY())) {
                    CLog.d(TAG, "gesture: Up and down fling");
                }
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        trendLayoutHolder.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, com.github.mikephil.charting.highlight.Highlight h) {
                // Shows the selected point's score and its exact date. The date text is left as it
                // was if the float x has no entry in the map.
                holder.score.setText(roundedScore(e.getY()) + "");
                if (dateFloatLongMap.containsKey(e.getX())) {
                    holder.date.setText("" + formatter.format(new Date(dateFloatLongMap.get(e.getX()))));
                }

            }

            @Override
            public void onNothingSelected() {
                // Called when the highlight is cleared, this puts the ticker and date back to the
                // most recent point.
                holder.score.setText(roundedScore(mostRecentScore.getY()) + "");
                if (dateFloatLongMap.containsKey(mostRecentScore.getX())) {
                    holder.date.setText(formatter.format(dateFloatLongMap.get(mostRecentScore.getX())));
                }
            }
        });

        // mobile_config is an integer.
        int yAxisMin = ConfigUtils.getConfigValue(context.getString(R.string.mobile_config_key_trend_chart_score_min), context.getResources().getInteger(R.integer.trendsYaxisMin));
        // The y axis minimum comes from remote config, with a resource integer as the default.
        final com.github.mikephil.charting.components.XAxis xAxis = trendLayoutHolder.chart.getXAxis();
        if (showMonthsAsLabels) {
            xAxis.setLabelCount(7);
        } else {
            // Limits labels to the number of points, up to six; for example, three points give
            // three labels.
            xAxis.setLabelCount(Math.min(6, yValues.size()));
            // Extra offset for a 91 day graph.
            if (filterDays == 91) {
                // For the 91-day range the label count is fixed at six, and 25 extra pixels on the
                // right leave room for the last label.
                LineChart chart = trendLayoutHolder.chart;
                chart.setExtraLeftOffset(0);
                chart.setExtraTopOffset(0);
                chart.setExtraRightOffset(25);
                chart.setExtraBottomOffset(0);
                xAxis.setLabelCount(6);
            }
        }
        // A new formatter is created for each row, so its repeated-label state starts fresh for
        // every chart.
        xAxis.setValueFormatter(showMonthsAsLabels ? new MonthXAxisFormatter() : new DateXAxisFormatter());
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);

        xAxis.setTextColor(context.getColor(R.color.chart_x_axis_color));

        final com.github.mikephil.charting.components.YAxis leftAxis = trendLayoutHolder.chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(context.getColor(R.color.chart_grid_color));
        leftAxis.setAxisMinimum(yAxisMin);
        // Scores are plotted on a fixed scale from the configured minimum up to 100.
        int yAxisMax = 100;
        leftAxis.setAxisMaximum(yAxisMax);
        leftAxis.setTextColor(context.getColor(R.color.chart_y_axis_color));
        int yValueCount = context.getResources().getInteger(R.integer.trends_y_label_count);
        leftAxis.setLabelCount(yValueCount);

        // Without numeric scores the y axis shows no labels or line. Touch is turned off here even
        // outside the dashboard, so no point can be selected.
        if (shouldHideNumericScore) {
            leftAxis.setDrawLabels(false);
            leftAxis.setDrawAxisLine(false);
            trendLayoutHolder.chart.setTouchEnabled(false);
        }

        com.github.mikephil.charting.components.YAxis rightAxis = trendLayoutHolder.chart.getAxisRight();
        // Only the left axis is shown, and the right axis is disabled.
        rightAxis.setEnabled(false);

        trendLayoutHolder.chart.getLegend().setEnabled(false);

        trendLayoutHolder.chart.invalidate();

        // This formats the exact time kept in dateFloatLongMap for the float x value, matching
        // the date shown after gestures.
        trendLayoutHolder.date.setText(formatter.format(dateFloatLongMap.get(mostRecentScore.getX())) + "");

        char[] tickerCharList = new char[11];
        // Index zero is left out of the string below, so only the ten digits reach the ticker.
        tickerCharList[0] = '\0';
        for (int i = 0; i < 10; i++) {
            tickerCharList[i + 1] = (char) ('0' + i);
        }

        // The ticker's character lists hold the digits only; the empty character is implicit.
        trendLayoutHolder.score.setCharacterLists(new String(tickerCharList, 1, 10));
        trendLayoutHolder.score.setText(roundedScore(mostRecentScore.getY()) + "");

        return rowView;
    }

    /**
     * An inner class, so each instance reads the adapter's label settings through
     * getDateFormatterPattern. Subclasses decide only what counts as a repeat of the previous
     * label.
     */
    public abstract class NonDuplicateAxisValueFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
        private DateTime visitedDate;
        /**
         * Starts as NaN: any comparison with NaN is false, so the first call always resets the
         * state.
         */
        private float visitedValue = Float.NaN;

        @Override
        public String getFormattedValue(float dateInMillisUTC, AxisBase axis) {
            // The last printed date is kept on the formatter instance between calls and cleared at
            // the first label of each pass: labels come left to right, so a value not above the
            // previous one starts a new pass. A label that repeats the previous one comes back
            // empty, so each day or month is shown once.
            if (!(dateInMillisUTC > visitedValue)) {
                visitedDate = null;
            }
            visitedValue = dateInMillisUTC;
            // The float x is cut to whole milliseconds and viewed in UTC, matching the UTC
            // formatter below.
            DateTime dateInMillisUTC_UTC = new DateTime((long) dateInMillisUTC).toDateTime(DateTimeZone.UTC);
            DateTimeFormatter dtf = DateTimeFormat.forPattern(getDateFormatterPattern()).withZoneUTC();

            if (isDuplicateLabel(visitedDate, dateInMillisUTC_UTC)) {
                return "";
            } else {
                visitedDate = dateInMillisUTC_UTC;
                return dtf.print(dateInMillisUTC_UTC);
            }
        }

        public abstract boolean isDuplicateLabel(DateTime visitedDateInMillisUTC, DateTime currentDateInMillisUTC);

    }

    public class DateXAxisFormatter extends NonDuplicateAxisValueFormatter {
        private DateXAxisFormatter() {}

        @Override
        public boolean isDuplicateLabel(DateTime visitedDate, DateTime currentDate) {
            return visitedDate != null && DateTimeComparator.getDateOnlyInstance().compare(visitedDate, currentDate) == 0;
        }
    }

    public class MonthXAxisFormatter extends NonDuplicateAxisValueFormatter {
        private MonthXAxisFormatter() {}

        @Override
        public boolean isDuplicateLabel(DateTime visitedDateInMillisUTC, DateTime currentDateInMillisUTC) {
            return visitedDateInMillisUTC != null && visitedDateInMillisUTC.getMonthOfYear() == currentDateInMillisUTC.getMonthOfYear();
        }
    }

    /**
     * Each entry's x is the date's millisecond time cast to float and its y is the score, with the
     * exact time stored in dateFloatLongMap.
     */
    public ArrayList<Entry> getXYValues(ScoreHistory scoreHistory) {
        ArrayList<Entry> yValues = new ArrayList<Entry>();

        for (DateScore element : scoreHistory.data) {
            if (element.date != null) {
                float dateInMillisUTC = element.date.getTime();
                dateFloatLongMap.put(dateInMillisUTC, element.date.getTime());
                yValues.add(new Entry(dateInMillisUTC, (float) element.score));
            }
        }

        return yValues;
    }

    /**
     * Used for the ticker text and for the score shown after a selection or reset. A null context
     * falls back to whole numbers.
     */
    public String roundedScore(float score) {
        if (this.context != null && context.getResources().getBoolean(R.bool.userScoreHasOneDecimal)) {
            // Prints one decimal, rounding half up, e.g. 84.96 prints as 85.0.
            // String.format uses the default locale, so the decimal separator can be a comma.
            return String.format("%.1f", score);
        } else {
            // Math.round on a float rounds half up to an int, so 84.5 prints as 85 and 84.49 as
            // 84.
            return Math.round(score) + "";
        }
    }
}
