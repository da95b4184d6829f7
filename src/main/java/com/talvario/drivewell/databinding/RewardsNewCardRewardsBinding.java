/*
 * Holds typed references to the views of the rewards card layout so callers can reach them without
 * repeated id lookups. An instance comes from inflate, which builds
 * R.layout.rewards_new_card_rewards and passes its root to bind, or from bind on a view tree that
 * already exists. bind looks up nine child views by id in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names that id. When all are found, the
 * private constructor sets every field once and none change after that; getRoot returns the outer
 * ConstraintLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class RewardsNewCardRewardsBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the given view to ConstraintLayout only after all nine
   * children are found, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout rewardsDetails;

  @NonNull
  public final TextView rewardsPlaceholder;

  @NonNull
  public final TextView textReward;

  @NonNull
  public final RelativeLayout txtRewardHeader;

  @NonNull
  public final TextView txtRewardValue;

  @NonNull
  public final TextView txtViewDetails;

  @NonNull
  public final View vwDivider;

  @NonNull
  public final TextView yourBalance;

  private RewardsNewCardRewardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ConstraintLayout rewardsDetails,
      @NonNull TextView rewardsPlaceholder, @NonNull TextView textReward,
      @NonNull RelativeLayout txtRewardHeader, @NonNull TextView txtRewardValue,
      @NonNull TextView txtViewDetails, @NonNull View vwDivider, @NonNull TextView yourBalance) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.rewardsDetails = rewardsDetails;
    this.rewardsPlaceholder = rewardsPlaceholder;
    this.textReward = textReward;
    this.txtRewardHeader = txtRewardHeader;
    this.txtRewardValue = txtRewardValue;
    this.txtViewDetails = txtViewDetails;
    this.vwDivider = vwDivider;
    this.yourBalance = yourBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsNewCardRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsNewCardRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater uses parent only to build layout
    // params for the root, and the attach happens by hand below.
    View root = inflater.inflate(R.layout.rewards_new_card_rewards, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsNewCardRewardsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so after a break id holds exactly the id that was not
    // found. For example, if rewards_details is absent, id equals R.id.rewards_details and the
    // lookups after it never run.
    missingId: {
      id = R.id.guideline;
      // findChildViewById searches the views below rootView, not rootView itself; a view with this
      // id but of another type makes the cast throw ClassCastException instead of taking the
      // missing-id path.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.rewards_details;
      ConstraintLayout rewardsDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardsDetails == null) {
        break missingId;
      }

      id = R.id.rewards_placeholder;
      TextView rewardsPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardsPlaceholder == null) {
        break missingId;
      }

      id = R.id.text_reward;
      TextView textReward = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textReward == null) {
        break missingId;
      }

      id = R.id.txt_reward_header;
      RelativeLayout txtRewardHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtRewardHeader == null) {
        break missingId;
      }

      id = R.id.txt_reward_value;
      TextView txtRewardValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRewardValue == null) {
        break missingId;
      }

      id = R.id.txt_view_details;
      TextView txtViewDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewDetails == null) {
        break missingId;
      }

      id = R.id.vw_divider;
      // Kept as a plain View, so there is no cast and a view of any type with this id is accepted.
      View vwDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwDivider == null) {
        break missingId;
      }

      id = R.id.your_balance;
      TextView yourBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yourBalance == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null.
      return new RewardsNewCardRewardsBinding((ConstraintLayout) rootView, guideline,
          rewardsDetails, rewardsPlaceholder, textReward, txtRewardHeader, txtRewardValue,
          txtViewDetails, vwDivider, yourBalance);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
