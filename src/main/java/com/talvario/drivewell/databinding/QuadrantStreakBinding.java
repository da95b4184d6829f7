/*
 * Binds the quadrant_streak layout: a LinearLayout root with one RelativeLayout, one ImageView and
 * five TextViews found below it. bind checks each child in a fixed order and throws a
 * NullPointerException naming the first missing ID. The root is also exposed as
 * undistractionsLayout. Some resource IDs use underscores (streak_content, streak_subtitle) while
 * every field is camelCase, so look in the layout for the ID as written in R, not the field name.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class QuadrantStreakBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView streakBar;

  @NonNull
  public final TextView streakBottom;

  @NonNull
  public final TextView streakContent;

  @NonNull
  public final RelativeLayout streakLayout;

  @NonNull
  public final TextView streakSubtitle;

  @NonNull
  public final TextView streakTop;

  @NonNull
  public final LinearLayout undistractionsLayout;

  @NonNull
  public final TextView undistractionsTitle;

  private QuadrantStreakBinding(@NonNull LinearLayout rootView, @NonNull ImageView streakBar,
      @NonNull TextView streakBottom, @NonNull TextView streakContent,
      @NonNull RelativeLayout streakLayout, @NonNull TextView streakSubtitle,
      @NonNull TextView streakTop, @NonNull LinearLayout undistractionsLayout,
      @NonNull TextView undistractionsTitle) {
    this.rootView = rootView;
    this.streakBar = streakBar;
    this.streakBottom = streakBottom;
    this.streakContent = streakContent;
    this.streakLayout = streakLayout;
    this.streakSubtitle = streakSubtitle;
    this.streakTop = streakTop;
    this.undistractionsLayout = undistractionsLayout;
    this.undistractionsTitle = undistractionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuadrantStreakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuadrantStreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; addView does that when asked, and a null parent with
    // attachToParent true would fail there.
    View root = inflater.inflate(R.layout.quadrant_streak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuadrantStreakBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so the error after the block names exactly the view
    // that was absent.
    int id;
    missingId: {
      id = R.id.streakBar;
      ImageView streakBar = (ImageView) ViewBindings.findChildViewById(rootView, R.id.streakBar);
      if (streakBar == null) {
        break missingId;
      }

      id = R.id.streakBottom;
      TextView streakBottom = (TextView) ViewBindings.findChildViewById(rootView, R.id.streakBottom);
      if (streakBottom == null) {
        break missingId;
      }

      // The ID is streak_content but the field is streakContent. Renaming the layout ID means
      // changing this R reference too, or the code no longer compiles.
      id = R.id.streak_content;
      TextView streakContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.streak_content);
      if (streakContent == null) {
        break missingId;
      }

      id = R.id.streakLayout;
      RelativeLayout streakLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.streakLayout);
      if (streakLayout == null) {
        break missingId;
      }

      // Same naming split as above: the ID is streak_subtitle and the field is streakSubtitle.
      id = R.id.streak_subtitle;
      TextView streakSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.streak_subtitle);
      if (streakSubtitle == null) {
        break missingId;
      }

      id = R.id.streakTop;
      TextView streakTop = (TextView) ViewBindings.findChildViewById(rootView, R.id.streakTop);
      if (streakTop == null) {
        break missingId;
      }

      // This is the root itself, assigned between two lookups. It sets no id and cannot trigger a
      // break, so its position does not change which ID gets reported; only the cast can fail.
      LinearLayout undistractionsLayout = (LinearLayout) rootView;

      // This is the last check. If every other view exists and this one does not, the message
      // names undistractionsTitle.
      id = R.id.undistractionsTitle;
      TextView undistractionsTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.undistractionsTitle);
      if (undistractionsTitle == null) {
        break missingId;
      }

      return new QuadrantStreakBinding((LinearLayout) rootView, streakBar, streakBottom,
          streakContent, streakLayout, streakSubtitle, streakTop, undistractionsLayout,
          undistractionsTitle);
    }
    // Example: if only streakTop is absent, id is R.id.streakTop here and the message ends with
    // id/streakTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
