/*
 * Binds fragment_discount, a ScrollView holding a progress bar and two info cards, to typed
 * fields. bind finds each card by ID and passes it to DiscountInfoCardBinding.bind, so one card
 * layout serves twice, as aboutDiscount and as projectedDiscount. Any missing child ID, at either
 * level, ends in a NullPointerException naming it.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDiscountBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A nested binding rather than a View; its root view is aboutDiscount.getRoot().
   */
  @NonNull
  public final DiscountInfoCardBinding aboutDiscount;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final DiscountInfoCardBinding projectedDiscount;

  private FragmentDiscountBinding(@NonNull ScrollView rootView,
      @NonNull DiscountInfoCardBinding aboutDiscount, @NonNull ProgressBar loadingProgressBar,
      @NonNull DiscountInfoCardBinding projectedDiscount) {
    this.rootView = rootView;
    this.aboutDiscount = aboutDiscount;
    this.loadingProgressBar = loadingProgressBar;
    this.projectedDiscount = projectedDiscount;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. Inflating with false and attaching by hand
   * keeps the returned view the layout root for bind.
   */
  @NonNull
  public static FragmentDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.fragment_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.about_discount;
      View aboutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (aboutDiscount == null) {
        break missingId;
      }
      // Each card is bound within its own subtree, so the two DiscountInfoCardBinding objects hold
      // separate views even though they come from one class. A view missing inside a card throws
      // from this nested call.
      DiscountInfoCardBinding binding_aboutDiscount = DiscountInfoCardBinding.bind(aboutDiscount);

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.projected_discount;
      View projectedDiscount = ViewBindings.findChildViewById(rootView, id);
      if (projectedDiscount == null) {
        break missingId;
      }
      DiscountInfoCardBinding binding_projectedDiscount = DiscountInfoCardBinding.bind(projectedDiscount);

      // The root must be a ScrollView, or this cast throws ClassCastException after every child
      // lookup has succeeded.
      return new FragmentDiscountBinding((ScrollView) rootView, binding_aboutDiscount,
          loadingProgressBar, binding_projectedDiscount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
