/*
 * Keeps the signed-in user's account state for the SDK. It sends activation, preactivation, quote,
 * user-summary and profile-update requests to the app server, stores the returned profile and user
 * summary as JSON in shared preferences, and announces changes on the Otto bus. Server calls run
 * as AppServerAsyncTask subclasses whose doInBackgroundEndCallback hooks write results into the
 * shared fields (userSummary, competitionMode, tagUserCache) and into preferences. The constructor
 * clears that state and reloads the cached summary. registerBus then pulls a fresh profile and
 * tries the location push when the model is authenticated. Bus events for authentication,
 * deregistration and location provider changes feed back into the same location-push and reset
 * logic.
 */
package com.talvario.sdk;

import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.ActivateRequest;
import com.talvario.sdk.types.ActivateResponse;
import com.talvario.sdk.types.AppEvent;
import com.talvario.sdk.types.AuthPinResponse;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.CompetitionMode;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.PreactivateRequest;
import com.talvario.sdk.types.PreactivateResponse;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.ProfileLocation;
import com.talvario.sdk.types.ProfilePhotoRequest;
import com.talvario.sdk.types.ProfilePhotoResponse;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.RegisterResponse;
import com.talvario.sdk.types.RequestQuoteRequest;
import com.talvario.sdk.types.RequestQuoteResponse;
import com.talvario.sdk.types.SetTagUserRequest;
import com.talvario.sdk.types.SetTagUserResponse;
import com.talvario.sdk.types.UserSummary;
import com.talvario.sdk.types.UserSummaryResponse;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.TagUtils;
import com.google.gson.reflect.TypeToken;

import com.squareup.otto.Subscribe;

public class AccountManager extends AbstractManager {
    /**
     * Finds a last-known device location off the main thread and, when one is usable, queues a
     * server update with it. Every failure path returns null, so onPostExecute queues nothing.
     */
    public class FindLocationTask extends AsyncTask<Void, Void, ProfileLocation> {
        FindLocationTask() {
        }

        public ProfileLocation doInBackground(Void... voidArr) {
            CLog.v("AccountManager", "doInBackground FindLocationTask");
            ProfileLocation profileLocation;
            if (PermissionUtils.hasMinimalGpsPermission(AccountManager.this.context)) {
                LocationManager locationManager = (LocationManager) AccountManager.this.model.getContext().getSystemService("location");
                Location lastKnownLocation = locationManager.getLastKnownLocation("gps");
                // The network provider is consulted only when GPS has no cached fix. Without
                // network-location permission the task gives up here, even though GPS permission
                // was granted.
                if (lastKnownLocation == null) {
                    if (PermissionUtils.hasMinimalNetLocPermission(AccountManager.this.context)) {
                        lastKnownLocation = locationManager.getLastKnownLocation("network");
                        if (lastKnownLocation != null) {
                            CLog.w("AccountManager", "FindLocationTask: seeding location with netloc");
                        }
                    } else {
                        CLog.v("AccountManager", "FindLocationTask: netloc permission failure");
                        return null;
                    }
                }
                if (lastKnownLocation == null) {
                    CLog.v("AccountManager", "FindLocationTask: no location found");
                    return null;
                }
                // Latitude and longitude are narrowed from double to float for the request body.
                profileLocation = new ProfileLocation((float) lastKnownLocation.getLatitude(), (float) lastKnownLocation.getLongitude());
                // A location that fails isSane becomes null and falls through to the return, so it
                // is logged and skipped rather than sent.
                if (!profileLocation.isSane()) {
                    CLog.w("AccountManager", "FindLocationTask: location found but invalid");
                    profileLocation = null;
                }
            } else {
                CLog.v("AccountManager", "FindLocationTask: GPS permission failure");
                return null;
            }
            CLog.v("AccountManager", "FindLocationTask: " + profileLocation);
            return profileLocation;
        }

        public void onPostExecute(ProfileLocation profileLocation) {
            CLog.v("AccountManager", "FindLocationTask: profileLocation=" + profileLocation);
            if (profileLocation != null) {
                // Runs on the main thread after doInBackground. The upload is handed to the task
                // scheduler with no callback, so success shows only through the preference flag
                // and bus event set by PushInitialLocationTask.
                AccountManager.this.model.getTaskScheduler().runUniqueTask(new PushInitialLocationTask(profileLocation, null, AccountManager.this.model), null);
            }
        }
    }

