/*
 * Holds typed references to the dash_card_family_sharing layout: a LinearLayout root containing a
 * content frame, a loading progress bar, a navigation arrow text and a title text. inflate builds
 * the tree from the layout resource and passes it to bind. bind resolves the four children by ID
 * and stores them with the root through the private constructor.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DashCardFamilySharingBinding {
  /**
   * Refers to the same object as rootView, because bind stores the root itself in this field
   * rather than looking it up.
   */
  @NonNull
  public final LinearLayout dashCardFamilyParentLayout;

  @NonNull
  public final FrameLayout frmFamilyCardContent;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView navigateArrow;

  @NonNull
  public final TextView txtFamilyCardTitle;

  @NonNull
  private final LinearLayout rootView;

  private DashCardFamilySharingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dashCardFamilyParentLayout, @NonNull FrameLayout frmFamilyCardContent,
      @NonNull ProgressBar loadingProgressBar, @NonNull TextView navigateArrow,
      @NonNull TextView txtFamilyCardTitle) {
    this.rootView = rootView;
    this.dashCardFamilyParentLayout = dashCardFamilyParentLayout;
    this.frmFamilyCardContent = frmFamilyCardContent;
    this.loadingProgressBar = loadingProgressBar;
    this.navigateArrow = navigateArrow;
    this.txtFamilyCardTitle = txtFamilyCardTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashCardFamilySharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashCardFamilySharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The addView below does the attaching, so bind
    // receives the layout's root and not the parent.
    View root = inflater.inflate(R.layout.dash_card_family_sharing, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashCardFamilySharingBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      // The root is cast here, before any child lookup, so a root that is not a LinearLayout
      // throws ClassCastException at once. There is no lookup or null check for this field.
      LinearLayout dashCardFamilyParentLayout = (LinearLayout) rootView;

      // Children are checked in alphabetical order of their IDs, so if frm_family_card_content is
      // missing, the later IDs are never searched.
      id = R.id.frm_family_card_content;
      FrameLayout frmFamilyCardContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frmFamilyCardContent == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.navigate_arrow;
      TextView navigateArrow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navigateArrow == null) {
        break missingId;
      }

      id = R.id.txt_family_card_title;
      TextView txtFamilyCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFamilyCardTitle == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root and once as dashCardFamilyParentLayout, both
      // the same object.
      return new DashCardFamilySharingBinding((LinearLayout) rootView, dashCardFamilyParentLayout,
          frmFamilyCardContent, loadingProgressBar, navigateArrow, txtFamilyCardTitle);
    }
    // Reached only by a break. For example, a layout without loading_progress_bar yields a message
    // ending in id/loading_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
