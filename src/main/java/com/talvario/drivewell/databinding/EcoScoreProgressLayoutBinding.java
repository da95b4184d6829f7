/*
 * Binds the eco_score_progress_layout, whose ConstraintLayout root holds a single
 * AppCompatTextView. With only one required child, bind uses a plain null check instead of a
 * labeled block. It fails the same way as the sibling bindings, with a NullPointerException naming
 * the missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class EcoScoreProgressLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ecoScoreProgressTv;

  private EcoScoreProgressLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ecoScoreProgressTv) {
    this.rootView = rootView;
    this.ecoScoreProgressTv = ecoScoreProgressTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcoScoreProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcoScoreProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the ConstraintLayout itself comes back. addView runs only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.eco_score_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcoScoreProgressLayoutBinding bind(@NonNull View rootView) {
    // Only eco_score_progress_tv is looked up, so it is the only id this method can report
    // missing.
    int id = R.id.eco_score_progress_tv;
    AppCompatTextView ecoScoreProgressTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
    if (ecoScoreProgressTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a ConstraintLayout.
    return new EcoScoreProgressLayoutBinding((ConstraintLayout) rootView, ecoScoreProgressTv);
  }
}