    /**
     * Reads the cached profile from preferences and reports it; loadProfile runs it on a new
     * background thread.
     */
    public class LoadProfileTask implements Runnable {
        final Callback<Profile> callback;

        public LoadProfileTask(Callback<Profile> callback) {
            this.callback = callback;
        }

        public void run() {
            Profile profile = (Profile) AccountManager.this.loadFromJson("AccountManager", "com.talvario.drivewell.PROFILE_JSON", new TypeToken<Profile>() {
            }.getType());
            if (profile != null) {
                // A cached profile without an email gets it from UserManager before being posted.
                if (profile.email == null) {
                    profile.email = AccountManager.getUserManager(AccountManager.this).getUserEmail();
                }
                // Marks the profile as read from local storage rather than a fresh server
                // response.
                profile.setCached(true);
                BusProvider.getInstance().post(profile);
                CLog.v("AccountManager", "load profile end");
            } else {
                CLog.w("AccountManager", "LoadProfileTask null profile");
            }
            // The callback is invoked for both outcomes, so it receives null when nothing is
            // cached or the JSON could not be loaded.
            AccountManager.this.postToCallback(this.callback, profile);
        }
    }

    /**
     * Posts an activation request. ActivateResponse is passed to saveProfile, so it is a Profile,
     * and a successful response becomes the stored profile.
     */
    public class ActivateTask extends AppServerAsyncTask<ActivateRequest, ActivateResponse> {
        public ActivateTask(ActivateRequest activateRequest, QueuedNetworkCallback<ActivateResponse> queuedNetworkCallback, Model model) {
            super(AppServerAsyncTask.HttpMethod.POST, "/mobile/v3/activate", activateRequest, new TypeToken<ActivateRequest>() {
            }.getType(), new TypeToken<ActivateResponse>() {
            }.getType(), queuedNetworkCallback, "ActivateTask", model);
        }

        public void doInBackgroundEndCallback(ActivateResponse activateResponse) {
            // On failure neither UserManager nor preferences are touched, so the previous profile
            // stays in place.
            if (activateResponse.isSuccess) {
                CLog.v("ActivateTask", "setting profile=" + activateResponse);
                AccountManager.getUserManager(AccountManager.this).set(activateResponse);
                AccountManager.this.saveProfile(activateResponse);
            } else {
                CLog.v("ActivateTask", "not setting profile");
            }
            CLog.v("ActivateTask", this.requestId + " doInBackgroundEndCallback end");
        }
    }

    /**
     * Fetches the user summary. Persistence and competition state are updated in the background
     * callback, while the in-memory userSummary is replaced later in onPostExecuteCallback.
     */
    public class GetUserSummary extends AppServerAsyncTask<Void, UserSummaryResponse> {
        public GetUserSummary(Model model, QueuedNetworkCallback<UserSummaryResponse> queuedNetworkCallback) {
            super(AppServerAsyncTask.HttpMethod.GET, "/mobile/v3/get_user_summary", null, null, new TypeToken<UserSummaryResponse>() {
            }.getType(), queuedNetworkCallback, "GetUserSummary", model);
        }

        public void doInBackgroundEndCallback(UserSummaryResponse userSummaryResponse) {
            if (userSummaryResponse.isSuccess) {
                // Serialised with the UserSummary type token, so the stored JSON matches what
                // loadUserSummary reads back at the next start.
                AccountManager.this.saveToJson("GetUserSummary", "com.talvario.drivewell.USER_SUMMARY_JSON", userSummaryResponse, new TypeToken<UserSummary>() {
                }.getType());
                // Goes through setCompetition, which posts a CompetitionMode event only when the
                // mode changes.
                AccountManager.applyCompetition(AccountManager.this, userSummaryResponse.competitionMode);
            }
            CLog.v("GetUserSummary", this.requestId + " doInBackgroundEndCallback end");
        }

