/*
 * Keeps a local SQLite copy of the user's app friends and handles friend invites through the app
 * server. Server friend lists reach setFriends through FriendsBackgroundCallback, which compares
 * them with the stored ids to insert, update or delete rows. getAppFriends reads the rows back
 * sorted by score, and LoadFriendsTask posts that list on the event bus and to a callback.
 * Sending, accepting and ignoring invites post to server paths, store the returned request lists
 * as JSON, and a phone invite opens the SMS app with the server's text. A DEREGISTERED auth change
 * empties the table and closes the database.
 */
package com.talvario.drivewell.managers;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Telephony;
import android.widget.Toast;

import com.talvario.drivewell.api.database.FriendManagerDb;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.types.Badge;
import com.talvario.drivewell.types.competitions.CompetitionDetails;
import com.talvario.drivewell.types.friends.AppFriend;
import com.talvario.drivewell.types.friends.AppFriends;
import com.talvario.drivewell.types.friends.FriendInviteAcceptRequest;
import com.talvario.drivewell.types.friends.FriendInviteAcceptResponse;
import com.talvario.drivewell.types.friends.FriendInviteIgnoreRequest;
import com.talvario.drivewell.types.friends.FriendInviteIgnoreResponse;
import com.talvario.drivewell.types.friends.FriendMobileText;
import com.talvario.drivewell.types.friends.FriendRequestsResponse;
import com.talvario.drivewell.types.friends.FriendRequestsSentResponse;
import com.talvario.drivewell.types.friends.Friends;
import com.talvario.drivewell.types.friends.InviteFriendRequest;
import com.talvario.drivewell.types.friends.InviteFriendResponse;
import com.talvario.drivewell.types.friends.InviteFriendsResponse;
import com.talvario.drivewell.util.DataCache;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;
import com.talvario.sdk.AppServerAsyncTask;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.OnNextObserver;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.Gender;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.google.gson.reflect.TypeToken;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Table writes (delete, update, insert) run inside synchronized (this), so writes from different
 * threads on one instance are serialised. Reads through cursors take no lock.
 */
public class FriendManager extends AbstractManager {

    final private static String TAG = "FriendManager";

    /**
     * Four badge slots per friend, matching the four badge_handle_N and badge_text_N column pairs
     * in the projection below. getAppFriend keeps its own local limit of 4, so all three must be
     * changed together.
     */
    private static final int MAX_FRIEND_BADGE_COUNT = 4;

    /**
     * Storage key for the received-requests JSON, written by saveFriendRequestsReceived after
     * fetching requests, accepting an invite or ignoring one.
     */
    private static final String FRIEND_REQUESTS_RECEIVED_JSON = "com.talvario.drivewell.FRIEND_REQUESTS_RECEIVED_JSON";
    private static final String FRIEND_REQUESTS_SENT_JSON = "com.talvario.drivewell.FRIEND_REQUESTS_SENT_JSON";
    static final String PATH_ACCEPT_FRIEND_INVITES = "/mobile/v3/accept_friend_invites";
    static final String PATH_IGNORE_FRIEND_INVITES = "/mobile/v3/ignore_friend_invites";

    /**
     * Held only so that onPause can be forwarded to it.
     */
    private ContactsManager mContactsManger;

    public FriendManager(Model model) {
        super(model);
        mContactsManger = new ContactsManager(model);
    }

