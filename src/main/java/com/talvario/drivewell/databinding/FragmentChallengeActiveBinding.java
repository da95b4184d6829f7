/*
 * Holds typed references to the fifteen views of the active-challenge layout and to its
 * ConstraintLayout root, so callers read fields instead of looking views up by id. An instance
 * comes from inflate, which builds the layout and then calls bind, or from bind directly on a view
 * tree that is already inflated. bind checks each required id in a fixed order. It either returns
 * a binding with every field set or throws on the first id it cannot find. Every field is final
 * and is assigned once in the private constructor, so no field is ever null.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class FragmentChallengeActiveBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot. It is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView achievementsList;

  @NonNull
  public final ImageView activeChallengeTopImage;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final FrameLayout infoContainer;

  @NonNull
  public final RelativeLayout joinStatusBtn;

  @NonNull
  public final TextView joinedStatusText;

  @NonNull
  public final ProgressBar leaveButtonLoading;

  @NonNull
  public final TextView leaveButtonText;

  @NonNull
  public final RelativeLayout leaveChallengeButton;

  @NonNull
  public final LinearProgressIndicator loading;

  @NonNull
  public final TextView numDaysLeftText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ProgressBar standardButtonLoading;

  @NonNull
  public final TextView standardButtonText;

  @NonNull
  public final LinearLayout topSection;

  /**
   * Private, so every instance comes through bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentChallengeActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView achievementsList, @NonNull ImageView activeChallengeTopImage,
      @NonNull TextView detailsText, @NonNull FrameLayout infoContainer,
      @NonNull RelativeLayout joinStatusBtn, @NonNull TextView joinedStatusText,
      @NonNull ProgressBar leaveButtonLoading, @NonNull TextView leaveButtonText,
      @NonNull RelativeLayout leaveChallengeButton, @NonNull LinearProgressIndicator loading,
      @NonNull TextView numDaysLeftText, @NonNull ScrollView scrollView,
      @NonNull ProgressBar standardButtonLoading, @NonNull TextView standardButtonText,
      @NonNull LinearLayout topSection) {
    this.rootView = rootView;
    this.achievementsList = achievementsList;
    this.activeChallengeTopImage = activeChallengeTopImage;
    this.detailsText = detailsText;
    this.infoContainer = infoContainer;
    this.joinStatusBtn = joinStatusBtn;
    this.joinedStatusText = joinedStatusText;
    this.leaveButtonLoading = leaveButtonLoading;
    this.leaveButtonText = leaveButtonText;
    this.leaveChallengeButton = leaveChallengeButton;
    this.loading = loading;
    this.numDaysLeftText = numDaysLeftText;
    this.scrollView = scrollView;
    this.standardButtonLoading = standardButtonLoading;
    this.standardButtonText = standardButtonText;
    this.topSection = topSection;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast to use
   * layout-specific API on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The same as the three-argument form with a null parent and no attachment: the root gets no
   * layout params from a container and is not added to one.
   */
  @NonNull
  public static FragmentChallengeActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater while keeping attachToRoot false lets it build layout params
   * suited to parent without adding the view. The view is then added explicitly only when
   * attachToParent is true, and parent must be non-null in that case.
   */
  @NonNull
  public static FragmentChallengeActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_challenge_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a ConstraintLayout. If the root is some other type,
   * the cast in the final return throws ClassCastException, and it does so only after all fifteen
   * lookups have succeeded.
   */
  @NonNull
  public static FragmentChallengeActiveBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that failed
    // and the code after the block can report it.
    int id;
    // Any lookup that returns null breaks out of this block, which skips the return and falls
    // through to the throw. The checks run top to bottom, so only the first absent view is named.
    missingId: {
      id = R.id.achievements_list;
      RecyclerView achievementsList = ViewBindings.findChildViewById(rootView, id);
      if (achievementsList == null) {
        break missingId;
      }

      id = R.id.active_challenge_top_image;
      ImageView activeChallengeTopImage = ViewBindings.findChildViewById(rootView, id);
      if (activeChallengeTopImage == null) {
        break missingId;
      }

      id = R.id.details_text;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.info_container;
      FrameLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.join_status_btn;
      RelativeLayout joinStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinStatusBtn == null) {
        break missingId;
      }

      id = R.id.joined_status_text;
      TextView joinedStatusText = ViewBindings.findChildViewById(rootView, id);
      if (joinedStatusText == null) {
        break missingId;
      }

      id = R.id.leave_button_loading;
      ProgressBar leaveButtonLoading = ViewBindings.findChildViewById(rootView, id);
      if (leaveButtonLoading == null) {
        break missingId;
      }

      id = R.id.leave_button_text;
      TextView leaveButtonText = ViewBindings.findChildViewById(rootView, id);
      if (leaveButtonText == null) {
        break missingId;
      }

      id = R.id.leave_challenge_button;
      RelativeLayout leaveChallengeButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveChallengeButton == null) {
        break missingId;
      }

      // R.id.loading is also looked up by the segmented-control binding. The search here is
      // confined to rootView's tree, so it finds this layout's indicator.
      id = R.id.loading;
      LinearProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.num_days_left_text;
      TextView numDaysLeftText = ViewBindings.findChildViewById(rootView, id);
      if (numDaysLeftText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.standardButtonLoading;
      ProgressBar standardButtonLoading = ViewBindings.findChildViewById(rootView, id);
      if (standardButtonLoading == null) {
        break missingId;
      }

      id = R.id.standardButtonText;
      TextView standardButtonText = ViewBindings.findChildViewById(rootView, id);
      if (standardButtonText == null) {
        break missingId;
      }

      id = R.id.topSection;
      LinearLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view.
      return new FragmentChallengeActiveBinding((ConstraintLayout) rootView, achievementsList,
          activeChallengeTopImage, detailsText, infoContainer, joinStatusBtn, joinedStatusText,
          leaveButtonLoading, leaveButtonText, leaveChallengeButton, loading, numDaysLeftText,
          scrollView, standardButtonLoading, standardButtonText, topSection);
    }
    // Example: if achievements_list is present but active_challenge_top_image is not, id still
    // holds R.id.active_challenge_top_image. getResourceName turns it into its full
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it. A missing view means this
    // class and the inflated layout disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