        public void onPostExecuteCallback(UserSummaryResponse userSummaryResponse) {
            if (userSummaryResponse.isSuccess) {
                // The summary is replaced and posted only when none is held yet or the new one
                // differs by equals. Repeated identical responses therefore produce no bus
                // traffic.
                if (AccountManager.getUserSummaryFrom(AccountManager.this) == null || !AccountManager.getUserSummaryFrom(AccountManager.this).equals(userSummaryResponse)) {
                    AccountManager.setUserSummary(AccountManager.this, userSummaryResponse);
                    BusProvider.getInstance().post(AccountManager.getUserSummaryFrom(AccountManager.this));
                    return;
                }
                CLog.v("GetUserSummary", "userSummary equal");
            }
        }
    }

    /**
     * Sends a preactivation request; nothing is stored here, so the response reaches only the
     * caller's callback.
     */
    public class PreactivateTask extends AppServerAsyncTask<PreactivateRequest, PreactivateResponse> {
        public PreactivateTask(PreactivateRequest preactivateRequest, QueuedNetworkCallback<PreactivateResponse> queuedNetworkCallback, Model model) {
            super(AppServerAsyncTask.HttpMethod.POST, "/mobile/v3/preactivate", preactivateRequest, new TypeToken<PreactivateRequest>() {
            }.getType(), new TypeToken<PreactivateResponse>() {
            }.getType(), queuedNetworkCallback, "PreactivateTask", model);
        }
    }

    /**
     * Sends the first known location to the profile endpoint.
     */
    public class PushInitialLocationTask extends AppServerAsyncTask<ProfileLocation, Profile> {
        public PushInitialLocationTask(ProfileLocation profileLocation, QueuedNetworkCallback<Profile> queuedNetworkCallback, Model model) {
            super(AppServerAsyncTask.HttpMethod.POST, "/mobile/v3/update_profile", profileLocation, new TypeToken<ProfileLocation>() {
            }.getType(), new TypeToken<Profile>() {
            }.getType(), queuedNetworkCallback, "PushInitialLocationTask", model);
        }

        public void doInBackgroundEndCallback(Profile profile) {
            CLog.v("PushInitialLocationTask", this.requestId + " doInBackgroundEndCallback success=" + profile.isSuccess);
            // The stored flag makes pushInitialLocationIfNecessary(true) return early from then
            // on, since that method tests only whether the key exists. A failed push leaves the
            // flag unset, so the next trigger tries again.
            if (profile.isSuccess) {
                Sp.putSharedPreference("com.talvario.drivewell.PREF_PUSHED_INITIAL_LOCATION", true, "PushInitialLocationTask");
                BusProvider.getInstance().post(AppEvent.PUSHED_INITIAL_LOCATION);
            }
        }
    }

    /**
     * Sends an empty quote request; the outcome reaches only the caller's callback.
     */
    public class RequestQuoteTask extends AppServerAsyncTask<RequestQuoteRequest, RequestQuoteResponse> {
        public RequestQuoteTask(RequestQuoteRequest requestQuoteRequest, QueuedNetworkCallback<RequestQuoteResponse> queuedNetworkCallback, Model model) {
            super(AppServerAsyncTask.HttpMethod.POST, "/mobile/v3/request_quote", requestQuoteRequest, new TypeToken<RequestQuoteRequest>() {
            }.getType(), new TypeToken<RequestQuoteResponse>() {
            }.getType(), queuedNetworkCallback, "RequestQuoteTask", model);
        }
    }

    /**
     * Uploads a profile photo through the profile endpoint and, on success, stores the returned
     * response as the profile.
     */
    public class SetProfilePhotoTask extends AppServerAsyncTask<ProfilePhotoRequest, ProfilePhotoResponse> {
        public SetProfilePhotoTask(ProfilePhotoRequest profilePhotoRequest, QueuedNetworkCallback<ProfilePhotoResponse> queuedNetworkCallback, Model model) {
            super(AppServerAsyncTask.HttpMethod.POST, "/mobile/v3/update_profile", profilePhotoRequest, new TypeToken<ProfilePhotoRequest>() {
            }.getType(), new TypeToken<ProfilePhotoResponse>() {
            }.getType(), queuedNetworkCallback, "SetProfilePhotoTask", model);
            CLog.v("SetProfilePhotoTask", "start " + profilePhotoRequest);
        }