    @Override
    public void onStart() {
        super.onStart();
        CLog.v(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        CLog.v(TAG, "onStop");
    }

    public void onPause() {
        mContactsManger.onPause();
    }

    /**
     * Sorts by score from highest to lowest, because rhs is compared before lhs. For example,
     * scores 3.5 and 7.0 order as 7.0 then 3.5. Float.compare also gives NaN a fixed place instead
     * of breaking the sort contract.
     */
    private class AppFriendScoreComparator implements Comparator<AppFriend> {
        @Override
        public int compare(AppFriend lhs, AppFriend rhs) {
            return Float.compare(rhs.score, lhs.score);
        }
    }

    private static final String APP_FRIENDS_TABLE_NAME
            = "app_friends";
    /**
     * The column order here is a contract with getAppFriend(Cursor), which reads by index: 0 id
     * (aliased to _id), 1 name, 2 email, 3 score, 4 rank, 5 photo_url, 6 ehash, 7 gender, then
     * handle/text pairs at 8–9, 10–11, 12–13 and 14–15. Inserting or reordering a column shifts
     * every index after it.
     */
    final private static String[] APP_FRIENDS_PROJECTION = {
            "id as _id",
            "name",
            "email",
            "score",
            "rank",
            "photo_url",
            "ehash",
            "gender",
            "badge_handle_0",
            "badge_text_0",
            "badge_handle_1",
            "badge_text_1",
            "badge_handle_2",
            "badge_text_2",
            "badge_handle_3",
            "badge_text_3",
    };

    private SQLiteDatabase getDb() {
        return FriendManagerDb.getDb(getModel().getContext());
    }

    /**
     * Runs on a DEREGISTERED auth change. It deletes every friend row, then closes the database.
     * The close happens even when the delete threw, because the exception is only logged.
     */
    private void deregisterDevice() {
        try {
            synchronized (this) {
                getDb().delete(APP_FRIENDS_TABLE_NAME, null, null);
            }
        }
        catch (Exception e1) {
            CLog.w(TAG, e1.getMessage());
        }
        FriendManagerDb.closeDb();
    }

    /**
     * Rows come back ordered by name. getAppFriends relies on that order to break ties between
     * equal scores.
     */
    private Cursor getAppFriendsCursor() {
        return getDb()
                .query(APP_FRIENDS_TABLE_NAME,
                        APP_FRIENDS_PROJECTION, null, null, null, null,
                        "name asc", null);
    }

    /**
     * Builds an AppFriend from the current cursor row using the fixed indices of
     * APP_FRIENDS_PROJECTION, so the cursor must have been queried with that projection.
     */
    private AppFriend getAppFriend(Cursor c) {
        List<Badge> badges = null;
        final int start_bi = 8;
        final int badge_fields = 2;
        final int max_friend_badge_count = 4;
        // Visits slot offsets 8, 10, 12 and 14 and stops at the first null handle. A friend stored
        // with two badges fills slots 0 and 1, meets a null at slot 2, and ends with a two-item
        // list. A friend with no badges keeps badges as null, not an empty list.
        for (int i = 0; i < max_friend_badge_count * badge_fields; i += badge_fields) {
            final int offset = i + start_bi;
            String badgeHandle = c.getString(offset + 0);
            String badgeText = c.getString(offset + 1);

            if (badgeHandle == null) {
                break;
            } else {
                if (badges == null) {
                    badges = new ArrayList<Badge>();
                }

                badges.add(new Badge(badgeHandle, 0, null, badgeText, null));
            }
        }
        Gender gender = null;
        // Gender is stored as 1 for male and 0 otherwise. Any non-null value other than 1 reads
        // back as female, and a null column gives a null gender.
        if (!c.isNull(7)) {
            gender = c.getInt(7) == 1 ? Gender.male : Gender.female;
        }

        return new AppFriend(
                c.getInt(0),
                c.getString(1),
                c.getString(2),
                c.getFloat(3),
                c.getInt(4),
                gender,
                c.getString(5),
                c.getString(6),
                badges);
    }

    /**
     * Reads every row in name order, then sorts by score, highest first. Collections.sort is
     * stable, so friends with equal scores keep their alphabetical order. An empty table yields an
     * AppFriends wrapping an empty list. The cursor is closed in finally even if a row fails to
     * read.
     */
    private AppFriends getAppFriends() {
        final List<AppFriend> result = new ArrayList<AppFriend>();

        {
            Cursor c = null;
            try {
                c = getAppFriendsCursor();

                while (c.moveToNext()) {
                    AppFriend af = getAppFriend(c);
                    result.add(af);
                    CLog.v(TAG, "read friend " + af);
                }

            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        if (result.size() > 0) {
            Collections.sort(result, new AppFriendScoreComparator());
        }
        return new AppFriends(result);
    }

    /**
     * Queries the database on the calling thread.
     */
    public static AppFriends snapshotAppFriends(FriendManager fm) {
        return fm.getAppFriends();
    }

    /**
     * Looks up one friend with LIMIT 1. It returns null when the query throws or matches no row.
     * If a later step throws, it returns f, which is only non-null when the row was already
     * converted before the failure.
     */
    public AppFriend getAppFriend(int friendId) {
        Cursor c = null;
        AppFriend f = null;
        try {
            try {
                c = getDb().query(APP_FRIENDS_TABLE_NAME,
                        APP_FRIENDS_PROJECTION, "id=?",
                        new String[]{"" + friendId}, null, null, null,
                        "1"); // return just the first row
            } catch (Exception e) {
                CLog.w(TAG, "Failed to find friend id=" + friendId);
                return null;
            }

            if (c.getCount() == 0) {
                CLog.d(TAG, "no app friend found id=" + friendId);
                return null;
            }

            c.moveToNext();
            f = getAppFriend(c);
            CLog.d(TAG, "getFriend" + f);
            return f;

        } catch (Exception e) {
            CLog.w(TAG, "Failed to find friend id=" + friendId);
            return f;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private static final String[] APP_FRIEND_ID_PROJECTION = {
            "id"
    };

    /**
     * Collects the ids currently stored, for the diff in setFriends. It returns null, not a
     * partial set, when reading the cursor throws, and setFriends then skips the whole sync.
     */
    private Set<Integer> getFriendIds() {
        Set<Integer> appFriendIds = new HashSet<Integer>();
        Cursor c = getDb().query(APP_FRIENDS_TABLE_NAME,
                APP_FRIEND_ID_PROJECTION, null, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                appFriendIds.add(c.getInt(0));
            }
        } catch (Exception e) {
            CLog.e(TAG, "getFriendIds", e);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return appFriendIds;
    }

    /**
     * Makes the table match the given list. Ids already stored are updated, new ids are inserted,
     * and stored ids absent from the list are deleted at the end. A null list is logged and leaves
     * the table unchanged, while an empty list deletes every stored friend.
     */
    private void setFriends(List<AppFriend> friends) {

        CLog.v(TAG, "setFriends");

        if (friends == null) {
            CLog.e(TAG, "setFriends: null friends");
            return;
        }

        Set<Integer> appFriendIds = getFriendIds();
        if (appFriendIds == null) {
            return;
        }

        int inserted = 0;
        int updated = 0;
        int deleted = 0;

        for (AppFriend friend : friends) {

            ContentValues cv = new ContentValues();

            cv.put("id", friend.friendId);

            cv.put("name", friend.name != null ? friend.name.trim() : null);
            cv.put("email", friend.email != null ? friend.email.trim() : null);

            cv.put("score", friend.score);
            cv.put("rank", friend.rank);
            cv.put("photo_url", friend.photoUrl);
            cv.put("ehash", friend.ehash);
            // The gender column is only put when known. On an update a null gender leaves the
            // existing stored value in place, while an insert leaves the column empty.
            if (friend.gender != null) {
                cv.put("gender", friend.gender == Gender.male ? 1 : 0);
            }

            // All eight badge columns are nulled first, so a friend whose badge count dropped from
            // three to one also has slots 1 and 2 cleared.
            for (int j = 0; j < MAX_FRIEND_BADGE_COUNT; j++) {
                cv.putNull("badge_handle_" + j);
                cv.putNull("badge_text_" + j);
            }
            // At most four badges are written, in list order. The break after the fourth keeps a
            // fifth one from targeting a column that does not exist.
            if (friend.badges != null) {
                int i = 0;
                for (Badge badge : friend.badges) {
                    cv.put(GeneralUtils.concatInt(i, "badge_handle_"),
                            badge.handle);
                    cv.put("badge_text_" + i, badge.text);
                    if (++i == MAX_FRIEND_BADGE_COUNT) {
                        break;
                    }
                }
            }

            // The updated and inserted counters are incremented before the write, so a write that
            // throws is still counted.
            try {
                synchronized (this) {
                    if (appFriendIds.contains(friend.friendId)) {
                        updated++;
                        getDb().update(APP_FRIENDS_TABLE_NAME, cv, "id = ?",
                                new String[]{"" + friend.friendId});
                    } else {
                        inserted++;
                        getDb().insert(APP_FRIENDS_TABLE_NAME, null, cv);
                    }
                }
            }
            catch (Exception e) {
                CLog.e(TAG, "setFriends", e);
            }
            // Each listed id is removed from the set whether or not its write succeeded, so a
            // failed update never turns into a delete. If the same id appears twice in the list,
            // the second copy no longer finds it in the set and takes the insert path.
            appFriendIds.remove(friend.friendId);
        }

        deleted = appFriendIds.size();
        for (int friendId : appFriendIds) {
            try {
                synchronized (this) {
                    getDb().delete(APP_FRIENDS_TABLE_NAME, "id = ?",
                            new String[]{"" + friendId});
                }
            }
            catch (Exception e) {
                CLog.e(TAG, "setFriends", e);
            }
        }
        // Only inserts and deletes trigger the summary log, so a sync that only updated rows logs
        // nothing at info level.
        if (inserted > 0 || deleted > 0) {
            CLog.i(TAG, "setFriends insert=" + inserted + " update=" + updated + " delete=" + deleted);
        }
    }

    /**
     * Otto bus handler. Only DEREGISTERED has an effect, and every other auth state is ignored.
     */
    @Subscribe
    public void onAuthStateChange(AuthStateChange state) {
        CLog.v(TAG, "onAuthStateChange " + state);
        switch (state) {
            case DEREGISTERED:
                deregisterDevice();
                break;
            default:
                break;
        }
    }

    /**
     * On HTTP 200 the server list replaces the stored table via setFriends. Any other code leaves
     * the table as it was.
     */
    public void FriendsBackgroundCallback(Friends response) {
        CLog.v(TAG, "FriendsBackgroundCallback start success="
                + response.httpCode);
        if (response.httpCode == 200) {
            setFriends(response.friends);
        }
        CLog.v(TAG, "doInBackgroundEndCallback end");
    }

    /**
     * On HTTP 200 it posts the list exactly as received, without sorting it or reading the table
     * back. Subscribers therefore get server order, unlike the score-sorted list from
     * LoadFriendsTask.
     */
    public void FriendsPostExecuteCallback(Friends response) {
        CLog.v(TAG,
                "FriendsPostExecuteCallback start httpCode=" + response.httpCode
                        + " response=" + response);
        if (response.httpCode == 200) {
            BusProvider.getInstance().post(new AppFriends(response.friends));
        }
    }

    /**
     * Only a 200 response is saved, replacing the JSON stored under FRIEND_REQUESTS_RECEIVED_JSON.
     * Accept and ignore responses are passed here as FriendRequestsResponse and overwrite the same
     * key.
     */
    public void saveFriendRequestsReceived(FriendRequestsResponse response) {
        if (response.httpCode == 200) {
            saveToJson(
                    TAG,
                    FRIEND_REQUESTS_RECEIVED_JSON, response,
                    new TypeToken<FriendRequestsResponse>() {
                    }.getType());
        }
    }

    public void saveFriendRequestsSent(FriendRequestsSentResponse response) {
        if (response.httpCode == 200) {
            saveToJson(
                    TAG,
                    FRIEND_REQUESTS_SENT_JSON, response,
                    new TypeToken<FriendRequestsSentResponse>() {
                    }.getType());
        }
    }

    /**
     * Reads the stored friends off the caller's thread and delivers the same AppFriends object
     * twice: once on the event bus and once through postToUiThread to the callback.
     */
    public class LoadFriendsTask implements Runnable {
        final Callback<AppFriends> callback;

        public LoadFriendsTask(Callback<AppFriends> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            AppFriends appFriends = FriendManager
                    .snapshotAppFriends(FriendManager.this);
            // The stored copy is no leaderboard answer: AddFriendFragment.onFriendsLoaded skips it,
            // so a copy read before the answer was stored can't replace the fresh list.
            appFriends.isSuccess = false;
            BusProvider.getInstance().post(appFriends);
            postToUiThread(callback, appFriends);
        }
    }

    public void loadFriends() {
        loadFriends(null);
    }

    /**
     * Checks the manager state on the calling thread, then starts a fresh thread for each call.
     */
    public void loadFriends(Callback<AppFriends> callback) {
        checkState();
        new Thread(new LoadFriendsTask(callback)).start();
    }

    /**
     * POSTs an invite request to PATH_INVITE_FRIENDS through AppServerAsyncTask. It reports the
     * outcome on the bus, stores the sent-requests list, and for phone invites opens an SMS draft.
     */
    public class InviteFriendTask
            extends
            AppServerAsyncTask<InviteFriendRequest, InviteFriendsResponse> {

        private static final String TAG = "InviteFriendTask";
        static final String PATH_INVITE_FRIENDS = "/mobile/v3/invite_friends";
        final InviteFriendRequest mRequest;
        final Model mModel;
        boolean isPhoneInvite = false;
        List<InviteFriendRequest.Invitee> invitees;

        DwApp dwApp;

        public InviteFriendTask(DwApp dwApp, InviteFriendRequest request,
                                QueuedNetworkCallback<InviteFriendsResponse> callback,
                                Model model) {
            super(AppServerAsyncTask.HttpMethod.POST, PATH_INVITE_FRIENDS, request,
                    new TypeToken<InviteFriendRequest>() {
                    }.getType(), new TypeToken<InviteFriendsResponse>() {
                    }.getType(), callback, TAG, model);
            CLog.v(TAG, "InviteFriendTask start " + request);
            invitees = request.to;
            mRequest = request;
            mModel = model;
            this.dwApp = dwApp;
        }

        @Override
        public void doInBackgroundEndCallback(InviteFriendsResponse response) {
            CLog.v(TAG, "doInBackgrounEndCallback start");
            if (response.httpCode == 200) {
                CLog.d(TAG, "invite response: " + response.rawBody);
                CLog.v(TAG, "invited " + invitees);
            }

            isPhoneInvite = (mRequest.getMobile() != null);

            if (response.httpCode == 200) {
                BusProvider.getInstance().post(
                        new InviteFriendResponse(invitees, true, isPhoneInvite));
            } else {
                BusProvider.getInstance().post(
                        new InviteFriendResponse(invitees, false, isPhoneInvite));
            }

            CLog.v(TAG, "doInBackgroundEndCallback end");
        }

        @Override
        public void onPostExecuteCallback(final InviteFriendsResponse response) {
            CLog.v(TAG, "onPostExecuteCallback start");
            if (response.httpCode == 200) {
                DataCache.get().friendManager.observe(dwApp, fm -> fm.saveFriendRequestsSent(response));

                // Only server texts whose mobile string equals the requested number exactly open
                // an SMS draft. A number formatted differently by the server is skipped, and
                // several matching texts open several drafts.
                String mobile = mRequest.getMobile();
                if (mobile != null) {
                    List<FriendMobileText> texts = response.mobileTexts;
                    if (texts != null && texts.size() > 0) {
                        for (FriendMobileText text : texts) {
                            if (mobile.equals(text.mobile)) {
                                CLog.v(TAG, "Sending text to: " + text.mobile);
                                sendSms(text.text, text.mobile);
                            }
                        }
                    }
                }
            }
            CLog.v(TAG, "onPostExecuteCallback end");
        }

        /**
         * Builds an ACTION_SENDTO intent to an smsto: URI with the text as sms_body. It is pinned
         * to the default SMS app when one is reported. Any failure shows a toast and is logged
         * instead of being thrown.
         */
        private void sendSms(String text, String to) {
            try {
                // opens the default SMS app with the text prefilled
                CLog.v(TAG, "sendSms KITKAT method");
                String defaultSmsPackageName = Telephony.Sms
                        .getDefaultSmsPackage(mModel.getContext());
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                sendIntent.setType("text/plain");
                sendIntent.putExtra("sms_body", text);
                sendIntent.setData(Uri.parse("smsto:" + to));
                sendIntent.putExtra("exit_on_sent", true);
                if (defaultSmsPackageName != null) {
                    sendIntent.setPackage(defaultSmsPackageName);
                }
                // The context is not necessarily an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mModel.getContext().startActivity(sendIntent);
            } catch (Exception e) {
                Toast.makeText(mModel.getContext(),
                        "Error sending SMS.  Please send an email instead.",
                        Toast.LENGTH_LONG).show();
                CLog.e(TAG, "sendSms", e);
            }
        }
    }

    /**
     * Invites a friend.
     *
     * @param callback async response
     */

    public void pushInvite(DwApp dwApp, final InviteFriendRequest request,
                           QueuedNetworkCallback<InviteFriendsResponse> callback) {
        // The callback is passed both to the task and to runUniqueTask on the model's scheduler,
        // which runs the invite.
        checkState();
        InviteFriendTask inviteFriendTask = new InviteFriendTask(dwApp, request,
                callback, mModel);
        mModel.getTaskScheduler().runUniqueTask(inviteFriendTask, callback);
    }

    /**
     * Does not call checkState itself, which the push wrappers do. Errors are only logged. On
     * success it stores the response as the received-requests list, then passes every competition
     * in response.payload.competitions to the competition list manager once DataCache supplies it.
     */
    public void acceptFriendInvite(DwApp dwApp, FriendInviteAcceptRequest request) {
        PassThruRequester.get(mContext)
                .post(PATH_ACCEPT_FRIEND_INVITES,
                        request,
                        FriendInviteAcceptRequest.class,
                        FriendInviteAcceptResponse.class,
                        new OnNextObserver<FriendInviteAcceptResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                CLog.e(TAG, "Failed during the POST " + PATH_ACCEPT_FRIEND_INVITES + " call ", e);
                            }

                            @Override
                            public void onNext(FriendInviteAcceptResponse response) {
                                saveFriendRequestsReceived(response);

                                DataCache.get().competitionListManager.observe(dwApp, manager -> {
                                    for (CompetitionDetails competition : response.payload.competitions) {
                                        manager.updateCompetition(competition);
                                    }
                                });
                            }
                        });
    }

    /**
     * Accepts an invite identified by a token string. The overload below accepts by numeric invite
     * id.
     */
    public void pushAcceptFriendInvite(DwApp dwApp, String token) {
        checkState();
        acceptFriendInvite(dwApp, new FriendInviteAcceptRequest(token));
    }

    public void pushAcceptFriendInvite(DwApp dwApp, int inviteId) {
        checkState();
        acceptFriendInvite(dwApp, new FriendInviteAcceptRequest(inviteId));
    }

    /**
     * Posts the ignore request for one invite id. Errors are only logged, and on success the
     * response replaces the stored received-requests JSON. Unlike accepting, it touches no
     * competitions.
     */
    public void pushIgnoreFriendInvite(int inviteId) {
        checkState();
        PassThruRequester.get(mContext)
                .post(PATH_IGNORE_FRIEND_INVITES,
                        new FriendInviteIgnoreRequest(inviteId),
                        FriendInviteIgnoreRequest.class,
                        FriendInviteIgnoreResponse.class,
                        new OnNextObserver<FriendInviteIgnoreResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                CLog.e(TAG, "Failed during the POST " + PATH_IGNORE_FRIEND_INVITES + " call ", e);
                            }

                            @Override
                            public void onNext(FriendInviteIgnoreResponse response) {
                                saveFriendRequestsReceived(response);
                            }
                        });
    }

}
