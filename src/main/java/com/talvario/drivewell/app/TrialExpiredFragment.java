/*
 * Screen for an expired trial that leaves as soon as the activity reports the trial is active
 * again. While the fragment is resumed and the user is authenticated, a Subscriber is registered
 * on the Otto bus and the profile is fetched through UserManager. Whenever a profile arrives, by
 * bus event or by the fetch observer, getDaysRemainingInTrial of zero or more pops the back stack
 * and shows TabFragment. onPause disposes the fetch and unregisters the subscriber, guarded by
 * mSubscriberRegistered. configureUI wires the email button and, when the layout has one, a
 * call-to-action view whose base hooks only log or do nothing.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.FeedbackSource;
import com.talvario.sdk.CLog;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.Profile;

import io.reactivex.disposables.Disposable;
import com.squareup.otto.Subscribe;
import io.reactivex.Observer;

public class TrialExpiredFragment extends DwFragment {
    public static final String TAG = "TrialExpiredFragment";
    private Subscriber mSubscriber;
    /**
     * This is true only between register in onResume and unregister in onPause; Otto throws
     * IllegalArgumentException when registering twice or unregistering an object it does not hold.
     */
    private boolean mSubscriberRegistered = false;

    /**
     * Bus listener kept as a separate object so it can be registered and unregistered with the
     * fragment's resume and pause; zero remaining days already counts as not expired.
     */
    public class Subscriber {
        @Subscribe
        public void onProfileLoaded(Profile response) {
            // A failed profile load that is not cached is ignored, so the screen stays up.
            if (response.isSuccess || response.isCached()) {
                if (mActivity.getDaysRemainingInTrial() >= 0) {
                    CLog.i(TAG, "Trial no longer expired");
                    mActivity.popBackStack(true);
                    mActivity.showFragment("TabFragment");
                } else {
                    CLog.d(TAG, "Trial still expired");
                }
            }
        }
    }

    /**
     * Subscription of the running profile fetch; it is set in onSubscribe, cleared in onComplete
     * and disposed in onPause.
     */
    private Disposable profileChangeDisposable = null;

    public static Disposable getProfileChangeDisposable(TrialExpiredFragment trialExpiredFragment) {
        return trialExpiredFragment.profileChangeDisposable;
    }

    public static void setProfileChangeDisposable(TrialExpiredFragment trialExpiredFragment, Disposable disposable) {
        trialExpiredFragment.profileChangeDisposable = disposable;
    }

    /**
     * Each call subscribes a new observer; errors are only logged and the fragment stays on
     * screen.
     */
    private void fetchProfile() {
        Observer<Profile> observer = new Observer<Profile>() {
            @Override
            public void onSubscribe(Disposable d) {
                setProfileChangeDisposable(TrialExpiredFragment.this, d);
            }

            @Override
            public void onError(Throwable e) {
                CLog.e(TAG, "GetProfileResponse " + e.toString());
            }

            @Override
            public void onComplete() {
                getProfileChangeDisposable(TrialExpiredFragment.this).dispose();
                setProfileChangeDisposable(TrialExpiredFragment.this, null);
            }

            @Override
            public void onNext(Profile response) {
                // Unlike the bus path, this does not look at isSuccess; it checks the activity's
                // remaining days for every profile delivered.
                if (mActivity.getDaysRemainingInTrial() >= 0) {
                    CLog.i(TAG, "Trial no longer expired");
                    mActivity.popBackStack(true);
                    mActivity.showFragment("TabFragment");
                } else {
                    CLog.d(TAG, "Trial still expired");
                }
            }
        };
        UserManager.get(requireContext()).<Profile>getProfile(Profile.class, observer);
    }

    public static TrialExpiredFragment newInstance() {
        final TrialExpiredFragment f = new TrialExpiredFragment();
        CLog.v(TAG, "TrialExpiredFragment newInstance");
        return f;
    }

    public void configureUI() {
        mFragmentView.findViewById(R.id.emailUsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showFragment("ContactUsByEmailFragment", ContactUsByEmailFragment.newInstance(FeedbackSource.TRIAL_EXPIRED));
            }
        });

        final View view = mFragmentView.findViewById(R.id.callToActionButton);
        // The call-to-action view is optional, so setupCallToAction and its click handler are
        // wired only when the layout has that view.
        if (view != null) {
            setupCallToAction();

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callToAction();
                }
            });
        }
    }

    /**
     * Hook that runs once during configureUI when the call-to-action view exists; it does nothing
     * here.
     */
    public void setupCallToAction() {

    }

    /**
     * Runs on each tap of the call-to-action view; here it only logs an error.
     */
    public void callToAction() {
        CLog.e(TAG, "callToAction not overridden");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configureUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_trial_expired;
        mTitleResId = R.string.menu_trial_expired;

        // Created once per fragment, so the same object is registered and unregistered on each
        // resume and pause.
        mSubscriber = new Subscriber();
    }

    @Override
    public void onPause() {
        super.onPause();

        // This skips cleanup when onResume did not register, so registration stays paired even if
        // the authentication state changed between resume and pause.
        if (!mSubscriberRegistered) {
            CLog.v(TAG, "not authenticated");
            return;
        }

        if (profileChangeDisposable != null) {
            profileChangeDisposable.dispose();
            profileChangeDisposable = null;
        }
        BusProvider.getInstance().unregister(mSubscriber);
        mSubscriberRegistered = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without authentication nothing is registered or fetched and the flag stays false, so the
        // next onPause returns early.
        if (!mModel.isAuthenticated()) {
            CLog.v(TAG, "not authenticated");
            return;
        }
        // The subscriber is registered before the fetch starts, and the flag is set right after
        // register succeeds.
        BusProvider.getInstance().register(mSubscriber);
        mSubscriberRegistered = true;

        fetchProfile();

    }
}
