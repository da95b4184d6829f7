/*
 * Exercises the tag-properties and vehicle eco-score use cases, each made through its factory's
 * create with a lambda that returns a hand-written repository fake, reading the first value of the
 * flow that invoke returns. FakeAlertCards answers every call with one fixed result and records
 * the URL it receives; FakeEcoScore keeps the cached score and last-run date as mutable fields
 * that the use case reads and writes, records each fetch and answers with one canned result.
 */
package com.talvario.drivewell

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.alertCards.data.model.remote.TagProperties
import com.talvario.drivewell.features.alertCards.data.repository.AlertCardRepository
import com.talvario.drivewell.features.alertCards.domain.GetTagPropertiesUseCase_Factory
import com.talvario.drivewell.features.discount.data.model.ScoreObject
import com.talvario.drivewell.features.ecoscore.data.model.remote.VehicleEcoScoreResponseModel
import com.talvario.drivewell.features.ecoscore.data.model.remote.VehicleList
import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository
import com.talvario.drivewell.features.ecoscore.domain.GetVehicleEcoScoreUseCase_Factory
import com.talvario.sdk.types.AppServerResponse
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Data side of the alert cards (U14) and the eco score (U25), through the use cases' factories. */
@RunWith(RobolectricTestRunner::class)
class AppDataUseCaseRulesTest {

    private class FakeAlertCards(val result: CommonResult<TagProperties, AppServerResponse>) : AlertCardRepository {
        val urls = mutableListOf<String?>()
        override fun getTagProperties(url: String?, dataParams: String): CommonResult<TagProperties, AppServerResponse> {
            urls += url
            return result
        }
    }

    @Test
    fun tagPropertiesComeFromTheServerAndAFailureGivesNoTags(): Unit = runBlocking {
        val tags = TagProperties(emptyList())
        val ok = FakeAlertCards(CommonResult.Success(tags))
        // On success the server's TagProperties comes out as the very same instance, and the use
        // case picks the endpoint path itself.
        assertSame(tags, GetTagPropertiesUseCase_Factory.create { ok }.get().invoke("tag=1").first())
        assertEquals(listOf<String?>("/mobile/v3/get_tag_properties"), ok.urls)

        val failed = FakeAlertCards(CommonResult.Error(AppServerResponse()))
        // An error still emits a value: an empty TagProperties instead of a failure.
        assertEquals(TagProperties(emptyList()), GetTagPropertiesUseCase_Factory.create { failed }.get().invoke("tag=1").first())
    }

    /** Stored app-profile vehicle fields, an optional cached score and a canned server answer. */
    private class FakeEcoScore(
        var cached: VehicleEcoScoreResponseModel?,
        var executedDate: String,
        val server: CommonResult<VehicleEcoScoreResponseModel, AppServerResponse>,
    ) : EcoScoreRepository {
        val fetched = mutableListOf<String>()
        override suspend fun getVehicleEcoScore(vehicleId: String): CommonResult<VehicleEcoScoreResponseModel, AppServerResponse> {
            fetched += vehicleId
            return server
        }
        /**
         * Cache and date are plain fields, so what the use case saves is what it reads on the next
         * invoke; the date is kept as LocalDate's ISO text.
         */
        override suspend fun getEcoScoreFromCache(): VehicleEcoScoreResponseModel? = cached
        override suspend fun cacheEcoScoreResponse(responseModel: VehicleEcoScoreResponseModel) { cached = responseModel }
        override suspend fun getEcoScoreLastExecutedDate(): String = executedDate
        override suspend fun saveEcoScoreLastExecutedDate(date: LocalDate) { executedDate = date.toString() }
        /**
         * The stored vehicle class is what the result reports as vehicleType.
         */
        override suspend fun getStoredAppProfileVehicleClass(): String = "MEDIUM"
        override suspend fun getStoredAppProfileFuelType(): String = "PETROL"
        override suspend fun getStoredVehicleList(): VehicleList = VehicleList(emptyList())
        override suspend fun addVehicle(vehicleId: String, vehicleName: String): CommonResult<String, AppServerResponse> = TODO()
        override suspend fun updateVehicle(vehicleId: String, vehicleName: String, isEnable: Boolean): CommonResult<String, AppServerResponse> = TODO()
        override suspend fun getVehicles(username: String): CommonResult<VehicleList, AppServerResponse> = TODO()
        override suspend fun getCurrentScore(userId: String): CommonResult<ScoreObject, AppServerResponse> = TODO()
        override suspend fun getProfile(userId: String): CommonResult<String, AppServerResponse> = TODO()
        override suspend fun cacheUserDrivingScore(scoreObject: ScoreObject) = TODO()
        override suspend fun getUserDrivingScoreFromCache(): ScoreObject = TODO()
        override suspend fun clearEcoScoreDataStore() = TODO()
    }

    @Test
    fun ecoScoreIsFetchedOncePerDayAndCached(): Unit = runBlocking {
        val fresh = VehicleEcoScoreResponseModel(scoreDate = "2026-12-01", overallNtile = 7)
        // Nothing is cached yet, so the first invoke has to ask the server.
        val repo = FakeEcoScore(null, "", CommonResult.Success(fresh))
        val useCase = GetVehicleEcoScoreUseCase_Factory.create { repo }.get()

        val first = useCase.invoke(false, 42L).first()!!
        // The vehicleId parameter receives a full path with the user id 42 inside it, not a bare
        // id.
        assertEquals(listOf("/api/v1/appusers/42/eco_score/current/"), repo.fetched)
        assertEquals("MEDIUM", first.vehicleType)
        assertSame(fresh, first.vehicleEcoScoreResponseModel)
        assertSame(fresh, repo.cached)
        // A successful fetch caches the model and stores today's date.
        assertEquals(LocalDate.now().toString(), repo.executedDate)

        // Same day: the cached score is used and the server is not asked again.
        assertSame(fresh, useCase.invoke(false, 42L).first()!!.vehicleEcoScoreResponseModel)
        // Today's date makes the second invoke read the cache, so fetched stays at one.
        assertEquals(1, repo.fetched.size)
    }

    @Test
    fun aFailedFetchFallsBackToTheCacheAndKeepsTheOldDate(): Unit = runBlocking {
        val old = VehicleEcoScoreResponseModel(overallNtile = 3)
        val yesterday = LocalDate.now().minusDays(1).toString()
        // Yesterday's date lets the use case fetch again; the error leaves the old cached model as
        // the result and the date unchanged, so it is still not today's.
        val repo = FakeEcoScore(old, yesterday, CommonResult.Error(AppServerResponse()))
        val result = GetVehicleEcoScoreUseCase_Factory.create { repo }.get().invoke(false, 42L).first()!!
        assertEquals(1, repo.fetched.size)
        assertSame(old, result.vehicleEcoScoreResponseModel)
        assertEquals(yesterday, repo.executedDate)
    }
}
