/*
 * Routes a view click to the fragment's start-trip or stop-trip handler. The mode is chosen at
 * construction: 0 starts a trip, and every other value stops one.
 */
package com.talvario.drivewell.features.manualTripRecording.ui;

import android.view.View;

public final class ManualRecordClickListener implements View.OnClickListener {

    public final ManualRecordFragmentNew fragment;
    public final int mode;

    public ManualRecordClickListener(ManualRecordFragmentNew fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // For example, a listener built with mode 1 calls onStopTripClick on each click.
        switch (this.mode) {
            case 0: {
                ManualRecordFragmentNew.onStartTripClick(this.fragment, view);
                break;
            }
            default: {
                ManualRecordFragmentNew.onStopTripClick(this.fragment, view);
                break;
            }
        }
    }
}
