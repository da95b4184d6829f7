/*
 * Adds a day/week driving summary on top of the inherited trip list: a daily metric card, a weekly
 * card used as the header of an expandable metric list, date arrows, a calendar picker and
 * day/week radio buttons. The visible date, the current duration mode and the daily and weekly
 * metric maps live in the SummaryManager, and this fragment reads them and redraws. Arrow clicks,
 * calendar picks, radio changes, trip list events and the manager's own update callback all end in
 * refreshUI. That method redraws the summary cards, the navigation arrows, the date label, the
 * bulk edit button and the zero-trips footer. onActivityCreated subscribes to the manager and
 * builds the views, and onDestroyView unsubscribes.
 */
package com.talvario.drivewell.app;

import com.squareup.otto.Subscribe;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.CustomDailySummaryMetricAdapter;
import com.talvario.drivewell.adapters.MetricsExpandableListAdapter;
import com.talvario.drivewell.adapters.SummaryMetricAdapter;
import com.talvario.drivewell.adapters.TripAdapter;
import com.talvario.drivewell.api.pojo.TripMetric;
import com.talvario.drivewell.app.configuration.SharedPreferencesConfigProvider;
import com.talvario.drivewell.interfaces.RequestViewUpdates;
import com.talvario.drivewell.managers.DurationModelType;
import com.talvario.drivewell.managers.MetricType;
import com.talvario.drivewell.managers.SummaryManager;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.SummaryUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.TripList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;

/**
 * The fragment passes itself to the metrics list adapter as its daily navigation handler and as
 * the list's group click listener, and to the summary manager as the target of onDataChanged.
 */