        public void doInBackgroundEndCallback(ProfilePhotoResponse profilePhotoResponse) {
            CLog.v("SetProfilePhotoTask", "doInBackgroundEndCallback " + profilePhotoResponse);
            if (profilePhotoResponse.isSuccess) {
                AccountManager.this.saveProfile(profilePhotoResponse);
            }
            CLog.v("SetProfilePhotoTask", this.requestId + " doInBackgroundEndCallback end");
        }
    }

    /**
     * Changes whether the user drives with a tag; setTagUser decides whether this task runs at
     * all.
     */
    public class SetTagUserTask extends AppServerAsyncTask<SetTagUserRequest, SetTagUserResponse> {
        public SetTagUserTask(SetTagUserRequest setTagUserRequest, QueuedNetworkCallback<SetTagUserResponse> queuedNetworkCallback, Model model) {
            super(AppServerAsyncTask.HttpMethod.POST, "/mobile/v3/update_profile", setTagUserRequest, new TypeToken<SetTagUserRequest>() {
            }.getType(), new TypeToken<SetTagUserResponse>() {
            }.getType(), queuedNetworkCallback, "SetIsTagUserTask", model);
            CLog.v("SetIsTagUserTask", "start " + setTagUserRequest);
        }

        public void doInBackgroundEndCallback(SetTagUserResponse setTagUserResponse) {
            CLog.v("SetIsTagUserTask", "doInBackgroundEndCallback " + setTagUserResponse);
            if (setTagUserResponse.isSuccess) {
                // The drive detector is switched in UserManager first. Then TAG or PHONE_ONLY is
                // posted if it differs from the cached tag state.
                AccountManager.getUserManager(AccountManager.this).changeDriveDetectorIfNecessary(setTagUserResponse.tagUser);
                AccountManager.applyTagUser(AccountManager.this, Boolean.valueOf(setTagUserResponse.tagUser));
            }
            CLog.v("SetIsTagUserTask", this.requestId + " doInBackgroundEndCallback end");
        }
    }

    /**
     * ACTIVE or NOT_ACTIVE. It is set from the cached summary at start and changed by
     * setCompetition and resetState.
     */
    private CompetitionMode competitionMode;
    /**
     * Last tag state posted on the bus. It stays null until the first post, which lets the first
     * known value be announced.
     */
    private Boolean tagUserCache = null;
    /**
     * Field initialisers run after the superclass constructor returns, so getModel() already has
     * the model here.
     */
    private final UserManager userManager = UserManager.get(getModel().getContext());
    /**
     * In-memory copy of the last user summary; null after resetState or when none is cached.
     */
    private UserSummary userSummary;

    public AccountManager(Model model) {
        super(model);
        // State is cleared before loading, so without a cached summary the competition mode stays
        // NOT_ACTIVE.
        resetState();
        loadUserSummary();
    }

    /**
     * These static accessors let the inner task classes reach private state and setters; they add
     * no checks of their own.
     */
    public static UserManager getUserManager(AccountManager accountManager) {
        return accountManager.userManager;
    }

    public static UserSummary getUserSummaryFrom(AccountManager accountManager) {
        return accountManager.userSummary;
    }

    public static UserSummary setUserSummary(AccountManager accountManager, UserSummary userSummary) {
        accountManager.userSummary = userSummary;
        return userSummary;
    }

    public static void applyCompetition(AccountManager accountManager, boolean z) {
        accountManager.setCompetition(z);
    }

    public static void applyTagUser(AccountManager accountManager, Boolean bool) {
        accountManager.setTagUserState(bool);
    }

    /**
     * Stages the tw scoring flag in the caller's editor without applying it. The current value
     * counts as null when the key is absent. A true value is written as true, while false or null
     * removes the key. Example: stored true and profile false gives a remove, so isTwScoring then
     * reads its default, false.
     */
    private void changeTwScoringIfNecessary(Boolean bool, SharedPreferences.Editor editor) {
        Boolean valueOf = Sp.get().contains("com.talvario.drivewell.PROFILE_TW_SCORING") ? Boolean.valueOf(isTwScoring()) : null;
        if (bool != valueOf) {
            CLog.i("AccountManager", "changeTwScoringIfNecessary " + bool);
            if (bool == null || !bool.booleanValue()) {
                editor.remove("com.talvario.drivewell.PROFILE_TW_SCORING");
            } else {
                editor.putBoolean("com.talvario.drivewell.PROFILE_TW_SCORING", true);
            }
        }
    }

