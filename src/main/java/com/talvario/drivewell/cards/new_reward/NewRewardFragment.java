/*
 * Runs the rewards screen: it shows the reward balance, a goal text and progress bar built from
 * score thresholds in the client configuration, and a tabbed two-column grid of reward brands
 * fetched from the app server. The user can open a brand's list of values and claim one. onResume
 * resets the screen to the brand list, requests the balance, and then either fetches the brand
 * spec or shows a static HTML page instead. Tapping a brand swaps mListView's adapter from
 * RewardsAdapter to BrandAdapter and sets STATE_SELECT_VALUE; pressing back or a successful claim
 * calls onResume to return to the list. Picking a value opens RewardsDialog, or first
 * RewardsSaveEmailDialog when an SMS login has no valid email; once the profile is saved, a
 * RewardsDialog is reopened from mChosenBrand and mChosenVT. mBalance is shared by the row binders
 * and both dialogs, and is updated by the balance request and by claim responses.
 */
package com.talvario.drivewell.cards.new_reward;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.RewardsHelper;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.PassThroughManager;
import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.drivewell.types.ClaimRewardRequest;
import com.talvario.drivewell.types.ClaimRewardResponse;
import com.talvario.drivewell.types.LoginIdentifier;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.RewardCardConfig;
import com.talvario.drivewell.types.RewardSettings;
import com.talvario.drivewell.types.UserSummary;
import com.talvario.drivewell.types.v2.GetRewardsBalanceV2Response;
import com.talvario.drivewell.types.v2.GetRewardsSpecV2Response;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.RewardUtils;
import com.talvario.drivewell.util.Utils;
import com.talvario.drivewell.widgets.DwWebView;
import com.talvario.sdk.CLog;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.Profile;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import com.squareup.otto.Subscribe;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import io.reactivex.disposables.Disposable;

public class NewRewardFragment extends DwFragment {

    /**
     * Key passed to mMarketing.resolve in showRewardsBottomStaticText; the resolved text is loaded
     * into the web view as HTML.
     */
    private static final String REWARDS_BOTTOM_STATIC_TEXT_KEY = "REWARDS_BOTTOM_STATIC_TEXT";
    /**
     * Width-to-height ratio for reward images. For example, a width of 400 px gives a height of
     * (int)(400 / 1.618) = 247 px.
     */
    private static final float GOLDEN_RATIO = 1.618f;
    private static final float MAX_VARIABLE_REWARD_VALUE = 50.00f;
    /**
     * Returned by getMinValue for a variable-value brand whose first item's minValue is above
     * MIN_REWARD_VALUE.
     */
    private static final float ALT_MIN_REWARD_VALUE = 5.00f;
    /**
     * Static and not final: onActivityCreated parses it from a string resource, so it reads 0
     * before that and is shared by every instance.
     */
    private static float MIN_REWARD_VALUE;
    private static final float VARIABLE_REWARD_VALUE_INCREMENT = 5.00f;
    /**
     * Both valueType constants are compared ignoring case in RewardsAdapter and getMinValue, while
     * BrandAdapter uppercases the value and switches on them, so the constants must stay
     * uppercase.
     */
    private static final String VALUE_TYPE_VARIABLE = "VARIABLE_VALUE";
    private static final String VALUE_TYPE_FIXED = "FIXED_VALUE";
    public static final String TAG ="RewardsFragment";

    /**
     * Static, so it is shared with the static dialogs. setupViews overwrites it with half the
     * screen width in dp, capped at MAX_IMAGE_WIDTH.
     */
    private static int mImageWidthDp = 200;
    final int MAX_IMAGE_WIDTH = 300;
    /**
     * Pixels per dp, set in setupViews. Until then it is 0, so any image sized with it would get a
     * zero width.
     */
    private static float mDpScale; // for converting dp to px

    /**
     * Pairs a reward amount with the item utid sent as the claim token. Instances sort ascending
     * by value.
     */
    public class ValueToken implements Comparable<ValueToken> {
        final float value;
        final String token;
        public ValueToken(float value, String token) {
          this.value = value;
          this.token = token;
        }

        /**
         * Compares by value only, so two tokens with equal values but different tokens count as
         * equal; Collections.sort is stable and keeps them in item order.
         */
        public int compareTo(ValueToken vt) {
            return Float.compare(value, vt.value);
        }
    }

    // for 'mAdapter'
    public class RewardsHolder extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final ImageView mDisabled;
        private final Context mContext;

        public RewardsHolder(Context context, View view) {
            super(view);
            mImage = (ImageView)view.findViewById(R.id.image);
            mDisabled = (ImageView)view.findViewById(R.id.disabled);
            mContext = context.getApplicationContext();
        }

