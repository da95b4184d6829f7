package com.talvario.drivewell.app.impact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.reactivex.schedulers.Schedulers;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.impact.Impact;
import com.talvario.drivewell.api.impact.ImpactManager;
import com.talvario.drivewell.app.AppPrefs;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.util.LocationUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.ConnectionManager;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;


import org.joda.time.base.AbstractInstant;

import io.reactivex.Single;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Shows Impact Detected page
 */
public class ImpactDetectedFragment extends Fragment implements OnMapReadyCallback {

    public static String TAG = "CrashDetectedFragment";
    public static String EXTRA_IMPACT = "IMPACT";
    private TextView mTextViewCountDown;
    private long mTimeLeftInMillis;
    private CountDownTimer mCountDownTimer;
    private boolean mIsTimerFinished;
    private int maxTimerValue;
    private ProgressBar progressBar;
    private Drawable drawable;
    private boolean mIsImpactAcknowledged;

    protected ImpactManager impactManager;
    protected Impact impact;
    private MapView mapView;
    private TextView locationTextView;
    private TextView dateTimeTextView;
    private TextView impactIdView;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    /**
     * Returns "" when the impact has no timestamp or formatting throws, so the date or time slot
     * can end up blank but never fails the screen.
     */
    private String getDateTimeFormat(boolean requestingDate) {
        DateFormat requestedFormat = new SimpleDateFormat(getString(requestingDate
                ? R.string.impact_date_format
                : R.string.impact_time_format));
        AbstractInstant dateTime = impact.getTimeStampAsDateTime();

        if (dateTime != null) {
            try {
                return requestedFormat.format(dateTime.toDate());
            } catch (Exception e) {
                CLog.e(TAG, "Failed to parse date or time of impact", e);
                return "";
            }
        }
        CLog.e(TAG, "dateTime is null when getting timestamp for impact.");
        return "";
    }

    /**
     * False while the fragment is detached, as well as when there is no network.
     */
    private boolean isAnyNetworkAvailable() {
        return getActivity() != null &&
                ConnectionManager.get(getActivity()).isAnyNetworkAvailable();
    }

