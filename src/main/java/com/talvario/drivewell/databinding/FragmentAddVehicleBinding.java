/*
 * Binds the add-vehicle screen: a ScrollView root with a title, an intro body text, a
 * vehicle-detail header and one button. bind looks up the four children by id, in order. It stores
 * the root twice, once as rootView and once as the public scroll field. If any lookup returns
 * null, bind stops and throws an exception naming that id. The inflate overloads only create the
 * tree, optionally attach it to a parent, and then call bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAddVehicleBinding {

    /**
     * Holds the same ScrollView object as the public scroll field, because bind passes the root
     * for both.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView addVehicleTitle;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView introHeaderBody;

    /**
     * Not a separate child: it is the root ScrollView itself. Scrolling it or changing it acts on
     * the whole screen.
     */
    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final TextView vehicleDetailHeader;

    private FragmentAddVehicleBinding(

        @NonNull ScrollView rootView,
        @NonNull TextView addVehicleTitle,
        @NonNull Button button,
        @NonNull TextView introHeaderBody,
        @NonNull ScrollView scroll,
        @NonNull TextView vehicleDetailHeader) {
        this.rootView = rootView;
        this.addVehicleTitle = addVehicleTitle;
        this.button = button;
        this.introHeaderBody = introHeaderBody;
        this.scroll = scroll;
        this.vehicleDetailHeader = vehicleDetailHeader;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, for callers that install the root themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Adding the view to it happens
        // in the next step, so attachToParent true with a null parent cannot be served.
        View root = inflater.inflate(R.layout.fragment_add_vehicle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddVehicleBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the exception after the block names the view that was
        // missing.
        int resourceId;

        missingId: {
            resourceId = R.id.add_vehicle_title;
            TextView addVehicleTitle = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (addVehicleTitle == null){
                break missingId;
            }

            resourceId = R.id.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, resourceId);
            if (button == null){
                break missingId;
            }

            resourceId = R.id.intro_header_body;
            TextView introHeaderBody = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (introHeaderBody == null){
                break missingId;
            }

            // No lookup and no null check are done here, so resourceId keeps the intro body's id
            // and this step can never break out. A root that is not a ScrollView throws a
            // ClassCastException at this point.
            ScrollView scroll = (ScrollView) rootView;

            resourceId = R.id.vehicle_detail_header;
            TextView vehicleDetailHeader = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (vehicleDetailHeader == null){
                break missingId;
            }

            // The first and fifth arguments are the same object, the root, cast twice to
            // ScrollView.
            return new FragmentAddVehicleBinding((ScrollView) rootView, addVehicleTitle, button,
                introHeaderBody, scroll, vehicleDetailHeader);
        }

        // Reached only through a break, because the successful path has already returned.
        // resourceId names the view that was missing.
        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }
}
