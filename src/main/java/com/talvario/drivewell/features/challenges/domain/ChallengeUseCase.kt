/*
 * Fetches challenge lists, challenge details and join or leave actions from the challenges API,
 * and returns each result as a one-shot Flow. Each public method starts its network work at once
 * in a new IO-dispatcher scope and completes a CompletableDeferred. It returns a flow that awaits
 * that deferred and emits its single result. Paginated lists go through getChallengesPaginated,
 * which tags every challenge with a ChallengeStatus and also pushes the list into a shared holder
 * on ChallengesRepo.INSTANCE. Joining or leaving sets the repo's force-fetch flags, which the next
 * active-list call reads and clears to decide whether to reset the cached list.
 */
package com.talvario.drivewell.features.challenges.domain

import android.content.Context
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.account.util.userIDAsString
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeStatus
import com.talvario.drivewell.features.challenges.data.service.ChallengesService
import com.talvario.drivewell.features.challenges.domain.repo.ChallengesRepo
import com.talvario.sdk.CLog
import com.talvario.sdk.UserManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Keeps no per-call state in fields; every call builds its own scope, deferred and local
 * variables, so concurrent calls do not share pagination variables.
 */
class ChallengeUseCase(
    private val context: Context,
    private val challengeService: ChallengesService,
    private val userManager: UserManager
) {

    /**
     * Dispatcher for every scope this class creates, so service calls and cache emits run off the
     * main thread.
     */
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    //region query param keys and values

    enum class StateQueryParam(val value: String) {
        ACTIVE("active"),
        PAST("past"),
        FUTURE("future");

        companion object {
            /**
             * Query parameter name under which one of the values above is sent, e.g. state=active.
             */
            const val KEY = "state"
        }
    }

    //endregion

    //region paginated challenges

    /**
     * Loads the challenges from the given API path page by page on the IO dispatcher and hands the collected
     * result to the returned flow. Further pages are only requested when doBackgroundRefresh is set.
     */
    private fun getChallengesPaginated(
        urlPath: String,
        queryParams: Map<String, String>,
        challengeStatus: ChallengeStatus,
        doBackgroundRefresh: Boolean = true,
        cachedDataHolder: MutableSharedFlow<List<Challenge>>,
        forceFetch: Boolean = false
    ): Flow<CommonResult<List<Challenge>, ServerErrorResponse.ApiV1>> {
        // Completed once by the collector below, since the inner flow emits exactly one value,
        // either from emit or from catch. The returned flow only suspends on it, so the fetch
        // starts when this method is called, not when the flow is collected.
        val paginatedChallengesResponse =
            CompletableDeferred<CommonResult<List<Challenge>, ServerErrorResponse.ApiV1>>()
        var totalCount = 0
        // Both cursors start equal to urlPath and are replaced by the page's pageNav values after
        // every page; the loop condition only compares them after that.
        var nextPageCursor: String? = urlPath
        var currentPageCursor: String? = urlPath
        val allPagesOfChallenges = mutableListOf<Challenge>()
        // Null on the first pass, so the request goes to urlPath; afterwards it holds the nextPage
        // href of the last page read.
        var cursor: String? = null
        var partialFailureMessage: String? = null

        // A fresh scope per call, not tied to any caller's lifecycle; the launched job runs until
        // the fetch ends.
        val scope = CoroutineScope(ioDispatcher)
        scope.launch {

            // Clearing the cache first leaves the holder without a cached list while the forced
            // fetch runs.
            if (forceFetch) {
                cachedDataHolder.resetReplayCache()
            }

            flow<CommonResult<List<Challenge>, ServerErrorResponse.ApiV1>> {
                // A first page that is not a Success ends the fetch with an error result. A later
                // one ends the loop: the pages gathered so far are emitted as a Success whose
                // message reports the partial failure. A page with no body ends the loop without
                // an error.
                continueFetchingFromServer@ do {

                    val requestUrl: String = if (cursor.isNullOrEmpty()) {
                        urlPath
                    } else {
                        cursor!!
                    }

                    // queryParams are sent with every page, including pages requested by href.
                    val currentPage =
                        challengeService.getChallengesPaginated(
                            key = requestUrl,
                            queryParams = queryParams
                        )

                    if (currentPage !is CommonResult.Success) {
                        if (cursor.isNullOrEmpty()) {
                            // Thrown rather than emitted, so the catch below turns it into an
                            // Error with this message as its detail.
                            throw IllegalStateException("Challenges page request failed: $currentPage")
                        }
                        partialFailureMessage = "Failed to fetch partial challenges data"
                        break@continueFetchingFromServer
                    }
                    val body = currentPage.data ?: break@continueFetchingFromServer

                    // apply sets the status on each Challenge in place and returns the same
                    // object, so the list holds the service's objects tagged with the caller's
                    // status.
                    val challengesByBaseState =
                        body.view?.body?.challenges
                            ?.map { it.apply { status = challengeStatus } }
                            ?: listOf()
                    allPagesOfChallenges += challengesByBaseState

                    val pageNav = body.view?.body?.pageNav
                    totalCount = pageNav?.totalCount ?: -1
                    nextPageCursor = pageNav?.nextPageCursor
                    currentPageCursor = pageNav?.currentPageCursor
                    // Paging continues only while all four loop conditions hold. For example, page
                    // 1 with currentPageCursor "a", nextPageCursor "b" and a non-empty href
                    // fetches page 2. A page whose nextPageCursor is null stops the loop, and
                    // doBackgroundRefresh false stops it after the first page.
                    cursor = body.view?.body?.nextPage?.link?.href
                } while (
                    doBackgroundRefresh &&
                    !cursor.isNullOrEmpty() &&
                    currentPageCursor != nextPageCursor &&
                    nextPageCursor != null
                )
                // toList copies the accumulated list, so the emitted value is separate from
                // allPagesOfChallenges.
                emit(CommonResult.Success(allPagesOfChallenges.toList(), partialFailureMessage))
            }.catch { e ->
                val errorV1 = ServerErrorResponse.ApiV1(
                    detail = ServerErrorResponse.ApiV1.Detail(e.message)
                )
                // Handles exceptions from the service and the first-page throw alike; the Error's
                // detail carries the exception message, which may be null.
                CLog.e(TAG, e.message)
                emit(CommonResult.Error(errorV1))
            }.collect { result ->
                cachedDataHolder.emit((result as? CommonResult.Success<List<Challenge>>)?.data ?: emptyList())
                // The holder is updated before the deferred completes. On an Error it receives an
                // empty list, so observers of the holder get an empty list on failure.
                paginatedChallengesResponse.complete(result)
            }
        }

        return flow { emit(paginatedChallengesResponse.await()) }
    }

    fun getAllActiveChallenges(forceFetch: Boolean = true): Flow<Pair<CommonResult<List<Challenge>, ServerErrorResponse.ApiV1>, CommonResult<List<Challenge>, ServerErrorResponse.ApiV1>>> {
        return flow {
            // Requests the joinable list first and the joined list only after it arrives, since
            // the second call is made inside the first collect. Each inner flow emits once, so one
            // Pair is emitted, with joined first and joinable second. The default forceFetch here
            // is true, unlike in the single-list methods.
            getActiveJoinableChallenges(forceFetch = forceFetch).collect { joinable ->
                getActiveJoinedChallenges(forceFetch = forceFetch).collect { joined ->
                    emit(Pair(joined, joinable))
                }
            }
        }
    }

    fun getActiveJoinableChallenges(
        doBackgroundRefresh: Boolean = true,
        forceFetch: Boolean = false
    ): Flow<CommonResult<List<Challenge>, ServerErrorResponse.ApiV1>> {
        // A non-null flag in the repo overrides the argument, and join or leave set it to true.
        // Example: flag true and forceFetch false give forceFetchFlag true, so the cache is reset
        // and the flag cleared to null.
        val forceFetchFlag =
            ChallengesRepo.INSTANCE.forceFetchActiveJoinableData.value ?: forceFetch
        val params = linkedMapOf(
            USER_ID_PARAM_KEY to userManager.userID.toString(),
            StateQueryParam.KEY to StateQueryParam.ACTIVE.value,
            PAGE_SIZE_PARAM_KEY to PAGE_SIZE_PARAM_VALUE
        )
        val result = getChallengesPaginated(
            GET_JOINABLE_CHALLENGES_API,
            params,
            ChallengeStatus.ACTIVE_JOINABLE,
            doBackgroundRefresh,
            ChallengesRepo.INSTANCE.mActiveJoinableChallengesObj,
            forceFetchFlag
        )
        // Cleared right after the fetch is started, not after it finishes, so the next call falls
        // back to its own forceFetch argument.
        if (forceFetchFlag) ChallengesRepo.INSTANCE.forceFetchActiveJoinableData.value = null
        return result
    }


    fun getActiveJoinedChallenges(
        doBackgroundRefresh: Boolean = true,
        forceFetch: Boolean = false
    ): Flow<CommonResult<List<Challenge>, ServerErrorResponse.ApiV1>> {
        val forceFetchFlag =
            ChallengesRepo.INSTANCE.forceFetchActiveJoinedData.value ?: forceFetch
        val params = linkedMapOf(
            USER_ID_PARAM_KEY to userManager.userID.toString(),
            StateQueryParam.KEY to StateQueryParam.ACTIVE.value,
            PAGE_SIZE_PARAM_KEY to PAGE_SIZE_PARAM_VALUE
        )
        val result = getChallengesPaginated(
            JOINED_CHALLENGES_API,
            params,
            ChallengeStatus.ACTIVE_JOINED,
            doBackgroundRefresh,
            ChallengesRepo.INSTANCE.mActiveJoinedChallengesObj,
            forceFetchFlag
        )
        // Same read-and-clear of the joined-list flag as in getActiveJoinableChallenges.
        if (forceFetchFlag) ChallengesRepo.INSTANCE.forceFetchActiveJoinedData.value = null
        return result
    }

    fun getPastChallenges(
        doBackgroundRefresh: Boolean = true,
        forceFetch: Boolean = false
    ): Flow<CommonResult<List<Challenge>, ServerErrorResponse.ApiV1>> {
        // Past challenges are read from the user-challenge path and future ones from the general
        // challenges path, each filtered by its state value. Neither method reads the repo's
        // force-fetch flags.
        val params = linkedMapOf(
            USER_ID_PARAM_KEY to userManager.userIDAsString(),
            StateQueryParam.KEY to StateQueryParam.PAST.value,
            PAGE_SIZE_PARAM_KEY to PAGE_SIZE_PARAM_VALUE
        )
        return getChallengesPaginated(
            JOINED_CHALLENGES_API,
            params,
            ChallengeStatus.PAST,
            doBackgroundRefresh,
            ChallengesRepo.INSTANCE.mPastChallengesObj,
            forceFetch
        )
    }

    fun getFutureChallenges(
        doBackgroundRefresh: Boolean = true,
        forceFetch: Boolean = false
    ): Flow<CommonResult<List<Challenge>, ServerErrorResponse.ApiV1>> {
        val params = linkedMapOf(
            USER_ID_PARAM_KEY to userManager.userIDAsString(),
            StateQueryParam.KEY to StateQueryParam.FUTURE.value,
            PAGE_SIZE_PARAM_KEY to PAGE_SIZE_PARAM_VALUE
        )
        return getChallengesPaginated(
            GET_JOINABLE_CHALLENGES_API,
            params,
            ChallengeStatus.FUTURE,
            doBackgroundRefresh,
            ChallengesRepo.INSTANCE.mFutureChallengesObj,
            forceFetch
        )
    }

    //endregion

    //region join challenge
    fun joinChallenge(challengeId: Int): Flow<CommonResult<Challenge, ServerErrorResponse.ApiV1>> {
        val challengeResponse =
            CompletableDeferred<CommonResult<Challenge, ServerErrorResponse.ApiV1>>()
        val scope = CoroutineScope(ioDispatcher)
        scope.launch {
            // The async is awaited at once, so the launched job ends only when the request and the
            // flag emits have finished.
            async {
                try {
                    val params = hashMapOf(CHALLENGE_ID_PARAM_KEY to "$challengeId")
                    val result =
                        challengeService.joinChallenge(path = JOINED_CHALLENGES_API, params = params)
                    // A joined challenge is one of the user's active ones.
                    (result as? CommonResult.Success<Challenge>)?.data?.status = ChallengeStatus.ACTIVE_JOINED
                    // The result is handed to the caller first. The force-fetch flags are set
                    // afterwards and only on Success, so a failed join leaves the cached lists and
                    // flags as they were.
                    challengeResponse.complete(result)
                    if (result is CommonResult.Success) {
                        ChallengesRepo.INSTANCE.forceFetchActiveJoinedData.emit(true)
                        ChallengesRepo.INSTANCE.forceFetchActiveJoinableData.emit(true)
                    }
                } catch (ex: Exception) {
                    CLog.e(TAG, "method=joinChallengeRequest ")
                    val errorV1 = ServerErrorResponse.ApiV1(
                        detail = ServerErrorResponse.ApiV1.Detail(ex.message)
                    )
                    // Any exception from the service becomes an Error carrying its message, and
                    // the refresh flags are not emitted.
                    challengeResponse.complete(CommonResult.Error(errorV1))
                }
            }.await()
        }

        return flow { emit(challengeResponse.await()) }

    }
    //endregion

    //region leave challenge
    fun leaveChallenge(challengeId: Int): Flow<CommonResult<String, ServerErrorResponse.ApiV1>> {

        val challengeResponse =
            CompletableDeferred<CommonResult<String, ServerErrorResponse.ApiV1>>()
        val scope = CoroutineScope(ioDispatcher)
        scope.launch {
            async {
                try {
                    val params = hashMapOf(CHALLENGE_ID_PARAM_KEY to "$challengeId")
                    val result =
                        challengeService.leaveChallenge(path = JOINED_CHALLENGES_API, params = params)
                    // As in joinChallenge, completion comes first and the refresh flags follow
                    // only on Success; the String payload is passed through unchanged.
                    challengeResponse.complete(result)
                    if (result is CommonResult.Success) {
                        // Both challenge lists change after leaving, so refresh them
                        ChallengesRepo.INSTANCE.forceFetchActiveJoinedData.emit(true)
                        ChallengesRepo.INSTANCE.forceFetchActiveJoinableData.emit(true)
                    }
                } catch (ex: Exception) {
                    CLog.e(TAG, "method=leaveChallengeRequest ")
                    val errorV1 = ServerErrorResponse.ApiV1(
                        detail = ServerErrorResponse.ApiV1.Detail(ex.message)
                    )
                    challengeResponse.complete(CommonResult.Error(errorV1))
                }
            }.await()
        }
        return flow { emit(challengeResponse.await()) }
    }

    //endregion

    //region Other Public Methods

    fun getJoinableChallengeDetails(challengeId: Int): Flow<CommonResult<Challenge, ServerErrorResponse.ApiV1>> {
        val joinableChallengeResponse =
            CompletableDeferred<CommonResult<Challenge, ServerErrorResponse.ApiV1>>()
        val scope = CoroutineScope(ioDispatcher)
        scope.launch {
            try {
                // The id is appended to the challenges path, so challengeId 42 requests
                // /api/v1/challenges/42. No query parameters or pagination are involved.
                val result = challengeService.getJoinableChallengeDetails("$GET_JOINABLE_CHALLENGES_API/$challengeId")
                (result as? CommonResult.Success<Challenge>)?.data?.status = ChallengeStatus.ACTIVE_JOINABLE
                // The tag marks the detail as joinable whatever the server returned, matching the
                // status used for the active joinable list.
                joinableChallengeResponse.complete(result)
            } catch (ex: Exception) {
                CLog.e(TAG, "method=loadJoinableChallengeDetails ")
                val errorV1 = ServerErrorResponse.ApiV1(
                    detail = ServerErrorResponse.ApiV1.Detail(ex.message)
                )
                joinableChallengeResponse.complete(CommonResult.Error(errorV1))
            }
        }
        return flow { emit(joinableChallengeResponse.await()) }
    }

    //endregion

    companion object {
        const val TAG = "ChallengeUseCase"
        const val GET_JOINABLE_CHALLENGES_API = "/api/v1/challenges"
        const val JOINED_CHALLENGES_API = "/api/v1/user_challenges"

        const val USER_ID_PARAM_KEY = "user_id"
        const val CHALLENGE_ID_PARAM_KEY = "challenge_id"
        const val PAGE_SIZE_PARAM_KEY = "page_size"
        /**
         * Kept as a string because every query value is a String; each page request asks for 10
         * challenges.
         */
        const val PAGE_SIZE_PARAM_VALUE = "10"
    }

}
