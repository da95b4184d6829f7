/*
 * Schedules server calls for badges, driving tips, the rewards balance and reward or badge claims,
 * and stores the results of successful calls. Each pull or claim method wraps an
 * AppServerAsyncTask subclass and gives it to the model's task scheduler. On success, the task's
 * doInBackgroundEndCallback writes the result either as JSON through saveToJson or to shared
 * preferences. The load methods start a plain thread that reads that stored JSON, posts it on the
 * bus and hands it to a callback through postToUiThread. Writers and readers pair up by key:
 * BADGES_JSON, DRIVING_TIPS_JSON and PREF_REWARDS_BALANCE.
 */
package com.talvario.drivewell.managers;

import com.talvario.drivewell.types.BadgesResponse;
import com.talvario.drivewell.types.ClaimBadgeResponse;
import com.talvario.drivewell.types.ClaimBadgesRequest;
import com.talvario.drivewell.types.ClaimRewardRequest;
import com.talvario.drivewell.types.ClaimRewardResponse;
import com.talvario.drivewell.types.DrivingTips;
import com.talvario.drivewell.types.GetRewardsBalanceResponse;
import com.talvario.sdk.AppServerAsyncTask;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.util.Sp;
import com.google.gson.reflect.TypeToken;

import com.squareup.otto.Subscribe;

@Deprecated
public class ScoreManager extends AbstractManager {


    private static final String TAG = "ScoreManager";

    /**
     * Storage key written by GetBadgesTask and ClaimBadgeTask and read by LoadBadgesTask.
     */
    private static final String BADGES_JSON = "com.talvario.drivewell.PROFILE_BADGES";

    /**
     * Storage key written by GetDrivingTipsTask and read by LoadDrivingTipsTask.
     */
    private static final String DRIVING_TIPS_JSON = "com.talvario.drivewell.DRIVING_TIPS_JSON";

    /**
     * Preference key written by both reward tasks and read by getRewardsBalance.
     */
    private static final String PREF_REWARDS_BALANCE = "com.talvario.drivewell.PREF_REWARDS_BALANCE";

    /**
     * The path fields are static but not final; each task reads its path through the matching
     * static getter when it is built.
     */
    private static String PATH_GET_BADGES = "/mobile/v3/get_badges";

    private static String PATH_GET_DRIVING_TIPS = "/mobile/v3/get_tips";

    private static String PATH_GET_REWARDS_BALANCE = "/mobile/v3/get_rewards_balance";

    private static String PATH_CLAIM_REWARD = "/mobile/v3/claim_reward";

    private static String PATH_CLAIM_BADGES = "/mobile/v3/claim_badges";



    public ScoreManager(Model m) {
        super(m);
        initializeInMemoryObjects();
    }

    public static String getClaimBadgesPath() { return PATH_CLAIM_BADGES; }

    public static String getClaimRewardPath() { return PATH_CLAIM_REWARD; }

    public static String getBadgesPath() {
        return PATH_GET_BADGES;
    }

    public static String getDrivingTipsPath() {
        return PATH_GET_DRIVING_TIPS;
    }

    public static String getRewardsBalancePath() { return PATH_GET_REWARDS_BALANCE; }

    /**
     * The body is empty, so neither construction nor deregistration changes any stored badges,
     * tips or balance.
     */
    private void initializeInMemoryObjects() {

    }

    public void claimReward(ClaimRewardRequest req,
                            QueuedNetworkCallback<ClaimRewardResponse> callback) {
        ClaimRewardTask task = new ClaimRewardTask(req, callback, getModel());
        // Runs at once with Delay.NONE; the same callback is handed to both the task and the
        // scheduler.
        getModel().getTaskScheduler().runTask(task, Delay.NONE, callback);
    }

    /**
     * Returns 0 until one of the reward tasks has stored a balance.
     */
    public float getRewardsBalance() {
        return Sp.get().getFloat(PREF_REWARDS_BALANCE, 0f);
    }

    @Deprecated
    public void loadBadges() {
        // Passing null means no callback is run; the bus post still happens.
        loadBadges(null);
    }

