/*
 * Keeps a local cache of the leaderboard and the category rankings. The pull methods queue server
 * GET tasks on the model's task scheduler, and each task saves a successful response as JSON under
 * a fixed key. The load methods read that same key on a new thread, post any non-null result to
 * the event bus and pass the result, null or not, to the callback on the UI thread. A load
 * therefore finds data only after some earlier pull has succeeded and been saved.
 */
package com.talvario.drivewell.managers;

import com.talvario.drivewell.types.CategoryRankings;
import com.talvario.drivewell.types.Leaderboard;
import com.talvario.sdk.AppServerAsyncTask;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppEvent;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import com.squareup.otto.Subscribe;

@Deprecated
public class LeaderboardManager extends AbstractManager {
    private static final String TAG = "LeaderboardManager";

    /**
     * Storage key written by GetCategoryRankingsTask and read by LoadCategoryRankingsTask, so
     * changing it leaves earlier cached rankings unreadable.
     */
    private static final String CATEGORY_RANKINGS_JSON = "CATEGORY_RANKINGS_JSON";
    /**
     * Storage key written by GetLeaderboardTask and read by LoadLeaderboardTask; both sides must
     * use the same key.
     */
    private static final String LEADERBOARD_STATE_CITY_FRIENDS_JSON = "com.talvario.drivewell.LEADERBOARD_STATE_CITY_FRIENDS_JSON";


    /**
     * Used by GetCategoryRankingsTask, so the category rankings come from this path and not from
     * the leaderboard path.
     */
    static final String PATH_GET_FRIEND_LEADERBOARD = "/mobile/v3/get_friend_leaderboard";
    static final String PATH_GET_LEADERBOARD = "/mobile/v3/get_leaderboard";

    public LeaderboardManager(Model model) {
        super(model);
    }

    /**
     * Reads the cached leaderboard away from the main thread and delivers it to the bus and to the
     * callback.
     */
    public class LoadLeaderboardTask implements Runnable {
        final Callback<Leaderboard> callback;

        public LoadLeaderboardTask(Callback<Leaderboard> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // The cast holds only because saveToJson stored a Leaderboard under this key with the
            // same TypeToken.
            Leaderboard state = (Leaderboard) loadFromJson(TAG,
                                                           LEADERBOARD_STATE_CITY_FRIENDS_JSON,
                                                           new TypeToken<Leaderboard>() {
                                                           }.getType());
            // Only real data reaches bus subscribers, but the callback below still runs when state
            // is null, so a caller learns that the load has finished.
            if (state != null) {
                BusProvider.getInstance().post(state);
            }
            postToUiThread(callback, state);
        }
    }

    public void loadLeaderboard() {
        loadLeaderboard(null);
    }

    public void loadLeaderboard(Callback<Leaderboard> callback) {
        CLog.v(TAG, "loadLeaderboard");
        // Each call starts its own thread, so overlapping calls read the cache independently and
        // each delivers its own result.
        new Thread(new LoadLeaderboardTask(callback)).start();
    }

    public void loadCategoryRankings() {
        loadCategoryRankings(null);
    }

    public class LoadCategoryRankingsTask implements Runnable {
        final Callback<CategoryRankings> callback;

        public LoadCategoryRankingsTask(Callback<CategoryRankings> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // The cast holds only because GetCategoryRankingsTask saved a CategoryRankings under
            // this key.
            CategoryRankings state = (CategoryRankings) loadFromJson(TAG, CATEGORY_RANKINGS_JSON,
                                                                     new TypeToken<CategoryRankings>() {
                                                                     }.getType());
            if (state != null) {
                BusProvider.getInstance().post(state);
            }
            postToUiThread(callback, state);
        }
    }

    public void loadCategoryRankings(Callback<CategoryRankings> callback) {
        CLog.v(TAG, "loadCategoryRankings");
        new Thread(new LoadCategoryRankingsTask(callback)).start();
    }

    public void pullLeaderboard(Delay delay) {
        pullLeaderboard(delay, null);
    }

    /**
     * The callback may be null through the one-argument overload; the same object goes to both the
     * task and the scheduler.
     */
    public void pullLeaderboard(Delay delay, QueuedNetworkCallback<Leaderboard> callback) {
        GetLeaderboardTask get = new GetLeaderboardTask(callback, getModel());
        getModel().getTaskScheduler().runTask(get, delay, callback);
    }

    public class GetLeaderboardTask extends AppServerAsyncTask<Void, Leaderboard> {
        public static final String TAG = "GetLeaderboardTask";
        final Model mModel;

        public GetLeaderboardTask(QueuedNetworkCallback<Leaderboard> callback, Model model) {
            super(HttpMethod.GET,
                  PATH_GET_LEADERBOARD,
                  null,
                  null,
                  new TypeToken<Leaderboard>() {
                  }.getType(),
                  callback,
                  TAG,
                  model);
            mModel = model;
        }

        @Override
        public void doInBackgroundStartCallback() {
            // Runs at the start of each background run, so every request carries the current
            // language rather than the one in use when the task was built.
            addParameter("locale", StringUtils.getLanguage());
        }

        @Override
        public void doInBackgroundEndCallback(Leaderboard response) {
            CLog.v(TAG, "doInBackgroundEndCallback");
            // Only successful responses overwrite the cache, so a failed pull leaves the last good
            // leaderboard in place for loadLeaderboard.
            if (response.isSuccess) {
                saveToJson(TAG,
                           LEADERBOARD_STATE_CITY_FRIENDS_JSON,
                           response,
                           new TypeToken<Leaderboard>() {
                           }.getType());
            }
        }
    }

    public void pullCategoryRankings(Delay delay, QueuedNetworkCallback<CategoryRankings> callback) {
        GetCategoryRankingsTask get = new GetCategoryRankingsTask(callback, getModel());
        getModel().getTaskScheduler().runTask(get, delay, callback);
    }

    public class GetCategoryRankingsTask extends AppServerAsyncTask<Void, CategoryRankings> {
        public static final String TAG = "GetCategoryRankingsTask";

        public GetCategoryRankingsTask(QueuedNetworkCallback<CategoryRankings> callback, Model model) {
            super(HttpMethod.GET,
                  PATH_GET_FRIEND_LEADERBOARD,
                  null,
                  null,
                  new TypeToken<CategoryRankings>() {
                  }.getType(),
                  callback,
                  TAG,
                  model);
        }

        @Override
        public void doInBackgroundStartCallback() {
            addParameter("locale", StringUtils.getLanguage());
        }

        @Override
        public void doInBackgroundEndCallback(CategoryRankings response) {
            // As with the leaderboard, a failed response leaves the previously cached rankings
            // untouched.
            if (response.isSuccess) {
                saveToJson(TAG,
                           CATEGORY_RANKINGS_JSON,
                           response,
                           new TypeToken<CategoryRankings>() {
                           }.getType());
            }
        }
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

    /**
     * Called through the bus; only DEREGISTERED triggers work, and every other auth state is just
     * logged.
     */
    @Subscribe
    public void onAuthStateChange(AuthStateChange trigger) {
        CLog.v(TAG, "onAuthStateChange " + trigger);
        switch (trigger) {
            case DEREGISTERED:
                deregisterDevice();
                break;
        }
    }

    @Subscribe
    public void onAppEvent(AppEvent trigger) {
        CLog.v(TAG, "onAppEvent " + trigger);
    }

    private void deregisterDevice() {
    }
}
