package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.profile.ProfileManager;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.RequestPinRequest;

import java.lang.reflect.Type;

import io.reactivex.Observer;

/***
 * UserManager handles authentication and the user's profile.
 */
public class UserManager {

    /**
     * Built lazily from the SDK component on the first get, or replaced through set.
     */
    private static UserManager instance;
    private final UserManagerInterface userManagerInterface;
    private final ProfileManager profileManager;
    private final ProfileSetter profileSetter;

    /**
     * Keeps no state beyond the three delegates. Every method forwards to one of them.
     */
    public UserManager(UserManagerInterface userManagerInterface, ProfileManager profileManager, ProfileSetter profileSetter) {
        this.userManagerInterface = userManagerInterface;
        this.profileManager = profileManager;
        this.profileSetter = profileSetter;
    }

    /**
     * The initialization check runs only while no instance exists. Once an instance is built or
     * set, it is returned without checking the SDK. The check takes the SDK's lock, which Sdk.init
     * holds while its components get this manager, so it runs before this class's lock is taken
     * (a get on another thread during Sdk.init would otherwise deadlock with it).
     */
    public static UserManager get() {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
        }
        synchronized (UserManager.class) {
            if (instance == null) {
                UserManagerInterface um = SdkComponentImpl.getInstance().getUserManager();
                ProfileManager profileManager = SdkComponentImpl.getInstance().getProfileManager();
                ProfileSetter profileSetter = SdkComponentImpl.getInstance().getProfileSetter();
                instance = new UserManager(um, profileManager, profileSetter);
            }
            return instance;
        }
    }

    /**
     * Replaces the shared {@link UserManager} instance.
     *
     * @param manager the {@link UserManager} to use.
     */
    public static synchronized void set(UserManager manager) {
        // Passing null makes the next get rebuild the instance from the SDK component, which needs
        // an initialized SDK.
        instance = manager;
    }

    /**
     * Preregister a new user.
     *
     * @param userInfo Registration fields
     */
    public boolean preregister(CoreProfile userInfo, Observer observer) {
        return userManagerInterface.preregister(userInfo, observer);
    }

    /**
     * Register a new user.
     *
     * @param userInfo Registration fields
     */
    public boolean register(CoreProfile userInfo, Observer observer) {
        return userManagerInterface.register(userInfo, observer);
    }

    /**
     * Requests a new PIN code for the user.
     */
    public boolean requestPin(RequestPinRequest request, Observer observer) {
        return userManagerInterface.requestPin(request, observer);
    }

    /**
     * Authenticates the user.
     */
    public boolean authenticatePin(AuthPinRequest request, Observer observer) {
        return userManagerInterface.authenticatePin(request, observer);
    }

    /**
     * Authenticates the user.
     */
    public <T extends CoreProfile> void authenticatePin(final AuthPinRequest request, Type type, Observer observer) {
        // Unlike the overload above, this returns nothing. T appears in no parameter, so the
        // caller picks it only through the type argument.
        userManagerInterface.authenticatePin(request, type, observer);
    }

    /**
     * Stores the registration fields for a user.
     *
     * @param userInfo Registration fields
     */
    public void set(CoreProfile userInfo) {
        // Shares its name with the static set(UserManager). This overload stores profile fields
        // and leaves the shared instance alone.
        profileSetter.set(userInfo);
    }

    public boolean setProfile(CoreProfile properties, Observer observer) {
        // Goes through profileManager with an observer, whereas set stores fields through
        // profileSetter.
        return profileManager.setProfile(properties, observer);
    }

    /**
     * Stores the session token and user ids.
     *
     * @param sessionToken auth token
     * @param userID       user id
     * @param shortUserID  public user id
     */
    public void setUserID(String sessionToken, long userID, String shortUserID) {
        userManagerInterface.setUserID(sessionToken, userID, shortUserID);
    }

    /**
     * Returns the user ID.
     *
     * @return user ID
     */
    public long getUserID() {
        return userManagerInterface.getUserID();
    }

    /**
     * Returns the SecretsProvider.
     *
     * @return secrets provider
     */
    public SecretsProvider getSecretsProvider() {
        return userManagerInterface.getSecretsProvider();
    }

    /**
     * Returns whether the user is active.
     *
     * @return whether the user is active.
     */
    public boolean isUserActive() {
        return profileManager.isUserActive();
    }

    public boolean isAfterStartRecordingDate() {
        return profileManager.isAfterStartRecordingDate();
    }

    /**
     * Function to indicate if a logged in user is recording eligible.
     *
     * @return true if user is recording eligible
     */
    public boolean isUserRecordingEligible() {
        return profileManager.isUserRecordingEligible();
    }

    public int getDaysRemainingInTrial() {
        return profileManager.getDaysRemainingInTrial();
    }

    public boolean isDriveDetectionActive() {
        return profileManager.isDriveDetectionActive();
    }

    /**
     * Sets the session token.
     * @param token a new user token
     */
    public void setSessionId(String token) {
        userManagerInterface.setSessionId(token);
    }

    /**
     * Refreshes the session token.
     * @param sessionId session token
     * @param listener session callback
     */
    public void refreshSessionId(String sessionId, Observer listener) {
        userManagerInterface.refreshSessionId(sessionId, listener);
    }

    /**
     * Called when a response reports that the user is not authorized.
     */
    public void onNotAuthorizedResponse() {
        userManagerInterface.onNotAuthorizedResponse();
    }

    /**
     * Returns the identifier or Email for the user.
     *
     * @return the identifier for the user.
     */
    public String getUserEmail() {
        return profileManager.getUserEmail();
    }

    public boolean getProfile(Observer observer) {
        return profileManager.getProfile(observer);
    }
    public <T extends CoreProfile> void getProfile(Type type, Observer observer) {
        profileManager.getProfile(type, observer);
    }

    /**
     * TickUploadWorker fails its work when this is false.
     */
    public boolean isAuthenticated() {
        return userManagerInterface.isAuthenticated();
    }

    public void deauthorizeLocal() {
        userManagerInterface.deauthorizeLocal();
    }

    public boolean deauthorize(Observer observer) {
        return userManagerInterface.deauthorize(observer);
    }

    public <T extends CoreProfile> void preregister(Type requestType, T userInfo, Type responseType, Observer observer) {
        userManagerInterface.preregister(requestType, userInfo, responseType, observer);
    }

    public <T extends CoreProfile> void register(Type requestType, T userInfo, Type responseType, Observer observer) {
        userManagerInterface.register(requestType, userInfo, responseType, observer);
    }

    public <T extends CoreProfile> void setProfile(Type requestType, T properties, Type responseType, Observer observer) {
        profileManager.setProfile(requestType, properties, responseType, observer);
    }

    public void subscribe(Observer observer) {
        userManagerInterface.subscribe(observer);
    }

    /**
     * Key for the public user id.
     */
    protected static final String PUBLIC_USER_ID_KEY = "short_user_id";

    public void changeDriveDetectorIfNecessary(Boolean prefResumeServicesOnBoot) {
        // The Boolean is boxed, so null can be passed, and it is forwarded as given.
        profileSetter.changeDriveDetectorIfNecessary(prefResumeServicesOnBoot);
    }

    /**
     * The context is ignored. This behaves exactly like get(), including the initialization check
     * on the first call.
     */
    public static UserManager get(Context context) {
        return get();
    }
}
