/*
 * Drives a dashboard card that shows the user's reward balance, or a prompt with a go button when
 * there is nothing to show. When the activity is created, it initialises the rewards helper,
 * registers the balance fetcher and builds the card. Each resume asks the data cache for rewards
 * data, keeping the subscription's disposable so that a pause or a later subscription can cancel
 * it. Every balance received re-renders the card.
 */
package com.talvario.drivewell.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.RewardsHelper;
import com.talvario.drivewell.app.DashboardFragment;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.RewardBalance;
import com.talvario.drivewell.types.RewardCardConfig;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.FrontendUtilities;
import com.talvario.drivewell.util.RewardUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

/**
 * Card manager for Rewards
 */

public class RewardsCardManager extends DashboardCardManager {
    private static final String TAG = "RewardsCardManager";

    protected View mRewardsView = null;
    protected View mNoRewardsView = null;
    protected Button mGoButton;
    protected Disposable savedDisposable = null;

    private RewardCardConfig config;


    public RewardsCardManager() {
        super(R.layout.rewards_card);
    }

    /**
     * The field is cleared after disposing, so repeated calls dispose a subscription only once.
     */
    private void dispose() {
        if (savedDisposable != null) {
            savedDisposable.dispose();
        }
        savedDisposable = null;
    }

    /**
     * Points display takes priority. Otherwise the currency formatting path is chosen by the
     * currency-formatting config flag.
     */
    private String getRewardBalance(float rewardBalance) {
        String amount;
        if (RewardUtils.getRewardCardConfig(mActivity).showRewardsAsPoints) {
            amount = FrontendUtilities.getRewardBalanceAsPoints(rewardBalance, mActivity);
        } else {
            amount = ConfigUtils.isCurrencyFormattingEnabled(mActivity) ?
                    RewardUtils.formatCurrency(mActivity, rewardBalance) :
                    FrontendUtilities.formatCurrencyWithRewardSettings(mActivity, rewardBalance);
        }
        return amount;
    }

    private void gotoRewardsFragment() {
        mActivity.getAnalyticsLogger().logCustomEvent(
                AppAnalyticsScreenDefault.OVERVIEW,
                "button_tap",
                AppAnalyticsScreenDw.REWARDS_CARD,
                null);

        mActivity.showFragment("RewardsFragment");
    }

    @Override
    public View createView() {
        super.createView();

        final View card = getCardView();

        mGoButton = (Button) card.findViewById(R.id.but_rewards_go);
        mRewardsView = card.findViewById(R.id.layout_rewards);
        mNoRewardsView = card.findViewById(R.id.layout_no_rewards);

        // The rewards view and the go button both lead to the rewards screen, so whichever of the
        // two states is visible stays tappable.
        mRewardsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRewardsFragment();
            }
        });

        mGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRewardsFragment();
            }
        });

        return card;
    }

    @Override
    public View onActivityCreated(DashboardFragment fragmentParameter, ViewGroup container) {
        super.onActivityCreated(fragmentParameter, container);
        // Helper setup and fetcher registration must run before createView, since this method
        // returns the built card.
        RewardsHelper.init(mModel);
        mActivity.getDwApplication().registerRewardsBalanceFetcher();
        return createView();
    }

    @Override
    public void onDashboardPaused() {
        super.onDashboardPaused();
        dispose();
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();
        config = RewardUtils.getRewardCardConfig(mActivity);
        DataCache.get().getRewardsData(mActivity, 2000L, new Observer() {

            public void onSubscribe(Disposable d) {
                // Any earlier subscription is cancelled first, so at most one disposable is held
                // at a time.
                dispose();
                savedDisposable = d;
            }

            public void onNext(Object o) {
                // The raw Observer delivers Object, which is cast and forwarded to the typed
                // overload. A value that is not a RewardBalance would throw here.
                onNext((RewardBalance) o);
            }

            public void onNext(RewardBalance balance) {
                onRewardsBalance(balance);
            }

            public void onError(Throwable e) {
                CLog.e(TAG, e.getMessage(), e);
                // Besides logging, a load failure shows a modal dialog built from the rewards-card
                // error strings.
                mActivity.showDialog(mActivity.getString(R.string.rewards_card_error_dialog_title),
                        mActivity.getString(R.string.rewards_card_error_dialog_message),
                        false, false);
            }

            public void onComplete() {
            }
        });
    }

    public void onRewardsBalance(final RewardBalance balance) {
        // The formatted amount is written in both branches below, even when that view ends up
        // hidden.
        String amount = getRewardBalance(balance.getBalance());

        TextView txtRewardValue = (TextView) mRewardsView.findViewById(R.id.txt_reward_value);
        txtRewardValue.setText(amount);

        // The balance view shows if the zero-balance resource is set or the balance is positive.
        // For example, a balance of 0 with the flag off shows the no-rewards view, the go button
        // and the info text instead.
        if (mActivity.getResources().getBoolean(R.bool.shouldShowZeroBalanceForNoRewards) ||
                balance.getBalance() > 0f) {
            mRewardsView.setVisibility(View.VISIBLE);
            mNoRewardsView.setVisibility(View.GONE);
            mGoButton.setVisibility(View.GONE);
            getCardView().findViewById(R.id.txt_rewards_info).setVisibility(View.GONE);
        } else {
            mRewardsView.setVisibility(View.GONE);
            mNoRewardsView.setVisibility(View.VISIBLE);
            mGoButton.setVisibility(View.VISIBLE);
            getCardView().findViewById(R.id.txt_rewards_info).setVisibility(View.VISIBLE);
        }

    }

}
