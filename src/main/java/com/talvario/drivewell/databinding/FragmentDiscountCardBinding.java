/*
 * Binds the fragment_discount_card layout, rooted at a LinearLayout, to thirteen typed fields.
 * These are a header, a title and an info icon, discount and saving texts with their containers, a
 * state text, a progress bar, an about button, and an included seek bar wrapped in a
 * SeekerBarBinding. bind checks each ID in a fixed order and binds the seek bar subtree through
 * SeekerBarBinding.bind last. It throws a NullPointerException naming the first ID it does not
 * find. FragmentDiscountAboutBinding also binds an included copy through bind, so the root there
 * is the view with ID discount_card_container rather than a newly inflated tree.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * bind accepts any tree, so the same class serves this layout whether it was inflated alone or
 * included in another layout. The private constructor leaves bind as the only way to build one.
 */
public final class FragmentDiscountCardBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class. getRoot is the only accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aboutButton;

  @NonNull
  public final TextView currentSaving;

  @NonNull
  public final LinearLayout currentSavingContainer;

  @NonNull
  public final TextView dailyUpdateText;

  @NonNull
  public final TextView discount;

  @NonNull
  public final RelativeLayout discountCardHeader;

  @NonNull
  public final TextView discountCardTitle;

  @NonNull
  public final LinearLayout discountContainer;

  @NonNull
  public final TextView discountState;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView projectedDiscountText;

  /**
   * Not a View but a nested binding over the seek bar subtree; its root view is seekbar.getRoot().
   */
  @NonNull
  public final SeekerBarBinding seekbar;

  /**
   * Only stores views; bind has already ensured none of them is null.
   */
  private FragmentDiscountCardBinding(@NonNull LinearLayout rootView, @NonNull Button aboutButton,
      @NonNull TextView currentSaving, @NonNull LinearLayout currentSavingContainer,
      @NonNull TextView dailyUpdateText, @NonNull TextView discount,
      @NonNull RelativeLayout discountCardHeader, @NonNull TextView discountCardTitle,
      @NonNull LinearLayout discountContainer, @NonNull TextView discountState,
      @NonNull ImageView infoIcon, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView projectedDiscountText, @NonNull SeekerBarBinding seekbar) {
    this.rootView = rootView;
    this.aboutButton = aboutButton;
    this.currentSaving = currentSaving;
    this.currentSavingContainer = currentSavingContainer;
    this.dailyUpdateText = dailyUpdateText;
    this.discount = discount;
    this.discountCardHeader = discountCardHeader;
    this.discountCardTitle = discountCardTitle;
    this.discountContainer = discountContainer;
    this.discountState = discountState;
    this.infoIcon = infoIcon;
    this.loadingProgressBar = loadingProgressBar;
    this.projectedDiscountText = projectedDiscountText;
    this.seekbar = seekbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself, which bind needs. attachToParent true then
    // adds it to parent, which must be non-null.
    @NonNull View root = inflater.inflate(R.layout.fragment_discount_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Lookups start at about_button and end with seekbar. If both discount and seekbar are absent,
    // the message names discount, since the break at discount leaves id there.
    missingId: {
      id = R.id.about_button;
      Button aboutButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (aboutButton == null) {
        break missingId;
      }

      id = R.id.current_saving;
      TextView currentSaving = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentSaving == null) {
        break missingId;
      }

      id = R.id.current_saving_container;
      LinearLayout currentSavingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentSavingContainer == null) {
        break missingId;
      }

      id = R.id.daily_update_text;
      TextView dailyUpdateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyUpdateText == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discount_card_header;
      RelativeLayout discountCardHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (discountCardHeader == null) {
        break missingId;
      }

      id = R.id.discount_card_title;
      TextView discountCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountCardTitle == null) {
        break missingId;
      }

      id = R.id.discount_container;
      LinearLayout discountContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.discount_state;
      TextView discountState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountState == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.projected_discount_text;
      TextView projectedDiscountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (projectedDiscountText == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // Fetched as a plain View because SeekerBarBinding checks the types inside it.
      View seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }
      // By this point every other child has been found. Only SeekerBarBinding.bind can still
      // throw, for a view missing inside the seek bar, and its message names that inner ID.
      SeekerBarBinding binding_seekbar = SeekerBarBinding.bind(seekbar);

      return new FragmentDiscountCardBinding((LinearLayout) rootView, aboutButton, currentSaving,
          currentSavingContainer, dailyUpdateText, discount, discountCardHeader, discountCardTitle,
          discountContainer, discountState, infoIcon, loadingProgressBar, projectedDiscountText,
          binding_seekbar);
    }
    // Turns the int in id back into a resource name, so the exception names the missing ID rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
