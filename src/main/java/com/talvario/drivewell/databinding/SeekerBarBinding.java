/*
 * Binds the seek bar layout: a CmtSeekBar, a description text, an image, and the ConstraintLayout
 * root, which is also exposed as seekbarContainer. inflate builds R.layout.seeker_bar, attaches it
 * only when asked, and passes the root to bind. bind looks up cmt_seekbar, description and
 * seekbar_img in that order and throws a NullPointerException naming the first absent id. The
 * fields never change after construction.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.features.discount.ui.common.CmtSeekBar;

import androidx.viewbinding.ViewBindings;

public final class SeekerBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind casts the view with id cmt_seekbar to CmtSeekBar, so a view of another type there makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final CmtSeekBar cmtSeekbar;

  @NonNull
  public final TextView description;

  /**
   * Same object as rootView, taken from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout seekbarContainer;

  @NonNull
  public final ImageView seekbarImg;

  private SeekerBarBinding(@NonNull ConstraintLayout rootView, @NonNull CmtSeekBar cmtSeekbar,
      @NonNull TextView description, @NonNull ConstraintLayout seekbarContainer,
      @NonNull ImageView seekbarImg) {
    this.rootView = rootView;
    this.cmtSeekbar = cmtSeekbar;
    this.description = description;
    this.seekbarContainer = seekbarContainer;
    this.seekbarImg = seekbarImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekerBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.seeker_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekerBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order sets the reported id; if description and seekbar_img are both absent, the
    // message names description.
    missingId: {
      id = R.id.cmt_seekbar;
      CmtSeekBar cmtSeekbar = (CmtSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (cmtSeekbar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot be missing and id is left as is; the
      // next step overwrites id before searching again.
      ConstraintLayout seekbarContainer = (ConstraintLayout) rootView;

      id = R.id.seekbar_img;
      ImageView seekbarImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (seekbarImg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails after all three lookups succeed.
      return new SeekerBarBinding((ConstraintLayout) rootView, cmtSeekbar, description,
          seekbarContainer, seekbarImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
