/*
 * Shows the user's streaks as a dashboard card. On each dashboard resume it requests streak data
 * through PassThroughManager, unless the account uses tw scoring, in which case it calls
 * onStreaksResponse(null) directly. onStreaksResponse posts the result to DataCache and hides the
 * card when there is nothing to show. Otherwise it filters and orders streaks with StreaksUtils,
 * then binds them to a RecyclerView with a divider. The card's overlay opens the streaks screen,
 * or shows a toast when the filtered list holds no data. createView must run before any response
 * arrives, because onStreaksResponse uses mCardView and mNavigateIcon.
 */
package com.talvario.drivewell.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.PassThroughManager;
import com.talvario.drivewell.features.streaks.data.model.Streaks;
import com.talvario.drivewell.features.streaks.ui.common.StreaksUtils;
import com.talvario.drivewell.features.streaks.ui.details.StreaksRecyclerAdapter;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.util.DataCache;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class StreaksCardManager extends DashboardCardManager {
    public static String TAG = "StreaksCardManager";

    private TextView mNavigateIcon;
    protected RecyclerView mRecyclerView;

    public StreaksCardManager() {
        super(R.layout.streaks_layout);
    }

    /**
     * Only onNext has an effect, and it casts the payload to Streaks. On errors or completion
     * without data, the card stays in its current state.
     */
    private Observer getStreaksResponseHandler() {
        return new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Object obj) {
                onStreaksResponse((Streaks) obj);
            }

        };
    }

    public boolean isTwScoringUser() {
        return mModel.getAccountManager().isTwScoring();
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();

        // For a tw account isTwScoringUser() returns true then we do not send this request.
        if (!isTwScoringUser()) {
            PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.STREAKS,
                    getStreaksResponseHandler());
        } else {
            // Routing through onStreaksResponse still posts to DataCache and hides the card.
            onStreaksResponse(null);
        }
    }

    /**
     * Logs the same analytics event as openStreaksFragment and is attached when the filtered
     * streaks hold no data.
     */
    private void showNoStreaksToast(View v) {
        mActivity.getAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDefault.OVERVIEW,
                "button_tap",
                AppAnalyticsScreenDw.STREAKS_CARD,
                null);

        mActivity.toast(TAG,
                mDashboard.getString(R.string.dash_no_streaks),
                Toast.LENGTH_SHORT);
    }

    private void openStreaksFragment(View v) {
        mActivity.getAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDefault.OVERVIEW,
                "button_tap",
                AppAnalyticsScreenDw.STREAKS_CARD,
                null);
        // Opens the details screen by fragment name.
        mActivity.showFragment("StreaksFragment");
    }

    @Override
    public View createView() {
        super.createView();
        mNavigateIcon = mCardView.findViewById(R.id.navigate_arrow);
        // The arrow starts hidden and is shown only at the end of onStreaksResponse when the
        // resource flag allows it.
        mNavigateIcon.setVisibility(View.GONE);

        TextView tvCardTitle = mCardView.findViewById(R.id.card_title);
        tvCardTitle.setTypeface(tvCardTitle.getTypeface(), Typeface.BOLD);

        return mCardView;
    }

    public void onStreaksResponse(Streaks streaks) {

        // The value is posted before the emptiness checks, so a null result is posted as well.
        DataCache.get().post(streaks);

        // Each of these cases hides the whole card and leaves the list, overlay and arrow
        // untouched.
        if (streaks == null || isTwScoringUser() || streaks.getStreaks().isEmpty()) {
            CLog.v(TAG, "No streaks");
            mCardView.setVisibility(View.GONE);
            return;
        }

        View firstItemOverlay = mCardView.findViewById(R.id.transparent_overlay);

        // This handles which streaks should be displayed, their order and whether or not any exist.
        StreaksUtils streaksUtils = StreaksUtils.INSTANCE;
        List<String> configured_streaks = streaksUtils.getConfiguredStreakHandles(mActivity);
        List<Streaks.Streak> availableStreaks = streaks.getStreaks();
        ArrayList<Streaks.Streak> filteredStreaks = streaksUtils.filterAndOrderStreaks(configured_streaks, availableStreaks);
        // Availability is judged on the filtered list, so streaks that exist but are not
        // configured can still count as no data.
        boolean isStreaksDataAvailable = streaksUtils.isStreaksDataAvailable(filteredStreaks);

        mRecyclerView = mCardView.findViewById(R.id.streaks_list);

        Context context = this.mActivity.getApplicationContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        int orientation = layoutManager.getOrientation();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        StreaksItemDecorator decorator = new StreaksItemDecorator(mRecyclerView.getContext(), orientation);
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this.mActivity.getApplicationContext(), R.drawable.horizontal_divider);
        decorator.setMDivider(drawable);
        // This method runs on every resume, and this guard keeps a single divider. Without it,
        // each response would add another decoration and stack the dividers.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(decorator);
        }

        Context appContext = this.mActivity.getApplicationContext();
        // When the resource asks for detailed streaks on the dashboard, the adapter gets false and
        // renders in its detailed mode.
        boolean isDashboardCard = !this.mActivity.getResources().getBoolean(R.bool.showDetailedStreaksOnDashboard);
        boolean usesImperialUnits = this.mActivity.isMilesPreferred();
        StreaksRecyclerAdapter myAdapter = new StreaksRecyclerAdapter(filteredStreaks, appContext, isDashboardCard, usesImperialUnits);
        mRecyclerView.setAdapter(myAdapter);

        // Chooses the toast handler when there is no usable data and the navigation handler
        // otherwise.
        View.OnClickListener listener = !isStreaksDataAvailable ? this::showNoStreaksToast : this::openStreaksFragment;

        // The firstItemOverlay view is always clickable but depending on whether there is data or not it has a different click listener.
        firstItemOverlay.setOnClickListener(listener);

        if (mActivity.getResources().getBoolean(R.bool.isDashStreaksCardNavIconEnabled)) {
            mNavigateIcon.setVisibility(View.VISIBLE);
        }
    }
}