    /**
     * Posting AUTHENTICATED reaches onAuthStateChange in this same class, which then tries the
     * initial location push.
     */
    private void logAuthenticated(CoreProfile profile) {
        StringBuilder sb = new StringBuilder();
        sb.append("User authenticated userId=");
        // Logs "0" when the response carries no profile.
        sb.append(profile != null ? Long.valueOf(profile.shortUserId) : "0");
        CLog.i("AccountManager", sb.toString());
        BusProvider.getInstance().post(AuthStateChange.AUTHENTICATED);
    }

    private void pullProfile(Delay delay, QueuedNetworkCallback queuedNetworkCallback) {
        checkMainThreadAndBus();
        // The fetched profile is saved to preferences before super.onNext passes it on.
        this.userManager.getProfile(new TypeToken<Profile>() {
        }.getType(), new BusResponseObserver<Profile>("pullProfile", new Profile(), queuedNetworkCallback) {
            public void onNext(Profile profile) {
                AccountManager.this.saveProfile(profile);
                super.onNext(profile);
            }
        });
    }

    /**
     * Clears the summary and competition mode; tagUserCache and preferences are not touched.
     */
    private void resetState() {
        this.userSummary = null;
        this.competitionMode = CompetitionMode.NOT_ACTIVE;
    }

    /**
     * Posts the new mode only on a real change; for example, an ACTIVE manager receiving true does
     * nothing.
     */
    private void setCompetition(boolean z) {
        if (isCompetition() != z) {
            CompetitionMode convert = z ? CompetitionMode.ACTIVE : CompetitionMode.NOT_ACTIVE;
            this.competitionMode = convert;
            BusProvider.getInstance().post(convert);
        }
    }

    /**
     * A null value is ignored. Otherwise TAG is posted for true and PHONE_ONLY for false, whenever
     * the cache is empty or holds the other value.
     */
    private void setTagUserState(Boolean tagUser) {
        if (tagUser != null) {
            if (this.tagUserCache == null || this.tagUserCache != tagUser) {
                BusProvider.getInstance().post(tagUser.booleanValue() ? DriveDetectorType.TAG : DriveDetectorType.PHONE_ONLY);
                this.tagUserCache = tagUser;
            }
        }
    }

    /**
     * Successful PIN logins and registrations both end in logAuthenticated.
     */
    @Subscribe
    public void onAuthPinResponse(AuthPinResponse<Profile> authPinResponse) {
        CLog.v("AccountManager", "onAuthPinResponse " + authPinResponse);
        if (authPinResponse.isSuccess) {
            logAuthenticated(authPinResponse.profile);
        }
    }

    @Subscribe
    public void onAuthStateChange(AuthStateChange authStateChange) {
        CLog.v("AccountManager", "onAuthStateChange " + authStateChange);
        // DEREGISTERED clears cached state and posts PHONE_ONLY so that listeners switch to the
        // phone-only detector. Other states are ignored.
        switch (authStateChange) {
            case AUTHENTICATED:
                pushInitialLocationIfNecessary();
                return;
            case DEREGISTERED:
                resetState();
                BusProvider.getInstance().post(DriveDetectorType.PHONE_ONLY);
                return;
            default:
                return;
        }
    }

    /**
     * Calls the no-argument overload, which passes false.
     */
    @Subscribe
    public void onGPSProviderChange(Device.GPSProviderChange gPSProviderChange) {
        CLog.v("AccountManager", "onLocationProviderChange " + gPSProviderChange);
        pushInitialLocationIfNecessary();
    }

    @Subscribe
    public void onNetlocProviderChange(Device.NetlocProviderChange netlocProviderChange) {
        CLog.v("AccountManager", "onLocationProviderChange " + netlocProviderChange);
        pushInitialLocationIfNecessary();
    }

    @Subscribe
    public void onRegisterResponse(RegisterResponse<Profile> registerResponse) {
        CLog.v("AccountManager", "onRegisterResponse " + registerResponse);
        if (registerResponse.isSuccess) {
            logAuthenticated(registerResponse.profile);
        }
    }

    /**
     * Runs once the bus is registered. An authenticated model then refreshes the stored profile
     * from the server.
     */
    @Override
    public void registerBus() {
        super.registerBus();
        CLog.v("AccountManager", "onStart");
        if (this.model.isAuthenticated()) {
            pullProfile(Delay.OK, null);
            pushInitialLocationIfNecessary();
        }
    }

