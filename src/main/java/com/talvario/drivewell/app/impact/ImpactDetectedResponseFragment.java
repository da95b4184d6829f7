package com.talvario.drivewell.app.impact;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.impact.ImpactManager;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.sdk.CLog;

/**
 * Provides the crash detected response pages.
 */

public class ImpactDetectedResponseFragment extends Fragment {

    /**
     * Both flags default to false, so missing arguments show the "no" page.
     */
    protected boolean isAffirmativeResponse = false;
    private boolean shouldSendAmbulance = false;
    protected ImpactManager impactManager;

    public static final String TAG = "CrashDetectedResponse";
    public static final String YES_OR_NO = "YES_OR_NO";
    public static final String YES_OR_NO_ASSISTANCE = "YES_OR_NO_ASSISTANCE";

    public static ImpactDetectedResponseFragment newInstance() {
        ImpactDetectedResponseFragment fragment = new ImpactDetectedResponseFragment();
        CLog.v(TAG, "ImpactDetectedResponseFragment newInstance");
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        impactManager = ImpactManager.getInstance(getActivity());

        // Each answer has one layout per timer setting. The inflated layout decides which of the
        // views below exist.
        int lYesId = impactManager.isTimerLayoutEnabled() ? R.layout.fragment_crash_detected_response_yes_new
                : R.layout.fragment_crash_detected_response_yes;
        int lNoId = impactManager.isTimerLayoutEnabled() ? R.layout.fragment_crash_detected_response_no_new
                : R.layout.fragment_crash_detected_response_no;
        // onCreate has already read the answer flags from the arguments by the time this runs.
        View rootView = inflater.inflate(isAffirmativeResponse ? lYesId : lNoId, container, false);
        TextView title = rootView.findViewById(R.id.title);
        TextView subTitle = rootView.findViewById(R.id.sub_title);

        if (isAffirmativeResponse && shouldSendAmbulance) {
            title.setTypeface(title.getTypeface(), Typeface.BOLD);
            title.setText(R.string.crash_assistance_yes_title);
            subTitle.setText(R.string.crash_assistance_yes_sub_title);
            subTitle.setVisibility(View.VISIBLE);
        } else if (isAffirmativeResponse && !shouldSendAmbulance) {
            if (!impactManager.isTimerLayoutEnabled()) {
                title.setText(R.string.crash_yes_title);
            } else {
                title.setText(R.string.crash_assistance_no_title);
            }
        } else {
            // crash_no_one is looked up only on this branch, because it is expected only in the
            // "no" layouts.
            TextView crashNoOne = rootView.findViewById(R.id.crash_no_one);
            crashNoOne.setTypeface(crashNoOne.getTypeface(), Typeface.BOLD);
        }

        Button gotItButton = rootView.findViewById(R.id.got_it_button);
        gotItButton.setOnClickListener(this::handleCloseClick);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags come from the arguments set in ImpactDetectedFragment.logImpactResponse.
        isAffirmativeResponse = getArguments() != null && getArguments().getBoolean(YES_OR_NO, false);

        shouldSendAmbulance = getArguments() != null && getArguments().getBoolean(YES_OR_NO_ASSISTANCE, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() == null) {
            return;
        }

        getActivity().setTitle(R.string.menu_impact_detected);
    }


    @Override
    public void onResume() {
        super.onResume();
        logAnalytics(true);

        if (getActivity() != null && getActivity() instanceof ImpactActivity) {
            ((ImpactActivity) getActivity()).adjustBrandingCard();
            ((ImpactActivity) getActivity()).updateScrollFlag(4);
        }
    }

    private void handleCloseClick(View v) {
        // Only an ImpactActivity host is closed. Under any other host the button does nothing.
        if (getActivity() != null && getActivity() instanceof ImpactActivity) {
            ((ImpactActivity) getActivity()).closeActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logAnalytics(false);
    }

    public void logAnalytics(final boolean entering) {
        if (getActivity() != null && getActivity() instanceof ImpactActivity) {
            // Mapping: not affirmed gives NO, affirmed with assistance gives ACCEPTED, and
            // affirmed without assistance gives DECLINED.
            AppAnalyticsScreenDw screen = AppAnalyticsScreenDw.VIEW_IMPACT_RESPONSE_NO;

            if (isAffirmativeResponse) {
                screen = shouldSendAmbulance ? AppAnalyticsScreenDw.VIEW_IMPACT_RESPONSE_ACCEPTED
                                             : AppAnalyticsScreenDw.VIEW_IMPACT_RESPONSE_DECLINED;
            }
            ((ImpactActivity) getActivity()).getAnalyticsLogger().logAnalytics(screen, entering);
        }
    }

}