public class SummaryTripListFragment extends TripListFragment implements MetricsExpandableListAdapter.NavigationHandler,
		RequestViewUpdates, ExpandableListView.OnGroupClickListener {
	public static final String TAG = "SummaryTripListFragment";
	/**
	 * Column count of the expanded daily metric grid in initSummaryCard, and also the span an
	 * EVENTS item takes when it fills a whole row.
	 */
	public static final int CUSTOM_EXPANDED_METRICS_SPAN = 2;
	/**
	 * Static, so it is shared by every instance: see onActivityCreated for how it is consumed.
	 */
	public static boolean SET_SHOULD_FIND_DEFAULT_VISIBLE_DATE = true;

	protected DurationModelType defaultSummarySegment = DurationModelType.DAY;
	protected SummaryManager mSummaryManager;
	protected CalendarView mCalendarView;
	/**
	 * One adapter serves both the daily card and the weekly card: initSummaryCard creates it,
	 * setupWeeklySummaryCard reuses it, and updateSummaryAdapter reconfigures it when the mode
	 * changes.
	 */
	protected SummaryMetricAdapter adapter;
	protected CustomDailySummaryMetricAdapter customDailyAdapter;

	protected TextView dateLabel;
	protected TextView dayLabel;
	private ImageView dayBeforeButton;
	private ImageView dayAfterButton;
	private RadioButton mRadioButtonDay;
	private RadioButton mRadioButtonWeek;

	private ImageView mCalendarIcon;

	/**
	 * Set when navigation moves the visible date into another week while in WEEK mode;
	 * updateModelFor consumes it on the next switch to DAY by showing the last day of that week.
	 */
	private boolean switchedWeeks = false;
	/**
	 * True from onActivityCreated or onResume until onPause; onDataChanged drops manager callbacks
	 * while it is false, and onResume refreshes to catch up.
	 */
	private boolean mIsForeground = false;

	protected MetricsExpandableListAdapter mMetricsExpandableListAdapter;
	protected ExpandableListView mExpandableListView;
	/**
	 * When true, the legacy daily breakdown shows distraction and speeding durations instead of
	 * the total event count.
	 */
	private boolean isDurationEnabled = false;
	/**
	 * Read from the hide-events config: when true, getSummaryMetrics drops the EVENTS metric and
	 * both summary grids are capped at three columns.
	 */
	private boolean shouldShowThreeMetrics = false;

	protected TextView zeroTripsLabel;
	protected View zeroTripsView;


	/**
	 * Armed when the fragment becomes visible, so that setAnalyticsOnPause logs the matching hide
	 * event only once per visible period.
	 */
	private boolean canLogAnalytics = false;

	private ImageView eventBreakdownToggle;
	private View eventBreakdownContainer;

	/**
	 * Chooses which speeding info text showMetricInfoDialog looks up.
	 */
	private boolean showSpeedingPopupWithoutSpeedLimit;

	/**
	 * Inflated in inflateSummaryDetailsCards and added as the header of mExpandableListView.
	 */
	protected View mWeeklySummaryCard;


	/**
	 * Sets the inherited mShowMenuEditTrips flag before any lifecycle callback runs.
	 */
	public SummaryTripListFragment() {
		mShowMenuEditTrips = true;
	}

	/**
	 * Builds the whole summary UI. The manager must be fetched before the init calls below, since
	 * they all read it. initSummaryCard must run before inflateSummaryDetailsCards so that the
	 * weekly card picks up the adapter created for the daily card. mIsForeground is set last, so
	 * manager callbacks that arrive during setup are ignored.
	 */
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		TextView dailySummaryHeaderLabel = mFragmentView.findViewById(R.id.daily_summary_card_title);
		dailySummaryHeaderLabel.setTypeface(dailySummaryHeaderLabel.getTypeface(), Typeface.BOLD);
		// The arrows, the date labels and summary_view are looked up in the activity's view tree,
		// not in mFragmentView.
		dayBeforeButton = mActivity.findViewById(R.id.nav_day_before);
		dayAfterButton = mActivity.findViewById(R.id.nav_day_after);
		dateLabel = mActivity.findViewById(R.id.date_label);
		dayLabel = mActivity.findViewById(R.id.day_label);
		isDurationEnabled = ConfigUtils.shouldShowSummaryCardDuration(mActivity, TAG);
		shouldShowThreeMetrics = ConfigUtils.shouldHideEventsMetric(mActivity, TAG);

		// Inflated with the list as parent but not attached, so the footer gets list layout
		// params. It is added to the trip list here and, when the weekly trip list is on, to the
		// weekly list in inflateSummaryDetailsCards.
		zeroTripsView = getLayoutInflater().inflate(R.layout.zero_trip_message, mListView, false);
		zeroTripsLabel = zeroTripsView.findViewById(R.id.daily_summary_zero_trips_label);

		if (mListView != null) {
			mListView.addFooterView(zeroTripsView);
		}

		dayLabel.setTypeface(dayLabel.getTypeface(), Typeface.BOLD);
		dateLabel.setTypeface(dateLabel.getTypeface(), Typeface.BOLD);

		ViewGroup summaryView = mActivity.findViewById(R.id.summary_view);
		summaryView.setVisibility(View.VISIBLE);

		dayAfterButton.setOnClickListener(new SummaryTripListClickListener(this, SummaryTripListClickListener.DAY_AFTER_BUTTON));
		dayBeforeButton.setOnClickListener(new SummaryTripListClickListener(this, SummaryTripListClickListener.DAY_BEFORE_BUTTON));

		mSummaryManager = mActivity.getDwApplication().getSummaryManager();
		mSummaryManager.subscribeToUiUpdates(this);

		// Only the first fragment created while the flag is still true asks the manager to pick a
		// default visible date. Clearing the flag makes later recreated fragments keep the
		// manager's current date, unless other code sets the flag back to true.
		if (SET_SHOULD_FIND_DEFAULT_VISIBLE_DATE) {
			mSummaryManager.setShouldFindDefaultVisibleDate(true);
			SET_SHOULD_FIND_DEFAULT_VISIBLE_DATE = false;
		}

		initSummaryCard();
		setupSummaryView();
		initCalendar();
		handleCalendarDateEvents();
		handleCalendarIconClicks();
		initRadioButtons();
		inflateSummaryDetailsCards();

		mIsForeground = true;
		showSpeedingPopupWithoutSpeedLimit = ConfigUtils.shouldShowSpeedingPopupWithoutSpeedLimit(mActivity);

	}

	public static SummaryTripListFragment newInstance() {
		return new SummaryTripListFragment();
	}

	/**
	 * Picks the miles or kilometres label resource from the caller's unit choice.
	 */
	public String getDistanceLabel(boolean usingMiles) {
		int distText;
		distText = usingMiles ? R.string.summary_card_distance_label_miles :
				R.string.summary_card_distance_label_kms;
		return mActivity.getString(distText);
	}

	/**
	 * Does nothing when no analytics logger is set. DAY maps to the daily screen event and every
	 * other type to the weekly one, through getSummaryAnalyticsEvent.
	 */
	public void logSummaryAnalytics(DurationModelType durationModelType, boolean show) {
		if (analyticsLogger != null) {
			AppAnalyticsScreenDw event = getSummaryAnalyticsEvent(durationModelType);
			analyticsLogger.logAnalytics(event, show);
		}
	}

	/**
	 * Applies only when the weekly trip list is off. Turning off clipToPadding lets list content
	 * scroll into the bottom padding, so the last row can rise above the spacing instead of being
	 * cut off.
	 */
	public void enableBottomPadding() {
		if (!mSummaryManager.isWeeklyTripListEnabled()) {
			mExpandableListView.setClipToPadding(false);
			mExpandableListView.setPadding(0, 0, 0, mActivity.getResources().getDimensionPixelSize(R.dimen.trip_list_spacing));
		}
	}

	/**
	 * Wires the weekly expandable list. The header is added before setAdapter because older
	 * ListView versions reject addHeaderView after an adapter is set. With the weekly trip list
	 * on, the metrics adapter also gets a TripAdapter, and the zero-trips view becomes a footer.
	 */
	public void inflateSummaryDetailsCards() {
		mExpandableListView = mFragmentView.findViewById(R.id.weekly_summary_metrics_list);
		enableBottomPadding();
		mMetricsExpandableListAdapter = getMetricsExpandableListAdapter();
		mExpandableListView.setOnGroupClickListener(this);
		mMetricsExpandableListAdapter.setDailyNavigationHandler(this);

		mWeeklySummaryCard = getLayoutInflater().inflate(R.layout.weekly_summary_card, null);
		setupWeeklySummaryCard();
		mExpandableListView.addHeaderView(mWeeklySummaryCard);
		mExpandableListView.setAdapter(mMetricsExpandableListAdapter);
		if (mSummaryManager.isWeeklyTripListEnabled()) {
			TripAdapter tripAdapter = new TripAdapter(mActivity);
			mMetricsExpandableListAdapter.setTripAdapter(tripAdapter);
			mExpandableListView.addFooterView(zeroTripsView);
		}

	}

	/**
	 * Groups may be trip summaries, which open the trip, or Integer hint rows, which report the
	 * click and are then removed. Returning true consumes the click. Any other group returns
	 * false, so the list applies its default expand or collapse.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		Object group = mMetricsExpandableListAdapter.getGroup(groupPosition);
		if (group instanceof ProcessedTripSummary) {
			viewTrip((ProcessedTripSummary) group);
			return true;
		} else if(group instanceof Integer) {
			onHintClicked();
			mMetricsExpandableListAdapter.removeGroup(groupPosition);
			return true;
		}
		return false;
	}

	/**
	 * Drops callbacks while detached or in the background. Wrapping refreshUI in a Completable
	 * subscribed on the main thread makes it run on the UI thread whatever thread delivered the
	 * callback. Errors go to logUpdateFailure instead of RxJava's global error handler.
	 */
	@Override
	@SuppressLint("CheckResult")
	public void onDataChanged() {
		if (mActivity == null || !mIsForeground) {
			return;
		}

		Completable.fromRunnable(this::refreshUI)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(SummaryTripListFragment::doNothing, SummaryTripListFragment::logUpdateFailure);
	}

	/**
	 * Maps the metric to a marketing material key. The speeding key depends on the speed-limit
	 * config, and the distance key on the user's unit preference. Types with no case leave key
	 * null.
	 */
	@Override
	public void showMetricInfoDialog(MetricType metricType) {
		if (mActivity == null) {
			return;
		}
		String key = null;
		switch (metricType) {
			case SPEEDING:
				key = showSpeedingPopupWithoutSpeedLimit ? "FEEDBACK_SPEEDING_WITHOUT_LIMIT_INFO" : "FEEDBACK_SPEEDING";
				break;
			case BRAKING:
				key = "FEEDBACK_BRAKE";
				break;
			case ACCELERATION:
				key = "FEEDBACK_ACCEL";
				break;
			case CORNERING:
				key = "FEEDBACK_TURN";
				break;
			case HANDS_FREE_CALL:
				key = "FEEDBACK_CALLING_HANDSFREE";
				break;
			case HAND_HELD_CALL:
				key = "FEEDBACK_CALLING_HANDHELD";
				break;
			case ALL_CALL:
				key = "FEEDBACK_CALLING_ALL";
				break;
			case DISTANCE_DRIVEN:
				key = mActivity.isMilesPreferred() ? "FEEDBACK_MILES_DRIVEN" : "FEEDBACK_KILOMETERS_DRIVEN";
				break;
			case PHONE_DISTRACTION:
				key = "FEEDBACK_DISTRACTION";
				break;
			case PHONE_TAPPING:
			case PHONE_TAPPING_SCREEN_ON:
				key = "FEEDBACK_SCREEN_TAPPING";
				break;
			case NIGHT_DRIVING:
				key = "FEEDBACK_NIGHT_DRIVING";
				break;
			case IDLE_TIME:
				key = "FEEDBACK_IDLE_TIME";
				break;
			case DRIVE_TIME:
				key = "FEEDBACK_DRIVING_TIME";
				break;
			case BRAKE_ACCELERATION:
				key = "FEEDBACK_BRAKE_AND_ACCEL";
				break;
			case CONSOLIDATED_DISTRACTION:
				key = "FEEDBACK_CONSOLIDATED_DISTRACTION";
				break;
		}
		String info;
		// If no material resolves, the dialog still opens with an empty body, and a warning is
		// logged.
		MarketingMaterial ad = mMarketing.resolve(key);
		if (ad == null) {
			CLog.w(TAG, "Missing description for metric type " + metricType);
			info = "";
		} else {
			// Parsing the HTML and taking toString keeps only the plain text; trim removes the
			// line breaks that block tags leave at the ends.
			info = Html.fromHtml(ad.getHtml()).toString().trim();
		}
		String title;

		// The phone distraction metric gets an alternate title label when the resource flag is
		// set; every other metric uses the weekly metric label.
		if (getResources().getBoolean(R.bool.useAlternateStringForPhoneUseInWeeklySummary)
				&& metricType == MetricType.PHONE_DISTRACTION) {
			title = mActivity.getString(R.string.metric_info_title, getResources().getString(R.string.metric_info_phone_distraction));
		} else {
			title = mActivity.getString(R.string.metric_info_title, SummaryUtils.getWeeklyMetricLabel(mActivity, metricType));
		}

		analyticsLogger.logEvent(AppAnalyticsScreenDw.VIEW_WEEKLY_SUMMARY, AppAnalyticsScreenDw.WEEKLY_SUMMARY_INFO_POPUP_SHOWN);

		mActivity.showDialog(title, info, true, false);
	}

	/**********************************************************************************************
	 *                                                                                            *
	 *                       Navigation Handling for Weekly Trip Cards                            *
	 *                                                                                            *
	 *                                                                                            *
	 *********************************************************************************************/

	/**
	 * Check to see if we can move forward and backward. Depending on which is true, we will
	 * enable or disable spots.
	 */
	private void checkNavigationButtons() {
		boolean canMoveForward = canMoveForward();
		boolean canMoveBackward = canMoveBackward();

		// The enabled state and the drawable both follow the same flag, so a disabled arrow also
		// looks disabled.
		dayAfterButton.setEnabled(canMoveForward);
		dayBeforeButton.setEnabled(canMoveBackward);

		dayAfterButton.setImageResource(canMoveForward ? R.drawable.nav_day_after : R.drawable.nav_day_after_disabled);
		dayBeforeButton.setImageResource(canMoveBackward ? R.drawable.nav_day_before : R.drawable.nav_day_before_disabled);

	}

	/**
	 * In WEEK mode, forward is allowed only when edges[0] plus seven days is on or before today,
	 * compared by date only. Example: with edges[0] on day 1, forward is off on day 7 and on from
	 * day 8. DAY defers to the helper. Any other mode, such as TOTAL, returns false.
	 */
	private boolean canMoveForward() {
		boolean canMoveForward = false;
		switch (mSummaryManager.getCurrentModelType()) {
			case WEEK:
				DateTime[] edges = mSummaryManager.getEdgesOfWeek();
				DateTimeComparator dtc = DateTimeComparator.getDateOnlyInstance();
				canMoveForward = dtc.compare(edges[0].plusDays(7), new DateTime()) <= 0;
				break;
			case DAY:
				canMoveForward = canMoveForwardDayHelper();
				break;
		}
		return canMoveForward;
	}

	/**
	 * True for any visible day other than today; the time of day is ignored.
	 */
	private boolean canMoveForwardDayHelper() {
		DateTimeComparator dtc = DateTimeComparator.getDateOnlyInstance();
		return dtc.compare(mSummaryManager.getCurrentVisibleDate(), DateTime.now()) != 0;
	}

	/**
	 * Week mode allows going back while edges[1] minus seven days is on or after the first summary
	 * date. Day mode compares the year first, because day-of-year alone would treat day 40 of two
	 * different years as equal. Example: first date on day 40, visible date on day 41 of the same
	 * year gives true, and day 40 gives false. Other modes return false.
	 */
	private boolean canMoveBackward() {
		boolean canMoveBack = false;
		DateTime date = mSummaryManager.getFirstSummaryDate();
		switch (mSummaryManager.getCurrentModelType()) {
			case WEEK:
				DateTime[] edges = mSummaryManager.getEdgesOfWeek();
				DateTimeComparator dtc = DateTimeComparator.getDateOnlyInstance();
				canMoveBack = dtc.compare(edges[1].minusDays(7), date) >= 0;
				break;
			case DAY:
				DateTime visibleDate = mSummaryManager.getCurrentVisibleDate();
				int visibleYear = visibleDate.getYear();
				int firstYear = date.getYear();
				if (firstYear != visibleYear) {
					canMoveBack = true;
					break;
				} else {
					canMoveBack = visibleDate.getDayOfYear() != date.getDayOfYear();
				}
				break;
		}
		return canMoveBack;
	}

	/**
	 * dayFactor is +1 or -1 from the arrows, and the manager decides how far that step moves. Bulk
	 * edit is closed first so a selection does not carry over to another date. The calendar is
	 * synced so it opens on the new date. In WEEK mode any step marks switchedWeeks.
	 */
	private void changeCurrentDate(int dayFactor) {
		exitBulkModeIfActive();
		mSummaryManager.updateVisibleDate(dayFactor);
		mCalendarView.setDate(mSummaryManager.getCurrentVisibleDate().getMillis());

		if (mSummaryManager.getCurrentModelType() == DurationModelType.WEEK) {
			switchedWeeks = true;
		}

		refreshUI();
	}

	private void exitBulkModeIfActive() {
		// Reading the field once means the null check and the finish call act on the same
		// ActionMode object.
		ActionMode actionMode = mActionMode;
		if (actionMode != null) {
			actionMode.finish();
		}
	}