    public void loadDrivingTips() {
        loadDrivingTips(null);
    }

    @Subscribe
    public void onAuthStateChange(AuthStateChange state) {
        CLog.v(TAG, "onAuthStateChange " + state);
        // Only DEREGISTERED is handled; every other state falls through the switch and does
        // nothing.
        switch (state) {
            case DEREGISTERED:
                initializeInMemoryObjects();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();


        CLog.v(TAG, "onStart");
    }

    @Deprecated
    public void pullBadges(Delay delay, QueuedNetworkCallback<BadgesResponse> callback) {
        GetBadgesTask task = new GetBadgesTask(callback, getModel());
        getModel().getTaskScheduler().runTask(task, delay, callback);
    }

    public void pullDrivingTips(Delay delay, QueuedNetworkCallback<DrivingTips> callback) {
        GetDrivingTipsTask task = new GetDrivingTipsTask(callback, getModel());
        getModel().getTaskScheduler().runTask(task, delay, callback);
    }

    public void pullRewardsBalance(Delay delay, QueuedNetworkCallback<GetRewardsBalanceResponse> callback) {
        GetRewardsBalanceTask task = new GetRewardsBalanceTask(callback, getModel());
        getModel().getTaskScheduler().runTask(task, delay, callback);
    }

    @Deprecated
    public void pushClaimBadge(ClaimBadgesRequest request,
                               QueuedNetworkCallback<ClaimBadgeResponse> callback) {
        ClaimBadgeTask task = new ClaimBadgeTask(request, callback, mModel);
        // Scheduled through runUniqueTask, which takes no Delay, unlike the other tasks.
        getModel().getTaskScheduler().runUniqueTask(task, callback);
    }

    /**
     * POSTs the claim request and, on HTTP 200, stores the balance that comes back.
     */
    public class ClaimRewardTask extends AppServerAsyncTask<ClaimRewardRequest, ClaimRewardResponse> {

        private static final String TAG = "ClaimRewardTask";

        public ClaimRewardTask(ClaimRewardRequest body,
                               QueuedNetworkCallback<ClaimRewardResponse> callback,
                               Model model) {
            super(HttpMethod.POST, ScoreManager.getClaimRewardPath(), body,
                    new TypeToken<ClaimRewardRequest>() {
                    }.getType(), new TypeToken<ClaimRewardResponse>() {
                    }.getType(),
                    callback, "ClaimRewardTask", model
            );
        }

        @Override
        public void doInBackgroundEndCallback(ClaimRewardResponse result) {
            // The test is on httpCode 200, not on an isSuccess flag as in the other tasks.
            if (result.httpCode == 200) {
                Sp.putSharedPreference(PREF_REWARDS_BALANCE, result.balance, TAG);

            }
        }
    }

    public class ClaimBadgeTask extends AppServerAsyncTask<ClaimBadgesRequest, ClaimBadgeResponse> {

        private static final String TAG = "ClaimBadgeTask";

        public ClaimBadgeTask(ClaimBadgesRequest body,
                              QueuedNetworkCallback<ClaimBadgeResponse> theCallback,
                              Model model) {
            super(HttpMethod.POST, ScoreManager.getClaimBadgesPath(), body,
                    new TypeToken<ClaimBadgesRequest>() {
                    }.getType(), new TypeToken<ClaimBadgeResponse>() {
                    }.getType(),
                    theCallback, "ClaimBadgeTask", model
            );
        }

        @Override
        public void doInBackgroundEndCallback(ClaimBadgeResponse result) {
            if (result.isSuccess) {
                // Saves the claim response under the badges key with the BadgesResponse type, so
                // LoadBadgesTask reads it back as a BadgesResponse.
                saveToJson(TAG, BADGES_JSON, result, new TypeToken<BadgesResponse>() {
                }.getType());

            }
        }
    }

    public class GetBadgesTask extends AppServerAsyncTask<Void, BadgesResponse> {

        public static final String TAG = "GetBadgesTask";

        public GetBadgesTask(QueuedNetworkCallback<BadgesResponse> callback, Model model) {
            // A GET with no body, so both the body and its type are null.
            super(HttpMethod.GET, ScoreManager.getBadgesPath(), null,
                    null, new TypeToken<BadgesResponse>() {
                    }.getType(),
                    callback, "GetBadgesTask", model
            );
        }

        @Override
        public void doInBackgroundEndCallback(BadgesResponse result) {
            if (result.isSuccess) {
                saveToJson(TAG, BADGES_JSON, result, new TypeToken<BadgesResponse>() {
                }.getType());

            }
            CLog.v(TAG, " doInBackgroundEndCallback end");
        }
    }


    public class GetDrivingTipsTask extends AppServerAsyncTask<Void, DrivingTips> {

        public static final String TAG = "GetDrivingTipsTask";

        public GetDrivingTipsTask(QueuedNetworkCallback<DrivingTips> callback, Model model) {
            super(HttpMethod.GET, ScoreManager.getDrivingTipsPath(), null, null,
                    new TypeToken<DrivingTips>() {}.getType(),
                    callback, "GetDrivingTipsTask", model
            );
        }

        @Override
        public void doInBackgroundEndCallback(DrivingTips result) {
            if (result.isSuccess) {
                saveToJson(TAG, DRIVING_TIPS_JSON, result, new TypeToken<DrivingTips>() {}.getType());
            }
            CLog.v(TAG, " doInBackgroundEndCallback end");
        }
    }

    public class GetRewardsBalanceTask extends AppServerAsyncTask<Void, GetRewardsBalanceResponse> {

        public static final String TAG = "GetRewardsBalanceTask";

        public GetRewardsBalanceTask(QueuedNetworkCallback<GetRewardsBalanceResponse> callback,
                                     Model model) {
            super(HttpMethod.GET, ScoreManager.getRewardsBalancePath(), null, null,
                    new TypeToken<GetRewardsBalanceResponse>() {}.getType(),
                    callback, "GetRewardsBalanceTask", model
            );
        }

        @Override
        public void doInBackgroundEndCallback(GetRewardsBalanceResponse result) {
            if (result.isSuccess) {
                // Converted with floatValue to match the getFloat read in getRewardsBalance.
                Sp.putSharedPreference(PREF_REWARDS_BALANCE, result.balance.floatValue(), TAG);
            }
        }
    }

    @Deprecated
    public void loadBadges(Callback<BadgesResponse> callback) {
        CLog.v(TAG, "loadBadges");
        // Each call starts a new unpooled thread that reads from storage off the caller's thread.
        Thread loader = new Thread(new LoadBadgesTask(callback));
        loader.start();
    }

    public void loadDrivingTips(Callback<DrivingTips> callback) {
        CLog.v(TAG, "loadDrivingTips");
        Thread loader = new Thread(new LoadDrivingTipsTask(callback));
        loader.start();
    }

    public class LoadBadgesTask implements Runnable {
        final Callback<BadgesResponse> callback;

        public LoadBadgesTask(Callback<BadgesResponse> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            BadgesResponse resp;

            // The cast is needed because loadFromJson returns a general type; null is logged and
            // skips the bus post.
            resp = (BadgesResponse) loadFromJson(TAG, BADGES_JSON, new TypeToken<BadgesResponse>() {
            }.getType());
            if (resp != null) {
                BusProvider.getInstance().post(resp);
            } else {
                CLog.v(TAG, "LoadBadgesTask null badges");
            }
            // The callback is called even when resp is null.
            postToUiThread(callback, resp);
        }
    }

    public class LoadDrivingTipsTask implements Runnable {
        final Callback<DrivingTips> callback;

        public LoadDrivingTipsTask(Callback<DrivingTips> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            DrivingTips resp;

            resp = (DrivingTips) loadFromJson(TAG, DRIVING_TIPS_JSON, new TypeToken<DrivingTips>() {
            }.getType());
            if (resp != null) {
                // Marks the tips as coming from storage. When resp is null, nothing is posted and
                // the callback is never called, unlike LoadBadgesTask.
                resp.setCached(true);
                BusProvider.getInstance().post(resp);
                postToUiThread(callback, resp);
            }
        }
    }
}
