/*
 * Keeps challenge state for the whole process in one singleton: four replayed challenge lists
 * split by status, the selected challenge, a channel for switching tabs, and two flags that ask
 * for a refetch. Producers emit into these flows, and collectors read them through the getters.
 * The getters return the same mutable objects, so any caller can both publish and observe.
 * clearData empties most of this state.
 */
package com.talvario.drivewell.features.challenges.domain.repo;

import com.talvario.drivewell.features.challenges.data.model.Challenge;

import java.util.List;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ChallengesRepo {

    /**
     * Replay is 1 with no extra buffer, so a new collector immediately gets the latest list, and
     * emit can suspend while a slow collector has not yet taken the previous value.
     */
    private static final MutableSharedFlow<List<Challenge>> mActiveJoinedChallengesObj = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
    private static final MutableSharedFlow<List<Challenge>> mPastChallengesObj = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
    private static final MutableSharedFlow<List<Challenge>> mActiveJoinableChallengesObj = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
    private static final MutableSharedFlow<List<Challenge>> mFutureChallengesObj = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
    private static final MutableSharedFlow<Challenge> selectedChallenge = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
    /**
     * Capacity 0 makes a rendezvous channel: each send suspends until a receiver takes the index,
     * and each index reaches only one receiver.
     */
    private static final Channel<Integer> selectTabIndex = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
    /**
     * Starts at null, which differs from both true and false. As a StateFlow it skips a value
     * equal to the current one, so setting true twice in a row notifies collectors only once.
     */
    private static final MutableStateFlow<Boolean> forceFetchActiveJoinedData = StateFlowKt.MutableStateFlow(null);
    private static final MutableStateFlow<Boolean> forceFetchActiveJoinableData = StateFlowKt.MutableStateFlow(null);
    public static final ChallengesRepo INSTANCE = new ChallengesRepo();
    public static final int $stable = 8;

    private ChallengesRepo() {
    }

    public final MutableSharedFlow<List<Challenge>> getMActiveJoinedChallengesObj() {
        return mActiveJoinedChallengesObj;
    }

    public final MutableSharedFlow<List<Challenge>> getMPastChallengesObj() {
        return mPastChallengesObj;
    }

    public final MutableSharedFlow<List<Challenge>> getMActiveJoinableChallengesObj() {
        return mActiveJoinableChallengesObj;
    }

    public final MutableSharedFlow<List<Challenge>> getMFutureChallengesObj() {
        return mFutureChallengesObj;
    }

    public final MutableSharedFlow<Challenge> getSelectedChallenge() {
        return selectedChallenge;
    }

    public final Channel<Integer> getSelectTabIndex() {
        return selectTabIndex;
    }

    public final MutableStateFlow<Boolean> getForceFetchActiveJoinedData() {
        return forceFetchActiveJoinedData;
    }

    public final MutableStateFlow<Boolean> getForceFetchActiveJoinableData() {
        return forceFetchActiveJoinableData;
    }

    /**
     * Resets the replay cache of the four challenge lists, sets both force-fetch holders back to
     * null, and calls j(null) on the tab-index channel. selectedChallenge keeps whatever it last held.
     */
    public final void clearData() {
        mActiveJoinedChallengesObj.resetReplayCache();
        mPastChallengesObj.resetReplayCache();
        mActiveJoinableChallengesObj.resetReplayCache();
        mFutureChallengesObj.resetReplayCache();
        // cancel closes the channel and drops any index still pending; the field is final, so
        // getSelectTabIndex keeps returning this same cancelled channel afterwards.
        selectTabIndex.cancel((java.util.concurrent.CancellationException) null);
        forceFetchActiveJoinedData.setValue(null);
        forceFetchActiveJoinableData.setValue(null);
    }
}
