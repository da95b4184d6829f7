/*
 * Shows the user's reward balance and a grid of redeemable brands split into reward-type tabs,
 * then runs the redeem flow: brand grid, list of values, an optional e-mail prompt, and a
 * confirmation dialog that posts the claim. onActivityCreated builds the tabs from config and
 * registers the endpoints; onResume then fetches the balance and the brand spec through
 * PassThroughManager. RewardsAdapter sorts brands into per-tab lists. Picking a brand swaps the
 * same RecyclerView over to a BrandAdapter, and mState records which view is shown so back press
 * can return. The two dialogs reach back into the fragment for mBalance, mProfile and the chosen
 * brand and value.
 */
package com.talvario.drivewell.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.RewardsHelper;
import com.talvario.drivewell.types.ClaimRewardRequest;
import com.talvario.drivewell.types.ClaimRewardResponse;
import com.talvario.drivewell.types.LoginIdentifier;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.RewardCardConfig;
import com.talvario.drivewell.types.RewardSettings;
import com.talvario.drivewell.types.v2.GetRewardsBalanceV2Response;
import com.talvario.drivewell.types.v2.GetRewardsSpecV2Response;
import com.talvario.drivewell.util.ConfigUtils;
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
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RewardsFragment extends DwFragment {
    public static final String TAG = "RewardsFragment";
    /**
     * Assigned from a string resource in onActivityCreated; no other line in this class reads it.
     */
    private static float MIN_REWARD_VALUE;  // minimum $ you can redeem for
    private static final float ALT_MIN_REWARD_VALUE = 5f;  // minimum $ you can redeem for
    private static final float MAX_VARIABLE_REWARD_VALUE = 50f;
    private static final float VARIABLE_REWARD_VALUE_INCREMENT = 5f;
    private static final float GOLDEN_RATIO = 1.618f;
    private static final String REWARDS_BOTTOM_STATIC_TEXT_KEY = "REWARDS_BOTTOM_STATIC_TEXT";
    private static final String VALUE_TYPE_FIXED = "FIXED_VALUE";
    private static final String VALUE_TYPE_VARIABLE = "VARIABLE_VALUE";
    /**
     * Display density, stored in onActivityCreated; setImageViewDimensions multiplies it by
     * mImageWidthDp to turn dp into pixels.
     */
    private static float mDpScale;

    /**
     * Holds the subscription of an in-flight profile update so onPause can dispose of it.
     */
    private Disposable editProfileDisposable = null;

    /**
     * The three bucket slots RewardsAdapter starts with, before they are reordered to match the
     * configured tab order.
     */
    final static int TAB_COUNT = 3;
    final static int GIFT_CARD_INDEX = 0;
    final static int DONATION_INDEX = 1;
    final static int CASH_EQUIVALENT_INDEX = 2;
    RewardsAdapter mAdapter;

    TextView mBalanceView;
    ImageView mSelectedBrandImage;
    TextView mSelectedBrandTitle;
    TextView mSelectedBrandType;
    TextView mGeneralTerms;
    RecyclerView mListView;
    BrandAdapter mBrandAdapter;
    TabLayout mTabLayout;
    private ViewGroup rewardsList;
    private DwWebView rewardsWebView;
    private String[] allowedRewardTypes;
    private RewardCardConfig rewardCardConfig;
    /**
     * Spec response reused by fetchRewards until onPause clears it, so an onResume call made from
     * inside the fragment does not refetch.
     */
    private GetRewardsSpecV2Response mCachedResponse;

    /**
     * The dialog now showing, either the e-mail prompt or the confirmation; setProfile replaces it
     * and onResume dismisses it.
     */
    AppCompatDialogFragment mSelectedValueDialog;
    private static int mImageWidthDp = 200;
    final int MAX_IMAGE_WIDTH = 300;
    private AppAnalyticsScreen SCREEN = AppAnalyticsScreenDefault.REWARDS;
    private boolean showRewardsBottomStaticText;

    /**
     * Tab position, and also the index into RewardsAdapter.mBrands, so the tab strip and the
     * bucket list must stay in the same order.
     */
    int mSelectedTab = 0;

    static final int STATE_LIST_REWARDS = 0;
    static final int STATE_SELECT_VALUE = 1;
    static final int STATE_CONFIRM_REWARD = 2;

    /**
     * STATE_SELECT_VALUE means the list shows one brand's values; onBackPressed uses it to decide
     * whether to go back to the grid.
     */
    int mState = STATE_LIST_REWARDS;

    /**
     * Balance from the latest balance or claim response; it gates both brand tiles and value
     * buttons.
     */
    private float mBalance = 0;
    private Profile mProfile;
    private GetRewardsSpecV2Response.Brand mChosenBrand;
    /**
     * The last brand and value chosen, kept so setProfile can reopen the confirmation once a
     * profile arrives.
     */
    private ValueToken mChosenVT;
    /**
     * Static cache keyed by brandKey, shared by every instance; no code here clears it.
     */
    private static Map<String, String> brandKey2imageUrl = new HashMap<>();

    BaseSubscriber mBaseSubscriber = new BaseSubscriber();

    /**
     * Fetches the balance and stores it in mBalance, then refreshes the grid so tiles re-check
     * their minimum against the new figure. A failure is only logged, so the previous balance
     * stays.
     */
    private void displayBalance() {
        PassThroughManager.get().requestAppServerData(GetRewardsBalanceV2Response.class,
                new io.reactivex.Observer<GetRewardsBalanceV2Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetRewardsBalanceV2Response response) {
                        CLog.v(TAG, "response=" + response);
                        mBalance = response.balance;
                        mBalanceView.setText(RewardUtils.getRewardBalance(response.balance, getContext()));
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        CLog.i(TAG, "get_rewards_balance_v2 failed " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds a fresh adapter from the spec each time, so bucket contents follow the latest
     * response and tab removal happens once per build.
     */
    private void displayRewards(GetRewardsSpecV2Response r) {
        mAdapter = new RewardsAdapter(mActivity, r.brands);
        if (rewardCardConfig.shouldHideEmptyRedeemableRewardCategory) {
            mAdapter.hideEmptyTabs();
        }

        // The strip is hidden when fewer than two types are configured or when hideEmptyTabs has
        // left fewer than two tabs.
        if (allowedRewardTypes.length < 2 || mTabLayout.getTabCount() < 2) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
        }

        // Two-column grid; onBrandSelected swaps in a linear manager and this call swaps the grid
        // back.
        GridLayoutManager llm = new GridLayoutManager(getActivity(), 2);
        mListView.setLayoutManager(llm);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Uses the cached spec when present; otherwise requests it and caches the result. A failure
     * shows a toast and leaves the list as it was.
     */
    private void fetchRewards() {
        if (mCachedResponse != null) {
            displayRewards(mCachedResponse);
            return;
        }

        PassThroughManager.get().requestAppServerData(GetRewardsSpecV2Response.class,
                new io.reactivex.Observer<GetRewardsSpecV2Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetRewardsSpecV2Response r) {
                        CLog.v(TAG, "response=" + r);
                        mCachedResponse = r;
                        displayRewards(r);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mActivity.toast(TAG, "There was an error showing your rewards.  Please try again later", Toast.LENGTH_LONG);
                        CLog.i(TAG, "get_rewards_spec_v2 failed " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Picks one image per brand: the first entry in the map's iteration order, replaced by any
     * entry whose key starts with "1200" (the last such one if there are several). The choice is
     * cached for good, even when it is null.
     */
    private static String getImageUrl(GetRewardsSpecV2Response.Brand b) {
        if (!brandKey2imageUrl.containsKey(b.brandKey)) {
            String selectedImageUrl = null;
            for (Map.Entry<String, String> entry : b.imageUrls.entrySet()) {
                if (selectedImageUrl == null || entry.getKey().startsWith("1200"))
                    selectedImageUrl = entry.getValue();
            }
            brandKey2imageUrl.put(b.brandKey, selectedImageUrl);
        }
        return brandKey2imageUrl.get(b.brandKey);
    }

    /**
     * Finds the smallest amount this brand can be redeemed for, or -1 if none. The first item's
     * valueType decides the mode for the whole brand. Example with allowed amounts {10, 25, 50}:
     * fixed face values [50, 25, 5] sort to [5, 25, 50] and give 25; a variable item with range 15
     * to 100 also gives 25.
     */
    private float getMinValue(GetRewardsSpecV2Response.Brand b) {
        GetRewardsSpecV2Response.BrandItem exampleValue = b.items.get(0);
        float minValue;
        if (VALUE_TYPE_VARIABLE.equalsIgnoreCase(exampleValue.valueType)) { // variable value
            minValue = getMinimumRewardAmountForVariableType(exampleValue);
        } else { // fixed value
            float[] listValuesForBrand = new float[b.items.size()];
            int index = 0;
            for (GetRewardsSpecV2Response.BrandItem i : b.items) {
                listValuesForBrand[index] = i.faceValue;
                index++;
            }
            // sorted list to ensure ascending order
            Arrays.sort(listValuesForBrand);
            minValue = getMinimumRewardAmountForFixedType(listValuesForBrand);
        }

        return minValue;
    }


    /**
     * Returns the first face value that is also in the allowed set, or -1 when there is no match
     * or no allowed list. The match is exact float equality, so 25.0 matches "25" but 24.99 does
     * not.
     */
    private float getMinimumRewardAmountForFixedType(float[] listValuesForBrand) {
        TreeSet<Float> allowedRewardAmountList = parseRewardAmount();
        if (allowedRewardAmountList != null)
            for (float amountValue : listValuesForBrand) {
                if (allowedRewardAmountList.contains(amountValue)) {
                    return amountValue;
                }
            }
        return -1;
    }

    /**
     * The TreeSet iterates in ascending order, so the first allowed amount inside the item's
     * inclusive min-max range is the smallest redeemable one.
     */
    private float getMinimumRewardAmountForVariableType(GetRewardsSpecV2Response.BrandItem brandItem) {
        TreeSet<Float> allowedRewardAmountList = parseRewardAmount();
        if (allowedRewardAmountList != null)
            for (float amountValue : allowedRewardAmountList) {
                if (amountValue >= brandItem.minValue && amountValue <= brandItem.maxValue) {
                    return amountValue;
                }
            }
        return -1;
    }

    /**
     * Turns the configured amount strings into an ascending set with duplicates removed. Entries
     * that fail to parse are logged and skipped. Returns null, not an empty set, when the config
     * has no array, and both callers then return -1.
     */
    private TreeSet<Float> parseRewardAmount() {
        String[] valueArray = RewardUtils.getRewardSettingsConfig(mActivity).allowedRewardAmounts;
        TreeSet<Float> valueTreeSet = null;
        if (valueArray != null) {
            valueTreeSet = new TreeSet<>();
            for (String value : valueArray) {
                try {
                    valueTreeSet.add(Float.parseFloat(value));
                } catch (Exception e) {
                    CLog.e(TAG, "Unable to parse reward amount " + Arrays.toString(valueArray) + " to float", e);
                }
            }
        }
        return valueTreeSet;
    }

    /**
     * Strips upper- and lower-case paragraph tags only, so Html.fromHtml does not add paragraph
     * spacing; other tags are kept.
     */
    private static String getNoHtmlParagraphs(String text) {
        return text.replace("<P>", "").replace("</P>", "").replace("<p>", "").replace("</p>", "");
    }

    /**
     * Maps a bucket index to its label string; any index other than gift card or donation gets the
     * cash-equivalent label.
     */
    private static int getSelectedTabResId(int position) {
        int typeStringId = R.string.rewards_tab_cash_equivalent;
        switch (position) {
            case GIFT_CARD_INDEX:
                typeStringId = R.string.rewards_tab_gift_card;
                break;
            case DONATION_INDEX:
                typeStringId = R.string.rewards_tab_donations;
                break;
        }
        return typeStringId;
    }

    /**
     * Reads the type from the selected tab's tag instead of its position, because config order and
     * hideEmptyTabs can move a type to any position. If there is no tab or the tag is unknown, the
     * result is cash equivalent.
     */
    private int getSelectedTypeIndex() {
        TabLayout.Tab tab = mTabLayout.getTabAt(mSelectedTab);
        Object type = tab == null ? null : tab.getTag();
        if (getString(R.string.rewards_tab_gift_card_config).equals(type)) return GIFT_CARD_INDEX;
        if (getString(R.string.rewards_tab_donations_config).equals(type)) return DONATION_INDEX;
        return CASH_EQUIVALENT_INDEX;
    }

    public static RewardsFragment newInstance() {
        return new RewardsFragment();
    }

    /**
     * Hides the tabs and shows the brand's values as a single-column list in the same
     * RecyclerView; onBackPressed sees STATE_SELECT_VALUE and goes back.
     */
    private void onBrandSelected(GetRewardsSpecV2Response.Brand b) {
        mState = STATE_SELECT_VALUE;
        mTabLayout.setVisibility(View.GONE);
        mBrandAdapter = new BrandAdapter(b);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.setAdapter(mBrandAdapter);
        showBrandHeader(b);
    }

    /**
     * Stores the choice before either dialog opens, because the e-mail path only reaches the
     * confirmation later through setProfile.
     */
    private void onValueSelected(ValueToken vt, GetRewardsSpecV2Response.Brand b) {
        CLog.i(TAG, "onValueSelected value=" + vt.value + " brand=" + b.brandName);
        mChosenVT = vt;
        mChosenBrand = b;

        if (checkIfEmailNeeded()) {
            mSelectedValueDialog = RewardsSaveEmailDialog.newInstance(RewardsFragment.this);
            mSelectedValueDialog.show(mActivity.getSupportFragmentManager(), RewardsSaveEmailDialog.TAG);
        } else {
            mSelectedValueDialog = RewardsDialog.newInstance(RewardsFragment.this, vt, b);
            mSelectedValueDialog.show(mActivity.getSupportFragmentManager(), RewardsDialog.TAG);
        }
    }

    /**
     * E-mail is asked for only when the login type is SMS and the profile has no valid e-mail. A
     * null profile is logged and returns false, which sends the user straight to the confirmation.
     */
    private boolean checkIfEmailNeeded() {
        LoginIdentifier loginIdentifier = LoginIdentifier.identifierFrom(getResources().getInteger(R.integer.loginIdentifierType));
        CoreProfile profile = mProfile;
        boolean isEmailRequired = false;
        if (profile == null) {
            CLog.i(TAG, "Attempting to redeem reward with null profile");
        } else if (loginIdentifier == LoginIdentifier.SMS) {
            // we need a valid profile email to complete a reward transfer

            if (profile.email == null || !Utils.isValidEmail(profile.email)) {
                CLog.d(TAG, "No valid e-mail on file; prompting user for e-mail address");
                isEmailRequired = true;
            }
        }
        return isEmailRequired;
    }

    /**
     * Pairs an amount with the item token sent in the claim request; ordering uses only the
     * amount, so Collections.sort puts values in ascending order.
     */
    public class ValueToken implements Comparable<ValueToken> {
        final float value;
        final String token;

        public ValueToken(float value, String token) {
            this.value = value;
            this.token = token;
        }

        @Override
        public int compareTo(@NonNull ValueToken o) {
            return Float.compare(value, o.value);
        }
    }

    /**
     * Otto subscriber for Profile events. isRegistered stops onResume and onPause from registering
     * or unregistering it twice.
     */
    public class BaseSubscriber {
        boolean isRegistered = false;

        @Subscribe
        public void onProfileChanged(Profile profile) {
            processProfileChanges(profile);
        }
    }

    public class ValueHolder extends RecyclerView.ViewHolder {
        private final Button mButton;
        private final TextView mText;

        public ValueHolder(View itemView) {
            super(itemView);
            mButton = (Button) itemView.findViewById(R.id.button);
            mText = (TextView) itemView.findViewById(R.id.text);
        }

        /**
         * A value button is clickable only when the balance covers it. With a balance of 20, a 25
         * button is disabled and shows the insufficient-funds text.
         */
        public void bindValue(final ValueToken vt, final GetRewardsSpecV2Response.Brand b) {
            String currency = RewardUtils.getFormattedCurrency(vt.value, mActivity);
            mButton.setText(currency);
            if (mBalance >= vt.value) {
                mText.setText(String.format(Locale.US, getString(R.string.rewards_reward_item), currency));
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onValueSelected(vt, b);
                    }
                });
                mButton.setEnabled(true);
                mText.setEnabled(true);
            } else {
                mButton.setEnabled(false);
                mText.setEnabled(false);
                mText.setText(R.string.rewards_insufficient_funds);
            }
        }
    }

    /**
     * Lists the amounts one brand offers. Each row calls onValueSelected, which starts the dialog
     * flow.
     */
    public class BrandAdapter extends RecyclerView.Adapter<
            ValueHolder> {
        final List<ValueToken> mValues = new ArrayList<>();
        final GetRewardsSpecV2Response.Brand mBrand;

        public BrandAdapter(GetRewardsSpecV2Response.Brand b) {
            mBrand = b;
            // The switch matches the exact upper-case strings, while RewardsAdapter accepts them
            // in any case; any other casing matches neither branch, and the list stays empty.
            GetRewardsSpecV2Response.BrandItem exampleValue = b.items.get(0);
            switch (exampleValue.valueType) {
                case VALUE_TYPE_VARIABLE:
                    populateVariableTypeRewards(exampleValue);
                    break;
                case VALUE_TYPE_FIXED:
                    populateFixedTypeRewards(b);
                    break;
            }
        }

        /**
         * Keeps only face values that appear in the allowed amounts, then sorts them ascending.
         * Parsing here has no try, so a malformed config entry throws NumberFormatException.
         */
        private void populateFixedTypeRewards(GetRewardsSpecV2Response.Brand b) {
            RewardSettings rewardSettings = RewardUtils.getRewardSettingsConfig(mActivity);
            HashSet<Float> allowedRewardAmountList = new HashSet<>();
            for (String value : rewardSettings.allowedRewardAmounts) {
                allowedRewardAmountList.add(Float.parseFloat(value));
            }
            for (GetRewardsSpecV2Response.BrandItem i : b.items) {
                if (allowedRewardAmountList.contains(i.faceValue)) {
                    mValues.add(new ValueToken(i.faceValue, i.utid));
                }
            }
            Collections.sort(mValues);
        }

        /**
         * Variable brands offer every allowed amount within the item's inclusive range, in config
         * order without sorting, and every value shares the first item's utid.
         */
        private void populateVariableTypeRewards(GetRewardsSpecV2Response.BrandItem exampleValue) {
            RewardSettings rewardSettings = RewardUtils.getRewardSettingsConfig(mActivity);
            String[] possibleAmounts = rewardSettings.allowedRewardAmounts;
            for (String amountString : possibleAmounts) {
                float amount = Float.parseFloat(amountString);
                if (amount >= exampleValue.minValue &&
                        amount <= exampleValue.maxValue)
                    mValues.add(new ValueToken(amount, exampleValue.utid));
            }
        }

        @Override
        public ValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater li = LayoutInflater.from(RewardsFragment.this.getContext());
            View view = li.inflate(R.layout.reward_value_item, parent, false);
            return new ValueHolder(view);
        }

        @Override
        public void onBindViewHolder(ValueHolder holder, int position) {
            holder.bindValue(mValues.get(position), mBrand);
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }
    }

    /**
     * Sizes a tile from the static width and density, then sets height from the golden ratio.
     * Example: screen 360dp gives 180dp; at density 3 that is 540px wide and (int)(540 / 1.618) =
     * 333px high.
     */
    private static void setImageViewDimensions(View v) {
        v.getLayoutParams().width = (int) (mImageWidthDp * mDpScale);
        v.getLayoutParams().height = (int) (v.getLayoutParams().width / GOLDEN_RATIO);
    }

    public class RewardsHolder extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final ImageView mDisabled;
        private final Context mContext;

        public RewardsHolder(Context context, View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mDisabled = (ImageView) itemView.findViewById(R.id.disabled);
            mContext = context.getApplicationContext();
        }

        /**
         * Greys out the tile and removes its click handler when the brand has no allowed amount
         * (-1), the balance is below that minimum, or the config requires an effective date that
         * has not been reached.
         */
        public void bindBrand(final GetRewardsSpecV2Response.Brand b) {

            Picasso.get().load(
                    getImageUrl(b)).into(mImage);
            boolean isReady = true;
            if (rewardCardConfig.redeemRewardsAfterEffectiveDate) {
                isReady = RewardUtils.isEffectiveDateReached();
            }
            if (getMinValue(b) == -1
                    || mBalance < getMinValue(b) || !isReady) {
                mDisabled.setVisibility(View.VISIBLE);
                mImage.setOnClickListener(null);
            } else {
                mDisabled.setVisibility(View.INVISIBLE);
                mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The constructor already drops brands with no items, so this guard only
                        // matters if items change after bucketing.
                        if (b.items.size() == 0) {
                            return;
                        }
                        onBrandSelected(b);
                    }
                });
            }
        }
    }

    /**
     * Holds one brand list per visible tab. mBrands is indexed by tab position and then by grid
     * position.
     */
    public class RewardsAdapter extends RecyclerView.Adapter<RewardsHolder> {
        List<List<GetRewardsSpecV2Response.Brand>> mBrands = new ArrayList<>();

        final Context mContext;

        public RewardsAdapter(Context context, List<GetRewardsSpecV2Response.Brand> brands) {
            mContext = context.getApplicationContext();

            for (int ii = 0; ii < TAB_COUNT; ii++) {
                mBrands.add(new ArrayList<GetRewardsSpecV2Response.Brand>());
            }
            // Brands with no items or with a valueType other than the two known ones are dropped.
            // The rest go into every bucket one of their items names, and the per-brand set stops
            // duplicates in a bucket. Reward types that match no known name add nothing.
            for (GetRewardsSpecV2Response.Brand b : brands) {
                HashSet<Integer> objectSet = new HashSet<Integer>();
                if (b.items == null || b.items.size() == 0) {
                    CLog.w(TAG, b.brandName + " contains no items");
                    continue;
                }
                if (b.items.get(0).valueType == null || (!VALUE_TYPE_VARIABLE.equalsIgnoreCase(b.items.get(0).valueType) && !VALUE_TYPE_FIXED.equalsIgnoreCase(b.items.get(0).valueType))) {
                    CLog.w(TAG, b.brandName + " contains bad valueType " + b.items.get(0).valueType);
                    continue;
                }
                for (GetRewardsSpecV2Response.BrandItem i : b.items) {
                    if ("cash equivalent".equalsIgnoreCase(i.rewardType)) {
                        objectSet.add(CASH_EQUIVALENT_INDEX);
                    } else if ("gift card".equalsIgnoreCase(i.rewardType)) {
                        objectSet.add(GIFT_CARD_INDEX);
                    } else if ("donation".equalsIgnoreCase(i.rewardType)) {
                        objectSet.add(DONATION_INDEX);
                    }
                }
                for (Integer index : objectSet) {
                    mBrands.get(index).add(b);
                }
            }
            // The empty placeholder built in onActivityCreated is made before allowedRewardTypes
            // is assigned there, so on a fresh fragment it ends here with the three buckets in
            // fixed index order.
            String[] _allowedRewardTypes = RewardsFragment.this.allowedRewardTypes;
            if (_allowedRewardTypes == null) {
                CLog.w(TAG, "AllowedRewardTypes contains no items");
                return;
            }
            // Reorders the buckets to match the configured types, the same order onActivityCreated
            // used to add tabs, so bucket and tab positions line up. An unrecognised config string
            // maps to the cash-equivalent bucket, and repeated entries share one list.
            List<List<GetRewardsSpecV2Response.Brand>> newBrands = new ArrayList<>();
            for (String allowedRewardType : _allowedRewardTypes) {
                if (allowedRewardType.equals(RewardsFragment.this.getString(R.string.rewards_tab_gift_card_config))) {
                    newBrands.add(mBrands.get(GIFT_CARD_INDEX));
                } else if (allowedRewardType.equals(RewardsFragment.this.getString(R.string.rewards_tab_donations_config))) {
                    newBrands.add(mBrands.get(DONATION_INDEX));
                } else {
                    newBrands.add(mBrands.get(CASH_EQUIVALENT_INDEX));
                }
            }
            this.mBrands = newBrands;
        }

        public void hideEmptyTabs() {
            // Tabs are only removed while the strip still has one tab per list; otherwise an
            // earlier run has already removed them.
            boolean removeTabs = mTabLayout != null && mTabLayout.getTabCount() == mBrands.size();
            // Walking backwards keeps earlier positions valid. Each empty list is removed together
            // with its tab, so a tab position still indexes mBrands directly. One list is always kept.
            for (int ii = mBrands.size() - 1; ii >= 0; ii--) {
                if (mBrands.get(ii).isEmpty() && mBrands.size() > 1) {
                    if (removeTabs) {
                        mTabLayout.removeTabAt(ii);
                    }
                    mBrands.remove(ii);
                }
            }
            // A removed tab before the selected one moves it without a selection callback.
            if (removeTabs) {
                // Clamps to 0 because getSelectedTabPosition returns -1 when no tab is selected.
                mSelectedTab = Math.max(0, mTabLayout.getSelectedTabPosition());
            }
        }

        @Override
        public RewardsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater li = LayoutInflater.from(mContext);
            View view = li.inflate(R.layout.reward_item, parent, false);
            setImageViewDimensions(view);
            return new RewardsHolder(mContext, view);
        }

        @Override
        public void onBindViewHolder(RewardsHolder holder, int position) {
            // Reads from the selected tab's bucket, so a tab change only needs
            // notifyDataSetChanged, as the tab listener does.
            holder.bindBrand(mBrands.get(mSelectedTab).get(position));
        }

        @Override
        public int getItemCount() {
            return mBrands.get(mSelectedTab).size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_rewards;
        mTitleResId = R.string.menu_rewards;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RewardsHelper.init(getModel());

        mListView = (RecyclerView) mFragmentView.findViewById(R.id.rewards_list);
        mBalanceView = (TextView) mFragmentView.findViewById(R.id.rewards_point_balance);

        // Placeholder so displayBalance's notifyDataSetChanged has an adapter before the spec
        // arrives; displayRewards replaces it.
        mAdapter = new RewardsAdapter(mActivity, new ArrayList<GetRewardsSpecV2Response.Brand>());

        mSelectedBrandTitle = (TextView) mFragmentView.findViewById(R.id.rewards_selected_title);
        mSelectedBrandImage = (ImageView) mFragmentView.findViewById(R.id.rewards_selected_image);
        mSelectedBrandType = (TextView) mFragmentView.findViewById(R.id.rewards_selected_type);
        mGeneralTerms = (TextView) mFragmentView.findViewById(R.id.rewards_general_terms);
        rewardsList = (ViewGroup) mFragmentView.findViewById(R.id.rewards_list_layout);
        rewardsWebView = mFragmentView.findViewById(R.id.webView);
        MIN_REWARD_VALUE = Float.parseFloat(mActivity.getResources().getString(R.string.reward_min_value));
        // Tiles take half the screen width, capped at 300dp, matching the two-column grid.
        mImageWidthDp = getResources().getConfiguration().screenWidthDp / 2;
        if (mImageWidthDp > MAX_IMAGE_WIDTH) {
            mImageWidthDp = MAX_IMAGE_WIDTH;
        }
        mDpScale = getResources().getDisplayMetrics().density;

        mTabLayout = (TabLayout) mFragmentView.findViewById(R.id.rewards_tabs);
        rewardCardConfig = RewardUtils.getRewardCardConfig(mActivity);
        allowedRewardTypes = rewardCardConfig.allowedRewardTypes;
        // Each tab stores its config string as its tag; getSelectedTypeIndex reads the tag to find
        // the reward type.
        for(String rewardType : allowedRewardTypes) {
            String name = RewardUtils.getRewardDisplayType(mActivity, rewardType);
            mTabLayout.addTab(mTabLayout.newTab().setText(name).setTag(rewardType));
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

        // requestAppServerData is keyed by response class, so each class must have its path
        // registered before displayBalance or fetchRewards asks for it.
        PassThroughManager.get().registerEndpoint(new PassThroughManager.EndpointConfiguration(
                "/mobile/v3/get_rewards_balance_v2",
                GetRewardsBalanceV2Response.class));
        PassThroughManager.get().registerEndpoint(new PassThroughManager.EndpointConfiguration(
                "/mobile/v3/get_rewards_spec_v2",
                GetRewardsSpecV2Response.class));
        PassThroughManager.get().registerEndpoint(new PassThroughManager.EndpointConfiguration(
                "/mobile/v3/claim_reward_v2",
                ClaimRewardResponse.class));

        if (mActivity.isFirstDriveRewardDialogEnabled()) {
            requestRewardBalance();
        }
    }

    /**
     * From the value list, calling onResume rebuilds the grid (from the cached spec, since no
     * onPause ran), refreshes the balance and resets mState; true tells the caller the press was
     * consumed.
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
     * When a dialog is open with a choice made, any accepted profile swaps it for a fresh
     * confirmation. After the e-mail prompt saves an address, this is how the flow reaches
     * RewardsDialog.
     */
    private void setProfile(Profile response) {
        mProfile = response;
        if (mSelectedValueDialog != null && mChosenBrand != null && mChosenVT != null) {
            mSelectedValueDialog.dismiss();
            mSelectedValueDialog = RewardsDialog.newInstance(RewardsFragment.this, mChosenVT, mChosenBrand);
            mSelectedValueDialog.show(mActivity.getSupportFragmentManager(), RewardsDialog.TAG);
        }
    }

    public void processProfileChanges(Profile response) {
        CLog.d(TAG, "onProfileChanged: " + response);
        // Profiles that are neither successful nor cached are ignored, so mProfile keeps its last
        // good value.
        if (response.isSuccess || response.isCached()) {
            setProfile(response);
        }
    }


    /**
     * Null means grid mode: brand details hidden, general terms shown. A brand shows its name, its
     * tab's type label and its image instead.
     */
    private void showBrandHeader(GetRewardsSpecV2Response.Brand b) {
        if (b == null) {
            mSelectedBrandTitle.setVisibility(View.INVISIBLE);
            mSelectedBrandImage.setVisibility(View.INVISIBLE);
            mSelectedBrandType.setVisibility(View.INVISIBLE);
            mGeneralTerms.setVisibility(View.VISIBLE);
        } else {
            mSelectedBrandTitle.setText(b.brandName);
            mSelectedBrandType.setText(getString(getSelectedTabResId(getSelectedTypeIndex())));

            mSelectedBrandTitle.setVisibility(View.VISIBLE);
            mSelectedBrandImage.setVisibility(View.VISIBLE);
            mSelectedBrandType.setVisibility(View.VISIBLE);
            mGeneralTerms.setVisibility(View.GONE);

            Picasso.get().load(getImageUrl(b)).into(mSelectedBrandImage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        analyticsLogger.logAnalytics(SCREEN, false);
        // Clearing the cache means the next onResume after a real pause fetches the spec again.
        mCachedResponse = null;

        if (mBaseSubscriber.isRegistered) {
            BusProvider.getInstance().unregister(mBaseSubscriber);
            mBaseSubscriber.isRegistered = false;
        }
        // Dispose AppServer call
        if (editProfileDisposable != null) {
            editProfileDisposable.dispose();
            editProfileDisposable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsLogger.logAnalytics(SCREEN, true);
        if (mSelectedValueDialog != null) {
            mSelectedValueDialog.dismiss();
            mSelectedValueDialog = null;
        }

        showBrandHeader(null);

        displayBalance();
        showRewardsBottomStaticText = ConfigUtils.isConfigEnabled(mActivity,
                mActivity.getResources().getString(R.string.mobile_config_key_show_rewards_bottom_static_text),
                R.bool.showRewardsBottomStaticText);
        // The static-text config replaces the rewards grid completely, and no spec is fetched in
        // that mode.
        if (showRewardsBottomStaticText) {
            showRewardsBottomStaticText();
        } else {
            fetchRewards();
        }
        mState = STATE_LIST_REWARDS;

        // Registering before loadProfile lets a Profile event posted in reply reach
        // onProfileChanged.
        if (!mBaseSubscriber.isRegistered) {
            BusProvider.getInstance().register(mBaseSubscriber);
            mBaseSubscriber.isRegistered = true;
        }

        mModel.getAccountManager().loadProfile();
    }

    /**
     * Saves the profile through UserManager. On success setProfile moves on to the confirmation;
     * on failure the open dialog is closed and a generic error is shown. The TypeTokens hand the
     * generic types of CoreProfile and Profile to the call.
     */
    private void updateProfile(Profile newProfile) {
        Observer<Profile> disposableObserver = new Observer<Profile>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so onPause can dispose of the call if the fragment pauses mid-update.
                editProfileDisposable = d;
            }

            @Override
            public void onNext(Profile newProfile) {
                setProfile(newProfile);
            }

            @Override
            public void onError(Throwable e) {
                CLog.e(TAG, "SetProfileError " + e.toString());
                if (mSelectedValueDialog != null) {
                    mSelectedValueDialog.dismiss();
                    mSelectedValueDialog = null;
                }
                showGenericFailure();
            }

            @Override
            public void onComplete() {
                editProfileDisposable.dispose();
                editProfileDisposable = null;
            }
        };
        UserManager userManager = UserManager.get(requireContext());
        Type coreProfileType = new TypeToken<CoreProfile>(){}.getType();
        Type profileType = new TypeToken<Profile>(){}.getType();
        userManager.setProfile(coreProfileType, newProfile, profileType, disposableObserver);
    }

    private void showGenericFailure() {
        mActivity.showDialog(0, R.string.appserver_error_code_8, true);
    }

    /**
     * Hides the grid and loads the marketing HTML into the web view, or an empty page when no
     * material or text is found.
     */
    private void showRewardsBottomStaticText() {
        rewardsList.setVisibility(View.GONE);
        rewardsWebView.setVisibility(View.VISIBLE);
        MarketingMaterial marketingMaterial = mMarketing.resolve(REWARDS_BOTTOM_STATIC_TEXT_KEY);
        String content = marketingMaterial != null && marketingMaterial.getText() != null ? marketingMaterial.getText() : "";
        rewardsWebView.loadDataWithBaseURL("", content, "text/html; charset=UTF-8", "UTF-8", null);
    }

    /**
     * Confirmation dialog for one brand and value. The caller's fragment reference is kept in a
     * field, not in arguments, so it is set only when built through newInstance.
     */
    public static class RewardsDialog extends AppCompatDialogFragment {
        public static final String TAG = "RewardsDialog";
        private RewardsFragment mFragment;
        private boolean mIsClaiming = false;
        private ValueToken mValueToken;
        private GetRewardsSpecV2Response.Brand mBrand;

        public static RewardsDialog newInstance(RewardsFragment caller, ValueToken vt, GetRewardsSpecV2Response.Brand b) {
            RewardsDialog rd = new RewardsDialog();
            rd.mValueToken = vt;
            rd.mBrand = b;
            rd.mFragment = caller;
            return rd;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Resources res = getContext().getResources();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.rewards_dialog_confirm, null);
            builder.setView(view);

            TextView title = new TextView(getActivity());
            title.setText(mBrand.brandName + " " +
                    getString(getSelectedTabResId(mFragment.getSelectedTypeIndex())));
            title.setPadding(20, 20, 20, 20);
            title.setGravity(Gravity.LEFT);
            title.setTextColor(res.getColor(R.color.rewards_card_bar_text_color));
            title.setBackgroundColor(res.getColor(R.color.main_color));
            title.setTextSize(20);

            builder.setCustomTitle(title);

            // A null listener here, with the real one attached in onShow, stops the button from
            // closing the dialog on tap, so it stays open while the claim runs.
            builder.setPositiveButton(R.string.continue_text, null);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            final AlertDialog d = builder.create();
            d.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    final ProgressBar loading = (ProgressBar) d.findViewById(R.id.rewards_loading);

                    d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mIsClaiming drops repeat taps until the claim responds.
                            if (!mIsClaiming) {
                                mIsClaiming = true;
                                loading.setVisibility(View.VISIBLE);
                                claim(d, loading);
                            }
                        }
                    });
                    d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

                    ImageView image = (ImageView) d.findViewById(R.id.rewards_selected_image);
                    setImageViewDimensions(image);
                    Picasso.get().load(getImageUrl(mBrand)).into(image);

                    TextView valueSelected = (TextView) d.findViewById(R.id.rewards_selected_value_selected);
                    valueSelected.setText(Html.fromHtml(
                            String.format(Locale.US, getString(R.string.rewards_selected_value),
                                    RewardUtils.getFormattedCurrency(mValueToken.value, getContext()))));
                    // Preview of the remaining balance, computed locally: a balance of 40 and a
                    // value of 25 show 15.
                    TextView newBalance = (TextView) d.findViewById(R.id.rewards_selected_new_balance);
                    newBalance.setText(Html.fromHtml(
                            String.format(Locale.US, getString(R.string.rewards_selected_new_balance),
                                    RewardUtils.getRewardBalance(mFragment.mBalance - mValueToken.value, getContext()))));

                    TextView extraInfo = (TextView) d.findViewById(R.id.rewards_selected_info);
                    extraInfo.setText(Html.fromHtml(
                            getNoHtmlParagraphs(mBrand.description)));
                    // LinkMovementMethod makes links in the brand HTML tappable.
                    extraInfo.setMovementMethod(LinkMovementMethod.getInstance());

                    TextView restrictions = (TextView) d.findViewById(R.id.rewards_selected_restrictions);
                    restrictions.setText(Html.fromHtml(
                            getNoHtmlParagraphs(mBrand.disclaimer)));
                    restrictions.setMovementMethod(LinkMovementMethod.getInstance());
                }
            });

            return d;
        }

        /**
         * Posts the token, amount and current balance. On success it closes the dialog, shows a
         * success message, takes the new balance from the response and calls the fragment's
         * onResume to return to the grid. On error it closes the dialog and shows the generic
         * failure.
         */
        private void claim(final AlertDialog d, final ProgressBar loading) {

            CLog.i(TAG, "claim rewardName=" + mBrand.items.get(0).rewardName + " value=" + mValueToken.value + " balance=" + mFragment.mBalance);
            ClaimRewardRequest req = new ClaimRewardRequest(mValueToken.token, mValueToken.value, mFragment.mBalance);
            PassThruRequester.get(getActivity()).post("/mobile/v3/claim_reward_v2",
                    req,
                    ClaimRewardRequest.class,
                    ClaimRewardResponse.class,
                    new io.reactivex.Observer<ClaimRewardResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ClaimRewardResponse response) {
                            mIsClaiming = false;
                            loading.setVisibility(View.GONE);
                            d.dismiss();
                            mFragment.mActivity.showDialog(R.string.rewards_confirm_success_title,
                                    R.string.rewards_confirm_success_body, true);
                            CLog.i(TAG, "claim succeeded balance=" + response.balance);

                            mFragment.mBalance = response.balance;
                            mFragment.mBalanceView.setText(RewardUtils.getRewardBalance(response.balance, getContext()));
                            mFragment.onResume();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mIsClaiming = false;
                            loading.setVisibility(View.GONE);
                            d.dismiss();
                            CLog.e(TAG, "claim reward failed " + e.getMessage());
                            mFragment.showGenericFailure();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Asks for an e-mail before a claim. Its button saves the address to the profile and leaves
     * the switch to the confirmation to setProfile.
     */
    public static class RewardsSaveEmailDialog extends AppCompatDialogFragment {
        public static final String TAG = "RewardsSaveEmailDialog";
        private RewardsFragment fragment;
        private boolean mIsClaiming = false;
        private EditText savedEmail;

        public static RewardsSaveEmailDialog newInstance(RewardsFragment caller) {
            RewardsSaveEmailDialog rse = new RewardsSaveEmailDialog();
            rse.fragment = caller;
            return rse;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Resources res = getContext().getResources();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.rewards_save_email_dialog, null);
            builder.setView(layout);

            TextView title = new TextView(getActivity());
            title.setText(R.string.rewards_save_email_title);
            title.setPadding(20, 20, 20, 20);
            title.setGravity(Gravity.LEFT);
            title.setTextColor(res.getColor(R.color.rewards_card_bar_text_color));
            title.setBackgroundColor(res.getColor(R.color.main_color));
            title.setTextSize(20);

            builder.setCustomTitle(title);

            // As in RewardsDialog, the click handler is attached in onShow so the dialog stays
            // open during the save; this dialog has no cancel button.
            builder.setPositiveButton(R.string.rewards_save_email_positive, null);

            final AlertDialog d = builder.create();
            d.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    final ProgressBar loading = (ProgressBar) d.findViewById(R.id.rewards_loading);

                    d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!mIsClaiming) {
                                // The trimmed text must be non-empty and pass Utils.isValidEmail;
                                // otherwise the tap does nothing. mProfile is non-null here
                                // because checkIfEmailNeeded shows this dialog only for a profile
                                // it could check.
                                if (!TextUtils.isEmpty(savedEmail.getText().toString().trim()) && Utils.isValidEmail(savedEmail.getText().toString().trim())) {
                                    mIsClaiming = true;
                                    loading.setVisibility(View.VISIBLE);
                                    fragment.mProfile.email = (savedEmail.getText().toString().trim());
                                    fragment.updateProfile(fragment.mProfile);
                                    fragment.hideSoftKeyboard();
                                }
                            }
                        }
                    });
                    d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

                    // Assigned after the click handler is set, but the handler only reads it when
                    // tapped, which happens after onShow has finished.
                    savedEmail = (EditText) d.findViewById(R.id.rewards_email);
                }
            });
            return d;
        }
    }
}
