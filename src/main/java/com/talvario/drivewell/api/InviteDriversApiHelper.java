/*
 * Loads the members of the signed-in user's newest user group together with their profile fields,
 * and writes drivers' mobile numbers back as profile fields, using blocking PassThruRequester
 * calls. getUserProfiles first requests the user's groups, then the members of the chosen group,
 * then one profile-fields request per member, and gathers the results into the shared users list
 * that getCachedProfiles hands out. updateUserProfilesMobileField wraps a per-profile POST or PUT
 * loop in an RxJava Single that emits a status code. Both paths use one requester, created from
 * the first Context that either public method receives.
 */
package com.talvario.drivewell.api;

import android.content.Context;
import android.util.Log;

import com.talvario.drivewell.managers.models.GroupUserProfile;
import com.talvario.drivewell.managers.models.UserGroup;
import com.talvario.drivewell.types.ResultSegment;
import com.talvario.drivewell.types.groups.ProfileField;
import com.talvario.drivewell.util.PathBuilder;
import com.talvario.sdk.CLog;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.UserManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class InviteDriversApiHelper {
    public final static String TAG = "InviteDriversApiHelper";
    private static InviteDriversApiHelper helperInstance;
    /**
     * Replaced by a fresh list at the start of every getUserProfiles call, so a list obtained
     * earlier from getCachedProfiles keeps its old contents.
     */
    private ArrayList<GroupUserProfile> users;
    private final Gson gson;
    /**
     * Built once from the first Context passed in; Contexts given to later calls are not used to
     * rebuild it.
     */
    private PassThruRequester passThruRequestor;
    private static final String USER_ID_KEY = "user_id";
    private static final String GROUP_ID_KEY = "group_id";
    private final static String USERGROUPS_END_POINT = "/api/v1/usergroups/";
    /**
     * The anonymous TypeToken subclass keeps the generic argument, which Gson needs in order to
     * build ResultSegment<UserGroup> despite erasure.
     */
    private final static Type USERGROUPS_RESULT_SEGMENT_TYPE  = new TypeToken<ResultSegment<UserGroup>>() {}.getType();

    private final static String PROFILE_FIELDS_END_POINT = "/api/v1/profilefields/";
    private final static Type PROFILE_FIELDS_RESULT_SEGMENT_TYPE  = new TypeToken<ResultSegment<ProfileField>>() {}.getType();
    /**
     * Values emitted by the Single from updateUserProfilesMobileField; a 400 response is reported
     * as ERROR_DUPLICATE_NUMBER.
     */
    public final static int SUCCESS_UPDATE_DRIVERS = 0;
    public final static int ERROR_DUPLICATE_NUMBER = 1;


    private InviteDriversApiHelper() {
        users = new ArrayList<>();
        gson = new Gson();
    }

    /**
     * Needs an exact match with the code the request method expects, so any other status,
     * including a different 2xx code, counts as a failure.
     */
    private boolean isResponseValid(PassThruRequester.SynchronousResponse response, PassThruRequester.REQUEST_METHOD method) {
        return response.httpCode == method.getSuccessHttpResponseCode();
    }

    /**
     * Creates the shared instance on first use, and every caller then shares its users list and
     * requester.
     */
    public static InviteDriversApiHelper getInstance() {
        if (helperInstance == null)
            helperInstance = new InviteDriversApiHelper();
        return helperInstance;
    }

    private void setPassThruRequestor(Context context) {
        if (passThruRequestor == null)
            passThruRequestor = new PassThruRequester(context);
    }

    /**
     * Returns the live list from the most recent getUserProfiles call, or an empty list if that
     * method has not run yet.
     */
    public ArrayList<GroupUserProfile> getCachedProfiles(){
        return users;
    }


    /**
     * Blocks until every request finishes. A failed response or a null or empty result list stops
     * the load early and returns the profiles gathered so far rather than throwing, so callers
     * can't tell a partial load from a complete one.
     */
    public List<GroupUserProfile> getUserProfiles(Context context) {
        users = new ArrayList<>();

        setPassThruRequestor(context);

        long userId = UserManager.get(context).getUserID();
        String userGroupsApiUrl = InviteDriversEndpoints.USER_GROUPS.buildUrl().appendQueryParameter(USER_ID_KEY, ""+ userId).build();

        PassThruRequester.SynchronousResponse response;
        try {
            // Get Groups
            response = passThruRequestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, userGroupsApiUrl, null, null, null, true);
            if (!isResponseValid(response, PassThruRequester.REQUEST_METHOD.GET)) {
                String msg = " GET groups failed with code " + response.httpCode + " " + response.response;
                Log.e(TAG, msg);
                return users;
            }

            // Parse the returned list of usergroup_ids
            List<UserGroup> usergroups = ((ResultSegment<UserGroup>) gson.fromJson(response.response, getUserGroupsResultSegmentType())).results;
            if (usergroups == null)
                return users;
            else if (usergroups.isEmpty())
                return users;

            // Cannot throw on get(): null and empty lists have already returned above. Picks the
            // most recently created group, so only that group's members are
            // loaded.
            Integer groupId = usergroups.stream().max(Comparator.comparing(UserGroup::getCreatedDate)).get().groupId;

            // Get Users
            String usersEndpoint = InviteDriversEndpoints.USER_GROUPS.buildUrl().appendQueryParameter(GROUP_ID_KEY, ""+groupId).build();
            response = passThruRequestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, usersEndpoint, null, null, null, true);
            if (!isResponseValid(response, PassThruRequester.REQUEST_METHOD.GET)) {
                String msg = " GET users failed with code " + response.httpCode + " " + response.response;
                Log.e(TAG, msg);
                return users;
            }
            usergroups = ((ResultSegment<UserGroup>) gson.fromJson(response.response, getUserGroupsResultSegmentType())).results;
            if (usergroups == null)
                return users;
            else if (usergroups.size() == 0)
                return users;

            // Loop through the users and grab all their group profile fields
            for (UserGroup usergroup : usergroups) {
                Long user_id = usergroup.userId;

                String profileFieldsEndpoint = InviteDriversEndpoints.PROFILE_FIELDS.buildUrl().appendQueryParameter(USER_ID_KEY, "" + user_id).build();
                response = passThruRequestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, profileFieldsEndpoint, null, null, null, true);

                if (!isResponseValid(response, PassThruRequester.REQUEST_METHOD.GET)) {
                    String msg = " GET profile fields failed with code " + response.httpCode + " " + response.response;
                    Log.e(TAG, msg);
                    // A single member's failed request ends the whole load, so members later in
                    // the list are never fetched.
                    return users;
                }

                List<ProfileField> fields = ((ResultSegment<ProfileField>) gson.fromJson(response.response, getProfileFieldsResultSegmentType())).results;
                // A member with no fields also stops the loop instead of being skipped, which
                // leaves the remaining members unloaded.
                if (fields == null)
                    return users;
                else if (fields.size() == 0)
                    return users;

                // Skip the current user and profiles without a valid full name
                GroupUserProfile userProfile = new GroupUserProfile(fields, user_id);
                // Leaves out the signed-in user's own row and any member whose fields don't yield
                // a valid full name.
                if (userProfile.shortUserId() != UserManager.get(context).getUserID() && userProfile.hasValidFullname())
                    users.add(userProfile);
            }
        } catch (Exception ex) {
            // Request or Gson parse failures end up here; they are logged, and the partial list
            // gathered so far is returned below.
            CLog.e(TAG, "Failed when fetching user groups or profile fields using V1 ", ex);
        }

        return users;
    }

    /**
     * The requester is set up right away on the caller's thread, but Single.create runs the
     * requests only when the Single is subscribed, on whatever scheduler the subscriber chooses.
     */
    public Single<Integer> updateUserProfilesMobileField(Map<GroupUserProfile, Boolean> profileMobileMap, Context context) {
        setPassThruRequestor(context);

        return Single.create(callback -> doUpdateUserProfilesMobileField(profileMobileMap, callback));
    }

    /**
     * Walks the map's keys and skips profiles without a phone number. Only a 400 response stops
     * the loop early. Any other failing code lets the loop go on, and once every profile is
     * processed SUCCESS_UPDATE_DRIVERS is still emitted.
     */
    private void doUpdateUserProfilesMobileField(Map<GroupUserProfile, Boolean> profileMobileMap, SingleEmitter<Integer> callback) {
        try {
            for (GroupUserProfile groupUserProfile: profileMobileMap.keySet()) {
                // Update the user profile with their mobile phone number
                if (groupUserProfile.hasPhoneNumber()) {
                    ProfileField mobilePhoneNumber = new ProfileField();
                    mobilePhoneNumber.userId = groupUserProfile.shortUserId();
                    // The field is posted with access type FAMILY under the name mobile, and the
                    // same name is used below to look up an existing field id.
                    mobilePhoneNumber.accessType = "FAMILY";
                    mobilePhoneNumber.fieldName = "mobile";
                    mobilePhoneNumber.fieldValue = groupUserProfile.phoneNumber();
                    String jsonMobilePhoneNumber = mobilePhoneNumber.toJSONString();

                    // Determine if we need to POST or PUT
                    boolean update = profileMobileMap.get(groupUserProfile) != null
                            && profileMobileMap.get(groupUserProfile) == true
                            && groupUserProfile.getFieldId("mobile") != null;

                    // Build the request
                    PathBuilder pathBuilder = InviteDriversApiHelper.InviteDriversEndpoints.PROFILE_FIELDS.buildUrl();
                    if (update){
                        Long id = groupUserProfile.getFieldId("mobile");
                        if (id == null)
                            continue;
                        // A PUT targets the existing record by adding its id as a path segment
                        // after /api/v1/profilefields/, while a POST goes to the bare collection
                        // path.
                        pathBuilder.appendPathSegment(String.valueOf(id));
                    }
                    String request = pathBuilder.build();
                    PassThruRequester.REQUEST_METHOD method = update ? PassThruRequester.REQUEST_METHOD.PUT : PassThruRequester.REQUEST_METHOD.POST;
                    PassThruRequester.SynchronousResponse response = passThruRequestor.synchronousRequest(method, request, null, null, jsonMobilePhoneNumber, true);

                    if (!isResponseValid(response, method)) {
                        String msg = String.format("%s profile files failed with code %d %s", method.name(), response.httpCode, response.response);

                        if (response.httpCode == HttpURLConnection.HTTP_BAD_REQUEST){
                            // If the subscriber has already disposed, nothing is emitted and the
                            // loop goes on with the next profile.
                            if (!callback.isDisposed()){
                                callback.onSuccess(ERROR_DUPLICATE_NUMBER);
                                return;
                            }
                        }
                    }
                }
            }

            if (!callback.isDisposed())
                callback.onSuccess(SUCCESS_UPDATE_DRIVERS);
        } catch (Exception ex) {
            CLog.e(TAG, "Failed when attempting to update profile fields using V1 ", ex);
            // Thrown exceptions reach the subscriber as errors, unlike a 400 response, which
            // arrives as the success value ERROR_DUPLICATE_NUMBER.
            if (!callback.isDisposed())
                callback.onError(ex);
        }
    }

    static public Type getUserGroupsResultSegmentType() {
        return InviteDriversApiHelper.USERGROUPS_RESULT_SEGMENT_TYPE;
    }

    static public Type getProfileFieldsResultSegmentType() {
        return InviteDriversApiHelper.PROFILE_FIELDS_RESULT_SEGMENT_TYPE;
    }

    /**
     * Pairs each API base path with the Gson type of its paged result. buildUrl starts a
     * PathBuilder from that path, to which callers add query parameters or an id segment before
     * calling build.
     */
    public enum InviteDriversEndpoints {
        USER_GROUPS(USERGROUPS_END_POINT, InviteDriversApiHelper.getUserGroupsResultSegmentType()),

        PROFILE_FIELDS(PROFILE_FIELDS_END_POINT, InviteDriversApiHelper.getProfileFieldsResultSegmentType());

        private String mBaseUrl;
        private Type mResultType;

        InviteDriversEndpoints(String baseURL, Type type) {
            mBaseUrl = baseURL;
            mResultType = type;
        }

        public PathBuilder buildUrl() {
            return PathBuilder.make(mBaseUrl);
        }

        public Type getResultSegmentType() {
            return mResultType;
        }

    }


}
