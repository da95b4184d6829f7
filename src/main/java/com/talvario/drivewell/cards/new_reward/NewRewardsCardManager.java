/*
 * Runs the dashboard rewards card. It fetches the reward balance, shows either the balance or a
 * no-rewards prompt, and writes an improvement-goal sentence from the rewards settings JSON, with
 * English keywords highlighted. On resume the card config is reloaded and a fetch starts; pause
 * disposes the one live subscription. Each balance is posted to the UI thread, where
 * rewardsBalanceUi renders it and triggers showTextReward, which picks a score level and calls
 * showReward. When the placeholder message is enabled, the shared mPlaceholderShown flag keeps the
 * goal text invisible afterward.
 */
package com.talvario.drivewell.cards.new_reward;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.RewardsHelper;
import com.talvario.drivewell.app.DashboardFragment;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.drivewell.cards.DashboardCardManager;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.RewardBalance;
import com.talvario.drivewell.types.RewardCardConfig;
import com.talvario.drivewell.types.UserSummary;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.RewardUtils;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class NewRewardsCardManager extends DashboardCardManager {

    private static final String REWARDS_PLACEHOLDER_MESSAGE_KEY = "REWARDS_PLACEHOLDER_MESSAGE";
    protected static final String TAG = "RewardsCardManager";

    protected View mRewardsView = null;
    protected View mNoRewardsView = null;
    protected Button mGoButton;
    /**
     * The current balance subscription; onSubscribe replaces it and dispose clears it.
     */
    protected Disposable savedDisposable = null;
    protected TextView mTextReward = null;
    private TextView viewDetailsText;
    protected TextView mRewardsPlaceholder;
    private MarketingMaterialsManager mMarketing;
    /**
     * Loaded in onDashboardResumed before each fetch, and read by showReward to decide the goal's
     * visibility.
     */
    protected RewardCardConfig config;
    ViewGroup mRewardsDetails;
    /**
     * The lifecycle owner for which a user-summary observer was last registered, compared by
     * identity so the same view is not registered twice.
     */
    private Object mSummaryObserverOwner;
    /**
     * Set when the placeholder is shown and reset for each new view; while it is set, showReward
     * leaves the goal text invisible.
     */
    private boolean mPlaceholderShown;

    public NewRewardsCardManager() {
        super(R.layout.rewards_card);
    }

    /**
     * Applies getRewardText's spans, then bolds and enlarges the first occurrence of
     * rewardBalance. At the middle level, rewardBalance is the reward already reached and
     * totalReward is the reward at the next threshold. The text must contain rewardBalance,
     * because the span start comes from indexOf.
     */
    private SpannableStringBuilder getMiddleRewardString(String rewardText, int scoreThreshold, String totalReward, String rewardBalance) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getRewardText(rewardText, scoreThreshold, totalReward));
        String boldText = rewardBalance;
        int strtIndex = ssb.toString().indexOf(boldText);
        int endIndex = strtIndex + boldText.length();
        ssb.setSpan(new StyleSpan(Typeface.BOLD), strtIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.1f), strtIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Picks a keyword by plain substring test: "above" first, then "to" when " at " is absent,
     * then "at". Because these are substring tests, "to" also matches inside longer words. With
     * keyword above and min 80, the last "above 80" is bolded and enlarged. Then everything from
     * the last occurrence of the reward string to the end of the text is styled the same way. Text
     * with no keyword gets no spans, and a matched phrase must be present for the span range to be
     * valid.
     */
    private SpannableStringBuilder getRewardText(String rewardText, int min, String reward) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(rewardText);
        String aboveStr = null;
        if (rewardText.contains("above")) {
            aboveStr = "above";
        } else if (rewardText.contains("to") && !rewardText.contains(" at ")) {
            aboveStr = "to";
        } else if (rewardText.contains(" at ")) {
            aboveStr = "at";
        }
        if (aboveStr != null) {
            String scoreText = aboveStr + " " + min ;
            String boldText = scoreText;
            int strtIndex = rewardText.lastIndexOf(boldText);
            int endIndex = strtIndex + boldText.length();
            ssb.setSpan(new StyleSpan(Typeface.BOLD), strtIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(1.1f), strtIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            boldText = reward;
            strtIndex = rewardText.lastIndexOf(boldText);
            // This span ends at the end of the text, not at the end of the reward string, so any
            // trailing text is styled too.
            endIndex = rewardText.length();
            ssb.setSpan(new StyleSpan(Typeface.BOLD), strtIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(1.1f), strtIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    private void gotoRewardsFragment() {
        // Logs the tap as a rewards-card button event on the overview screen, then asks the
        // activity for the rewards fragment by name.
        AppAnalyticsScreenDw analytics_button_rewards = AppAnalyticsScreenDw.REWARDS_CARD;
        mActivity.getAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDefault.OVERVIEW, "button_tap", analytics_button_rewards, null);
        mActivity.showFragment("RewardsFragment");
    }

    private void goButtonClicked(View v) {
        gotoRewardsFragment();
    }

    private void rewardsBalanceUi(RewardBalance rb) {
        TextView txtRewardsValue = (TextView) mRewardsView.findViewById(R.id.txt_reward_value);

        txtRewardsValue.setText(RewardUtils.getRewardBalance(rb.getBalance(), mActivity));
        txtRewardsValue.setTypeface(txtRewardsValue.getTypeface(), Typeface.BOLD);
        String rewardsConfig = DwApplication.mClientConfigManager.getString(mModel.getContext()
                .getString(R.string.mobile_config_key_rewards_settings));

        if (rewardsConfig != null && !rewardsConfig.trim().isEmpty()) {
            // A new dashboard view brings a new lifecycle owner, so one observer is registered per
            // view. Later balances for the same view redraw the goal directly instead of stacking
            // observers. The observer ignores the value it receives, because showTextReward
            // rereads the cache.
            if (mSummaryObserverOwner != mDashboard.getViewLifecycleOwner()) {
                mSummaryObserverOwner = mDashboard.getViewLifecycleOwner();
                DataCache.get().usersummary.observe(mDashboard.getViewLifecycleOwner(), usersummary ->
                        showTextReward());
            } else {
                showTextReward();
            }
        }

        boolean allowZeroBalanceForNoRewards = mActivity.getResources().getBoolean(R.bool.shouldShowZeroBalanceForNoRewards);
        float rewardBalance = rb.getBalance();
        // A zero or negative balance shows the go button and the info text, unless the resource
        // flag lets a zero balance use the balance layout.
        if (allowZeroBalanceForNoRewards || rewardBalance > 0) {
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

    /***
     * @param distrbuteDate - reward distribution date
     * @param min           - score threshold to reach
     * @param oldRewards    - reward for the min score
     * @param scoreLevel    -lowest, middle and highest
     * @param newRewards    - reward of the current level, used for the middle level
     */

    private void showReward(String distrbuteDate, int min, float oldRewards, int scoreLevel, float newRewards) {

        // With hideImprovementGoalBeforeEffectiveDate set, visibility follows the effective date;
        // otherwise it follows showImprovementGoal. While the placeholder is shown, the text stays hidden.
        boolean visibility = (config.hideImprovementGoalBeforeEffectiveDate) ? RewardUtils.isEffectiveDateReached() : config.showImprovementGoal;
        // INVISIBLE keeps the text's layout space while the placeholder is visible.
        mTextReward.setVisibility(mPlaceholderShown ? View.INVISIBLE : visibility ? View.VISIBLE : View.GONE);

        // Without the improvement goal, the earlier text is left as it was.
        if (!config.showImprovementGoal) {
            return;
        }

        SpannableStringBuilder ssb = null;
        String rewardText = "";
        String totalReward = RewardUtils.getRewardBalance(oldRewards, mActivity);

        // An empty score metric selects the strings without a metric argument; the sub variants
        // take the metric as an extra format argument.
        String scoreMetric = RewardUtils.getRewardScoreMetric(mActivity);
        if (scoreLevel == 0) {
            if (scoreMetric.isEmpty()) {
                rewardText = mActivity.getString(R.string.reward_lowest, min, totalReward, distrbuteDate);
            } else {
                rewardText = mActivity.getString(R.string.reward_sub_lowest, scoreMetric, min, totalReward, distrbuteDate);
            }
            // Highlighting searches for English words, so other locales get the text without
            // spans.
            if (Utils.isLocaleLanguageEnglish()) {
                ssb = getRewardText(rewardText, min, totalReward);
            } else {
                ssb = new SpannableStringBuilder(rewardText);
            }
        } else if (scoreLevel == 1) {

            // newRewards is the reward for the level already reached, formatted on its own so it
            // can be highlighted.
            String rewardBalance = RewardUtils.getRewardBalance(newRewards, mActivity);
            if (scoreMetric.isEmpty()) {
                rewardText = mActivity.getString(R.string.reward_middle, rewardBalance, min, totalReward, distrbuteDate);
            } else {
                rewardText = mActivity.getString(R.string.reward_sub_middle, rewardBalance, scoreMetric, min, totalReward, distrbuteDate);
            }

            if (Utils.isLocaleLanguageEnglish()) {
                ssb = getMiddleRewardString(rewardText, min, totalReward, rewardBalance);
            } else {
                ssb = new SpannableStringBuilder(rewardText);
            }

        } else if (scoreLevel == 2) {
            if (scoreMetric.isEmpty()) {
                rewardText = mActivity.getString(R.string.reward_highest, min, totalReward, distrbuteDate);
            } else {
                rewardText = mActivity.getString(R.string.reward_sub_highest, scoreMetric, min, totalReward, distrbuteDate);
            }

            if (Utils.isLocaleLanguageEnglish()) {
                ssb = getRewardText(rewardText, min, totalReward);
            } else {
                ssb = new SpannableStringBuilder(rewardText);
            }
        }

        // ssb stays null only for a level other than 0, 1 or 2, and showTextReward never passes
        // such a level.
        if (ssb != null) {
            ssb.append(mActivity.getString(R.string.reward_miles_threshold_text));
        }
        mTextReward.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /***
     * Shows the improvement goal for the user's current score against the configured reward levels.
     */
    private void showTextReward() {
        ClientConfiguration clientConfigManager = DwApplication.mClientConfigManager.getActiveConfiguration();
        // With no cached user summary, this returns before the card is made visible.
        UserSummary userSummary = DataCache.get().usersummary.getValue();
        if (userSummary == null) {
            return;
        }
        try {
            int currScore = Math.round(userSummary.score);
            // The settings must hold a start date, an interval in days and a reward_levels array.
            // The first entry is taken as the lowest level and the last as the highest, so
            // thresholds are expected in ascending order.
            String strRewardSettings = clientConfigManager.getString("mobileui:rewards_settings");
            JSONObject settings = new JSONObject(strRewardSettings);
            String startDate = settings.getString("program_start_date_time");
            int rewardInterval = settings.getInt("reward_interval_days");
            JSONArray rewardLevels = settings.getJSONArray("reward_levels");
            String rewardEffectiveDate = RewardUtils.calculateRewardDistributeDate(mActivity.getApplicationContext(),
                    startDate, rewardInterval);

            JSONObject lowestLevelObj = rewardLevels.getJSONObject(0);
            JSONObject highestLevelObj = rewardLevels.getJSONObject(rewardLevels.length() - 1);
            int min = (int) Math.round(lowestLevelObj.getDouble("score_threshold"));
            int max = (int) Math.round(highestLevelObj.getDouble("score_threshold"));
            float reward1 = (float) lowestLevelObj.getDouble("reward_amount");
            float reward2 = (float) highestLevelObj.getDouble("reward_amount");

            // Scores outside the range use the end levels. With thresholds 70, 80 and 90, a score
            // of 65 gets goal 70 at level 0 and a score of 92 gets goal 90 at level 2. The -1
            // fills the unused current-reward argument.
            if (currScore < min) {
                showReward(rewardEffectiveDate, min, reward1, 0, -1);
            } else if (currScore >= max) {
                showReward(rewardEffectiveDate, max, reward2, 2, -1);
            } else {
                // The score lies strictly between the end thresholds here, so with ascending
                // thresholds a pair matches before effectiveDateCount + 1 passes the last index.
                // Otherwise getJSONObject throws a JSONException, which is caught below.
                for (int effectiveDateCount = 0; effectiveDateCount < rewardLevels.length(); effectiveDateCount++) {
                    JSONObject oldRewardLevelsObj = rewardLevels.getJSONObject(effectiveDateCount);
                    JSONObject newRewardLevelsObj = rewardLevels.getJSONObject(effectiveDateCount + 1);
                    min = (int) Math.round(oldRewardLevelsObj.getDouble("score_threshold"));
                    reward1 = (float) oldRewardLevelsObj.getDouble("reward_amount");
                    max = (int) Math.round(newRewardLevelsObj.getDouble("score_threshold"));
                    reward2 = (float) newRewardLevelsObj.getDouble("reward_amount");

                    // The first matching pair wins. A score of 80 matches 80..90, so it shows goal
                    // 90 and reward 20, with 10 as the current reward.
                    if (currScore >= min && currScore < max) {
                        showReward(rewardEffectiveDate, max, reward2, 1, reward1);
                        break;
                    }
                }
            }
        } catch (JSONException | ParseException e) {
            CLog.e(TAG, e.getMessage());
        }
        getView().setVisibility(View.VISIBLE);
    }

    @Override
    public View createView() {
        super.createView();
        // Each new view starts with the flag cleared, because showRewardsPlaceholderText may set
        // it again below.
        mPlaceholderShown = false;
        View route = getCardView();
        mGoButton = (Button) route.findViewById(R.id.but_rewards_go);
        mRewardsView = route.findViewById(R.id.layout_rewards);
        mNoRewardsView = route.findViewById(R.id.layout_no_rewards);
        mTextReward = (TextView) mRewardsView.findViewById(R.id.text_reward);
        mRewardsPlaceholder = route.findViewById(R.id.rewards_placeholder);
        mMarketing = MarketingMaterialsManager.get(mActivity);
        mRewardsDetails = route.findViewById(R.id.rewards_details);

        View.OnClickListener buttonClickListener = this::goButtonClicked;
        mGoButton.setOnClickListener(buttonClickListener);

        viewDetailsText = route.findViewById(R.id.txt_view_details);

        // Both branches attach the same click listener; the flag only decides whether the
        // view-details text appears.
        boolean isRewardHaveNextArrow= mActivity.getResources().getBoolean(R.bool.isDashRewardsCardNavIconEnabled);
        if (isRewardHaveNextArrow){
            viewDetailsText.setVisibility(View.VISIBLE);
            mRewardsView.setOnClickListener(buttonClickListener);
        } else {
            mRewardsView.setOnClickListener(buttonClickListener);
        }
        // The remote config key is checked together with the resource boolean. When enabled, the
        // placeholder is set up here, before the first fetch on resume.
        boolean showRewardsPlaceholderMessage = ConfigUtils.isConfigEnabled(mActivity,
                mActivity.getResources().getString(R.string.mobile_config_key_rewards_placeholder_message),
                R.bool.showRewardsPlaceholderMessage);
        if (showRewardsPlaceholderMessage) {
            showRewardsPlaceholderText();
        }
        return route;
    }

    public void dispose() {
        if (savedDisposable != null) {
            savedDisposable.dispose();
        }
        savedDisposable = null;
    }

    public void fetchRewardsBalance() {
        // Results arrive through the observer below, which passes each one to onRewardsBalance.
        DataCache.get().getRewardsData(mActivity, 2000L, getRewardsBalanceFetchObserver());
    }

    public Observer getRewardsBalanceFetchObserver() {

        return new Observer<RewardBalance>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed fetch is logged and reported in a dialog, and the last rendered balance
                // stays on the card.
                CLog.e(TAG, e.getMessage(), e);
                mActivity.showDialog(mActivity.getString(R.string.rewards_card_error_dialog_title),
                        mActivity.getString(R.string.rewards_card_error_dialog_message),
                        false,
                        false);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Disposes any earlier subscription first, so only the newest fetch stays live and
                // pause can cancel it.
                dispose();
                savedDisposable = d;
            }

            @Override
            public void onNext(RewardBalance rb) {
                if (rb != null) {
                    onRewardsBalance(rb);
                }
            }
        };


    }

    @Override
    public View onActivityCreated(DashboardFragment fragment, ViewGroup header) {
        super.onActivityCreated(fragment, header);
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
        // Reloaded on every resume, ahead of the fetch, so goal text rendered from the new balance
        // uses current settings.
        config = RewardUtils.getRewardCardConfig(mActivity);
        fetchRewardsBalance();
    }

    public void onRewardsBalance(RewardBalance rb) {
        // Posted to the main thread because the observer may be called on another thread.
        mActivity.runOnUiThread(() -> rewardsBalanceUi(rb));
    }

    public void showRewardsPlaceholderText() {
        // Makes the card a non-clickable placeholder: details and goal text are hidden, and the
        // flag stops showReward from showing the goal again. Plain text is preferred over the HTML
        // field, but either one is parsed as HTML with clickable white links. Without marketing
        // material, the placeholder keeps its layout text.
        MarketingMaterial marketingMaterial = mMarketing.resolve(REWARDS_PLACEHOLDER_MESSAGE_KEY);
        viewDetailsText.setVisibility(View.GONE);
        mRewardsView.setClickable(false);
        mPlaceholderShown = true;
        mTextReward.setVisibility(View.INVISIBLE);
        mRewardsDetails.setVisibility(View.INVISIBLE);
        mRewardsPlaceholder.setVisibility(View.VISIBLE);
        if (marketingMaterial != null) {
            mRewardsPlaceholder.setMovementMethod(LinkMovementMethod.getInstance());
            mRewardsPlaceholder.setLinkTextColor(mActivity.getResources().getColor(R.color.white));
            String text = marketingMaterial.getText();
            if (TextUtils.isEmpty(text)) {
                text = marketingMaterial.getHtml();
            }
            if (text != null) {
                mRewardsPlaceholder.setText(Html.fromHtml(text));
            }
        }
    }
}
