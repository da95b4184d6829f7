/*
 * Binds the new-reward layout: a LinearLayout root with thirteen required views and one included
 * header wrapped in its own RewardBalanceHeaderBinding. inflate creates the root unattached,
 * optionally adds it to the parent and hands it to bind. bind resolves each id in turn with
 * ViewFinder.find and treats a null result as missing. It builds the binding only once all
 * fourteen are present; otherwise it throws a NullPointerException carrying the resource name of
 * the first missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.cards.new_reward.RewardProgressView;
import com.talvario.drivewell.widgets.DwWebView;
import com.google.android.material.tabs.TabLayout;

import util.ViewFinder;

public final class FragmentNewRewardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final LinearLayout rewardCard;

  @NonNull
  public final LinearLayout rewardLyt;

  @NonNull
  public final LinearLayout rewardProgressView;

  /**
   * Holds the app's RewardProgressView widget, which is a different object from
   * rewardProgressView, a plain LinearLayout with a similar id.
   */
  @NonNull
  public final RewardProgressView rewardView;

  /**
   * Stores a nested binding for the included header rather than the header view itself; its inner
   * views are reached through this object.
   */
  @NonNull
  public final RewardBalanceHeaderBinding rewardsBrandHeader;

  @NonNull
  public final TextView rewardsGeneralTerms;

  @NonNull
  public final RecyclerView rewardsList;

  @NonNull
  public final ConstraintLayout rewardsListLayout;

  @NonNull
  public final TextView rewardsPointBalanceHeader;

  @NonNull
  public final TextView rewardsPointBalanceValue;

  @NonNull
  public final TabLayout rewardsTabs;

  @NonNull
  public final TextView textReward;

  @NonNull
  public final DwWebView webView;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private FragmentNewRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView endDate,
      @NonNull LinearLayout rewardCard, @NonNull LinearLayout rewardLyt,
      @NonNull LinearLayout rewardProgressView, @NonNull RewardProgressView rewardView,
      @NonNull RewardBalanceHeaderBinding rewardsBrandHeader,
      @NonNull TextView rewardsGeneralTerms, @NonNull RecyclerView rewardsList,
      @NonNull ConstraintLayout rewardsListLayout, @NonNull TextView rewardsPointBalanceHeader,
      @NonNull TextView rewardsPointBalanceValue, @NonNull TabLayout rewardsTabs,
      @NonNull TextView textReward, @NonNull DwWebView webView) {
    this.rootView = rootView;
    this.endDate = endDate;
    this.rewardCard = rewardCard;
    this.rewardLyt = rewardLyt;
    this.rewardProgressView = rewardProgressView;
    this.rewardView = rewardView;
    this.rewardsBrandHeader = rewardsBrandHeader;
    this.rewardsGeneralTerms = rewardsGeneralTerms;
    this.rewardsList = rewardsList;
    this.rewardsListLayout = rewardsListLayout;
    this.rewardsPointBalanceHeader = rewardsPointBalanceHeader;
    this.rewardsPointBalanceValue = rewardsPointBalanceValue;
    this.rewardsTabs = rewardsTabs;
    this.textReward = textReward;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the addView below does it, and a
    // null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_new_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewRewardBinding bind(@NonNull View rootView) {
    // Breaking out leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.end_date;
      // ViewFinder.find takes the id first and the root second, the reverse of the argument order
      // of ViewBindings.findChildViewById in the sibling bindings. A null result counts as
      // missing. Each cast throws ClassCastException if the found view is of another class.
      TextView endDate = (TextView) ViewFinder.find(id, rootView);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.reward_card;
      LinearLayout rewardCard = (LinearLayout) ViewFinder.find(id, rootView);
      if (rewardCard == null) {
        break missingId;
      }

      id = R.id.reward_lyt;
      LinearLayout rewardLyt = (LinearLayout) ViewFinder.find(id, rootView);
      if (rewardLyt == null) {
        break missingId;
      }

      id = R.id.reward_progress_view;
      LinearLayout rewardProgressView = (LinearLayout) ViewFinder.find(id, rootView);
      if (rewardProgressView == null) {
        break missingId;
      }

      id = R.id.reward_view;
      RewardProgressView rewardView = (RewardProgressView) ViewFinder.find(id, rootView);
      if (rewardView == null) {
        break missingId;
      }

      id = R.id.rewards_brand_header;
      // Kept as a plain View because it is the root of an included layout that is bound on the
      // next line rather than used directly.
      View rewardsBrandHeader = ViewFinder.find(id, rootView);
      if (rewardsBrandHeader == null) {
        break missingId;
      }
      // The header's own views are resolved by RewardBalanceHeaderBinding.bind. This call runs
      // before the checks on rewards_general_terms and the later ids.
      RewardBalanceHeaderBinding binding_rewardsBrandHeader = RewardBalanceHeaderBinding.bind(rewardsBrandHeader);

      id = R.id.rewards_general_terms;
      TextView rewardsGeneralTerms = (TextView) ViewFinder.find(id, rootView);
      if (rewardsGeneralTerms == null) {
        break missingId;
      }

      id = R.id.rewards_list;
      RecyclerView rewardsList = (RecyclerView) ViewFinder.find(id, rootView);
      if (rewardsList == null) {
        break missingId;
      }

      id = R.id.rewards_list_layout;
      ConstraintLayout rewardsListLayout = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (rewardsListLayout == null) {
        break missingId;
      }

      id = R.id.rewards_point_balance_header;
      TextView rewardsPointBalanceHeader = (TextView) ViewFinder.find(id, rootView);
      if (rewardsPointBalanceHeader == null) {
        break missingId;
      }

      id = R.id.rewards_point_balance_value;
      TextView rewardsPointBalanceValue = (TextView) ViewFinder.find(id, rootView);
      if (rewardsPointBalanceValue == null) {
        break missingId;
      }

      id = R.id.rewards_tabs;
      TabLayout rewardsTabs = (TabLayout) ViewFinder.find(id, rootView);
      if (rewardsTabs == null) {
        break missingId;
      }

      id = R.id.text_reward;
      TextView textReward = (TextView) ViewFinder.find(id, rootView);
      if (textReward == null) {
        break missingId;
      }

      id = R.id.webView;
      // The cast requires the view under this id to be the app's DwWebView type, not just any
      // WebView.
      DwWebView webView = (DwWebView) ViewFinder.find(id, rootView);
      if (webView == null) {
        break missingId;
      }

      // The fourteen arguments must follow the constructor's parameter order. Several share a
      // type, so a swap would compile and bind the wrong view.
      return new FragmentNewRewardBinding((LinearLayout) rootView, endDate, rewardCard, rewardLyt,
          rewardProgressView, rewardView, binding_rewardsBrandHeader, rewardsGeneralTerms,
          rewardsList, rewardsListLayout, rewardsPointBalanceHeader, rewardsPointBalanceValue,
          rewardsTabs, textReward, webView);
    }
    // Example: with only text_reward missing, every earlier check passes, id was last set to
    // text_reward, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
