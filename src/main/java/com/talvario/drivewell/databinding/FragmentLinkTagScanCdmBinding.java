/*
 * Binds the six named views of the fragment_link_tag_scan_cdm layout, whose root is a
 * RelativeLayout, to public final fields. Both inflate overloads build the tree and pass its root
 * to bind. bind resolves the ids in a fixed order and throws a NullPointerException naming the
 * first id it cannot find, so no instance exists with a field unset. It shares the ids
 * link_tag_progress_bar, standardButtonLayout, standardButtonLoading and standardButtonText with
 * FragmentLinkTagScanBinding, but looks them up in whatever tree it is given.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * Each field is set once in the private constructor, which only bind calls.
 */
public final class FragmentLinkTagScanCdmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cdmTagLinkInstructions;

  @NonNull
  public final LinearLayout linCdmAssociation;

  @NonNull
  public final ProgressBar linkTagProgressBar;

  @NonNull
  public final RelativeLayout standardButtonLayout;

  @NonNull
  public final ProgressBar standardButtonLoading;

  @NonNull
  public final TextView standardButtonText;

  private FragmentLinkTagScanCdmBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cdmTagLinkInstructions, @NonNull LinearLayout linCdmAssociation,
      @NonNull ProgressBar linkTagProgressBar, @NonNull RelativeLayout standardButtonLayout,
      @NonNull ProgressBar standardButtonLoading, @NonNull TextView standardButtonText) {
    this.rootView = rootView;
    this.cdmTagLinkInstructions = cdmTagLinkInstructions;
    this.linCdmAssociation = linCdmAssociation;
    this.linkTagProgressBar = linkTagProgressBar;
    this.standardButtonLayout = standardButtonLayout;
    this.standardButtonLoading = standardButtonLoading;
    this.standardButtonText = standardButtonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkTagScanCdmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller is
    // responsible for placing getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkTagScanCdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself and not parent;
    // attaching is done by the addView below, so bind receives the same root either way.
    View root = inflater.inflate(R.layout.fragment_link_tag_scan_cdm, parent, false);
    // Throws NullPointerException when attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkTagScanCdmBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups run in this order: cdm_tag_link_instructions, lin_cdm_association,
    // link_tag_progress_bar, then the three standardButton ids, and the first null result ends the
    // search.
    missingId: {
      View view = rootView;
      id = R.id.cdm_tag_link_instructions;
      TextView cdmTagLinkInstructions = (TextView) ViewBindings.findChildViewById(view, id);
      if (cdmTagLinkInstructions == null) {
        break missingId;
      }

      id = R.id.lin_cdm_association;
      // A LinearLayout is required here; a view of another type with this id ends in
      // ClassCastException rather than the missing-view message.
      LinearLayout linCdmAssociation = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (linCdmAssociation == null) {
        break missingId;
      }

      id = R.id.link_tag_progress_bar;
      ProgressBar linkTagProgressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
      if (linkTagProgressBar == null) {
        break missingId;
      }

      id = R.id.standardButtonLayout;
      RelativeLayout standardButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (standardButtonLayout == null) {
        break missingId;
      }

      id = R.id.standardButtonLoading;
      ProgressBar standardButtonLoading = (ProgressBar) ViewBindings.findChildViewById(view, id);
      if (standardButtonLoading == null) {
        break missingId;
      }

      id = R.id.standardButtonText;
      TextView standardButtonText = (TextView) ViewBindings.findChildViewById(view, id);
      if (standardButtonText == null) {
        break missingId;
      }

      // All six lookups succeeded; rootView itself must be a RelativeLayout or this cast throws.
      return new FragmentLinkTagScanCdmBinding((RelativeLayout) rootView, cdmTagLinkInstructions,
          linCdmAssociation, linkTagProgressBar, standardButtonLayout, standardButtonLoading,
          standardButtonText);
    }
    // Example: if lin_cdm_association is absent, id was last set at that lookup, so the message
    // ends in id/lin_cdm_association and the four ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
