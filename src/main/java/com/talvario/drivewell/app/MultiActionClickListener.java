/*
 * Gathers click handling for seven unrelated screens into one View.OnClickListener. Each instance
 * stores two objects whose types depend on the kind, and onClick casts them and forwards them,
 * with the clicked view, to that screen's static handler.
 */
package com.talvario.drivewell.app;

import android.app.AlertDialog;
import android.view.View;

import com.talvario.drivewell.types.TutorialView;
import com.talvario.drivewell.widgets.DwWebView;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.Profile;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The roles of first and second differ by kind: for kind 1 the AlertDialog comes first and the
     * AcknowledgementDialog second, and for kind 2 the web view comes before its fragment.
     */
    public final Object first;
    public final Object second;

    public MultiActionClickListener(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A kind outside 0 to 5 opens vehicle editing, treating first as the VehicleDetailFragment
        // and second as a String; a wrong pairing throws ClassCastException only when the view is
        // clicked.
        switch (this.kind) {
            case 0:
                TripDetailFeedbackDialog.Subscriber.onLearnMoreClick((TripDetailFeedbackDialog.Subscriber) this.first, (String) this.second, view);
                return;
            case 1:
                AcknowledgementDialog.dismissAndAcknowledge((AlertDialog) this.first, (AcknowledgementDialog) this.second, view);
                return;
            case 2:
                DwWebViewFragment.backClick((DwWebView) this.first, (DwWebViewFragment) this.second, view);
                return;
            case 3:
                InviteDriversFragment.onContinueClick((InviteDriversFragment) this.first, (Profile) this.second, view);
                return;
            case 4:
                TripDetailActivity.showTransportationDialog((TripDetailActivity) this.first, (ProcessedTripSummary) this.second, view);
                return;
            case 5:
                TutorialScreenFragment.onButtonClicked((TutorialScreenFragment) this.first, (TutorialView) this.second, view);
                return;
            default:
                VehicleDetailFragment.invokeEditVehicle((VehicleDetailFragment) this.first, (String) this.second, view);
                return;
        }
    }
}
