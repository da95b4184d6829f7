/*
 * Shows this week's phone-distraction figures and trend on the dashboard, taken from the app-wide
 * DistractionManager. createView picks up the manager and the view and makes the card open the
 * distraction summary. Each resume draws the card once and then subscribes to metric updates on
 * the main thread, redrawing on every emission. Pause disposes that subscription.
 */
package com.talvario.drivewell.cards;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.managers.DistractionManager;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.widgets.DistractionView;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

import io.reactivex.disposables.Disposable;

public class DistractionCardManager extends DashboardCardManager {

    private Disposable disposable;
    private TextView mNavigateIcon;
    private DistractionManager distractionManager;
    private DistractionView distractionView;

    public DistractionCardManager() {
        super(R.layout.layout_distraction_card);
    }

    @Override
    public View createView() {
        super.createView();

        // Throws ClassCastException if the Application is not a DwApplication.
        DwApplication dwApplication = (DwApplication) getActivity().getApplication();
        distractionManager = dwApplication.getDistractionManager();

        TextView titleView = (TextView) mCardView.findViewById(R.id.title);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);

        distractionView = (DistractionView) mCardView.findViewById(R.id.distraction_view);

        LinearLayout distractionCardParent = (LinearLayout) mCardView.findViewById(R.id.distraction_card_parent);
        distractionCardParent.setOnClickListener(this::onDistractionCardClicked);

        return mCardView;
    }

    @Override
    public void onDashboardPaused() {
        super.onDashboardPaused();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }
    private void onDistractionCardClicked(View view) {
        mActivity.showFragment("DistractionSummaryFragment");
        mActivity.getAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDefault.OVERVIEW,"button_tap",
                AppAnalyticsScreenDw.PHONE_DISTRACTION_CARD, null);
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();
        // Before createView has run, there is no manager, so resume neither draws nor subscribes.
        if(distractionManager==null)return;

        updateViews();

        // Updates are moved to the main thread because each one redraws views. Every resume makes
        // a new subscription, and the next pause disposes it.
        disposable = distractionManager.getMetricsUpdates().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onDistractionUpdated, DistractionCardManager::onUpdateError);
    }

    /**
     * The emitted value is ignored; any emission triggers a full redraw.
     */
    private void onDistractionUpdated(Boolean bool) {
        updateViews();
    }


    private void updateViews() {
        // The dashboard mode and the feedback setting are applied again on every redraw.
        distractionView.setDashboard(true);
        distractionView.setShowFeedback(false);
        distractionView.setCurrentWeekDistractions(distractionManager);
        distractionView.showWeeklyTrend(distractionManager);
    }

    /**
     * After an error, RxJava delivers nothing more, so the card keeps its last drawing until the
     * next resume subscribes again.
     */
    private static void onUpdateError(Throwable th) {
        CLog.e(TAG, "Unable to update distraction card");
    }

    public static String TAG = DistractionCardManager.class.getSimpleName();
}