    /**
     * The impact travels as a Parcelable under EXTRA_IMPACT. Without it, onCreate logs an error
     * and leaves impact null.
     */
    public static ImpactDetectedFragment newInstance(Impact impact) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_IMPACT, impact);

        ImpactDetectedFragment fragment = new ImpactDetectedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The impact is verified first, whoever hosts the fragment. Only an ImpactActivity host moves
     * on to the response page and is marked acknowledged.
     */
    public void logImpactResponse(final boolean affirmed, final boolean shouldSendAmbulance) {
        impactManager.verifyImpact(impact, affirmed);

        // The simulate-crash flag is cleared after any answer, so a simulated crash is handled
        // only once.
        if (AppPrefs.get().getBoolean("PREF_SIMULATE_CRASH", false)) {
            SharedPreferences.Editor editor = AppPrefs.get().edit();
            editor.putBoolean("PREF_SIMULATE_CRASH", false);
            editor.apply();
        }

        if (getActivity() != null && getActivity() instanceof ImpactActivity) {
            ImpactReceiver.cancelRetryNotification(getActivity());

            // The response fragment's newInstance takes no arguments, so both answer flags must be
            // set here before it is shown.
            final Fragment impactDetectedResponseFragment = ImpactDetectedResponseFragment.newInstance();
            Bundle args = new Bundle();
            args.putBoolean(ImpactDetectedResponseFragment.YES_OR_NO, affirmed);
            args.putBoolean(ImpactDetectedResponseFragment.YES_OR_NO_ASSISTANCE, shouldSendAmbulance);
            impactDetectedResponseFragment.setArguments(args);

            ((ImpactActivity) getActivity()).showFragment(impactDetectedResponseFragment);
            ((ImpactActivity) getActivity()).setImpactAcknowledged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null || !getArguments().containsKey(EXTRA_IMPACT)) {
            CLog.e(TAG, "Fragment instantiated without expected Impact object.");
            return;
        }

        impact = getArguments().getParcelable(EXTRA_IMPACT);
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        impactManager = ImpactManager.getInstance(getActivity());
        View root = inflater.inflate(R.layout.fragment_impact_detected, container, false);
        // The default layout is inflated first and then replaced when the timer layout is on. The
        // two layouts have different views.
        if (impactManager.isTimerLayoutEnabled()) {
            root = inflater.inflate(R.layout.fragment_impact_detected_new, container, false);
        }

        if (root != null) {
            final TextView promptText = root.findViewById(R.id.prompt);
            promptText.setTypeface(promptText.getTypeface(), Typeface.BOLD);

            // The timer views and the map views are filled in on separate branches, so the fields
            // for the other layout stay null.
            if (impactManager.isTimerLayoutEnabled()) {
                mTextViewCountDown = root.findViewById(R.id.countdown_timer);
                mTextViewCountDown.setTypeface(mTextViewCountDown.getTypeface(), Typeface.BOLD);

                final TextView secondsText = root.findViewById(R.id.seconds);
                secondsText.setTypeface(secondsText.getTypeface(), Typeface.BOLD);

                progressBar = root.findViewById(R.id.progressBar);
            } else {
                mapView = root.findViewById(R.id.map);
                mapView.onCreate(savedInstanceState);
                mapView.getMapAsync(this);

                locationTextView = root.findViewById(R.id.location);
                locationTextView.setTypeface(locationTextView.getTypeface(), Typeface.BOLD);

                dateTimeTextView = root.findViewById(R.id.date_time);
                dateTimeTextView.setTypeface(dateTimeTextView.getTypeface(), Typeface.BOLD);
            }

            Button confirmButton = root.findViewById(R.id.confirm_button);
            confirmButton.setTypeface(confirmButton.getTypeface(), Typeface.BOLD);

            // In the timer layout, confirming first asks about emergency assistance. In the map
            // layout it confirms directly, without assistance.
            if (impactManager.isTimerLayoutEnabled()) {
                confirmButton.setOnClickListener(this::handleEmergencyClick);
            } else {
                confirmButton.setOnClickListener(this::handleConfirmClick);
            }

            Button declineButton = root.findViewById(R.id.decline_button);
            declineButton.setTypeface(declineButton.getTypeface(), Typeface.BOLD);
            declineButton.setOnClickListener(this::handleDeclineClick);

            impactIdView = root.findViewById(R.id.impact_id);
            ImageView iconImageView = root.findViewById(R.id.icon);

            // The finished-timer drawable and maxTimerValue are set only in demo mode with the
            // timer layout. Otherwise maxTimerValue stays 0.
            if (impactManager.isDemoModeEnabled() && impactManager.isTimerLayoutEnabled()) {
                drawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.progressbar_circular_background);
                maxTimerValue = impactManager.getCrashAssistCallbackTimerValue();
                iconImageView.setImageResource(R.drawable.demo_mode);
                TextView heading = root.findViewById(R.id.heading);
                heading.setText(getString(R.string.impact_detected_heading_demo_mode, maxTimerValue));
            }

            // Read from the host so that a fragment re-created after the user answered does not
            // restart the countdown.
            if (getActivity() != null && getActivity() instanceof ImpactActivity) {
                mIsImpactAcknowledged = ((ImpactActivity) getActivity()).isImpactAcknowledged;
            }
        }
        return root;
    }

    private void handleDeclineClick(View v) {
        logImpactResponse(false, false);
    }

    private void handleConfirmClick(View v) {
        logImpactResponse(true, false);
    }

    private void handleEmergencyClick(View v) {
        showYesDialog(getString(R.string.emergencyAssistanceBody));
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one. Both buttons confirm the impact,
     * and only "yes" also asks for assistance.
     */
    private void showYesDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.emergencyAssistance);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logImpactResponse(true, true);
            }
        });
        dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logImpactResponse(true, false);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onResume() {
        // The map gets this call before super.onResume. onPause and onDestroy forward to the map
        // after their super calls.
        if (mapView != null) {
            mapView.onResume();
        }

        super.onResume();
        logAnalytics(true);

        if (getActivity() != null && getActivity() instanceof ImpactActivity) {
            ((ImpactActivity) getActivity()).adjustBrandingCard();
            ((ImpactActivity) getActivity()).updateScrollFlag(4);
        }

        // Before acknowledgement, resuming recomputes the time left from when the notification was
        // sent. After acknowledgement, the running timer is stopped and the bar is frozen at its
        // last state.
        if (!mIsImpactAcknowledged &&
                impactManager.isTimerLayoutEnabled()) {
            startCountDownTimer();
        } else if (mCountDownTimer != null && mIsImpactAcknowledged) {
            mCountDownTimer.cancel();
            if (mIsTimerFinished) {
                progressBar.setProgressDrawable(drawable);
            } else {
                progressBar.setMax(maxTimerValue);
                // Example: maxTimerValue 60 with 47500 ms left gives 60 - 47 = 13 as progress.
                int timerProgress = (int) (maxTimerValue - mTimeLeftInMillis / 1000);
                progressBar.setProgress(timerProgress);
            }
            updateCountDownText();
        }
    }

    private void startTimer() {
        // Ticks once a second over the remaining time. onTick keeps the remaining time, bar and
        // text in sync.
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                progressBar.setMax(maxTimerValue);
                progressBar.setProgress((int) (maxTimerValue - mTimeLeftInMillis / 1000));
                updateCountDownText();
                mIsTimerFinished = false;
            }

            @Override
            public void onFinish() {
                mIsTimerFinished = true;
                if (getActivity() != null && getActivity() instanceof ImpactActivity) {
                    progressBar.setProgressDrawable(drawable);
                }
            }
        }.start();
    }

    /**
     * Remaining time is counted from the stored notification time, not from when the screen
     * opened. Example: max 60 s, sent 12500 ms ago gives 12 <= 60, so 60000 - 12500 = 47500 ms
     * left and "47" is shown. With no stored time, the default is now, so the full countdown runs.
     */
    public void startCountDownTimer() {
        long autoDismissInMillis = maxTimerValue * 1000L;
        long timeNotificationSentInMillis = AppPrefs.get().getLong("timeNotificationSent", Calendar.getInstance().getTimeInMillis());
        long timeNotificationPassed = Calendar.getInstance().getTimeInMillis() - timeNotificationSentInMillis;
        int timerValueInSeconds = (int) (timeNotificationPassed / 1000);
        if (timerValueInSeconds <= maxTimerValue) {
            mTimeLeftInMillis = autoDismissInMillis - timeNotificationPassed;
        } else {
            mTimeLeftInMillis = 0;
        }
        updateCountDownText();
        // Only one timer is ever created. Later resumes refresh mTimeLeftInMillis and the text but
        // leave the running timer alone.
        if (mCountDownTimer == null) {
            startTimer();
        }
    }

    private void updateCountDownText() {
        // Integer division drops partial seconds, so 47500 ms shows as 47.
        int seconds = (int) (mTimeLeftInMillis / 1000);
        mTextViewCountDown.setText(String.format(Locale.getDefault(), "%d", seconds));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);

        // Without a location the map gets no marker and keeps its default camera.
        if (impact.getLocation() != null) {

            LatLng latLng = new LatLng(impact.getLocation().getLatitude(),
                                       impact.getLocation().getLongitude());

            final MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);

            // Customize marker to show the impact icon.
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_impact_marker));
            googleMap.addMarker(markerOptions);

            // Centers the camera on the impact at zoom level 15.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mapView != null) {
            mapView.onPause();
        }

        logAnalytics(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mapView != null) {
            mapView.onDestroy();
        }

        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void logAnalytics(final boolean entering) {
        if (getActivity() != null && getActivity() instanceof ImpactActivity) {
            ((ImpactActivity) getActivity()).getAnalyticsLogger().logAnalytics(AppAnalyticsScreenDw.VIEW_IMPACT_DETECTED, entering);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() == null) {
            return;
        }

        getActivity().setTitle(R.string.menu_impact_detected);

        // impactManager is fetched again here, this time with the application as context.
        impactManager = ImpactManager.getInstance(getActivity().getApplication());
        // Created here, after onCreateView, so the address lookup started by setLocation below can
        // be registered with it. onDestroy disposes of it.
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

        // impactIdView is read without a null check, so every layout used must contain impact_id.
        if (impactManager.showImpactId()) {
            impactIdView.setVisibility(View.VISIBLE);
            impactIdView.setText(getString(R.string.impact_id, impact.getId()));
        }

        // Date, time and address are only shown in the map layout. The timer layout has no views
        // for them.
        if (!impactManager.isTimerLayoutEnabled()) {
            setDateTime();
            setLocation();
        }
    }

    private void setLocation() {
        // The network state is only logged. The lookup runs either way, and failures end up in
        // handleLocationError.
        final boolean isNetworkAvailable = isAnyNetworkAvailable();
        CLog.i(TAG, "isAnyNetworkAvailable: " + isNetworkAvailable);

        // Does nothing when the impact has no location or the fragment is detached, so the
        // location text keeps its layout default.
        if (impact.getLocation() != null && getActivity() != null) {
            final Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            final LatLng latLng = new LatLng(impact.getLocation().getLatitude(),
                    impact.getLocation().getLongitude());

            Single<String> addressLookup = LocationUtils.getAddress(geocoder, latLng)
                    .subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            ConsumerSingleObserver<String> observer =
                    new ConsumerSingleObserver<>(this::applyLocationText, this::handleLocationError);
            addressLookup.subscribe(observer);
            // Registered so that a lookup still in flight at onDestroy is disposed of with the
            // rest.
            compositeDisposable.add(observer);
        }
    }

    private void setDateTime() {
        Activity activity = getActivity();
        if (activity == null) return;

        String dateStr = getDateTimeFormat(true);
        String timeStr = getDateTimeFormat(false);
        String dateTimeStr = getString(R.string.impact_detected_time_format, dateStr, timeStr);

        int dateTimeTextColor = androidx.core.content.ContextCompat.getColor(activity, R.color.dw_city_text);
        SpannableStringBuilder sb = new SpannableStringBuilder(dateTimeStr);

        // indexOf returns -1 when the part is not found, and Math.max clamps that to 0. The span
        // then starts at the beginning of the text. An empty part gives an empty span.
        int startPosition = Math.max(0, dateTimeStr.indexOf(dateStr));
        int endPosition = startPosition + dateStr.length();
        sb.setSpan(new ForegroundColorSpan(dateTimeTextColor), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The time is looked up separately, so both parts get the color wherever the format string
        // places them.
        startPosition = Math.max(0, dateTimeStr.indexOf(timeStr));
        endPosition = startPosition + timeStr.length();
        sb.setSpan(new ForegroundColorSpan(dateTimeTextColor), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        dateTimeTextView.setText(sb);
    }

    private void applyLocationText(String text) {
        locationTextView.setText(text);
    }

    /**
     * Only logs. The location text stays as it was when the address cannot be resolved.
     */
    private void handleLocationError(Throwable throwable) {
        CLog.e(TAG, "Failed to retrieve impact location from geocoder", throwable);
        final boolean isNetworkAvailable = isAnyNetworkAvailable();
        CLog.e(TAG, "Checking if any network is available " + isNetworkAvailable);
    }
}
