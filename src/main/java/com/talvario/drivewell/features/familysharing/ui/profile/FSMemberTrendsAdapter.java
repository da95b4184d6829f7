/*
 * Renders each ScoreHistory in a list as a trend card: a line chart of scores over time, a title
 * and colors chosen by the history's handle, and a score ticker plus a date that follow the
 * selected point. getView can first trim the history to the last filterDays days. It then turns
 * the dates into chart entries through getXYValues, styles the chart and axes, and wires gesture
 * and selection listeners. Those listeners read the shared dateFloatLongMap to turn float x values
 * back into exact times. Dragging a chart pauses scrolling of the parent GraphListView until the
 * gesture ends, and the card then shows its most recent score again.
 */
package com.talvario.drivewell.features.familysharing.ui.profile;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import android.content.Context;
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
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class FSMemberTrendsAdapter extends ArrayAdapter<ScoreHistory> {

    public static final String TAG = "TrendsAdapter";
    /**
     * Values above zero trim each history to dates within this many days; the value 91 also forces
     * six x labels and extra right offset.
     */
    private final int filterDays;
    private final boolean isDashboard;
    private final boolean showMonthsAsLabels;
    private final DateFormat formatter;
    /**
     * Maps each float x value to its exact epoch milliseconds; one map serves every row,
     * getXYValues fills it and nothing in this class removes entries, so keys from earlier rows
     * remain.
     */
    private final HashMap<Float, Long> dateFloatLongMap;
    /**
     * The same list handed to ArrayAdapter; getView indexes into it by position.
     */
    private final List<ScoreHistory> scoreHistories;
    private final Context context;
    /**
     * Read once at construction; when true, cards hide the score ticker, the y labels and touch.
     */
    private final boolean shouldHideNumericScore;

    public FSMemberTrendsAdapter(Context context, int resource, List<ScoreHistory> objects, boolean isDashboard,
                                 boolean showMonthsAsLabels, int filterDays) {
        // getView inflates R.layout.trends_item itself, so resource only reaches ArrayAdapter's
        // own handling.
        super(context, resource, resource, objects);
        this.context = context;
        this.isDashboard = isDashboard;
        this.showMonthsAsLabels = showMonthsAsLabels;
        this.dateFloatLongMap = new HashMap<>();
        this.filterDays = filterDays;
        this.scoreHistories = objects;
        formatter = ConfigUtils.getDateFormat(context, true);
        shouldHideNumericScore = ConfigUtils.shouldHideNumericScore(context);
    }

    /**
     * Keeps a DateScore when Utils.isDateWithinGivenRange accepts its date for the given day
     * count.
     */
    private Predicate<DateScore> getDateFilteringPredicate(int days) {
        return new Predicate<DateScore>() {
            @Override
            public boolean test(DateScore dateScore) {
                return Utils.isDateWithinGivenRange(dateScore.date, days);
            }
        };
    }

    /**
     * Month-only labels win, then ISO month-day, else short month and day; for 7 March these give
     * "Mar", "03-07" or "Mar 7" in English.
     */
    private String getDateFormatterPattern() {
        String dateFormatterPattern = "MMM d";
        if (showMonthsAsLabels)
            dateFormatterPattern = "MMM";
        else {
            if (ConfigUtils.isISOFormatEnabled(context, true))
                dateFormatterPattern = "MM-dd";
        }
        return dateFormatterPattern;
    }

    /**
     * Dashboard cards use their own overall title string.
     */
    public String getTrendsOverallTitle() {
        if (isDashboard) {
            return context.getResources().getString(R.string.dash_trends_overall_title);
        } else {
            return context.getResources().getString(R.string.trends_overall_title);
        }
    }

    /**
     * Caches a row's views so they are looked up by id once per new holder.
     */
    public static class TrendHolder {
        LineChart chart;
        TextView graphTitle;
        TickerView score;
        TextView date;

        ViewGroup container;
        private TrendHolder() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        CLog.d(TAG, "getView");
        ScoreHistory scoreHistory = scoreHistories.get(position);
        // Replaces data on the shared ScoreHistory, so the trimmed list persists and each later
        // getView filters it again against the current time.
        if (filterDays > 0) {
            scoreHistory.data = (ArrayList<DateScore>) scoreHistory.data.stream().filter(getDateFilteringPredicate(filterDays)).collect(Collectors.toList());
        }
        // Also records each date's float-to-long pair in dateFloatLongMap, which the listeners and
        // date text need.
        ArrayList<Entry> valueSet1 = getXYValues(scoreHistory);

        TrendHolder holder;
        // Only a new row is inflated; a recycled convertView keeps its old chart and texts until
        // they are overwritten below.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.trends_item, parentView, false);
            convertView.getTag();
        }
        convertView.setElevation(context.getResources().getDimension(R.dimen.dash_cards_elevation));

        // A holder found in the tag is reused; otherwise the four views are looked up by id.
        if (convertView.getTag() != null) {
            holder = (TrendHolder) convertView.getTag();
        } else {
            holder = new TrendHolder();
            holder.score = convertView.findViewById(R.id.score);
            holder.chart = convertView.findViewById(R.id.linechart);
            holder.graphTitle = convertView.findViewById(R.id.graph_title);
            holder.date = convertView.findViewById(R.id.date);
        }

        // These defaults (main_color for line and fill, empty title) stay when handle is null or
        // falls to the default branch.
        int underColor = R.color.main_color, lineColor =  R.color.main_color;
        String title = "";
        if (scoreHistory.handle != null) {
            // Several handles reuse another handle's colors; for example, SMOOTHNESS uses the
            // speeding pair and NIGHT uses the distraction pair.
            switch (scoreHistory.handle) {
                case SPEEDING:
                    title = context.getResources().getString(R.string.trends_speeding_title);
                    underColor = R.color.speeding_under;
                    lineColor = R.color.speeding_line;
                    break;
                case BRAKING:
                    title = context.getResources().getString(R.string.trends_braking_title);
                    underColor = R.color.braking_under;
                    lineColor = R.color.braking_line;
                    break;
                case ACCELERATION:
                    title = context.getResources().getString(R.string.trends_acceleration_title);
                    underColor = R.color.acceleration_under;
                    lineColor = R.color.acceleration_line;
                    break;
                case CORNERING:
                    title = context.getResources().getString(R.string.trends_cornering_title);
                    underColor = R.color.cornering_under;
                    lineColor = R.color.cornering_line;
                    break;
                case SMOOTHNESS:
                    title = context.getResources().getString(R.string.trends_smoothness_title);
                    underColor = R.color.speeding_under;
                    lineColor = R.color.speeding_line;
                    break;
                case TIME_OF_DAY:
                    title = context.getResources().getString(R.string.trends_time_of_day_title);
                    underColor = R.color.braking_under;
                    lineColor = R.color.braking_line;
                    break;
                case DISTRACTION:
                    title = context.getResources().getString(R.string.trends_distraction_title);
                    underColor = R.color.distraction_under;
                    lineColor = R.color.distraction_line;
                    break;
                case OVERALL:
                    title = getTrendsOverallTitle();
                    underColor = R.color.overall_under;
                    lineColor = R.color.overall_line;
                    break;
                case NIGHT:
                    title = context.getResources().getString(R.string.trends_night_title);
                    underColor = R.color.distraction_under;
                    lineColor = R.color.distraction_line;
                    break;
                case ROADS:
                    title = context.getResources().getString(R.string.trends_roads_title);
                    underColor = R.color.acceleration_under;
                    lineColor = R.color.acceleration_line;
                    break;
                case COVERAGE:
                    title = context.getResources().getString(R.string.trends_coverage_title);
                    underColor = R.color.overall_under;
                    lineColor = R.color.overall_line;
                    break;
                case DISTANCE:
                    title = context.getResources().getString(R.string.trends_distance_title);
                    underColor = R.color.distraction_under;
                    lineColor = R.color.distraction_line;
                    break;

                default:
                    CLog.e(TAG, "supplied unknown handle " + scoreHistory.handle);
                    break;
            }
        }
        // Without numeric scores, the title keeps only the text before the first colon, so "A: B"
        // becomes "A"; split always returns at least one element, so a title without a colon is
        // kept whole. The image label is shown, the guideline moves to 5% of the width and the
        // ticker is removed from layout.
        if (shouldHideNumericScore) {
            String[] subTitles = title.split(":");
            title = subTitles[0];
            View imageContainer = convertView.findViewById(R.id.imageLabelContainer);
            imageContainer.setVisibility(View.VISIBLE);
            Guideline guideline = convertView.findViewById(R.id.vertical_guideline);
            LayoutParams params = (LayoutParams) guideline.getLayoutParams();
            params.guidePercent = 0.05f;
            guideline.setLayoutParams(params);
            holder.score.setVisibility(View.GONE);
            if (scoreHistory.handle == ScoreHistory.Handle.OVERALL)
                title = context.getResources().getString(R.string.no_score_trends_overall);
        }
        holder.graphTitle.setText(title + " ");

        // The ticker follows the line color unless the resource flag forces ticker_text_color.
        int tickerColor = lineColor;
        boolean isTrendsColorChangeEnabled = context.getResources().getBoolean(R.bool.isTrendsScoreTextColorEnabled);
        if (isTrendsColorChangeEnabled) {
            tickerColor = R.color.ticker_text_color;
        }
        holder.score.setTextColor(ContextCompat.getColor(context, tickerColor));
        holder.score.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);


        // This checks data, not valueSet1. Rows with no data clear the chart, its listeners and
        // the date and score text before returning, so a recycled row shows nothing from its
        // previous history.
        if (scoreHistory.data.size() == 0) {
            holder.chart.setOnChartGestureListener(null);
            holder.chart.setOnChartValueSelectedListener(null);
            holder.chart.setData(null);
            holder.score.setText("");
            holder.date.setText("");
            return convertView;
        }

        // Sorts ascending by x, which is time, so the line runs in date order and the last entry
        // holds the latest date.
        Collections.sort(valueSet1, (first, second) -> Float.compare(first.getX(), second.getX()));

        // Circles use color 0, which is transparent, with radius 1, values are hidden, and
        // highlight lines on both axes mark the point under a drag.
        LineDataSet lineDataSet1 = new LineDataSet(valueSet1, null);
        lineDataSet1.setColor(ContextCompat.getColor(context, lineColor));
        lineDataSet1.setCircleColor(0);
        lineDataSet1.setCircleRadius(1f);
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setValueTextSize(9f);
        lineDataSet1.setDrawFilled(true);
        lineDataSet1.setFillColor(ContextCompat.getColor(context, underColor));
        lineDataSet1.setLineWidth(3f);
        lineDataSet1.setHighlightEnabled(true);
        lineDataSet1.setDrawVerticalHighlightIndicator(true);
        lineDataSet1.setDrawHorizontalHighlightIndicator(true);
        lineDataSet1.setDrawValues(false);

        ArrayList dataSets = new ArrayList<>();
        dataSets.add(lineDataSet1);

        LineData lineData = new LineData(dataSets);
        holder.chart.setData(lineData);