/**********************************************************************************************
 *                                                                                            *
 *                            Configuring Daily Summary Card                                  *
 *                                                                                            *
 *                                                                                            *
 *********************************************************************************************/

	public void setAnalyticsOnResume() {
	}
	/**
	 * Always leaves bulk edit. It logs the hide event only if a show was logged since the last
	 * pause, and then disarms.
	 */
	public void setAnalyticsOnPause() {
		exitBulkModeIfActive();
		if (canLogAnalytics)
			logSummaryAnalytics(mSummaryManager.getCurrentModelType(), false);
		canLogAnalytics = false;
	}

	/**
	 * The whole summary card container toggles the event breakdown. Only the legacy card has a
	 * total events label to bold.
	 */
	public void setupSummaryView() {
		eventBreakdownToggle = mFragmentView.findViewById(R.id.event_breakdown_toggle);
		eventBreakdownContainer = mFragmentView.findViewById(R.id.event_breakdown_container);
		mFragmentView.findViewById(R.id.summary_card_container).setOnClickListener(
				new SummaryTripListClickListener(this, SummaryTripListClickListener.SUMMARY_BREAKDOWN_CLICK));

		if (usesLegacyExpandedDailyMetricCard()) {
			TextView summaryTotalEventsLabel = mActivity.findViewById(R.id.summary_breakdown_total_event_label);
			summaryTotalEventsLabel.setTypeface(summaryTotalEventsLabel.getTypeface(), Typeface.BOLD);
		}
	}

	/**
	 * A detached fragment or a missing metric for the day shows zeros in every field. Duration
	 * mode fills the two time fields instead of the total count, mirroring the filled branch.
	 */
	private void setLegacyDailySummaryMetricsText(TripMetric tripMetric) {
		if (mActivity != null && tripMetric != null) {
			setSummaryBreakdownText( tripMetric.getPhoneMotionEventsCount(), R.id.summary_breakdown_distraction_value);
			setSummaryBreakdownText( tripMetric.getSpeedingEventsCount(), R.id.summary_breakdown_speeding_value);
			setSummaryBreakdownText( tripMetric.getBrakeEventsCount(), R.id.summary_breakdown_braking_value);
			setSummaryBreakdownText( tripMetric.getAccelerationEventsCount(), R.id.summary_breakdown_acceleration_value);
			setSummaryBreakdownText( tripMetric.getTurnEventsCount(), R.id.summary_breakdown_cornering_value);
			if (isDurationEnabled) {
				setSummaryDurationText(tripMetric.getTotalPhoneMotionSeconds(), R.id.distraction_time_value);
				setSummaryDurationText(tripMetric.getTotalSpeedingSeconds(), R.id.speeding_time_value);
			} else {
				setSummaryBreakdownText( tripMetric.getTotalEventsCount(), R.id.summary_breakdown_total_event_value);
			}
		} else {
			setSummaryBreakdownText( 0, R.id.summary_breakdown_distraction_value);
			setSummaryBreakdownText( 0, R.id.summary_breakdown_speeding_value);
			setSummaryBreakdownText( 0, R.id.summary_breakdown_braking_value);
			setSummaryBreakdownText( 0, R.id.summary_breakdown_acceleration_value);
			setSummaryBreakdownText( 0, R.id.summary_breakdown_cornering_value);
			if (isDurationEnabled) {
				setSummaryDurationText(0, R.id.distraction_time_value);
				setSummaryDurationText(0, R.id.speeding_time_value);
			} else {
				setSummaryBreakdownText( 0, R.id.summary_breakdown_total_event_value);

			}
		}
	}

	/**
	 * Locale.ENGLISH keeps Western digits whatever the device locale. Views missing from the
	 * current layout are skipped silently.
	 */
	private void setSummaryBreakdownText(int count, int viewId) {
		String countFormatted = String.format(Locale.ENGLISH, getString(R.string.daily_summary_card_int_format), count);
		TextView view = mActivity.findViewById(viewId);
		if (view != null) {
			view.setText(countFormatted);
		}
	}

	/**
	 * Same as the count setter, but formats seconds through SummaryUtils.
	 */
	private void setSummaryDurationText(double time, int viewId) {
		String timeFormatted = SummaryUtils.getFormattedTime(time, mActivity);
		TextView view = mActivity.findViewById(viewId);
		if (view != null) {
			view.setText(timeFormatted);
		}
	}

	public MetricsExpandableListAdapter getMetricsExpandableListAdapter() {
		// Reads the cached current profile at creation; updateWeeklyExpandableCards reads it again
		// on each refresh.
		Profile profile = DataCache.get().currentProfile.getValue();
		return new MetricsExpandableListAdapter(mActivity, mSummaryManager, profile);
	}

	public SummaryMetricAdapter getSummaryMetricsAdapter(List<Integer> iconTextTypesList) {
		return new SummaryMetricAdapter(iconTextTypesList);
	}

	/**
	 * Daily with the custom card gives the expanded daily metrics, and weekly gives the weekly
	 * configured metrics. Daily with the legacy card gives an empty list, since the legacy
	 * breakdown is drawn by setLegacyDailySummaryMetricsText instead.
	 */
	public List<MetricType> getConfiguredMetrics(boolean isDaily) {
		List<MetricType> metricTypes;
		if (isDaily && !usesLegacyExpandedDailyMetricCard()) {
			metricTypes = mSummaryManager.getDailySummaryExpandedMetrics();
		} else if (!isDaily) {
			metricTypes = mSummaryManager.getWeeklyConfiguredMetrics();
		} else {
			metricTypes = new ArrayList<>();
		}
		return metricTypes;
	}

	/********************************************************
	 *    Handling configuration and metric display logic   *
	 *******************************************************/

	private List<Integer> getSummaryMetrics() {
		// Uses the configured daily summary metric ids, and falls back to the resource default
		// array when the config is missing or empty.
		List<Integer> metrics = ConfigUtils.getSingleKeyList(mActivity, Integer.class, R.string.mobile_config_key_daily_summary_metrics,
				R.string.mobile_config_sub_key_displayed_metrics);
		if (metrics == null || metrics.isEmpty()) {
			metrics = new ArrayList<>();
			int[] defaultMetrics = mActivity.getResources().getIntArray(R.array.default_daily_summary_display_metrics);
			for (int i : defaultMetrics) {
				metrics.add(i);
			}
		}
		if (shouldShowThreeMetrics && metrics.contains(MetricType.EVENTS.getId())) {
			// Integer.valueOf makes this call remove(Object), which removes the EVENTS id by
			// value. Passing a bare int would call remove(int) and delete whatever sits at that
			// index.
			metrics.remove(Integer.valueOf(MetricType.EVENTS.getId()));
		}
		return metrics;
	}

	public void initSummaryCard() {
		List<Integer> summaryMetrics = getSummaryMetrics();
		// The column count is the smaller of the metric count and the cap. Example: four metrics
		// with a cap of three give three columns, and the fourth wraps to a second row.
		int maxMetrics = shouldShowThreeMetrics ? 3 : mActivity.getResources().getInteger(R.integer.max_daily_summary_metrics);
		int spanCount = Math.min(summaryMetrics.size(), maxMetrics);

		// summaryCard is the inherited daily card view; the weekly card uses the same layout ids
		// inside mWeeklySummaryCard.
		RecyclerView dailySummaryRecyclerView = summaryCard.findViewById(R.id.metrics_recycler);
		Context context = summaryCard.getContext();
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context,spanCount);
		dailySummaryRecyclerView.setLayoutManager(gridLayoutManager);

		if (!usesLegacyExpandedDailyMetricCard()) {
			RecyclerView dailyExpandedSummaryRecyclerView = summaryCard.findViewById(R.id.metrics_breakdown_recycler);
			List<MetricType> expandedMetricTypes = mSummaryManager.getDailySummaryExpandedMetrics();
			customDailyAdapter = new CustomDailySummaryMetricAdapter(expandedMetricTypes);

			Context expandedContext = summaryCard.getContext();
			GridLayoutManager expandedGridLayoutManager = new GridLayoutManager(expandedContext, CUSTOM_EXPANDED_METRICS_SPAN);
			// An EVENTS item takes both columns whenever the adapter holds an odd number of items;
			// every other item takes one column. Example: three items with EVENTS last lay out as
			// two in the first row and EVENTS alone in the second.
			expandedGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int i) {
					MetricType type = customDailyAdapter.getVisibleMetrics().get(i);
					boolean isLastItem = customDailyAdapter.getItemCount() % 2 == 1;
					if (type.equals(MetricType.EVENTS) && isLastItem) {
						return CUSTOM_EXPANDED_METRICS_SPAN;
					}
					return 1;
				}
			});
			dailyExpandedSummaryRecyclerView.setLayoutManager(expandedGridLayoutManager);
			dailyExpandedSummaryRecyclerView.setAdapter(customDailyAdapter);
		}
		adapter = getSummaryMetricsAdapter(summaryMetrics);
		// Starts in the daily configuration; updateSummaryAdapter switches it when the mode
		// changes.
		adapter.updateEventConfiguration(getConfiguredMetrics(true));
		dailySummaryRecyclerView.setAdapter(adapter);
	}

	/********************************************************************************
	 *                                                                              *
	 *                              Week Summary Card                               *
	 *                                                                              *
	 *                                                                              *
	 *******************************************************************************/

	private void setupWeeklySummaryCard() {
		// Uses the same span rule as the daily card. Because initSummaryCard runs first, adapter
		// is already set, and the weekly card shares it; the null branch only runs if that order
		// changes.
		List<Integer> summaryMetrics = getSummaryMetrics();
		int maxMetrics = shouldShowThreeMetrics ? 3 : mActivity.getResources().getInteger(R.integer.max_daily_summary_metrics);
		int spanCount = Math.min(summaryMetrics.size(), maxMetrics);

		RecyclerView weeklySummaryRecyclerView = mWeeklySummaryCard.findViewById(R.id.metrics_recycler);
		Context context = mWeeklySummaryCard.getContext();
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context,spanCount);
		weeklySummaryRecyclerView.setLayoutManager(gridLayoutManager);

		if (adapter == null) {
			adapter = getSummaryMetricsAdapter(summaryMetrics);
			adapter.updateEventConfiguration(getConfiguredMetrics(false));
		}
		weeklySummaryRecyclerView.setAdapter(adapter);
	}

	/**
	 * The weekly map is keyed by the normalized first edge of the week that holds visibleDate. A
	 * week with no entry passes null to the adapter. A null normalized key leaves the card
	 * unchanged.
	 */
	private void updateWeeklySummaryCard(DateTime visibleDate) {
		if (mSummaryManager != null && mSummaryManager.mWeeklySummaryMap != null) {
			Date startDate = SummaryManager.getFormattedDateForMap(mSummaryManager.getEdgeDatesWeek(visibleDate)[0]);
			if(startDate != null){
				TripMetric tripMetric = mSummaryManager.mWeeklySummaryMap.get(startDate);
				adapter.setMetrics(tripMetric);
			}
		}
	}

	/**********************************************************************************************
	 *                                                                                            *
	 *                  Configuring Date Handling, Calendar, and Navigation                       *
	 *                                                                                            *
	 *                                                                                            *
	 *********************************************************************************************/

	//Initialized the calendar object
	private void initCalendar() {
		// Starts hidden; toggleCalendarVisibility shows it.
		mCalendarView = mFragmentView.findViewById(R.id.calendar_view);
		mCalendarView.setVisibility(View.GONE);
		mCalendarIcon = mFragmentView.findViewById(R.id.calendar_icon);
	}

	//Will set onDateChangeListener for the calendar.
	private void handleCalendarDateEvents() {
		// Skipped when summaries are disabled. Bounding the calendar from the first summary date
		// to now stops it from offering days the arrows cannot reach.
		if (mActivity.getDwApplication().enabledSummaries() == false || mCalendarView == null) {
			return;
		}

		DateTime firstDate = mSummaryManager.getFirstSummaryDate();
		mCalendarView.setMinDate(firstDate.getMillis());
		mCalendarView.setMaxDate(new DateTime().getMillis());

		mCalendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
			// CalendarView months are 0-based and Joda months are 1-based, so a January pick
			// arrives as 0 and becomes 1.
			DateTime dt = new DateTime(year, month + 1, dayOfMonth, 1, 1);
			// Closes the calendar before the jump, so the icon state stays in step with the
			// calendar.
			toggleCalendarVisibility(); //Programmatically changing the visibility.
			jumpDateTo(dt);
		});
	}

	//Handle click for icon
	private void handleCalendarIconClicks() {
		// Without both views there is nothing to toggle, so no listener is attached.
		if (mCalendarIcon == null || mCalendarView == null) {
			CLog.e(TAG, "Please connect a button to toggle the calendar feature.");
			return;
		}

		mCalendarIcon.setOnClickListener(new SummaryTripListClickListener(this, SummaryTripListClickListener.CALENDAR_ICON_CLICK));
	}

	private void onCalendarIconClicked(View view) {
		toggleCalendarVisibility();
	}

	//Toggles the calendar visibility
	private void toggleCalendarVisibility() {
		if (mCalendarView.getVisibility() != View.VISIBLE) {
			mCalendarView.setVisibility(View.VISIBLE);
			long date = mSummaryManager.getCurrentVisibleDate().getMillis();
			mCalendarView.setDate(date); //make sure you see initial date
		} else {
			mCalendarView.setVisibility(View.GONE);
		}

		if (getResources().getBoolean(R.bool.enableToggleCalendarIcon)) {
			boolean isCalendarVisible = mCalendarView.getVisibility() == View.VISIBLE;
			mCalendarIcon.setImageResource(isCalendarVisible ? R.drawable.ic_calendar_expanded : R.drawable.ic_calendar_collapsed);
		}
	}

	//Jump to date dt.
	private void jumpDateTo(DateTime dt) {
		exitBulkModeIfActive();

		if (mSummaryManager.getCurrentModelType() == DurationModelType.WEEK
				&& !mSummaryManager.isSameMetricWeek(mSummaryManager.getCurrentVisibleDate(), dt)) {
			switchedWeeks = true;
		}

		mSummaryManager.updateVisibleDate(dt);
		refreshUI();
	}

	// Sets up the day and week radio buttons.
	public void initRadioButtons() {
		RadioGroup radioGroupDays = mFragmentView.findViewById(R.id.radio_group_days);
		mRadioButtonDay = mFragmentView.findViewById(R.id.day_radio_button);
		mRadioButtonWeek = mFragmentView.findViewById(R.id.week_radio_button);

		if (mRadioButtonDay != null && mRadioButtonWeek != null) {
			radioGroupDays.setOnCheckedChangeListener((radioGroup, i) -> {
				exitBulkModeIfActive();
				if (mRadioButtonDay.isChecked()) {
					mRadioButtonDay.setTextColor(ContextCompat.getColor(mActivity, R.color.clear_white));
					mRadioButtonWeek.setTextColor(ContextCompat.getColor(mActivity, R.color.color_segmented_control));
					mRadioButtonDay.setTypeface(null, Typeface.BOLD);
					mRadioButtonWeek.setTypeface(null, Typeface.NORMAL);
					updateModelFor(DurationModelType.DAY);
					refreshUI();
				} else if (mRadioButtonWeek.isChecked()) {
					mRadioButtonWeek.setTextColor(ContextCompat.getColor(mActivity, R.color.clear_white));
					mRadioButtonDay.setTextColor(ContextCompat.getColor(mActivity, R.color.color_segmented_control));
					mRadioButtonWeek.setTypeface(null, Typeface.BOLD);
					mRadioButtonDay.setTypeface(null, Typeface.NORMAL);
					updateModelFor(DurationModelType.WEEK);
					exitBulkModeIfActive();
					refreshUI();
				}
			});

			mRadioButtonDay.setOnClickListener(new SummaryTripListClickListener(this, SummaryTripListClickListener.DAY_RADIO));
			mRadioButtonWeek.setOnClickListener(new SummaryTripListClickListener(this, SummaryTripListClickListener.WEEK_RADIO));
		}
	}

	private void onDayRadioClicked(View v) {
		logSummaryAnalytics(DurationModelType.DAY);
	}

	private void onWeekRadioClicked(View v) {
		logSummaryAnalytics(DurationModelType.WEEK);
	}

	private void onDayBeforeClicked(View v) {
		changeCurrentDate(-1);
	}

	private void onDayAfterClicked(View v) {
		changeCurrentDate(1);
	}

	/**
	 * Checking the day button fires the group listener, which switches to DAY if the button was
	 * not already checked. The jump then sets the date the caller asked for, overriding any
	 * last-day-of-week date set during the switch.
	 */
	@Override
	public void navigateToDay(DateTime date) {
		if (mRadioButtonDay != null) {
			mRadioButtonDay.setChecked(true);
			jumpDateTo(date);
		}
	}

	// Turns off analytics for one summary screen and turns it on for the other.
	public void logSummaryAnalytics(DurationModelType durationModelType) {
		if (durationModelType == DurationModelType.DAY) {
			analyticsLogger.logAnalytics(AppAnalyticsScreenDw.VIEW_WEEKLY_SUMMARY, false);
			analyticsLogger.logAnalytics(AppAnalyticsScreenDw.VIEW_DAILY_SUMMARY, true);
		} else {
			analyticsLogger.logAnalytics(AppAnalyticsScreenDw.VIEW_DAILY_SUMMARY, false);
			analyticsLogger.logAnalytics(AppAnalyticsScreenDw.VIEW_WEEKLY_SUMMARY, true);
		}
	}

	public AppAnalyticsScreenDw getSummaryAnalyticsEvent(DurationModelType durationModelType) {
		return (durationModelType == DurationModelType.DAY) ? AppAnalyticsScreenDw.VIEW_DAILY_SUMMARY : AppAnalyticsScreenDw.VIEW_WEEKLY_SUMMARY;
	}

	/**********************************************************************************************
	 *                                                                                            *
	 *                                UI Logic and Model Transitions                              *
	 *                                                                                            *
	 *                                                                                            *
	 * ********************************************************************************************/

	public void refreshUI() {
		// update view for new date and controls
		updateSummaryCardWithSummary(mSummaryManager.getCurrentVisibleDate());

		// Stays 0 when detached, which hides the bulk edit button and lets the zero-trips label
		// show.
		int count = 0;
		if (mActivity != null) {
			//This is done in order to update the adapter's size that allows the bulk edit.
			count = mActivity.updateTripAdapterWithFilteredList();
		}

		// These run after the adapter update because they use the fresh trip count and the
		// manager's current date and mode.
		checkNavigationButtons();
		updateDateLabel();
		toggleBulkEditButton(count);
		toggleZeroTripTextView(count);
	}

	/**
	 * The first check groups as (weekly trip list off and WEEK) or TOTAL or no trips. If any part
	 * holds, the button is hidden.
	 */
	private void toggleBulkEditButton(int count) {
		boolean show = true;

		if (!mSummaryManager.isWeeklyTripListEnabled() && mSummaryManager.getCurrentModelType() == DurationModelType.WEEK
				|| mSummaryManager.getCurrentModelType() == DurationModelType.TOTAL || count <= 0) {
			show = false;
		}

		// With trip labeling on, a visible button stays visible only if the first trip for the
		// visible date ended less than the configured number of hours ago. Example: with 24 hours
		// allowed, a trip that ended 30 hours ago hides it.
		if (ConfigUtils.isTripLabelingFeatureEnabled(mActivity)) {
			int hours = ConfigUtils.getTripLabelingHours(mActivity);
			List<ProcessedTripSummary> trips = mSummaryManager.getTripsForVisibleDate();

			if (trips != null && trips.size() > 0 && trips.get(0) != null) {
				ProcessedTripSummary trip = trips.get(0);
				Date date = trip.end.ts;
				long diff = new Date().getTime() - date.getTime();
				// Dividing by 3,600,000 ms per hour truncates, so a gap of 5,400,000 ms counts as
				// 1 hour.
				long diffHours = diff / (60 * 60 * 1000);

				if (show && (diffHours < hours)) {
					show = true;
				} else {
					show = false;
				}
			}
		}

		// The menu icon is null until the options menu exists; onPrepareOptionsMenu reapplies the
		// state once it does.
		mIsBulkEditButtonActive = show;
		if (mBulkEditIcon != null) {
			mBulkEditIcon.setVisible(show);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Recounts trips whenever the menu is prepared, so the icon matches the current filter.
		if (mBulkEditIcon != null && mActivity != null) {
			int count = mActivity.updateTripAdapterWithFilteredList();
			toggleBulkEditButton(count);
		}
	}

	/**
	 * Week mode on a boundary week shows the retention hint with the number of days kept.
	 * Otherwise, a visible date before the manager's trip visible date shows the no-trips text in
	 * DAY mode, or in WEEK mode when the count is 0. Every other case shows the generic zero-trips
	 * text, and only when the count is 0.
	 */
	private void toggleZeroTripTextView(int count) {
		int numberTripsToKeep = SharedPreferencesConfigProvider.getNumDaysToKeepDrives();

		if (mSummaryManager.getCurrentModelType() == DurationModelType.WEEK
				&& mSummaryManager.isBoundaryWeek()) {
			zeroTripsLabel.setText(mActivity.getString(R.string.weekly_summary_date_range_hint_text, numberTripsToKeep));
			zeroTripsLabel.setVisibility(View.VISIBLE);
		} else if (mSummaryManager.isBeforeTripVisibleDate(mSummaryManager.getCurrentVisibleDate())
				&& (mSummaryManager.getCurrentModelType() == DurationModelType.DAY
				|| mSummaryManager.getCurrentModelType() == DurationModelType.WEEK && count == 0)) {

			zeroTripsLabel.setText(mActivity.getString(R.string.summary_no_trips, numberTripsToKeep));
			zeroTripsLabel.setVisibility(View.VISIBLE);

		} else {
			zeroTripsLabel.setText(R.string.summary_zero_trips);
			zeroTripsLabel.setVisibility(count != 0 ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Any mode other than DAY checks the week button. If that changes the checked state, the group
	 * listener runs and refreshes.
	 */
	public void resetRadioButtonState() {
		if (mSummaryManager.getCurrentModelType() == DurationModelType.DAY) {
			mRadioButtonDay.setChecked(true);
		} else {
			mRadioButtonWeek.setChecked(true);
		}
	}

	/**
	 * Otto delivers the new list. The manager must process it before refreshUI reads its summary
	 * maps and trips.
	 */
	@Override
	@Subscribe
	public void onTripListChanged(TripList tripList) {
		super.onTripListChanged(tripList);
		mSummaryManager.onTripListChanged(tripList);
		refreshUI();
	}

	/**
	 * After the superclass decides, the trip list is forced visible only in DAY mode, since week
	 * mode uses the expandable list.
	 */
	@Override
	public void toggleListViewVisibility(boolean enableScaleAnimation, boolean thisFragmentVisible) {
		super.toggleListViewVisibility(enableScaleAnimation, thisFragmentVisible);
		mListView.setVisibility(mSummaryManager.getCurrentModelType() == DurationModelType.DAY ? View.VISIBLE : View.GONE);
	}

	/**
	 * Clamps the visible day into the range from the first summary date to today, comparing dates
	 * only. Example: a visible date before the first date becomes the first date. The manager is
	 * updated even when nothing changed.
	 */
	private void resetDateOnChangeIfUnavailable() {
		if (mSummaryManager.getCurrentModelType() == DurationModelType.DAY) {
			DateTime prevDayDate = mSummaryManager.getCurrentVisibleDate();
			DateTime firstDayDate = mSummaryManager.getFirstSummaryDate();

			if (DateTimeComparator.getDateOnlyInstance().compare(prevDayDate, firstDayDate) < 0) {
				prevDayDate = firstDayDate;
			}

			if (DateTimeComparator.getDateOnlyInstance().compare(prevDayDate, DateTime.now()) > 0) {
				prevDayDate = DateTime.now();
			}
			mSummaryManager.updateVisibleDate(prevDayDate);
		}
	}

	/**
	 * This can be called before onActivityCreated, hence the null check on the manager. Becoming
	 * visible logs the show event and arms canLogAnalytics. Hiding goes through
	 * setAnalyticsOnPause, which logs the matching hide event at most once.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (mSummaryManager != null) {
			if (isVisibleToUser) {
				logSummaryAnalytics(mSummaryManager.getCurrentModelType(), true);
				canLogAnalytics = true;
			} else {
				setAnalyticsOnPause();
			}
		}
	}

	/**
	 * The mode is set first because showLastDayOfWeek and the clamp both read it. The clamp runs
	 * after the week jump, so when edges[1] of that week falls after today, the day view lands on
	 * today instead. Only one of the trip list and the expandable list is visible after this.
	 */
	public void updateModelFor(DurationModelType durationModelType) {
		mListView.setVisibility(durationModelType == DurationModelType.DAY ? View.VISIBLE : View.GONE);

		mSummaryManager.setCurrentModelType(durationModelType);
		if (switchedWeeks && durationModelType == DurationModelType.DAY) {
			switchedWeeks = false;
			showLastDayOfWeek();
		}

		resetDateOnChangeIfUnavailable();
		updateDateLabel();

		mExpandableListView.setVisibility(durationModelType == DurationModelType.WEEK ? View.VISIBLE : View.GONE);

		updateSummaryAdapter(durationModelType);
	}

	public void updateSummaryAdapter(DurationModelType durationModelType) {
		// DAY gets the daily metric configuration and every other mode the weekly one; notify
		// redraws both cards that share the adapter.
		if (adapter != null) {
			adapter.updateEventConfiguration(getConfiguredMetrics(durationModelType == DurationModelType.DAY));
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Updates the summary card for the given visible date.
	 */
	public void updateSummaryCardWithSummary(DateTime visibleDate) {
		// Does nothing before the manager is set.
		if (mSummaryManager == null) {
			return;
		}

		// Every mode other than DAY takes the weekly path and returns.
		if (mSummaryManager.getCurrentModelType() != DurationModelType.DAY) {
			updateWeeklySummaryCard(visibleDate);
			updateWeeklyExpandableCards();
			return;
		}

		// Daily map keys are normalized dates, so the raw DateTime cannot be used directly; a null
		// key leaves the card unchanged.
		Date date = SummaryManager.getFormattedDateForMap(visibleDate);
		if(date == null){
			return;
		}
		Map<Date,TripMetric> summaryMap = mSummaryManager.mDailySummaryMap;
		if (summaryMap != null) {
			// A day with no entry yields null, which the legacy path shows as zeros.
			TripMetric tripMetric = summaryMap.get(date);
			adapter.setMetrics(tripMetric);
			if (usesLegacyExpandedDailyMetricCard()) {
				setLegacyDailySummaryMetricsText(tripMetric);
			} else {
				customDailyAdapter.setMetrics(tripMetric);
			}
		}
	}

	/**
	 * Reloads the expandable list for the visible date. It also rebuilds the chart data with the
	 * cached current profile before redrawing.
	 */
	public void updateWeeklyExpandableCards() {
		mMetricsExpandableListAdapter.updateDataSource(mSummaryManager.getCurrentVisibleDate());
		Profile mProfile = DataCache.get().currentProfile.getValue();
		mMetricsExpandableListAdapter.getChartData(mProfile);
		mMetricsExpandableListAdapter.notifyDataSetChanged();
	}

	/**
	 * In DAY mode the day label shows and the date label has no top margin. Otherwise the day
	 * label is hidden and the date label gets a top margin of 16 pixels, since setMargins takes
	 * pixels.
	 */
	public void updateDateLabel() {
		dateLabel.setText(mSummaryManager.visibleDateAsString());
		final ViewGroup.MarginLayoutParams dateLabelLP = (ViewGroup.MarginLayoutParams) dateLabel.getLayoutParams();

		if (mSummaryManager.getCurrentModelType() == DurationModelType.DAY) {
			dayLabel.setVisibility(View.VISIBLE);
			dayLabel.setText(mSummaryManager.visibleDateAsDayString());

			final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dateLabel.getLayoutParams();
			params.setMargins(dateLabelLP.leftMargin, 0, 0, 0);
			dateLabel.setLayoutParams(params);
		} else {
			dayLabel.setVisibility(View.GONE);
			final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dateLabel.getLayoutParams();
			params.setMargins(dateLabelLP.leftMargin, 16, 0, 0);
			dateLabel.setLayoutParams(params);
		}
	}

	/**
	 * Moves the visible date to edges[1] of the current week.
	 */
	private void showLastDayOfWeek() {
		DateTime[] dates = mSummaryManager.getEdgesOfWeek();
		mSummaryManager.updateVisibleDate(dates[1]);
	}

	/**
	 * Re-arms the foreground flag, syncs the radio buttons with the manager's mode, and refreshes
	 * to catch updates dropped while paused.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mIsForeground = true;
		resetRadioButtonState();
		refreshUI();
		setAnalyticsOnResume();
	}

	/**
	 * Completion callback for the onDataChanged Completable.
	 */
	private static void doNothing() {
	}

	/**
	 * Error callback for the onDataChanged Completable, so a failure in refreshUI is logged rather
	 * than sent to RxJava's global error handler.
	 */
	private static void logUpdateFailure(Throwable t) {
		CLog.e(TAG, "Unable to update UI on callback from summary handler");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared before the analytics call, so manager callbacks from now on are ignored until
		// onResume.
		mIsForeground = false;
		setAnalyticsOnPause();
	}

	@Override
	public void onDestroyView() {
		// Pairs with the subscribe in onActivityCreated, so the manager stops calling
		// onDataChanged once this view is gone.
		mSummaryManager.unsubscribeFromUiUpdates(this);
		super.onDestroyView();
	}

	@Override
	public void enableEditMode(boolean enable) {
		// With the weekly trip list in WEEK mode, the trips live in the expandable list adapter,
		// so edit mode is routed there; otherwise the inherited trip list handles it.
		if (mSummaryManager.isWeeklyTripListEnabled()
				&& mSummaryManager.getCurrentModelType() == DurationModelType.WEEK) {
			mMetricsExpandableListAdapter.toggleEditMode(enable);
		} else {
			super.enableEditMode(enable);
		}
	}

	@Override
	public void onBulkEdit(final ActionMode mode) {
		// Same routing as enableEditMode: bulk edit goes to whichever list is showing trips.
		if (mSummaryManager.isWeeklyTripListEnabled()
				&& mSummaryManager.getCurrentModelType() == DurationModelType.WEEK) {
			mMetricsExpandableListAdapter.bulkEdit(mode);
		} else {
			super.onBulkEdit(mode);
		}
	}

	private void onEventBreakdownClicked(View v) {
		toggleEventBreakdown();
	}

	private void toggleEventBreakdown() {
		// Flips the breakdown container between visible and gone, and swaps the arrow to match.
		int visibility = eventBreakdownContainer.getVisibility();
		boolean toSHow = visibility != View.VISIBLE;
		eventBreakdownContainer.setVisibility(toSHow ? View.VISIBLE : View.GONE);
		eventBreakdownToggle.setImageResource(toSHow ? R.drawable.up_arrow : R.drawable.down_arrow);
	}

	//Custom view click listener.
	class SummaryTripListClickListener implements View.OnClickListener {

		/**
		 * Chosen at construction; onClick dispatches on it to one of the fragment's private
		 * handlers.
		 */
		private final int type;
		public final static int SUMMARY_BREAKDOWN_CLICK = 0;
		public final static int CALENDAR_ICON_CLICK = 1;
		public final static int DAY_BEFORE_BUTTON = 3;
		public final static int DAY_AFTER_BUTTON = 2;
		public final static int DAY_RADIO = 4;
		public final static int WEEK_RADIO = 5;

		/**
		 * Being an inner class, the listener reaches the enclosing fragment's private handlers
		 * directly.
		 */
		SummaryTripListClickListener(SummaryTripListFragment oner, int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// A code with no case does nothing.
			switch (type) {
				case SUMMARY_BREAKDOWN_CLICK:
					onEventBreakdownClicked(v);
					break;
				case CALENDAR_ICON_CLICK:
					onCalendarIconClicked(v);
					break;
				case DAY_AFTER_BUTTON:
					onDayAfterClicked(v);
					break;
				case DAY_BEFORE_BUTTON:
					onDayBeforeClicked(v);
					break;
				case DAY_RADIO:
					onDayRadioClicked(v);
					break;
				case WEEK_RADIO:
					onWeekRadioClicked(v);
					break;
			}
		}

	}



}
