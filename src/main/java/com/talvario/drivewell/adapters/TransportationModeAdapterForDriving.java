package com.talvario.drivewell.adapters;

import android.content.Context;
import android.content.res.TypedArray;

import com.talvario.sdk.types.UserTransportationMode;

import java.util.List;

/**
 * The driving grid of the new-design trip label dialog: the modes before PASSENGER with the
 * driving colour icons. Rows and modes are shown as TransportationModeAdapter shows them; an
 * empty title (the slot kept for a hidden mode) is a hidden, disabled row.
 */
public class TransportationModeAdapterForDriving extends TransportationModeAdapter {

    public TransportationModeAdapterForDriving(Context context, List<String> titleList, TypedArray drawableResIs,
                                               List<UserTransportationMode> modeList, boolean dummyItem) {
        super(context, titleList, drawableResIs, modeList, dummyItem);
    }
}