    /**
     * Delegates with false, which only logs and starts no location lookup.
     */
    @Deprecated
    public void pushInitialLocationIfNecessary() {
        pushInitialLocationIfNecessary(false);
    }

    /**
     * Null until a profile with a non-empty handleSuffix has been saved.
     */
    public String getTermsHandle() {
        return Sp.get().getString("com.talvario.drivewell.TERMS_HANDLE", null);
    }

    public UserSummary getUserSummary() {
        return this.userSummary;
    }

    public boolean isCompetition() {
        return this.competitionMode == CompetitionMode.ACTIVE;
    }

    /**
     * Follows the fleet-user flag of AppConfiguration rather than any schedule stored here.
     */
    public boolean isRecordingScheduleActive() {
        return AppConfiguration.getConfiguration(this.model.getContext()).isFleetUser();
    }

    /**
     * Reads the active detector from configuration, not tagUserCache. EXTERNAL_WITH_TAG also
     * counts as a tag user.
     */
    public boolean isTagUser() {
        DriveDetectorType activeDriveDetector = this.model.getConfiguration().getActiveDriveDetector();
        return activeDriveDetector == DriveDetectorType.TAG || activeDriveDetector == DriveDetectorType.EXTERNAL_WITH_TAG;
    }

    /**
     * An absent key reads as false, which matches how changeTwScoringIfNecessary removes the key
     * for false.
     */
    public boolean isTwScoring() {
        return Sp.get().getBoolean("com.talvario.drivewell.PROFILE_TW_SCORING", false);
    }

    public void loadProfile() {
        loadProfile(null);
    }

    /**
     * Loading is moved off the calling thread; the result arrives on the bus and through the
     * callback.
     */
    public void loadProfile(Callback<Profile> callback) {
        checkMainThreadAndBus();
        CLog.v("AccountManager", "load profile");
        new Thread(new LoadProfileTask(callback)).start();
    }

    /**
     * Sets competitionMode directly rather than through setCompetition, so loading posts no
     * CompetitionMode event. When nothing is cached, userSummary becomes null and the mode keeps
     * its prior value.
     */
    public void loadUserSummary() {
        UserSummary userSummary2 = (UserSummary) loadFromJson("AccountManager", "com.talvario.drivewell.USER_SUMMARY_JSON", new TypeToken<UserSummary>() {
        }.getType());
        this.userSummary = userSummary2;
        if (userSummary2 != null) {
            this.competitionMode = this.userSummary.competitionMode ? CompetitionMode.ACTIVE : CompetitionMode.NOT_ACTIVE;
        }
    }

    public void pullUserSummary(Delay delay, QueuedNetworkCallback<UserSummaryResponse> queuedNetworkCallback) {
        checkMainThreadAndBus();
        // Goes through the task scheduler with the given delay, unlike pushActivate.
        this.model.getTaskScheduler().runTask(new GetUserSummary(this.model, queuedNetworkCallback), delay, queuedNetworkCallback);
    }

    public void pushActivate(ActivateRequest activateRequest, QueuedNetworkCallback<ActivateResponse> queuedNetworkCallback) {
        checkMainThreadAndBus();
        // Executed directly as an AsyncTask, without the task scheduler.
        new ActivateTask(activateRequest, queuedNetworkCallback, this.model).execute(new Void[0]);
    }

    public void pushInitialLocationIfNecessary(boolean z) {
        CLogUtils.logVerbose("pushInitialLocationIfNecessary enabled=", "AccountManager", z);
        // The lookup starts only when enabled and no earlier push has set the preference flag.
        if (z) {
            if (Sp.get().contains("com.talvario.drivewell.PREF_PUSHED_INITIAL_LOCATION")) {
                CLog.v("AccountManager", "pushInitialLocationIfNecessary: already sent");
                return;
            }
            new FindLocationTask().execute(new Void[0]);
        }
    }

    public void pushPreactivate(PreactivateRequest preactivateRequest, QueuedNetworkCallback<PreactivateResponse> queuedNetworkCallback) {
        checkMainThreadAndBus();
        new PreactivateTask(preactivateRequest, queuedNetworkCallback, this.model).execute(new Void[0]);
    }