        /**
         * Loads the brand image and decides whether tapping is allowed. The disabled overlay is
         * shown when the balance is below the configured minimum, below the brand's own minimum
         * from getMinValue, or when the effective date is required but not yet reached. Example: a
         * balance of 8 with fixed items of 10 and 25 gives a minimum of 10, so the brand is
         * disabled.
         */
        public void bindBrand(GetRewardsSpecV2Response.Brand brand) {
            Picasso.get().load(getImageUrl(brand)).into(mImage);
            // When the config does not require an effective date, the date check always passes.
            boolean isRewardsDateActive = rewardCardConfig.redeemRewardsAfterEffectiveDate ? RewardUtils.isEffectiveDateReached() : true;
            if (mBalance < RewardUtils.getMinAllowedRewardConfig(mActivity) || mBalance < getMinValue(brand) || !isRewardsDateActive) {
                mDisabled.setVisibility(View.VISIBLE);
                // Holders are recycled, so a row that was enabled earlier must lose its listener
                // when it is rebound to a disabled brand.
                mImage.setOnClickListener(null);
            } else {
                mDisabled.setVisibility(View.INVISIBLE);

                mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A brand with an empty items list does nothing on tap, because
                        // BrandAdapter reads items.get(0).
                        if (brand.items.size() == 0) {
                            return;
                        }
                        onBrandSelected(brand);
                    }
                });
            }
        }
    }

    // for 'mBrandAdapter'
    public class ValueHolder extends RecyclerView.ViewHolder {
        private final Button mButton;
        private final TextView mText;

        public ValueHolder(View view) {
            super(view);
            mButton = (Button)view.findViewById(R.id.button);
            mText = (TextView)view.findViewById(R.id.text);
        }

        /**
         * A value is selectable only when the balance covers it; an equal balance counts. Example:
         * a balance of 20 with a value of 25 disables the button and shows the insufficient-funds
         * text.
         */
        public void bindValue(final ValueToken vt, final GetRewardsSpecV2Response.Brand brand) {
            String text = RewardUtils.getFormattedCurrency(vt.value, mActivity);
            mButton.setText(text);
            if (mBalance >= vt.value) {
                // The formatted currency string replaces the placeholder in the resource template;
                // Locale.US fixes how the format call itself is applied.
                mText.setText(String.format(Locale.US, getString(R.string.rewards_reward_item),
                        text));
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onValueSelected(vt, brand);
                    }
                });
                mButton.setEnabled(true);
                mButton.setTextColor(getResources().getColor(R.color.rewards_button_balance_enabled_text_color));
                mText.setEnabled(true);
                mText.setTextColor(getResources().getColor(R.color.rewards_balance_enabled_text_color));
            } else {
                // A listener left from an earlier binding stays attached, but a disabled button
                // does not deliver clicks.
                mButton.setEnabled(false);
                mButton.setTextColor(getResources().getColor(R.color.rewards_button_balance_disabled_text_color));
                mText.setEnabled(false);
                mText.setText(R.string.rewards_insufficient_funds);
                mText.setTextColor(getResources().getColor(R.color.rewards_balance_disabled_text_color));
            }
        }
    }

    /**
     * Groups the brands into category lists by their items' rewardType, then reorders those lists
     * into allowedRewardTypes order, so list index i matches tab position i as set up in
     * setupViews.
     */
    public class RewardsAdapter extends RecyclerView.Adapter<RewardsHolder> {
        final Context mContext;
        /**
         * Before the reorder at the end of the constructor, this list is indexed by
         * GIFT_CARD_INDEX, DONATION_INDEX and CASH_EQUIVALENT_INDEX; after it, by tab position.
         */
        List<List<GetRewardsSpecV2Response.Brand>> mBrands = new ArrayList<List<GetRewardsSpecV2Response.Brand>>();

        public RewardsAdapter(Context context, List<GetRewardsSpecV2Response.Brand> brands) {
            mContext = context.getApplicationContext();
            // Creates all TAB_COUNT buckets up front, so the index lookups below always find a
            // list.
            for (int i = 0; i < TAB_COUNT; i++) {
                mBrands.add(new ArrayList<>());
            }
            for (GetRewardsSpecV2Response.Brand brand : brands) {
                // A set, so a brand with several items of the same rewardType is added to that
                // category once. A brand with both gift card and donation items still appears in
                // both tabs.
                Set<Integer> tabList = new HashSet<>();
                if ((brand.items != null) && (brand.items.size() != 0)) {
                    // Only the first item's valueType is checked; the brand is kept only when it
                    // is the variable or fixed kind.
                    if ((brand.items.get(0).valueType != null)
                            && (VALUE_TYPE_VARIABLE.equalsIgnoreCase(brand.items.get(0).valueType)
                            || VALUE_TYPE_FIXED.equalsIgnoreCase(brand.items.get(0).valueType))) {
                            for (GetRewardsSpecV2Response.BrandItem brandItem : brand.items) {
                                // rewardType is matched ignoring case. Items of any other type are
                                // skipped, so a brand whose items all have unknown types lands in
                                // no tab.
                                if ("cash equivalent".equalsIgnoreCase(brandItem.rewardType) ) {
                                    tabList.add(CASH_EQUIVALENT_INDEX);
                                } else if ("gift card".equalsIgnoreCase(brandItem.rewardType)){
                                    tabList.add(GIFT_CARD_INDEX);
                                } else if ("donation".equalsIgnoreCase(brandItem.rewardType)) {
                                    tabList.add(DONATION_INDEX);
                                }

                            }
                            for (Integer index : tabList)  {
                                mBrands.get(index).add(brand);
                            }
                    } else {
                        CLog.w(TAG, brand.brandName + " contains bad valueType " + brand.items.get(0).valueType);
                    }
                } else {
                        CLog.w(TAG, brand.brandName + " contains no items");
                }
            }

            // With no allowed types, mBrands stays in category-index order.
            if (allowedRewardTypes == null) {
                CLog.w(TAG, "AllowedRewardTypes contains no items");
                return;
            }

            List<List<GetRewardsSpecV2Response.Brand>> newLists = new ArrayList<List<GetRewardsSpecV2Response.Brand>>();
            // Any entry that is neither the gift card nor the donations config string maps to the
            // cash-equivalent list. Example: entries for donations then gift card put the donation
            // list at position 0. A repeated entry adds the same list twice.
            for (String tab : allowedRewardTypes) {
                if (tab.equals(getString(R.string.rewards_tab_gift_card_config))) {
                    newLists.add(mBrands.get(GIFT_CARD_INDEX));
                } else if (tab.equals(getString(R.string.rewards_tab_donations_config))) {
                    newLists.add(mBrands.get(DONATION_INDEX));
                } else {
                    newLists.add(mBrands.get(CASH_EQUIVALENT_INDEX));
                }
            }
            // The new outer list holds the same bucket lists, not copies.
            mBrands = newLists;

        }

        /**
         * Each tab's tag holds its position in allowedRewardTypes. Tabs whose list is empty are
         * removed, and mBrands is narrowed to the lists of the remaining tabs, so tab position i
         * still shows mBrands.get(i).
         */
        public void hideEmptyTabs() {
            // Returns when the tab layout has not been found.
            if (mTabLayout == null) {
                return;
            }
            // Walks backwards so removing a tab does not shift the positions still to be checked.
            // Tags keep their original positions, so the lookup stays correct even when an earlier
            // call already removed tabs and this adapter holds all the lists again.
            for (int i = mTabLayout.getTabCount() - 1; i >= 0; i--) {
                if (mBrands.get((Integer) mTabLayout.getTabAt(i).getTag()).isEmpty()) {
                    mTabLayout.removeTabAt(i);
                }
            }
            // If every tab was removed, mBrands keeps its full allowedRewardTypes order.
            if (mTabLayout.getTabCount() == 0) {
                return;
            }
            List<List<GetRewardsSpecV2Response.Brand>> shownLists = new ArrayList<>();
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                shownLists.add(mBrands.get((Integer) mTabLayout.getTabAt(i).getTag()));
            }
            mBrands = shownLists;
            // getSelectedTabPosition returns -1 when no tab is selected; the max keeps the index
            // at 0.
            mSelectedTab = Math.max(0, mTabLayout.getSelectedTabPosition());
        }

        @Override
        public int getItemCount() {
            // mSelectedTab is updated by the tab listener in setupViews before it calls
            // notifyDataSetChanged.
            return mBrands.get(mSelectedTab).size();
        }

        @Override
        public void onBindViewHolder(RewardsHolder holder, final int position) {
            holder.bindBrand(mBrands.get(mSelectedTab).get(position));
        }

        @Override
        public RewardsHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            int layout = R.layout.reward_item;
            View v = LayoutInflater.from(mContext).inflate(layout, parent, false);
            setImageViewDimensions(v); // keep image sizes consistent with dialog
            return new RewardsHolder(mContext, v);
        }
    }

    /**
     * Lists the values the user can pick for one brand, as ValueTokens filtered against the
     * allowed amounts in the reward settings.
     */
    public class BrandAdapter extends RecyclerView.Adapter<ValueHolder> {
        final GetRewardsSpecV2Response.Brand mBrand;
        final List<ValueToken> mValues = new ArrayList<>();

        public BrandAdapter(final GetRewardsSpecV2Response.Brand brand) {
            mBrand = brand;
            // Assumes at least one item. Only the first item's valueType picks fixed or variable,
            // compared ignoring case. Any other spelling leaves
            // mValues empty.
            final GetRewardsSpecV2Response.BrandItem brandItem = brand.items.get(0);
            // toUpperCase(Locale.US) lets a lowercase value such as fixed_value match.
            // RewardsAdapter only passes on brands whose first valueType is not null.
            switch(brandItem.valueType.toUpperCase(Locale.US)) {
                case VALUE_TYPE_FIXED:
                    populateFixedTypeRewards(brand);
                    break;
                case VALUE_TYPE_VARIABLE:
                    populateVariableTypeRewards(brandItem);
                    break;
                default:
                    return;
            }
        }

        /**
         * Keeps only items whose faceValue exactly equals an allowed amount, then sorts them by
         * value. Example: allowed amounts "10" and "25" with items 5, 50, 25 and 10 give 10 then
         * 25.
         */
        private void populateFixedTypeRewards(GetRewardsSpecV2Response.Brand brand) {
            RewardSettings currentRewardSettings = RewardUtils.getRewardSettingsConfig(mActivity);
            Set<Float> allowedRewardFaceValues = new HashSet<>();

            for (String rewardAmount : currentRewardSettings.allowedRewardAmounts) {
                // Float.parseFloat throws NumberFormatException on a non-numeric entry; "10" and
                // "10.0" both parse to 10f.
                allowedRewardFaceValues.add(Float.parseFloat(rewardAmount));
            }

            for (GetRewardsSpecV2Response.BrandItem brandItem : brand.items) {
                if (allowedRewardFaceValues.contains(brandItem.faceValue)) {
                    mValues.add(new ValueToken(brandItem.faceValue, brandItem.utid));
                }
            }
            Collections.sort(mValues);
        }

        /**
         * Creates one token per allowed amount inside the item's inclusive [minValue, maxValue]
         * range. All tokens share the item's utid and keep the settings order, unsorted. Example:
         * a range of 5 to 100 with allowed amounts 1, 10 and 200 keeps only 10.
         */
        private void populateVariableTypeRewards(GetRewardsSpecV2Response.BrandItem brandItem) {
            RewardSettings currentRewardSettings = RewardUtils.getRewardSettingsConfig(mActivity);
            for (String rewardAmount : currentRewardSettings.allowedRewardAmounts) {
                float f = Float.parseFloat(rewardAmount);
                if (f >= brandItem.minValue && f <= brandItem.maxValue) {
                    mValues.add(new ValueToken(f, brandItem.utid));
                }
            }
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        @Override
        public void onBindViewHolder(ValueHolder holder, int position) {
            holder.bindValue(mValues.get(position), mBrand);
        }

        @Override
        public ValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = getContext();
            int layout = R.layout.reward_value_item;
            View v = LayoutInflater.from(context).inflate(layout, parent, false);
            return new ValueHolder(v);
        }
    }

    /**
     * Otto subscriber for Profile events. onResume registers it and onPause unregisters it, and
     * isRegistered makes each of those steps run only once per state change.
     */
    public class BaseSubscriber {
        boolean isRegistered = false;

        @Subscribe
        public void onProfileChanged(Profile profile) {
            processProfileChanges(profile);
        }
    }
    
    /**
     * Logged as shown in onResume and as hidden in onPause.
     */
    private AppAnalyticsScreen SCREEN = AppAnalyticsScreenDefault.REWARDS;

    /**
     * Category indexes: they pick the RewardsAdapter buckets before the reorder and the tab label
     * in getSelectedTabResId; they are not tab positions.
     */
    static final int GIFT_CARD_INDEX = 0;
    static final int DONATION_INDEX = 1;
    static final int CASH_EQUIVALENT_INDEX = 2;
    static final int TAB_COUNT = 3;

    /**
     * onBackPressed acts only when this is STATE_SELECT_VALUE; onResume and onBrandSelected are
     * where it is assigned.
     */
    int mState;
    static final int STATE_LIST_REWARDS = 0;
    static final int STATE_SELECT_VALUE = 1;
    static final int STATE_CONFIRM_REWARD = 2;

    protected LinearLayout mRewardLyt;

  // views for select reward
    RecyclerView mListView;
    TextView mGeneralTerms;
    RewardsAdapter mAdapter;
    BrandAdapter mBrandAdapter;
    /**
     * A tab position; getSelectedCategoryIndex turns it into a category index.
     */
    int mSelectedTab = GIFT_CARD_INDEX;

    /**
     * Stays 0 until the first balance response arrives, so every brand binds as disabled before
     * then.
     */
    protected float mBalance = 0;
    protected Profile mProfile;
    /**
     * mChosenBrand and mChosenVT are kept from the last value selection, so a profile update can
     * reopen the confirm dialog with them.
     */
    private GetRewardsSpecV2Response.Brand mChosenBrand;
    private ValueToken mChosenVT;
    /**
     * Holds whichever of the two dialogs is currently shown. onResume dismisses it, and the
     * profile handlers replace it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    AppCompatDialogFragment mSelectedValueDialog;

    // for select reward
    LinearLayout rewardsBrandHeader;
    LinearLayout rewardHeader;
    TextView mSelectedBrandTitle;
    TextView mSelectedBrandType;
    ImageView mSelectedBrandImage;
    TextView mBrandBalanceView;
    protected TextView mBalanceView;

    private ViewGroup rewardsList;
    private DwWebView rewardsWebView;
    /**
     * Spec response kept between onResume calls, so going back from a brand reuses it. onPause
     * clears it, so the next real resume fetches again.
     */
    private GetRewardsSpecV2Response mCachedResponse;


    protected RewardProgressView rewardProgressView;
    protected TextView mTextReward;
    protected TextView endDate;
    protected RewardCardConfig rewardCardConfig;
    TabLayout mTabLayout;
    /**
     * Copied from rewardCardConfig in setupViews; the tabs, and after the reorder the adapter
     * lists, follow its order.
     */
    private String[] allowedRewardTypes;
    private boolean showRewardsBottomStaticText;
    BaseSubscriber mBaseSubscriber = new BaseSubscriber();
    private Disposable editProfileDisposable = null;
    /**
     * Kept so the next balance response can remove this observer before adding a new one.
     */
    private Observer<UserSummary> mUserSummaryObserver;



    public static NewRewardFragment newInstance() {
        return new NewRewardFragment();
    }

    /**
     * Only records resource ids; the views are looked up later in setupViews through
     * mFragmentView.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_new_reward;
        mTitleResId = R.string.menu_rewards;
    }

    /**
     * Order matters: rewardCardConfig must be loaded before setupViews reads it, and the endpoints
     * must be registered before displayBalance and fetchRewards request their response classes.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Float.parseFloat throws if the resource is not a number.
        MIN_REWARD_VALUE =  Float.parseFloat(mActivity.getResources().getString(R.string.reward_min_value));
        RewardsHelper.init(getModel());
        rewardCardConfig = RewardUtils.getRewardCardConfig(mActivity);
        
        setupViews();

        // Each response class is tied to its server path; displayBalance and fetchRewards request
        // data by class.
        PassThroughManager.get().registerEndpoint(new PassThroughManager.EndpointConfiguration("/mobile/v3/get_rewards_balance_v2", GetRewardsBalanceV2Response.class));
        PassThroughManager.get().registerEndpoint(new PassThroughManager.EndpointConfiguration("/mobile/v3/get_rewards_spec_v2", GetRewardsSpecV2Response.class));
        PassThroughManager.get().registerEndpoint(new PassThroughManager.EndpointConfiguration("/mobile/v3/claim_reward_v2", ClaimRewardResponse.class));

        if (mActivity.isFirstDriveRewardDialogEnabled()){
            requestRewardBalance();
        }
    }

    /**
     * In value selection, onResume is called directly to rebuild the brand grid, and the back
     * press is consumed. In any other state, false leaves back handling to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if (mState == STATE_SELECT_VALUE) {
            onResume();
            return true;
        }
        return false;
    }

    /**
     * Finds the views, computes the image size used by the adapters and dialogs, and builds one
     * tab per allowed reward type.
     */
    public void setupViews(){

        rewardProgressView = (RewardProgressView)mFragmentView.findViewById(R.id.reward_view);
        endDate = (TextView)mFragmentView.findViewById(R.id.end_date);
        mTextReward = (TextView)mFragmentView.findViewById(R.id.text_reward);
        mRewardLyt = (LinearLayout)mFragmentView.findViewById(R.id.reward_lyt);

        // Same rule as shouldShowProgressBar, inverted: hide before the effective date when the
        // config asks for that, otherwise hide when showProgressBar is off.
        if ( rewardCardConfig.hideProgressBarBeforeEffectiveDate ? !RewardUtils.isEffectiveDateReached() : !rewardCardConfig.showProgressBar)
            mFragmentView.findViewById(R.id.reward_progress_view).setVisibility(View.GONE);


        mListView = (RecyclerView)mFragmentView.findViewById(R.id.rewards_list);

        rewardsBrandHeader = (LinearLayout)mFragmentView.findViewById(R.id.rewards_brand_header);
        rewardHeader = (LinearLayout)mFragmentView.findViewById(R.id.reward_card);
        mSelectedBrandTitle = (TextView)mFragmentView.findViewById(R.id.rewards_selected_title);
        mSelectedBrandImage = (ImageView)mFragmentView.findViewById(R.id.rewards_selected_image);
        mSelectedBrandType = (TextView)mFragmentView.findViewById(R.id.rewards_selected_type);
        mBrandBalanceView = (TextView)mFragmentView.findViewById(R.id.rewards_point_balance);
        mBalanceView = (TextView)mFragmentView.findViewById(R.id.rewards_point_balance_value);
        mBalanceView.setTypeface(mBalanceView.getTypeface(), Typeface.BOLD);
        // Placeholder with no brands; it is not attached to mListView, and displayRewards replaces
        // it.
        mAdapter = new RewardsAdapter(mActivity, new ArrayList<GetRewardsSpecV2Response.Brand>());
        mGeneralTerms = (TextView)mFragmentView.findViewById(R.id.rewards_general_terms);
        rewardsList = (ViewGroup)mFragmentView.findViewById(R.id.rewards_list_layout);
        rewardsWebView = (DwWebView)mFragmentView.findViewById(R.id.webView);

        // Example: a 360 dp wide screen gives 180 dp; an 800 dp screen gives 400, capped to 300.
        int tempWidth = getResources().getConfiguration().screenWidthDp / 2;
        mImageWidthDp = (tempWidth > MAX_IMAGE_WIDTH) ? MAX_IMAGE_WIDTH : tempWidth;
        mDpScale = getResources().getDisplayMetrics().density;

        mTabLayout = (TabLayout)mFragmentView.findViewById(R.id.rewards_tabs);
        mTabLayout.setSelectedTabIndicator(R.drawable.bg_thumb_checked);
        mTabLayout.setSelectedTabIndicatorGravity(Gravity.LEFT);

        allowedRewardTypes = rewardCardConfig.allowedRewardTypes;

        // allowedRewardTypes must not be null here, or the loop throws.
        for (String rewardType : allowedRewardTypes) {
            String tabName = RewardUtils.getRewardDisplayType(mActivity, rewardType);
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(tabName);
            // The tag is the tab count before the add, so it equals the index into
            // allowedRewardTypes. It stays fixed after hideEmptyTabs removes tabs, while the tab
            // position changes.
            tab.setTag(mTabLayout.getTabCount());
            // Only the first tab added is selected.
            mTabLayout.addTab(tab, mTabLayout.getTabCount() == 0);
        }
        mTabLayout.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the position, not the tag; this matches mBrands once hideEmptyTabs has
                // narrowed it to the shown tabs.
                mSelectedTab = tab.getPosition();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
    public boolean shouldShowProgressBar() {
        return rewardCardConfig.hideProgressBarBeforeEffectiveDate ? RewardUtils.isEffectiveDateReached() : rewardCardConfig.showProgressBar;
    }

    /**
     * With null, restores the summary card and general terms. With a brand, shows the brand header
     * with the current balance, name, category label and image.
     */
    public void showBrandHeader(GetRewardsSpecV2Response.Brand brand) {
        if (brand == null) {
            rewardHeader.setVisibility(View.VISIBLE);
            rewardsBrandHeader.setVisibility(View.GONE);
            mGeneralTerms.setVisibility(View.VISIBLE);
            return;
        }

        rewardHeader.setVisibility(View.GONE);
        rewardsBrandHeader.setVisibility(View.VISIBLE);
        mBrandBalanceView.setText(RewardUtils.getFormattedCurrency(mBalance, getContext()));
        mSelectedBrandTitle.setText(brand.brandName);
        // The category label comes from the selected tab's tag through getSelectedCategoryIndex.
        mSelectedBrandType.setText(getString(getSelectedTabResId(getSelectedCategoryIndex())));
        Picasso.get().load(getImageUrl(brand)).into(mSelectedBrandImage);
        mGeneralTerms.setVisibility(View.GONE);
    }

    /**
     * Confirmation dialog for one brand and value. Its state is set in newInstance rather than
     * stored in arguments, so after the framework recreates it these fields are null.
     */
    public static class RewardsDialog extends AppCompatDialogFragment {
        public static final String TAG = "RewardsDialog";

        private GetRewardsSpecV2Response.Brand mBrand;
        private ValueToken mValueToken;
        private NewRewardFragment mFragment;
        /**
         * Set while a claim request is pending so repeated taps send only one claim; both
         * callbacks reset it.
         */
        private boolean mIsClaiming = false;

        /**
         * Posts the token, value and current balance. On success it shows the success dialog,
         * takes the new balance from the response and calls onResume to rebuild the list. On error
         * it shows the generic failure dialog.
         */
        private void claim(final AlertDialog dialog, final ProgressBar loading) {
            // Logs only the first item's rewardName.
            CLog.i(TAG, "claim rewardName="+mBrand.items.get(0).rewardName +
                    " value="+mValueToken.value +
                    " balance=" + mFragment.mBalance);
            ClaimRewardRequest req = new ClaimRewardRequest(mValueToken.token, mValueToken.value, mFragment.mBalance);
            PassThruRequester.get(getActivity()).post("/mobile/v3/claim_reward_v2", req, ClaimRewardRequest.class, ClaimRewardResponse.class,
                    new io.reactivex.Observer<ClaimRewardResponse>() {

                        @Override
                        public void onSubscribe(final Disposable a_Disposable) {
                        }

                        @Override
                        public void onComplete() {
                        }
                        
                        @Override
                        public void onError(@NonNull Throwable a_Exception) {
                            mIsClaiming = false;
                            loading.setVisibility(View.GONE);
                            dialog.dismiss();
                            CLog.e(TAG, "claim reward failed " + a_Exception.getMessage());
                            mFragment.showGenericFailure();
                        }
                        @Override
                        public void onNext(ClaimRewardResponse response) {
                            mIsClaiming = false;
                            loading.setVisibility(View.GONE);
                            dialog.dismiss();
                            mFragment.mActivity.showDialog(R.string.rewards_confirm_success_title,
                                    R.string.rewards_confirm_success_body, true);
                            CLog.i(TAG, "claim succeeded balance=" + response.balance);
                            // The server's balance replaces the local one instead of having the
                            // value subtracted here.
                            mFragment.mBalance = response.balance;
                            mFragment.mBalanceView.setText(RewardUtils.getRewardBalance(response.balance, getContext()));
                            // Returns to the brand list; onResume also dismisses the fragment's
                            // mSelectedValueDialog.
                            mFragment.onResume();
                        }
                    }
            );
        }
        public static RewardsDialog newInstance(NewRewardFragment fragment, ValueToken vt, GetRewardsSpecV2Response.Brand brand) {
            RewardsDialog cd = new RewardsDialog();
            cd.mValueToken = vt;
            cd.mBrand = brand;
            cd.mFragment = fragment;
            return cd;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A recreated instance has no brand, so setShowsDialog(false) keeps it from being
            // shown as a dialog.
            if (mBrand == null) {
                setShowsDialog(false);
                return super.onCreateDialog(savedInstanceState);
            }

            Context context = getContext();
            Resources resources = context.getResources();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater li = getActivity().getLayoutInflater();
            AlertDialog.Builder params = builder;
            // Inflated without a parent. Its views are looked up in onShow, once the dialog's
            // content is installed.
            params.setView(li.inflate(R.layout.rewards_dialog_confirm, null));

            TextView title = new TextView(getActivity());
            title.setText(mBrand.brandName + " " + getString(getSelectedTabResId(mFragment.getSelectedCategoryIndex())));
            title.setPadding(20,20,20,20);
            title.setGravity(Gravity.LEFT);
            title.setTextColor(resources.getColor(R.color.rewards_card_bar_text_color));
            title.setBackgroundColor(resources.getColor(R.color.main_color));
            title.setTextSize(20);
            // custom title view
            params.setCustomTitle(title);

            // the positive button's listener is set in onShow so a click does not dismiss the dialog
            builder.setPositiveButton(R.string.continue_text, null);
            // Clicks on this button go through AlertDialog, which dismisses the dialog.
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // user canceled dialog, nothing left to do
                }
            });

            final AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dial) {
                    final ProgressBar loading = (ProgressBar) dialog.findViewById(R.id.rewards_loading);
                    dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Taps are ignored while a claim is in flight.
                            if (!mIsClaiming) {
                                mIsClaiming = true;
                                loading.setVisibility(View.VISIBLE);
                                claim(dialog, loading);
                            }
                        }
                    });

                    // The image gets the same size as the grid items: width from mImageWidthDp and
                    // mDpScale, height divided by GOLDEN_RATIO.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    ((ImageView)dialog.findViewById(R.id.rewards_selected_image)).getLayoutParams().width = (int)(mImageWidthDp * mDpScale);
                    ((ImageView)dialog.findViewById(R.id.rewards_selected_image)).getLayoutParams().height = (int)(((ImageView)dialog.findViewById(R.id.rewards_selected_image)).getLayoutParams().width/GOLDEN_RATIO);
                    Picasso.get().load(getImageUrl(mBrand)).into((ImageView) dialog.findViewById(R.id.rewards_selected_image));
                    ((TextView)dialog.findViewById(R.id.rewards_selected_value_selected)).setText(Html.fromHtml(
                            String.format(Locale.US, getString(R.string.rewards_selected_value), RewardUtils.getFormattedCurrency(mValueToken.value, getContext()))
                    ));

                    ((TextView)dialog.findViewById(R.id.rewards_selected_new_balance)).setText(Html.fromHtml(
                            String.format(Locale.US, getString(R.string.rewards_selected_new_balance), RewardUtils.getRewardBalance(mFragment.mBalance-mValueToken.value, getContext()))));
                    // The new-balance line just above shows mBalance minus the value, e.g. 30 − 25
                    // = 5, before anything is claimed.
                    TextView info = ((TextView)dialog.findViewById(R.id.rewards_selected_info));
                    // Paragraph tags are stripped before Html.fromHtml; description and disclaimer
                    // must be non-null for the replace calls.
                    info.setText(Html.fromHtml(getNoHtmlParagraphs(mBrand.description)));
                    // LinkMovementMethod makes links in the rendered HTML respond to taps.
                    info.setMovementMethod(LinkMovementMethod.getInstance());
                    TextView restrictions = ((TextView)dialog.findViewById(R.id.rewards_selected_restrictions));
                    restrictions.setText(Html.fromHtml(getNoHtmlParagraphs(mBrand.disclaimer)));
                    restrictions.setMovementMethod(LinkMovementMethod.getInstance());
                }
            });

            return dialog;
        }
    }

    /**
     * Removes only bare upper- and lowercase p tags, so "<p>Hi</p>" becomes "Hi", while a tag with
     * attributes such as <p class="x"> is left in.
     */
    private static String getNoHtmlParagraphs(String text) {
        return text.replace("<P>", "").replace("</P>", "").replace("<p>", "").replace("</p>", "");
    }
    /**
     * Donation and gift card indexes get their own labels; any other index falls back to the
     * cash-equivalent label.
     */
    private static int getSelectedTabResId(int selectedTabIndex) {
        switch (selectedTabIndex) {
            case DONATION_INDEX:
                return R.string.rewards_tab_donations;
            case GIFT_CARD_INDEX:
                return R.string.rewards_tab_gift_card;
            default:
                return R.string.rewards_tab_cash_equivalent;
        }
    }

    /**
     * Category index of the selected tab, mapped from its configured reward type.
     */
    private int getSelectedCategoryIndex() {
        // mSelectedTab is a position, while the tag holds the original index into
        // allowedRewardTypes.
        TabLayout.Tab tab = mTabLayout.getTabAt(mSelectedTab);
        // Without a usable tag, the position itself is treated as the category index.
        if (tab == null || !(tab.getTag() instanceof Integer)) {
            return mSelectedTab;
        }
        // Example: allowed types donations then gift card, with the second tab selected: the tag
        // is 1, the type is gift card, and the result is GIFT_CARD_INDEX.
        String type = allowedRewardTypes[(Integer) tab.getTag()];
        if (type.equals(getString(R.string.rewards_tab_gift_card_config))) {
            return GIFT_CARD_INDEX;
        } else if (type.equals(getString(R.string.rewards_tab_donations_config))) {
            return DONATION_INDEX;
        }
        return CASH_EQUIVALENT_INDEX;
    }

    /**
     * Sizes an item's root view. Example: 180 dp at density 2 gives 360 px wide and (int)(360 /
     * 1.618) = 222 px high.
     */
    private static void setImageViewDimensions(View view) {
        view.getLayoutParams().width = (int)(mImageWidthDp * mDpScale);
        view.getLayoutParams().height = (int)(view.getLayoutParams().width/GOLDEN_RATIO);
    }
    /**
     * Asks for an email address and saves it to the profile through updateProfile. A successful
     * save reaches setProfile, which replaces this dialog with RewardsDialog.
     */
    public static class RewardsSaveEmailDialog extends AppCompatDialogFragment {
        public static final String TAG = "RewardsSaveEmailDialog";

        private NewRewardFragment fragment;
        private EditText savedEmail;
        /**
         * Here the flag marks a profile save in flight.
         */
        private boolean mIsClaiming = false;

        public static RewardsSaveEmailDialog newInstance(NewRewardFragment fragment) {
            RewardsSaveEmailDialog cd = new RewardsSaveEmailDialog();
            cd.fragment = fragment;
            return cd;
        }

        /**
         * Resets the flag and hides the spinner so the user can try again; the dialog or its
         * spinner may already be gone.
         */
        private void onSaveFailed() {
            mIsClaiming = false;
            Dialog dialog = getDialog();
            if (dialog != null) {
                View loading = dialog.findViewById(R.id.rewards_loading);
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getContext();
            Resources resources = context.getResources();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater li = getActivity().getLayoutInflater();
            AlertDialog.Builder params = builder;
            params.setView(li.inflate(R.layout.rewards_save_email_dialog, null));

            TextView title = new TextView (getActivity());
            title.setText(R.string.rewards_save_email_title);
            title.setPadding(20,20,20,20);
            title.setGravity(Gravity.LEFT);
            title.setTextColor(resources.getColor(R.color.rewards_card_bar_text_color));
            title.setBackgroundColor(resources.getColor(R.color.main_color));
            title.setTextSize(20);
            // custom title view
            params.setCustomTitle(title);

            // the positive button's listener is set in onShow so a click does not dismiss the dialog
            builder.setPositiveButton(R.string.rewards_save_email_positive, null);

            final AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dial) {
                    final ProgressBar loading = (ProgressBar) dialog.findViewById(R.id.rewards_loading);

                    Button b = dialog.getButton(Dialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Requires a non-empty, trimmed address that Utils.isValidEmail
                            // accepts; otherwise the tap does nothing and shows no message.
                            if ( !mIsClaiming
                                    && !TextUtils.isEmpty(savedEmail.getText().toString().trim())
                                    && Utils.isValidEmail(savedEmail.getText().toString().trim())) {
                                mIsClaiming = true;
                                loading.setVisibility(View.VISIBLE);
                                // Changes the fragment's mProfile in place before sending it.
                                // mProfile is not null here, because checkIfEmailNeeded returns
                                // false for a null profile and then this dialog is not opened.
                                fragment.mProfile.email = savedEmail.getText().toString().trim();
                                fragment.updateProfile(fragment.mProfile);
                                fragment.hideSoftKeyboard();
                            }
                        }
                    });

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    // Assigned in onShow; the click listener reads it only later.
                    savedEmail = (EditText) dialog.findViewById(R.id.rewards_email);
                }
            });

            return dialog;
        }
    }
    /**
     * Chooses and caches one URL per brand key: the first entry seen, replaced by any later entry
     * whose key starts with 1200, so the last such key wins. Example: keys 300w then 1200w give
     * the 1200w URL. A null result is cached too, since containsKey then matches.
     */
    private static String getImageUrl(GetRewardsSpecV2Response.Brand brand) {
        if (!brandKey2imageUrl.containsKey(brand.brandKey)) {
            String url = null;
            for (Map.Entry<String, String> e : brand.imageUrls.entrySet()) {
            // take any URL, preferring one whose key starts with 1200
                if ((url == null) || e.getKey().startsWith("1200")) {
                    url = e.getValue();
                }
            }
            brandKey2imageUrl.put(brand.brandKey, url);
        }
        return brandKey2imageUrl.get(brand.brandKey);
    }

    // caches the chosen image URL per brand key
    private static Map<String, String> brandKey2imageUrl = new HashMap<>();

    /**
     * Clearing the cached spec makes the next resume refetch it; unregistering stops profile
     * events while paused.
     */
    public void onPause() {
        super.onPause();
        analyticsLogger.logAnalytics(SCREEN, false);
        mCachedResponse = null;
        if (mBaseSubscriber.isRegistered) {
            BusProvider.getInstance().unregister(mBaseSubscriber);
            mBaseSubscriber.isRegistered = false;
        }
    }

    /**
     * Also called directly by onBackPressed and after a claim to reset the screen to the brand
     * list.
     */
    public void onResume(){
        super.onResume();
        analyticsLogger.logAnalytics(SCREEN, true);
        // Dismisses any open dialog so a reset does not leave a confirmation on screen.
        if (mSelectedValueDialog != null) {
            mSelectedValueDialog.dismiss();
            mSelectedValueDialog = null;
        }
        showBrandHeader(null);
        displayBalance();
        showRewardsBottomStaticText = ConfigUtils.isConfigEnabled(mActivity,
                mActivity.getResources().getString(R.string.mobile_config_key_show_rewards_bottom_static_text),
                R.bool.showRewardsBottomStaticText);
        // When the static text is enabled, the brand list is never fetched.
        if (showRewardsBottomStaticText) {
            showRewardsBottomStaticText();
        } else {
            fetchRewards();
        }
        // Set after the list is requested; onBrandSelected moves it to value selection.
        mState = STATE_LIST_REWARDS;
        if (!mBaseSubscriber.isRegistered) {
            BusProvider.getInstance().register(mBaseSubscriber);
            mBaseSubscriber.isRegistered = true;
        }
        // Registration above happens before the profile load starts, so a profile event posted in
        // response can reach the subscriber.
        mModel.getAccountManager().loadProfile();
    }

    /**
     * Requests the balance, then stores it, shows it, rebinds the visible rows and attaches a
     * fresh user-summary observer that redraws the score.
     */
    public void displayBalance() {
        PassThroughManager.get().requestAppServerData(GetRewardsBalanceV2Response.class, new io.reactivex.Observer<GetRewardsBalanceV2Response>() {

            @Override
            public void onSubscribe(final Disposable a_Disposable) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@NonNull Throwable a_Exception) {
                // Only logged; mBalance keeps its previous value.
                CLog.i(TAG, "get_rewards_balance_v2 failed " + a_Exception.getMessage());
            }

            @Override
            public void onNext(GetRewardsBalanceV2Response response) {
                CLog.v(TAG, "response=" + response);
                mBalance = response.balance;
                mBalanceView.setText(RewardUtils.getRewardBalance(mBalance, getContext()));
                // the rows read the balance when bound (it enables a brand or value): bind the shown ones again
                if (mListView.getAdapter() != null) mListView.getAdapter().notifyDataSetChanged();

                // Removes the previous observer so repeated resumes do not stack observers that
                // each call showRewardsScore.
                if (mUserSummaryObserver != null) {
                    DataCache.get().usersummary.removeObserver(mUserSummaryObserver);
                }
                mUserSummaryObserver = new Observer<UserSummary>() {
                    @Override
                    public void onChanged(UserSummary usersummary) {
                        // Math.round on a float rounds half up, e.g. 74.5 gives 75.
                        showRewardsScore(Math.round(usersummary.score));
                    }
                };
                // Tied to the view lifecycle, so LiveData drops it when the view is destroyed.
                DataCache.get().usersummary.observe(getViewLifecycleOwner(), mUserSummaryObserver);
            }
        });
    }

    /**
     * Uses the cached spec when present; otherwise fetches it and caches it before displaying.
     */
    public void fetchRewards() {
        if (mCachedResponse != null) {
            displayRewards(mCachedResponse);
            return;
        }
        PassThroughManager.get().requestAppServerData(GetRewardsSpecV2Response.class, new io.reactivex.Observer<GetRewardsSpecV2Response>() {

            @Override
            public void onSubscribe(final Disposable a_Disposable) {
            }

            @Override
            public void onComplete() {
            }
            
            @Override
            public void onError(@NonNull Throwable a_Exception) {
                mActivity.toast(TAG, "There was an error showing your rewards.  Please try again later", 1);
                CLog.i(TAG, "get_rewards_spec_v2 failed " + a_Exception.getMessage());
            }

            @Override
            public void onNext(GetRewardsSpecV2Response response) {
                CLog.v(TAG, "response=" + response);
                mCachedResponse = response;
                displayRewards(mCachedResponse);
            }
        });
    }

    /**
     * Builds a new adapter each time. The tabs are shown only when at least two types are
     * configured and at least two tabs remain after hiding empty ones.
     */
    private void displayRewards(GetRewardsSpecV2Response response) {
        mAdapter = new RewardsAdapter(mActivity, response.brands);

        if (rewardCardConfig.shouldHideEmptyRedeemableRewardCategory) {
            mAdapter.hideEmptyTabs();
        }

        if ((allowedRewardTypes.length >= 2) && (mTabLayout.getTabCount() >= 2)){
            mTabLayout.setVisibility(View.VISIBLE);
        }
        else {
            mTabLayout.setVisibility(View.GONE);
        }

        // Two-column grid for brands; onBrandSelected switches to a linear list for values.
        mListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mListView.setAdapter(mAdapter);
    }

    /**
     * For English locales only, bolds and enlarges the keyword followed by x, and the text from
     * the last occurrence of y to the end. The keyword is "above", else "to" when " at " is
     * absent, else "at". Example: "above 80" spans 5 + 1 + 2 = 8 characters from its last
     * occurrence.
     */
    private SpannableStringBuilder getRewardText(String rewardText, int x, String y) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(rewardText);

        if (Utils.isLocaleLanguageEnglish()) {
            String keyWord = rewardText.contains("above") ? "above" : rewardText.contains("to") && !rewardText.contains(" at ") ? "to" : rewardText.contains(" at ") ? "at" : null;
            if (keyWord != null) {
                int startBegin = rewardText.lastIndexOf(keyWord + " " + x);
                int startEnd = startBegin + keyWord.length() + 1 + String.valueOf(x).length();

                ssb.setSpan(new StyleSpan(Typeface.BOLD), startBegin, startEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new RelativeSizeSpan(1.1f), startBegin, startEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int begin = rewardText.lastIndexOf(y);
                int end = rewardText.length();
                ssb.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new RelativeSizeSpan(1.1f), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ssb;
    }

    /**
     * Adds a span over the first occurrence of z. Example: z = "$5.00" spans its 5 characters.
     */
    private  SpannableStringBuilder getMiddleRewardString(String middleRewardText, int x, String y, String z) {

        // Starts from getRewardText's spans and adds a span over z, the already earned amount.
        SpannableStringBuilder ssb = new SpannableStringBuilder(getRewardText(middleRewardText, x, y));
        int startBegin = ssb.toString().indexOf(z);
        int startEnd = startBegin + z.length();

        ssb.setSpan(new StyleSpan(Typeface.BOLD), startBegin, startEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.1f), startBegin, startEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * Only SMS logins need a check: true when the email is missing or invalid. A null profile
     * returns false, so the confirm dialog opens directly.
     */
    public boolean checkIfEmailNeeded() {
        LoginIdentifier type = LoginIdentifier.identifierFrom(getResources().getInteger(R.integer.loginIdentifierType));

        if (mProfile == null) {
            CLog.i(TAG, "Attempting to redeem reward with null profile");
            return false;
        }

        if (type == LoginIdentifier.SMS) {
            if (mProfile.email == null || !Utils.isValidEmail(mProfile.email)) {
                CLog.d(TAG, "No valid e-mail on file; prompting user for e-mail address");
                return true;
            }
        }
        return false;
    }
    public void processProfileChanges(Profile profile) {
        CLog.d(TAG, "onProfileChanged: " + profile);
        // Only successful or cached profiles are kept; others are logged and ignored.
        if (profile.isSuccess || profile.isCached()) {
            mProfile = profile;
            // When a dialog is open and a choice exists, it is replaced by a fresh RewardsDialog;
            // this also happens when the open dialog is already one.
            if ((mSelectedValueDialog != null) && (mChosenBrand != null) &&(mChosenVT != null)) {
                mSelectedValueDialog.dismiss();
                mSelectedValueDialog = RewardsDialog.newInstance(this, mChosenVT, mChosenBrand);
                mSelectedValueDialog.show(mActivity.getSupportFragmentManager(), RewardsDialog.TAG);
            }
        }
    }

    /**
     * For variable brands, returns MIN_REWARD_VALUE when the first item's minValue is at or below
     * it, otherwise ALT_MIN_REWARD_VALUE. Example with a minimum of 10: minValue 5 gives 10, and
     * minValue 25 gives 5. For fixed brands, returns the smallest faceValue, e.g. items 25, 10 and
     * 50 give 10.
     */
    private float getMinValue(GetRewardsSpecV2Response.Brand brand) {
        float min = MIN_REWARD_VALUE;

        if (VALUE_TYPE_VARIABLE.equalsIgnoreCase(brand.items.get(0).valueType)) {
            if (brand.items.get(0).minValue <= min)
                return min;
            return ALT_MIN_REWARD_VALUE;
        } else {
            min = brand.items.get(0).faceValue;
            for (GetRewardsSpecV2Response.BrandItem brandItem : brand.items) {
                if (brandItem.faceValue < min) {
                    min = brandItem.faceValue;
                }
            }
        }
        return min;
    }

    /**
     * Remembers the choice, so a later profile update can reopen the confirm dialog after an email
     * has been saved.
     */
    private void onValueSelected(final ValueToken vt, final GetRewardsSpecV2Response.Brand brand) {
        CLog.i(TAG, new StringBuilder("onValueSelected value=").append(vt.value).append(" brand=").append(brand.brandName).toString());
        mChosenVT = vt;
        mChosenBrand = brand;

        if (checkIfEmailNeeded()) {
            mSelectedValueDialog = RewardsSaveEmailDialog.newInstance(this);
            mSelectedValueDialog.show(mActivity.getSupportFragmentManager(), RewardsSaveEmailDialog.TAG);
        } else {
            mSelectedValueDialog = RewardsDialog.newInstance(this, vt, brand);
            mSelectedValueDialog.show(mActivity.getSupportFragmentManager(), RewardsDialog.TAG);
        }
    }

    /**
     * Hides the tabs and swaps to BrandAdapter in a vertical list; onBackPressed relies on
     * STATE_SELECT_VALUE to come back.
     */
    private void onBrandSelected(GetRewardsSpecV2Response.Brand brand) {
        mState = STATE_SELECT_VALUE;
        mTabLayout.setVisibility(View.GONE);
        mBrandAdapter = new BrandAdapter(brand);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.setAdapter(mBrandAdapter);
        showBrandHeader(brand);
    }
    private void showGenericFailure() {
        mActivity.showDialog(0, R.string.appserver_error_code_8, true);
    }

    /**
     * Replaces the brand list with a web view showing marketing HTML. When no material or text
     * resolves, the page is loaded with no content.
     */
    public void showRewardsBottomStaticText() {

        rewardsList.setVisibility(View.GONE);
        rewardsWebView.setVisibility(View.VISIBLE);

        MarketingMaterial rewardBottomStaticTextDescription = mMarketing.resolve(REWARDS_BOTTOM_STATIC_TEXT_KEY);

        String data = "";
        if (rewardBottomStaticTextDescription != null) {
            if (rewardBottomStaticTextDescription.getText() != null ) {
               data = rewardBottomStaticTextDescription.getText();
            }
        }

        rewardsWebView.loadDataWithBaseURL("",
                data, "text/html; charset=UTF-8", "UTF-8", null);

    }

    /**
     * Parses the rewards settings from config and picks the goal text. Levels are read as ordered
     * by ascending score_threshold. Below the first threshold the lowest level is shown (index 0),
     * and at or above the last the highest (index 2). Otherwise the first adjacent pair with
     * selected <= score < next gives the middle text: the next threshold and amount as the goal,
     * and the selected amount as what is already earned. Example with thresholds 60, 75, 90 and
     * amounts 5, 10, 20: score 80 matches (75, 90), so the goal is 90 for 20 and 10 is already
     * earned. Score 75 matches (75, 90), because the upper bound is exclusive.
     */
    private void showRewardLevels(float dw_score){

        ClientConfiguration config = DwApplication.mClientConfigManager.getActiveConfiguration();

        try {
            // Any missing key throws JSONException, and the catch below logs it, leaving the goal
            // text unchanged.
            String rewardLevelStr = config.getString("mobileui:rewards_settings");
            JSONObject rewardLevelObj = new JSONObject(rewardLevelStr);
            String programStartDate = rewardLevelObj.getString("program_start_date_time");
            int rewardIntervalDays = rewardLevelObj.getInt("reward_interval_days");
            JSONArray rewardLevelsArray = rewardLevelObj.getJSONArray("reward_levels");



            // The progress bar data is set before the goal text is chosen.
            showRewardsAmount(rewardLevelsArray,dw_score);


            // A date that cannot be parsed throws ParseException, which the same catch handles.
            String ewardDistributeDate = RewardUtils.calculateRewardDistributeDate(getContext(), programStartDate, rewardIntervalDays);
            endDate.setText(ewardDistributeDate);

            JSONObject lowestLevel = rewardLevelsArray.getJSONObject(0);
            JSONObject highestLevel = rewardLevelsArray.getJSONObject(rewardLevelsArray.length() - 1);

            // Thresholds are rounded to ints before comparing, e.g. 74.6 becomes 75.
            int lowestLevelThreshold = (int)Math.round(lowestLevel.getDouble("score_threshold"));
            int highestLevelThreshold = (int)Math.round(highestLevel.getDouble("score_threshold"));

            float lowestLevelAmount = (float)lowestLevel.getDouble("reward_amount");
            float highestLevelAmount = (float)highestLevel.getDouble("reward_amount");

            if (dw_score < lowestLevelThreshold) {
                showReward(ewardDistributeDate, lowestLevelThreshold, lowestLevelAmount,
                        0, -1.0f);
                return;
            }

            if (dw_score >= highestLevelThreshold) {
                showReward(ewardDistributeDate, highestLevelThreshold, highestLevelAmount,
                        2, -1.0f);
                return;
            }

            for (int i = 0; i < rewardLevelsArray.length(); i++) {
                JSONObject selectedLevel = rewardLevelsArray.getJSONObject(i);
                JSONObject nextLevel = rewardLevelsArray.getJSONObject(i + 1);

                int selectedThreshold = (int)Math.round(selectedLevel.getDouble("score_threshold"));
                float selectedAmount = (float)selectedLevel.getDouble("reward_amount");
                int nextThreshold = (int)Math.round(nextLevel.getDouble("score_threshold"));
                float nextAmount = (float)nextLevel.getDouble("reward_amount");
                if (dw_score >= selectedThreshold && dw_score < nextThreshold){
                    showReward(ewardDistributeDate, nextThreshold, nextAmount,
                            1, selectedAmount);
                    return;
                }
            }

        } catch (JSONException | ParseException e) {
            CLog.e(TAG, e.getMessage());
        }

    }

    // 'otherRewardAmount' is only used for the middle level (index 1)
    private void showReward(String date, int thresholdRewardAmount, float thresholdRewardValue, int index, float otherRewardAmount) {
        SpannableStringBuilder ssb = null;

        String thresholdRewardBalance = ConfigUtils.isCurrencyFormattingEnabled(mActivity) ?
                RewardUtils.formatCurrency(mActivity, thresholdRewardValue) :
                RewardUtils.getRewardBalance(thresholdRewardValue, mActivity);
        // Hidden before the effective date when the config asks for that, otherwise hidden when
        // showImprovementGoal is off.
        if (rewardCardConfig.hideImprovementGoalBeforeEffectiveDate ? !RewardUtils.isEffectiveDateReached() : !rewardCardConfig.showImprovementGoal) {
            mTextReward.setVisibility(View.GONE);
            return;
        }

        String subscoreTitle =  RewardUtils.getRewardScoreMetric(mActivity);
        switch (index) {

            case 0:
                // An empty metric title selects the template without it.
                if (subscoreTitle.isEmpty()) {
                    ssb = getRewardText(
                            mActivity.getString(R.string.reward_lowest, thresholdRewardAmount, thresholdRewardBalance, date),
                            thresholdRewardAmount, thresholdRewardBalance);
                } else {
                    ssb = getRewardText(mActivity.getString(R.string.reward_sub_lowest, subscoreTitle, thresholdRewardAmount, thresholdRewardBalance, date),
                            thresholdRewardAmount, thresholdRewardBalance);
                }

                break;

            case 1:
                // Formatted the same way as the threshold amount, so getMiddleRewardString finds
                // exactly this text in the built string.
                String otherRewardBalance = ConfigUtils.isCurrencyFormattingEnabled(mActivity) ?
                        RewardUtils.formatCurrency(mActivity, otherRewardAmount) :
                        RewardUtils.getRewardBalance(otherRewardAmount, mActivity);
                if (subscoreTitle.isEmpty()) {
                    ssb = getMiddleRewardString(
                            mActivity.getString(R.string.reward_middle, otherRewardBalance, thresholdRewardAmount, thresholdRewardBalance, date),
                            thresholdRewardAmount, thresholdRewardBalance, otherRewardBalance);
                } else {
                    ssb = getMiddleRewardString(mActivity.getString(R.string.reward_sub_middle, otherRewardBalance, subscoreTitle, thresholdRewardAmount, thresholdRewardBalance, date),
                            thresholdRewardAmount,
                            thresholdRewardBalance,
                            otherRewardBalance);
                }
                break;

            case 2:
                if (subscoreTitle.isEmpty()) {
                    ssb = getRewardText(mActivity.getString(R.string.reward_highest, thresholdRewardAmount, thresholdRewardBalance, date),
                            thresholdRewardAmount, thresholdRewardBalance);
                } else {
                    ssb = getRewardText(mActivity.getString(R.string.reward_sub_highest, subscoreTitle, thresholdRewardAmount, thresholdRewardBalance, date),
                            thresholdRewardAmount, thresholdRewardBalance);
                }
                break;

        }

        // ssb stays null only for an index other than 0, 1 or 2; the suffix is then skipped and
        // the text set to null.
        if (ssb != null)
            ssb.append(mActivity.getString(R.string.reward_miles_threshold_text));
        mTextReward.setVisibility(View.VISIBLE);
        mTextReward.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /**
     * Copies each level's amount and rounded threshold into arrays of equal length and passes them
     * to the progress view when it is shown. Does nothing when the fragment has no context.
     */
    private void showRewardsAmount(JSONArray rewardLevelsArray, float dw_score) throws JSONException {
        Context context = getContext();
        if (context != null) {
            double[] rewardAmounts = new double[rewardLevelsArray.length()];
            int[] rewardThresholds = new int[rewardLevelsArray.length()];
            for (int i = 0; i < rewardLevelsArray.length(); i++) {
                JSONObject tmpRewardLevelObj = rewardLevelsArray.getJSONObject(i);
                rewardAmounts[i] = tmpRewardLevelObj.getDouble("reward_amount");
                rewardThresholds[i] = (int)Math.round(tmpRewardLevelObj.getDouble("score_threshold"));
                }
            if (shouldShowProgressBar()) {
                rewardProgressView.setRewardAmounts(rewardAmounts);
                rewardProgressView.setRewardThresholds(rewardThresholds);
            }
            }
        }

    /**
     * The goal text and progress bar both take the same rounded score.
     */
    public void showRewardsScore(final int rewardsScore) {
        showRewardLevels(rewardsScore);
        if(shouldShowProgressBar())
            rewardProgressView.showRewardProgress(rewardsScore);
        }

    /**
     * Sends the profile through UserManager. onNext hands the result to setProfile, and onError
     * lets an open email dialog re-enable its save button.
     */
    private void updateProfile(Profile a_Profile) {
        io.reactivex.Observer<Profile> l_Observer = new io.reactivex.Observer<Profile>() {
            @Override
            public void onSubscribe(final Disposable a_Disposable) {
                // Stored so onComplete can dispose it and clear the field.
                editProfileDisposable = a_Disposable;
            }

            @Override
            public void onComplete() {
                editProfileDisposable.dispose();
                editProfileDisposable = null;
            }

            @Override
            public void onError(@NonNull Throwable a_Throwable) {
                CLog.e(TAG, "SetProfileError " + a_Throwable.getMessage());
                // Only the email dialog has a pending-save state to reset.
                if (mSelectedValueDialog instanceof RewardsSaveEmailDialog) {
                    ((RewardsSaveEmailDialog) mSelectedValueDialog).onSaveFailed();
                }
            }

            @Override
            public void onNext(Profile a_Profile) {
                setProfile(a_Profile);
            }
        };

        UserManager.get(requireContext()).setProfile(new TypeToken<CoreProfile>() {}.getType(), a_Profile,
                new TypeToken<Profile>() { }.getType(), l_Observer);
    }

    /**
     * Replacing the open dialog with RewardsDialog is how the email dialog closes after a
     * successful save.
     */
    private void setProfile(Profile a_Profile) {
        
        mProfile = a_Profile;
        if ((mSelectedValueDialog != null) && (mChosenBrand != null) &&(mChosenVT != null)) {
            mSelectedValueDialog.dismiss();
            mSelectedValueDialog = RewardsDialog.newInstance(this, mChosenVT, mChosenBrand);
            mSelectedValueDialog.show(mActivity.getSupportFragmentManager(), RewardsDialog.TAG);
        }
    }

    }