// remove text on bottom right of chart
        holder.chart.getDescription().setEnabled(false);
        // Dashboard cards are static; elsewhere a drag moves the highlight from point to point,
        // while zooming and highlight-by-tap stay off.
        if (isDashboard) {
            holder.chart.setTouchEnabled(false);
        } else {
            holder.chart.setTouchEnabled(true);
            holder.chart.setScaleEnabled(false);
            holder.chart.setDragEnabled(true);
            holder.chart.setHighlightPerDragEnabled(true);
            holder.chart.setHighlightPerTapEnabled(false);

        }

        // Read after the sort; this entry's score and date are restored whenever a gesture ends or
        // the selection clears.
        Entry mostRecentScore = (Entry) GeneralUtils.getFromEnd(1, valueSet1);

        // Final copies so the anonymous listeners below can use them.
        final TrendHolder holder1 = holder;
        final ViewGroup parent1 = parentView;

        // Drag handling casts the parent to GraphListView, so any other parent makes a drag fail
        // with ClassCastException.
        holder.chart.setOnChartGestureListener(new com.github.mikephil.charting.listener.OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                CLog.d(TAG, "gesture start: " + me.getX() + " " + me.getY() + " " + lastPerformedGesture.name());
// disable scrolling on manager list view while doing traversing the chart data
                if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG) {
                    ((GraphListView)parent1).setScrollingEnabled(false);
                }
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                CLog.d(TAG, "gesture end: " + me.getX() + " " + me.getY() + " " + lastPerformedGesture.name());
                // Every gesture except a single tap, including drags and long presses, ends by
                // clearing the highlight and showing the latest score and date again.
                if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP) {
// re-enable scrolling on manager list view once done traversing the chart data
                    ((GraphListView)parent1).setScrollingEnabled(true);
                    holder1.chart.highlightValues(null);
                    holder1.chart.setLastHighlighted(null);
                    holder1.chart.invalidate();

                    holder1.score.setText("" + roundToTenth(mostRecentScore.getY()));
                    // The date text changes only when the x value has a map entry; otherwise the
                    // previous text stays.
                    if (dateFloatLongMap.containsKey(mostRecentScore.getX()))
                        holder1.date.setText("" + formatter.format(dateFloatLongMap.get(mostRecentScore.getX())));

                }
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                // Highlights the point nearest the touch; passing true fires onValueSelected,
                // which updates the score and date.
                com.github.mikephil.charting.highlight.Highlight high = holder1.chart.getHighlightByTouchPoint(me.getX(), me.getY());
                holder1.chart.highlightValue(high, true);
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
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                // Only logs flings whose vertical travel exceeds their horizontal travel.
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

        holder.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, com.github.mikephil.charting.highlight.Highlight h) {
                // Shows the selected point's rounded score and, if its x is mapped, its exact
                // date.
                holder1.score.setText("" + roundToTenth(e.getY()));
                if (dateFloatLongMap.containsKey(e.getX()))
                    holder1.date.setText("" + formatter.format(new Date(dateFloatLongMap.get(e.getX()))));
            }

            @Override
            public void onNothingSelected() {
                holder1.score.setText("" + roundToTenth(mostRecentScore.getY()));
                if (dateFloatLongMap.containsKey(mostRecentScore.getX()))
                    holder1.date.setText("" + formatter.format(dateFloatLongMap.get(mostRecentScore.getX())));
            }
        });

        // The y-axis floor comes from mobile config, falling back to the trendsYaxisMin resource;
        // the ceiling is fixed at 100 below.
        int yAxisMin = ConfigUtils.getConfigValue(context.getString(R.string.mobile_config_key_trend_chart_score_min), context.getResources().getInteger(R.integer.trendsYaxisMin));

        XAxis xAxis = holder.chart.getXAxis();
        int labelCounts;
        // Month labels ask for 7 labels; otherwise up to 6, so 4 points give 4 labels.
        if (showMonthsAsLabels) {
            labelCounts = 7;
            xAxis.setLabelCount(labelCounts);
        } else {
            labelCounts = Math.min(6, valueSet1.size());
            xAxis.setLabelCount(labelCounts);
            // The 91-day view always asks for 6 labels and adds 25 dp of right offset, overriding
            // the count set above.
            if (filterDays == 91) {

                LineChart chart1 = holder.chart;
                chart1.setExtraLeftOffset(0);
                chart1.setExtraTopOffset(0);
                chart1.setExtraRightOffset(25);
                chart1.setExtraBottomOffset(0);
                labelCounts = 6;
                xAxis.setLabelCount(labelCounts);
            }
        }

        // A new formatter is made on each getView, so its duplicate-tracking state starts fresh
        // for each card.
        xAxis.setValueFormatter(showMonthsAsLabels ? new MonthXAxisFormatter() : new DateXAxisFormatter());
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(context.getColor(R.color.chart_x_axis_color));

        YAxis yAxis = holder.chart.getAxisLeft();
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(context.getColor(R.color.chart_grid_color));
        yAxis.setAxisMinimum(yAxisMin);
        yAxis.setAxisMaximum(100f);

        yAxis.setTextColor(context.getColor(R.color.chart_y_axis_color));
        yAxis.setLabelCount(context.getResources().getInteger(R.integer.trends_y_label_count));

        // Hiding scores also turns touch off, overriding the setting chosen above, so no point can
        // be selected.
        if (shouldHideNumericScore) {
            yAxis.setDrawLabels(false);
            yAxis.setDrawAxisLine(false);
            holder.chart.setTouchEnabled(false);
        }
        // disable right side of the layout
        holder.chart.getAxisRight().setEnabled(false);

        holder.chart.getLegend().setEnabled(false);

        holder.chart.invalidate();

        // Formats the exact time kept in dateFloatLongMap for the float x value, matching the date
        // the listeners show.
        holder.date.setText("" + formatter.format(dateFloatLongMap.get(mostRecentScore.getX())));
        // an empty character followed by the digits 0-9
        char[] characterList = new char[11];
        // Index 0 holds the null character; indices 1 to 10 get '0' to '9' by adding the digit to
        // '0', so digit 7 gives '7'.
        characterList[0] = '\0';
        for (int digit = 0; digit < 10; digit++) {
            characterList[digit + 1] = (char) ('0' + digit);
        }
        // The ticker's character lists hold the digits only; the empty character is implicit.
        holder.score.setCharacterLists(new String(characterList, 1, 10));
        holder.score.setText("" + roundToTenth(mostRecentScore.getY()));
        return convertView;
    }

    /**
     * Skips entries with a null date; each kept entry uses the epoch milliseconds cast to float as
     * x and the score as y. For current times, between 2^40 and 2^41 ms, adjacent floats are 2^17
     * = 131072 ms apart, so dates about two minutes apart can share one x and one map key, and the
     * later put wins.
     */
    public ArrayList<Entry> getXYValues(ScoreHistory scoreHistory) {
        ArrayList<Entry> valueSet = new ArrayList<Entry>();
        for (DateScore dateScore : scoreHistory.data) {
            if (dateScore.date != null) {
                float dateTime = (float) (dateScore.date.getTime());
                dateFloatLongMap.put(dateTime, dateScore.date.getTime());
                valueSet.add(new Entry(dateTime, (float) dateScore.score));
            }
        }
        return valueSet;
    }

    /**
     * Returns a whole number as text: Math.round of the one-decimal value, so 87.5 gives "88".
     */
    public String roundToTenth(float value) {
        return "" + Math.round(Utils.roundToOneDecimal(value));
    }

    /**
     * Hides a label that falls on the same calendar day as the last printed label.
     */
    public class DateXAxisFormatter extends NonDuplicateAxisValueFormatter {
        private DateXAxisFormatter() {}

        @Override
        public boolean isDuplicateLabel(DateTime visitedDate, DateTime dateTime) {
            // If the visited date and current x axis value are same we don't want to repeat it in graph.
            return visitedDate != null && DateTimeComparator.getDateOnlyInstance().compare(visitedDate, dateTime) == 0;
        }
    }

    /**
     * Hides a label whose month of year matches that of the last printed label; only the month
     * number is compared.
     */
    public class MonthXAxisFormatter extends NonDuplicateAxisValueFormatter {
        private MonthXAxisFormatter() {}

        @Override
        public boolean isDuplicateLabel(DateTime visitedDate, DateTime dateTime) {
            // If the visited month and current x axis value's month are same we don't want to repeat it in graph.
            return visitedDate != null && visitedDate.getMonthOfYear() == dateTime.getMonthOfYear();
        }
    }

    /**
     * Stateful: each label is compared only with the last printed one. Labels come left to right,
     * so a value not above the previous one starts a new pass, whose first label is always printed.
     */
    public abstract class NonDuplicateAxisValueFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
        /**
         * The last printed date; it is null after a reset, so the next label always prints.
         */
        private DateTime visitedDate;
        /**
         * No comparison with NaN is true, so the first call resets; after labels at 100, 200 and
         * 300, a call with 100 resets again.
         */
        private float visitedValue = Float.NaN;

        @Override
        public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
            if (!(value > visitedValue)) {
                visitedDate = null;
            }
            visitedValue = value;
            // x is epoch milliseconds; the conversion and the pattern both use UTC, so labels
            // follow the UTC calendar day whatever the device zone.
            DateTime dateTime = (new DateTime((long) value)).toDateTime(DateTimeZone.UTC);
            DateTimeFormatter fmt = DateTimeFormat.forPattern(getDateFormatterPattern()).withZoneUTC();
            // A repeated label returns an empty string, but visitedValue has already advanced,
            // while visitedDate keeps the last printed date.
            if (!isDuplicateLabel(visitedDate, dateTime)) {
                visitedDate = dateTime;
                return fmt.print(dateTime);
            }
            return "";
        }

        /**
         * @param visitedDate date which visited during axis range processing.
         * @param dateTime dateTime of the current x-axis value.
         * @return whether the label of the current x-axis value would repeat the visited one.
         */
        public abstract boolean isDuplicateLabel(DateTime visitedDate, DateTime dateTime);
    }
}
