/*
 * Binds the audio-alerts screen, a ScrollView root with fourteen required children. These are
 * description and toggle texts, three plain placeholder views and a height-setting view, a
 * play-audio row made of a LinearLayout, a text and an image, a SwitchCompat, a ConstraintLayout
 * Group, and two Guidelines. bind looks up every child in the order of the fields and returns a
 * binding only when all fourteen are found. The first one missing ends the lookups with an
 * exception naming its id. The inflate overloads only create the tree, optionally attach it to a
 * parent, and hand it to bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAudioAlertsBinding {

    /**
     * Private and exposed through getRootView as a ScrollView, or through getRoot as a plain View.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AppCompatTextView fragmentAudioAlertDesc;

    /**
     * Typed as plain View, so bind checks only that a view with this id exists, not its widget
     * class.
     */
    @NonNull
    public final View fragmentAudioAlertDummyLineOne;

    @NonNull
    public final View fragmentAudioAlertDummyLineTwo;

    @NonNull
    public final View fragmentAudioAlertDummyView;

    @NonNull
    public final AppCompatTextView fragmentAudioAlertHbToggleDesc;

    @NonNull
    public final View fragmentAudioAlertHbToggleDummyHeightView;

    @NonNull
    public final AppCompatTextView fragmentAudioAlertHbToggleText;

    /**
     * The container of the play-audio row, holding its text and image among its children.
     */
    @NonNull
    public final LinearLayout fragmentAudioAlertPlayAudioLayout;

    @NonNull
    public final AppCompatTextView fragmentAudioAlertPlayAudioText;

    @NonNull
    public final AppCompatImageView fragmentAudioAlertPlayImg;

    /**
     * The switch widget of this screen. bind only finds it, and reading or setting its checked
     * state is left to the caller.
     */
    @NonNull
    public final SwitchCompat fragmentAudioAlertToggle;

    /**
     * A ConstraintLayout Group applies its own visibility to every view it references. Changing
     * this one view's visibility shows or hides the whole referenced set at once.
     */
    @NonNull
    public final Group hardBrakingToggleLayout;

    /**
     * A Guideline is a ConstraintLayout helper that is not drawn; other views are positioned
     * relative to it. It is bound here like any other required view, and its absence fails
     * binding.
     */
    @NonNull
    public final Guideline marginEnd;

    @NonNull
    public final Guideline marginStart;

    /**
     * Private, so instances come only from bind, after all fourteen lookups have succeeded. The
     * parameters follow the same order as the lookups in bind.
     */
    private FragmentAudioAlertsBinding(

        @NonNull ScrollView rootView,
        @NonNull AppCompatTextView fragmentAudioAlertDesc,
        @NonNull View fragmentAudioAlertDummyLineOne,
        @NonNull View fragmentAudioAlertDummyLineTwo,
        @NonNull View fragmentAudioAlertDummyView,
        @NonNull AppCompatTextView fragmentAudioAlertHbToggleDesc,
        @NonNull View fragmentAudioAlertHbToggleDummyHeightView,
        @NonNull AppCompatTextView fragmentAudioAlertHbToggleText,
        @NonNull LinearLayout fragmentAudioAlertPlayAudioLayout,
        @NonNull AppCompatTextView fragmentAudioAlertPlayAudioText,
        @NonNull AppCompatImageView fragmentAudioAlertPlayImg,
        @NonNull SwitchCompat fragmentAudioAlertToggle,
        @NonNull Group hardBrakingToggleLayout,
        @NonNull Guideline marginEnd,
        @NonNull Guideline marginStart) {
        this.rootView = rootView;
        this.fragmentAudioAlertDesc = fragmentAudioAlertDesc;
        this.fragmentAudioAlertDummyLineOne = fragmentAudioAlertDummyLineOne;
        this.fragmentAudioAlertDummyLineTwo = fragmentAudioAlertDummyLineTwo;
        this.fragmentAudioAlertDummyView = fragmentAudioAlertDummyView;
        this.fragmentAudioAlertHbToggleDesc = fragmentAudioAlertHbToggleDesc;
        this.fragmentAudioAlertHbToggleDummyHeightView = fragmentAudioAlertHbToggleDummyHeightView;
        this.fragmentAudioAlertHbToggleText = fragmentAudioAlertHbToggleText;
        this.fragmentAudioAlertPlayAudioLayout = fragmentAudioAlertPlayAudioLayout;
        this.fragmentAudioAlertPlayAudioText = fragmentAudioAlertPlayAudioText;
        this.fragmentAudioAlertPlayImg = fragmentAudioAlertPlayImg;
        this.fragmentAudioAlertToggle = fragmentAudioAlertToggle;
        this.hardBrakingToggleLayout = hardBrakingToggleLayout;
        this.marginEnd = marginEnd;
        this.marginStart = marginStart;
    }

    @NonNull
    public View getRoot() {
        // Returns the same ScrollView as getRootView, typed as View for callers that only need the
        // tree's root.
        return getRootView();
    }

    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentAudioAlertsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached until the
        // caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAudioAlertsBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The parent supplies layout params only. Attaching waits for the check below, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_audio_alerts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAudioAlertsBinding bind(@NonNull View rootView) {
        // Reassigned before each of the fourteen lookups, so after a break it holds the id of the
        // view whose lookup returned null.
        int resourceId;

        missingId: {
            // The lookups start here and run in field order. If the description text and the
            // switch are both missing, only the description's id reaches the message.
            resourceId = R.id.fragment_audio_alert_desc;
            AppCompatTextView fragmentAudioAlertDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (fragmentAudioAlertDesc == null){
                break missingId;
            }

            resourceId = R.id.fragment_audio_alert_dummy_line_one;
            // No cast is needed for the plain View fields. A null result is still treated as a
            // missing view and breaks out of the block.
            View fragmentAudioAlertDummyLineOne = ViewBindings.findChildViewById(rootView, resourceId);
            if (fragmentAudioAlertDummyLineOne == null){
                break missingId;
            }

            resourceId = R.id.fragment_audio_alert_dummy_line_two;
            View fragmentAudioAlertDummyLineTwo = ViewBindings.findChildViewById(rootView, resourceId);
            if (fragmentAudioAlertDummyLineTwo == null){
                break missingId;
            }

            resourceId = R.id.fragment_audio_alert_dummy_view;
            View fragmentAudioAlertDummyView = ViewBindings.findChildViewById(rootView, resourceId);
            if (fragmentAudioAlertDummyView == null){
                break missingId;
            }

            resourceId = R.id.fragment_audio_alert_hb_toggle_desc;
            AppCompatTextView fragmentAudioAlertHbToggleDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (fragmentAudioAlertHbToggleDesc == null){
                break missingId;
            }

            resourceId = R.id.fragment_audio_alert_hb_toggle_dummy_height_view;
            View fragmentAudioAlertHbToggleDummyHeightView = ViewBindings.findChildViewById(rootView, resourceId);
            if (fragmentAudioAlertHbToggleDummyHeightView == null){
                break missingId;
            }

            resourceId = R.id.fragment_audio_alert_hb_toggle_text;
            AppCompatTextView fragmentAudioAlertHbToggleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (fragmentAudioAlertHbToggleText == null){
                break missingId;
            }

            resourceId = R.id.fragment_audio_alert_play_audio_layout;
            // The row container is checked before its text and image, so a layout without this
            // container is reported by the container's id.
            LinearLayout fragmentAudioAlertPlayAudioLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, resourceId);
            if (fragmentAudioAlertPlayAudioLayout == null){
                break missingId;
            }

            resourceId = R.id.fragment_audio_alert_play_audio_text;
            AppCompatTextView fragmentAudioAlertPlayAudioText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (fragmentAudioAlertPlayAudioText == null){
                break missingId;
            }

            resourceId = R.id.fragment_audio_alert_play_img;
            AppCompatImageView fragmentAudioAlertPlayImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (fragmentAudioAlertPlayImg == null){
                break missingId;
            }

            resourceId = R.id.fragment_audio_alert_toggle;
            // Cast to SwitchCompat. A view with this id but of an unrelated class fails with a
            // ClassCastException, not the missing-view message.
            SwitchCompat fragmentAudioAlertToggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, resourceId);
            if (fragmentAudioAlertToggle == null){
                break missingId;
            }

            resourceId = R.id.hard_braking_toggle_layout;
            // The Group is looked up by id like any child and must be present, even though it
            // takes no visible space of its own.
            Group hardBrakingToggleLayout = (Group) ViewBindings.findChildViewById(rootView, resourceId);
            if (hardBrakingToggleLayout == null){
                break missingId;
            }

            resourceId = R.id.margin_end;
            // Both Guidelines come last, so they are reported only when every earlier lookup has
            // succeeded.
            Guideline marginEnd = (Guideline) ViewBindings.findChildViewById(rootView, resourceId);
            if (marginEnd == null){
                break missingId;
            }

            resourceId = R.id.margin_start;
            Guideline marginStart = (Guideline) ViewBindings.findChildViewById(rootView, resourceId);
            if (marginStart == null){
                break missingId;
            }

            // Reached only when all fourteen lookups returned views. The root is cast to
            // ScrollView here, after the children are checked.
            return new FragmentAudioAlertsBinding((ScrollView) rootView, fragmentAudioAlertDesc,
                fragmentAudioAlertDummyLineOne, fragmentAudioAlertDummyLineTwo,
                fragmentAudioAlertDummyView, fragmentAudioAlertHbToggleDesc,
                fragmentAudioAlertHbToggleDummyHeightView, fragmentAudioAlertHbToggleText,
                fragmentAudioAlertPlayAudioLayout, fragmentAudioAlertPlayAudioText,
                fragmentAudioAlertPlayImg, fragmentAudioAlertToggle, hardBrakingToggleLayout, marginEnd,
                marginStart);
        }

        // Reached only by a break, because success returns inside the block. resourceId names the
        // first missing view in lookup order.
        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }
}
