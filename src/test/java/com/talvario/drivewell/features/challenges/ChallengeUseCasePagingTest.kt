/*
 * Runs ChallengeUseCase against an in-memory ChallengesService and a UserManager whose internal
 * interface is a proxy that answers getUserID with 42 and every other call with null. Pages come
 * from page(), which puts the challenges, a PageNav with the count and the current and next
 * cursors, and a next link holding the cursor in its query. ChallengesRepo.INSTANCE is a
 * process-wide singleton shared by every test here, so the cached lists are read back from its
 * flow's replayCache after the call. The service methods that don't take part in paging throw, so
 * any call to them fails the test.
 */
package com.talvario.drivewell.features.challenges

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeContainerResponse
import com.talvario.drivewell.features.challenges.data.model.ChallengeStatus
import com.talvario.drivewell.features.challenges.data.service.ChallengesService
import com.talvario.drivewell.features.challenges.domain.ChallengeUseCase_Factory
import com.talvario.drivewell.features.challenges.domain.repo.ChallengesRepo
import com.talvario.sdk.UserManager
import com.talvario.sdk.internal.user.UserManagerInterface
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Browsing challenges (U32): a listing is read page by page, following each page's next link until
 * the page cursors say the last page is reached; every challenge gets the listing's status and the
 * whole list is cached in ChallengesRepo.
 */
@RunWith(RobolectricTestRunner::class)
class ChallengeUseCasePagingTest {

    /**
     * Only the id varies; every other field is fixed.
     */
    private fun challenge(id: Int) = Challenge(id, "H$id", "2024-01-01", "2024-01-31", null, true, emptyList())

    /**
     * Example: page(listOf(1, 2), "c1", "c2") holds challenges 1 and 2 and links to
     * "/api/v1/user_challenges?cursor=c2". A null next leaves the link null, which marks the last
     * page.
     */
    private fun page(ids: List<Int>, current: String, next: String?) = ChallengeContainerResponse(
        ChallengeContainerResponse.View(
            ChallengeContainerResponse.Body(
                ids.map { challenge(it) },
                ChallengeContainerResponse.PageNav(ids.size, current, next),
                ChallengeContainerResponse.NextPage(next?.let { ChallengeContainerResponse.Link("/api/v1/user_challenges?cursor=$it") }),
            )
        )
    )

    @Test
    fun pastChallengesFollowNextLinksAndAreStampedAndCached() = runBlocking {
        // Each call's key and query are recorded, so the test can check both the order of requests
        // and the first request's query.
        val requests = mutableListOf<Pair<String, Map<String, String>>>()
        val service = object : ChallengesService {
            override suspend fun getChallengesPaginated(key: String, queryParams: Map<String, String>):
                CommonResult<ChallengeContainerResponse?, ServerErrorResponse.ApiV1> {
                requests += key to queryParams
                // The first call gets page c1, which points on to c2. Every later call gets the
                // last page, which holds challenge 3 and has no next link.
                return CommonResult.Success(if (requests.size == 1) page(listOf(1, 2), "c1", "c2") else page(listOf(3), "c2", null))
            }
            override suspend fun joinChallenge(path: String, params: Map<String, String>) = throw UnsupportedOperationException()
            override suspend fun leaveChallenge(path: String, params: Map<String, String>) = throw UnsupportedOperationException()
            override suspend fun getJoinableChallengeDetails(url: String) = throw UnsupportedOperationException()
        }
        // The user manager's proxied interface returns 42L from getUserID, which reaches the query
        // as user_id "42".
        val userManager = UserManager(
            Proxy.newProxyInstance(UserManagerInterface::class.java.classLoader, arrayOf(UserManagerInterface::class.java)) { _, m, _ ->
                if (m.name == "getUserID") 42L else null
            } as UserManagerInterface, null, null
        )
        val useCase = ChallengeUseCase_Factory.newInstance(RuntimeEnvironment.getApplication(), service, userManager)

        val result = useCase.getPastChallenges().first() as CommonResult.Success<List<Challenge>>

        assertEquals(listOf(1, 2, 3), result.data.map { it.id })
        assertEquals(setOf(ChallengeStatus.PAST), result.data.map { it.status }.toSet())
        // The first request uses the bare path with query parameters. The second uses page one's
        // link exactly as given.
        assertEquals(listOf("/api/v1/user_challenges", "/api/v1/user_challenges?cursor=c2"), requests.map { it.first })
        assertEquals(mapOf("user_id" to "42", "state" to "past", "page_size" to "10"), requests[0].second)
        // The cached past list is the same merged list that the use case returned.
        assertEquals(result.data, ChallengesRepo.INSTANCE.mPastChallengesObj.replayCache.first())
    }

    @Test
    fun aFailedPageIsReportedInsteadOfAnEmptyOrShortList() = runBlocking {
        // A failed answer, used for every request except the first future page.
        val failed = CommonResult.Error(ServerErrorResponse.ApiV1(errorCode = "500"))
        val service = object : ChallengesService {
            override suspend fun getChallengesPaginated(key: String, queryParams: Map<String, String>):
                CommonResult<ChallengeContainerResponse?, ServerErrorResponse.ApiV1> =
                // past: the first page fails; future: the first page comes, the next one fails
                if (queryParams["state"] == "future" && !key.contains("cursor")) CommonResult.Success(page(listOf(7), "c1", "c2")) else failed
            override suspend fun joinChallenge(path: String, params: Map<String, String>) = throw UnsupportedOperationException()
            override suspend fun leaveChallenge(path: String, params: Map<String, String>) = throw UnsupportedOperationException()
            override suspend fun getJoinableChallengeDetails(url: String) = throw UnsupportedOperationException()
        }
        val userManager = UserManager(
            Proxy.newProxyInstance(UserManagerInterface::class.java.classLoader, arrayOf(UserManagerInterface::class.java)) { _, m, _ ->
                if (m.name == "getUserID") 42L else null
            } as UserManagerInterface, null, null
        )
        val useCase = ChallengeUseCase_Factory.newInstance(RuntimeEnvironment.getApplication(), service, userManager)

        val past = useCase.getPastChallenges().first()
        assertTrue(past.toString(), past is CommonResult.Error)
        // When the first page fails, the repo's past list replays as empty.
        assertEquals(emptyList<Challenge>(), ChallengesRepo.INSTANCE.mPastChallengesObj.replayCache.first())

        // The future listing gets page one (challenge 7) and then a failing second page. It comes
        // back as a Success holding only 7, with a message attached.
        val future = useCase.getFutureChallenges().first() as CommonResult.Success<List<Challenge>>
        assertEquals(listOf(7), future.data.map { it.id })
        assertNotNull(future.message)
    }

    /** Sign-out (DwApp.onUserLogout) clears the challenges data. */
    @Test
    fun clearingTheChallengesDataResetsTheRefreshFlags() {
        // Both flags are set first, so the nulls asserted after clearData come from clearData
        // itself.
        ChallengesRepo.INSTANCE.forceFetchActiveJoinedData.value = true
        ChallengesRepo.INSTANCE.forceFetchActiveJoinableData.value = true

        ChallengesRepo.INSTANCE.clearData()

        assertNull(ChallengesRepo.INSTANCE.forceFetchActiveJoinedData.value)
        assertNull(ChallengesRepo.INSTANCE.forceFetchActiveJoinableData.value)
    }
}
