/*
 * Binds fragment_discount_about, whose root is a NestedScrollView, to typed fields: a
 * RecyclerView, a text, a progress bar, an inner LinearLayout, and an included discount card. The
 * card gets its own FragmentDiscountCardBinding. bind checks the children in order and delegates
 * the card subtree to FragmentDiscountCardBinding.bind. A missing ID ends in a
 * NullPointerException naming it.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDiscountAboutBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView aboutDiscountRecyclerview;

  @NonNull
  public final TextView aboutDiscountText;

  /**
   * Not a View but the nested binding for the card subtree. Its views are reached as, for example,
   * discountCardContainer.seekbar, and its root view through discountCardContainer.getRoot().
   */
  @NonNull
  public final FragmentDiscountCardBinding discountCardContainer;

  /**
   * The same object as rootView, since the layout root itself fills this role.
   */
  @NonNull
  public final NestedScrollView discountNscroll;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final LinearLayout rootLayout;

  private FragmentDiscountAboutBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView aboutDiscountRecyclerview, @NonNull TextView aboutDiscountText,
      @NonNull FragmentDiscountCardBinding discountCardContainer,
      @NonNull NestedScrollView discountNscroll, @NonNull ProgressBar loadingProgressBar,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.aboutDiscountRecyclerview = aboutDiscountRecyclerview;
    this.aboutDiscountText = aboutDiscountText;
    this.discountCardContainer = discountCardContainer;
    this.discountNscroll = discountNscroll;
    this.loadingProgressBar = loadingProgressBar;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.fragment_discount_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountAboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.about_discount_recyclerview;
      RecyclerView aboutDiscountRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (aboutDiscountRecyclerview == null) {
        break missingId;
      }

      id = R.id.about_discount_text;
      TextView aboutDiscountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutDiscountText == null) {
        break missingId;
      }

      id = R.id.discount_card_container;
      // Fetched as a plain View because only the nested binding checks the types inside the card.
      View discountCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountCardContainer == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException for a view missing inside the card.
      // That message names the card's missing ID, not discount_card_container.
      FragmentDiscountCardBinding binding_discountCardContainer = FragmentDiscountCardBinding.bind(discountCardContainer);

      // findChildViewById searches below the root and never matches the root itself, so the root
      // is taken by cast instead. A root of another type throws ClassCastException here, before
      // the remaining lookups.
      NestedScrollView discountNscroll = (NestedScrollView) rootView;

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      return new FragmentDiscountAboutBinding((NestedScrollView) rootView, aboutDiscountRecyclerview,
          aboutDiscountText, binding_discountCardContainer, discountNscroll, loadingProgressBar,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