    public void pushProfilePhoto(ProfilePhotoRequest profilePhotoRequest, QueuedNetworkCallback<ProfilePhotoResponse> queuedNetworkCallback) {
        checkMainThreadAndBus();
        // Queued with runUniqueTask, like the location and tag-user updates.
        this.model.getTaskScheduler().runUniqueTask(new SetProfilePhotoTask(profilePhotoRequest, queuedNetworkCallback, this.model), queuedNetworkCallback);
    }

    public void requestQuote(QueuedNetworkCallback<RequestQuoteResponse> queuedNetworkCallback) {
        checkMainThreadAndBus();
        // Runs with Delay.NONE and a fresh, empty request object.
        this.model.getTaskScheduler().runTask(new RequestQuoteTask(new RequestQuoteRequest(), queuedNetworkCallback, this.model), Delay.NONE, queuedNetworkCallback);
    }

    /**
     * Writes the profile and the settings derived from it into one preferences edit and applies
     * them together.
     */
    public void saveProfile(Profile profile) {
        CLog.v("AccountManager", "set profile start saving profile " + profile);
        SharedPreferences.Editor edit = Sp.get().edit();
        // The policy effective date goes to the trip manager before anything is stored.
        if (profile.effectiveDate != null) {
            this.model.getTripManager().setPolicyEffectiveDate(profile.effectiveDate);
        }
        edit.putString("com.talvario.drivewell.PROFILE_JSON", this.model.getGson().toJson(profile, new TypeToken<Profile>() {
        }.getType()));
        // A null or empty suffix keeps the previous handle; a suffix of "abc" is stored as
        // "TERMS_abc".
        if (!(profile.handleSuffix == null || profile.handleSuffix.isEmpty())) {
            edit.putString("com.talvario.drivewell.TERMS_HANDLE", "TERMS_" + profile.handleSuffix);
        }
        changeTwScoringIfNecessary(profile.twScoring, edit);
        // apply writes asynchronously, and the bus post below does not wait for it.
        edit.apply();
        // The profile's tag state is announced only if it changed; null leaves it alone.
        setTagUserState(profile.tagUser);
        CLog.v("AccountManager", "set profile end");
    }

    /**
     * Requests a tag-state change only when the active detector disagrees with it. Asking for tag
     * mode also requires Bluetooth LE support.
     */
    public void setTagUser(SetTagUserRequest setTagUserRequest, QueuedNetworkCallback<SetTagUserResponse> queuedNetworkCallback) {
        checkBusRegistered();
        DriveDetectorType activeDriveDetector = this.model.getConfiguration().getActiveDriveDetector();
        // Skip when the active drive detector already matches the requested tag state
        if (((activeDriveDetector == DriveDetectorType.TAG || activeDriveDetector == DriveDetectorType.EXTERNAL_WITH_TAG) && setTagUserRequest.tagUser)
                || ((activeDriveDetector == DriveDetectorType.PHONE_ONLY || activeDriveDetector == DriveDetectorType.EXTERNAL_ONLY) && !setTagUserRequest.tagUser)) {
            // Example: tagUser true with detector EXTERNAL_WITH_TAG lands here, and the callback
            // is told the call was skipped without any request. A detector outside the four listed
            // values takes the request path.
            CLog.w("AccountManager", "setIsTagUser: already " + setTagUserRequest.tagUser);
            if (queuedNetworkCallback != null) {
                queuedNetworkCallback.skipped();
            }
        } else {
            // Turning tag mode off needs no device check; turning it on requires BTLE support.
            if (!setTagUserRequest.tagUser || TagUtils.deviceSupportsBTLE(this.context)) {
                this.model.getTaskScheduler().runUniqueTask(new SetTagUserTask(setTagUserRequest, queuedNetworkCallback, this.model), queuedNetworkCallback);
                return;
            }
            CLog.w("AccountManager", "setIsTagUser: device not supported");
            // An unsupported device gets a failed response built locally, and no network request
            // is made.
            SetTagUserResponse setTagUserResponse = new SetTagUserResponse(false);
            setTagUserResponse.isSuccess = false;
            if (queuedNetworkCallback != null) {
                queuedNetworkCallback.post(setTagUserResponse);
            }
        }
    }
}
