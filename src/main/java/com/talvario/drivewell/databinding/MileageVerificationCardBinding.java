/*
 * Binds the mileage verification card, a FrameLayout root whose children include a ViewPager, a
 * CirclePageIndicator, a title, an empty-state message and two LinearLayout groups. inflate
 * creates the view tree, and bind walks a fixed list of seven ids, casting each match to its field
 * type. A single absent child aborts the whole bind with a NullPointerException naming it. The
 * finished object just holds the seven views plus the root, with no state of its own beyond those
 * final references.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.indicator.CirclePageIndicator;

import androidx.viewbinding.ViewBindings;

public final class MileageVerificationCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so bind does no cast for it and any view type with this id is accepted.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView emptyMessageCredit;

  /**
   * Typed as the project's CirclePageIndicator; the id must resolve to that class or the cast in
   * bind fails.
   */
  @NonNull
  public final CirclePageIndicator mileagePageIndicator;

  @NonNull
  public final TextView mileageVerificationCardTitle;

  @NonNull
  public final ViewPager mileageVerificationContent;

  @NonNull
  public final LinearLayout noDataViewGroupVerification;

  @NonNull
  public final LinearLayout verificationCardViewPagerGroup;

  /**
   * Private so the only way in is bind, which guarantees all seven views are non-null.
   */
  private MileageVerificationCardBinding(@NonNull FrameLayout rootView,
      @NonNull View dividerTop, @NonNull TextView emptyMessageCredit,
      @NonNull CirclePageIndicator mileagePageIndicator,
      @NonNull TextView mileageVerificationCardTitle, @NonNull ViewPager mileageVerificationContent,
      @NonNull LinearLayout noDataViewGroupVerification,
      @NonNull LinearLayout verificationCardViewPagerGroup) {
    this.rootView = rootView;
    this.dividerTop = dividerTop;
    this.emptyMessageCredit = emptyMessageCredit;
    this.mileagePageIndicator = mileagePageIndicator;
    this.mileageVerificationCardTitle = mileageVerificationCardTitle;
    this.mileageVerificationContent = mileageVerificationContent;
    this.noDataViewGroupVerification = noDataViewGroupVerification;
    this.verificationCardViewPagerGroup = verificationCardViewPagerGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MileageVerificationCardBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in alphabetical order of id name. For example, if both mileage_page_indicator
    // and no_data_view_group_verification are absent, the lookup for mileage_page_indicator fails
    // third and breaks out first, so only that id is named.
    missingId: {
      id = R.id.divider_top;
      // No cast here, unlike the other lookups, because the field type is View.
      View dividerTop = ViewBindings.findChildViewById(rootView, R.id.divider_top);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.empty_message_credit;
      TextView emptyMessageCredit = (TextView) ViewBindings.findChildViewById(rootView, R.id.empty_message_credit);
      if (emptyMessageCredit == null) {
        break missingId;
      }

      id = R.id.mileage_page_indicator;
      // findChildViewById searches below rootView, never matching rootView itself.
      CirclePageIndicator mileagePageIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView, R.id.mileage_page_indicator);
      if (mileagePageIndicator == null) {
        break missingId;
      }

      id = R.id.mileage_verification_card_title;
      TextView mileageVerificationCardTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.mileage_verification_card_title);
      if (mileageVerificationCardTitle == null) {
        break missingId;
      }

      id = R.id.mileage_verification_content;
      ViewPager mileageVerificationContent = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.mileage_verification_content);
      if (mileageVerificationContent == null) {
        break missingId;
      }

      id = R.id.no_data_view_group_verification;
      LinearLayout noDataViewGroupVerification = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.no_data_view_group_verification);
      if (noDataViewGroupVerification == null) {
        break missingId;
      }

      id = R.id.verification_card_view_pager_group;
      LinearLayout verificationCardViewPagerGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.verification_card_view_pager_group);
      if (verificationCardViewPagerGroup == null) {
        break missingId;
      }

      // The root passed in must be a FrameLayout or this cast throws ClassCastException.
      return new MileageVerificationCardBinding((FrameLayout) rootView, dividerTop,
          emptyMessageCredit, mileagePageIndicator, mileageVerificationCardTitle,
          mileageVerificationContent, noDataViewGroupVerification, verificationCardViewPagerGroup);
    }
    // Reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MileageVerificationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MileageVerificationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied manually so the inflater returns the card root rather than the
    // parent.
    View root = inflater.inflate(R.layout.mileage_verification_card, parent, false);
    // A non-null parent is required when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
