package com.talvario.drivewell.features.challenges.domain.repo;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Process-wide singleton. Every field is static, so all callers share the same flows and channel,
 * and data stays until clearData resets it.
 */
public final class ChallengesRepo {

    private static final MutableSharedFlow mActiveJoinedChallengesObj = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
    private static final MutableSharedFlow mPastChallengesObj = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
    private static final MutableSharedFlow mActiveJoinableChallengesObj = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
    private static final MutableSharedFlow mFutureChallengesObj = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
    private static final MutableSharedFlow selectedChallenge = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
    private static final Channel selectTabIndex = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
    private static final MutableStateFlow forceFetchActiveJoinedData = StateFlowKt.MutableStateFlow(null);
    private static final MutableStateFlow forceFetchActiveJoinableData = StateFlowKt.MutableStateFlow(null);
    public static final ChallengesRepo INSTANCE = new ChallengesRepo();
    public static final int $stable = 8;

    /**
     * Private so that INSTANCE remains the only object.
     */
    private ChallengesRepo() {
    }

    public final MutableSharedFlow getMActiveJoinedChallengesObj() {
        return mActiveJoinedChallengesObj;
    }

    public final MutableSharedFlow getMPastChallengesObj() {
        return mPastChallengesObj;
    }

    public final MutableSharedFlow getMActiveJoinableChallengesObj() {
        return mActiveJoinableChallengesObj;
    }

    public final MutableSharedFlow getMFutureChallengesObj() {
        return mFutureChallengesObj;
    }

    public final MutableSharedFlow getSelectedChallenge() {
        return selectedChallenge;
    }

    public final Channel getSelectTabIndex() {
        return selectTabIndex;
    }

    public final MutableStateFlow getForceFetchActiveJoinedData() {
        return forceFetchActiveJoinedData;
    }

    public final MutableStateFlow getForceFetchActiveJoinableData() {
        return forceFetchActiveJoinableData;
    }

    /**
     * Resets the replay cache of the four challenge lists and of both force-fetch holders, and
     * calls j(null) on the tab-index channel. selectedChallenge keeps whatever it last held.
     */
    public final void clearData() {
        mActiveJoinedChallengesObj.resetReplayCache();
        mPastChallengesObj.resetReplayCache();
        mActiveJoinableChallengesObj.resetReplayCache();
        mFutureChallengesObj.resetReplayCache();
        selectTabIndex.cancel((java.util.concurrent.CancellationException) null);
        forceFetchActiveJoinedData.resetReplayCache();
        forceFetchActiveJoinableData.resetReplayCache();
    }
}
