/*
 * Forwards a click, along with two values captured at construction, to a static handler on one of
 * three fragment classes. The action code fixes both which handler runs and how the fragment and
 * the two values are cast.
 */
package com.talvario.drivewell.app;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.sdk.types.MapEventType;

/** Routes a click, with two captured values, to the fragment handler selected by {@code action}. */
public final class MultiArgClickListener implements View.OnClickListener {
    public final int action;
    public final Fragment fragment;
    /**
     * Captured value whose type depends on action: a String for 0, a MarketingMaterial for 1 and a
     * MapEventType for any other code.
     */
    public final Object first;
    /**
     * Second captured value: a String for 0, a MarketingMaterial for 1 and a Button for any other
     * code.
     */
    public final Object second;

    public MultiArgClickListener(Fragment fragment, Object first, Object second, int action) {
        this.action = action;
        this.fragment = fragment;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        // All three casts happen on the click, so a fragment or values that do not match the code
        // throw only when the view is tapped.
        switch (action) {
            case 0:
                DistractionSummaryFragment.onMaterialLinkClick((DistractionSummaryFragment) fragment, (String) first, (String) second, v);
                break;
            case 1:
                LoginRequestPinFragment.onSmsMarketingMaterialClick((LoginRequestPinFragment) fragment, (MarketingMaterial) first, (MarketingMaterial) second, v);
                break;
            default:
                TripDetailFeedbackDialog.onSubmitFeedbackClick((TripDetailFeedbackDialog) fragment, (MapEventType) first, (Button) second, v);
                break;
        }
    }
}
