/*
 * Registers a new profile through the user manager and reports the outcome to a SelfAuthCallback
 * as an HTTP-like status: 200 for success or an existing login, 500 for any registration error.
 * Every result path goes through postResult. For instances built with notifyOnMainThread,
 * postResult first reposts itself to the main looper through DelayedCallback. A 200 also sends a
 * local configuration-changed broadcast ahead of onSuccess. The static get keeps one shared
 * instance that notifies on the main thread, while the public constructor lets callers choose
 * their own env and threading.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.RegisterResponse;
import com.talvario.sdk.types.SelfAuthCallback;
import com.talvario.sdk.util.DebugUtils;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

/**
 * To be used only if the app wants to handle the auth workflow itself.
 *
 * To use it:
 * <pre>
 * * @{verbatim
 * SelfAuthenticator.get(AppContext.get()).authenticate(new SelfAuthCallback() {
 *   public void onSuccess() {
 *   }
 *
 *   public void onFailure(int statusCode) {
 *   }
 * });
 *
 * @{endverbatim}
 *
 * Notes:
 * <Observer>
 * * Callbacks are on the main thread
 * </pre>
 */
public class SelfAuthenticator {
    private static final String TAG = "SelfAuthenticator";

    private final CoreEnv env;
    /**
     * When true, results produced off the main thread are handed to the main looper instead of
     * invoking the callback on the caller's thread.
     */
    private final boolean notifyOnMainThread;

    private static SelfAuthenticator instance;

    public SelfAuthenticator(CoreEnv env, boolean notifyOnMainThread) {
        this.env = env;
        this.notifyOnMainThread = notifyOnMainThread;
    }

    /**
     * Lazily builds the shared instance on the first call, and the Context passed to later calls
     * is ignored; synchronized keeps two threads from both creating it.
     */
    public synchronized static SelfAuthenticator get(Context ctx) {
        if (instance == null) {
            instance = new SelfAuthenticator(new DefaultCoreEnv(ctx), true);
        }
        return instance;
    }

    /**
     * Registers a new profile without a first name.
     * @param callback receives the result
     */
    public synchronized void authenticate(final SelfAuthCallback callback) {
        authenticate(null, callback);
    }

    private void sendResult(final SelfAuthCallback callback, final int status) {
        postResult(callback,status);
    }

    // Delivers the result on the main thread when notifyOnMainThread is set
    private void postResult(final SelfAuthCallback callback, final int status) {
        // Example: a result from a worker thread with notifyOnMainThread set is posted as a
        // DelayedCallback. When that runs on the main thread this test is false and the else
        // branch delivers it, so the callback fires once.
        if (notifyOnMainThread && (Looper.myLooper() != Looper.getMainLooper())) {
            new Handler(env.getContext().getMainLooper()).post(new DelayedCallback(callback, status));
        } else {
            // Only exactly 200 counts as success; any other status, including 500 from onError,
            // goes to onFailure with that value.
            if (status == 200) {
                Intent intent = new Intent("com.talvario.action.CONFIGURATION_CHANGED");
                env.getLocalBroadcastManager().sendBroadcast(intent);

                callback.onSuccess();
            } else {
                callback.onFailure(status);
            }
        }
    }

    /**
     * Registers a new profile with the given first name.
     * @param firstName the first name, may be null
     * @param callback receives the result
     */
    public synchronized void authenticate(String firstName, final SelfAuthCallback callback) {
        CoreProfile profile = new CoreProfile();
        profile.firstName = firstName;
        registerProfile(profile, callback);
    }

    private void registerProfile(CoreProfile profile, final SelfAuthCallback callback) {
        CLog.i(TAG, "start");
        // An authenticated user short-circuits registration: no register call is made and success
        // is posted straight away.
        if (env.getUserManager().isAuthenticated()) {
            // Already authenticated, report success
            postResult(callback, 200);
            return;
        }

        // Let sdk handle the authentication process
        env.getUserManager().register(profile, new Observer<RegisterResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                CLog.v(TAG, "register onSubscribe");
            }

            @Override
            public void onNext(RegisterResponse mCoreResponse) {
                // onNext only builds log and debug toast text; the callback is answered later from
                // onError or onComplete.
                CLog.v(TAG, "register onNext");
                String additionalInfo = "self-auth";
                String userId = mCoreResponse.userID;
                // Example: userID "abc" with a profile whose shortUserId is 42 yields "self-auth
                // userid=42", and a true tagUser then appends " detector=" plus the tag detector
                // type.
                if (userId != null && !userId.isEmpty()) {
                    if (mCoreResponse.profile != null) {
                        long shortUserId = mCoreResponse.profile.shortUserId;
                        CLog.i(TAG, "self-auth user=" + shortUserId);
                        additionalInfo = "self-auth userid=" + shortUserId;
                    }
                }

                CLog.i(TAG, "tagUser=" + mCoreResponse.profile.tagUser);
                if (mCoreResponse.profile.tagUser != null) {
                    additionalInfo = additionalInfo + " detector="
                            + ((mCoreResponse.profile.tagUser) ? DriveDetectorType.TAG : DriveDetectorType.PHONE_ONLY);
                }

                DebugUtils.toast(env.getContext(), TAG, additionalInfo, false);
            }

            @Override
            public void onError(Throwable e) {
                CLog.e(TAG, "Error self-authenticating", e);
                deliverResult(SelfAuthenticator.this, callback, 500);

                CLog.i(TAG, "end, shortUserId=" + env.getUserManager().getUserID());
            }

            @Override
            public void onComplete() {
                // Success is reported only once the register stream completes, after any onNext
                // values have been logged.
                deliverResult(SelfAuthenticator.this, callback, 200);

                CLog.i(TAG, "end, shortUserId=" + env.getUserManager().getUserID());
            }
        });
    }

    /**
     * @hide
     */
    public static void relayResult(final SelfAuthenticator selfAuthenticator, final SelfAuthCallback callback, final int status) {
        // Static bridge that delivers a result from outside the class; it reaches postResult
        // through sendResult, so the same main-thread rule applies.
        selfAuthenticator.sendResult(callback, status);
    }

    private class DelayedCallback implements Runnable {
        private final SelfAuthCallback callback;
        private final int status;

        public DelayedCallback(SelfAuthCallback callback, int status) {
            this.callback = callback;
            this.status = status;
        }

        @Override
        public void run() {
            // Runs on the main looper, so the postResult reached through sendResult takes its
            // delivery branch.
            sendResult(callback, status);
        }
    }

    public static void deliverResult(final SelfAuthenticator selfAuthenticator, final SelfAuthCallback callback, final int status) {
        selfAuthenticator.postResult(callback,status);
    }
    /**
     * Static accessor that exposes the private env field to code outside the class.
     */
    public static CoreEnv getEnv(final SelfAuthenticator selfAuthenticator) {
        return selfAuthenticator.env;
    }

}
