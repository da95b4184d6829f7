/*
 * Binds the discount_about_item layout, a FrameLayout root with two ImageViews, a name label, a
 * score bar, a divider and an inner RelativeLayout. The score bar is an included layout: bind
 * finds its root view and wraps it in a nested SeekerBarBinding, so callers reach the bar's own
 * views through that field. As in the sibling bindings, inflate produces the root and bind
 * resolves every child before the constructor runs.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DiscountAboutItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView discountAboutEventImg;

  @NonNull
  public final TextView discountAboutEventName;

  /**
   * A nested binding built from the included view, not the view itself.
   */
  @NonNull
  public final SeekerBarBinding discountAboutScoreSeekBar;

  /**
   * Kept as a plain View with no cast, so the layout may use any view type under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final RelativeLayout rlDiscountAboutItem;

  private DiscountAboutItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView discountAboutEventImg, @NonNull TextView discountAboutEventName,
      @NonNull SeekerBarBinding discountAboutScoreSeekBar, @NonNull View divider,
      @NonNull ImageView infoIcon, @NonNull RelativeLayout rlDiscountAboutItem) {
    this.rootView = rootView;
    this.discountAboutEventImg = discountAboutEventImg;
    this.discountAboutEventName = discountAboutEventName;
    this.discountAboutScoreSeekBar = discountAboutScoreSeekBar;
    this.divider = divider;
    this.infoIcon = infoIcon;
    this.rlDiscountAboutItem = rlDiscountAboutItem;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountAboutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountAboutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discount_about_item, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountAboutItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discount_about_event_img;
      ImageView discountAboutEventImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (discountAboutEventImg == null) {
        break missingId;
      }

      id = R.id.discount_about_event_name;
      TextView discountAboutEventName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountAboutEventName == null) {
        break missingId;
      }

      id = R.id.discount_about_score_seek_bar;
      // Fetched without a cast because only its root is needed to bind the included layout.
      View discountAboutScoreSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (discountAboutScoreSeekBar == null) {
        break missingId;
      }
      // Built only after the null check, so SeekerBarBinding.bind never receives null. Any
      // exception it throws propagates out of this bind, because nothing here catches it.
      SeekerBarBinding binding_discountAboutScoreSeekBar = SeekerBarBinding.bind(discountAboutScoreSeekBar);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.rl_discount_about_item;
      RelativeLayout rlDiscountAboutItem = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlDiscountAboutItem == null) {
        break missingId;
      }

      return new DiscountAboutItemBinding((FrameLayout) rootView, discountAboutEventImg,
          discountAboutEventName, binding_discountAboutScoreSeekBar, divider, infoIcon,
          rlDiscountAboutItem);
    }
    // Reached only through a break; id then names the first of the six lookups that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
