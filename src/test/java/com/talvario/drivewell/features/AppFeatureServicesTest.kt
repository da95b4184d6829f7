/*
 * Builds feature services straight from their generated factories, handing each provider argument
 * a lambda, and checks what each service returns on good, foreign and unreadable input. The tests
 * that need the SDK call SdkTestEnv.start() before building anything on it: the pass-through
 * requester, UserManager, and the discount and trends services. The discount and trends tests also
 * register PassThroughManager before asking their module for the service. Each DataStore test
 * opens its own file name, so two tests never have a store open on the same file.
 */
package com.talvario.drivewell.features

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.data.model.CmtProfile
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.account.data.service.ProfileCacheServiceImpl_Factory
import com.talvario.drivewell.features.discount.di.DiscountModule
import com.talvario.drivewell.features.discount.di.DiscountModule_ProvideDiscountServiceFactory
import com.talvario.sdk.Model
import com.talvario.sdk.UserManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withTimeout
import com.talvario.drivewell.features.cmtmessaging.push.data.model.PushMessageAnalyticsRequest
import com.talvario.drivewell.features.cmtmessaging.push.data.service.internal.PushAnalyticsCacheServiceImpl_Factory
import com.talvario.drivewell.features.cmtmessaging.push.util.PushConstants
import com.talvario.drivewell.features.sms.data.service.PNCVerificationSMSPinRetriever_Factory
import com.talvario.drivewell.features.trends.di.TrendsModule
import com.talvario.drivewell.features.trends.di.TrendsModule_ProvidesTrendsServiceFactory
import com.talvario.drivewell.features.trends.domain.TrendsViewModel
import com.talvario.drivewell.features.trends.domain.TrendsViewModel_Factory
import com.talvario.drivewell.features.userConsent.data.model.ConsentUserState
import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepositoryImpl_Factory
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.SdkTestEnv
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.util.Sp
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Feature services as the app's factories build them: consent list (U07), push analytics cache (B05), SMS PIN
 * (B25), profile cache (B02), discount service (U36), trends (U23). They run over a plain Application, with the
 * SDK started as the SDK tests start it (SdkTestEnv, backend stand-in); the app's own start is not run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppFeatureServicesTest {
    /**
     * A getter, not a stored value, so every use reads the Application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A dynamic proxy for interface T whose every method answers null; reified T supplies the
     * class object. Proxy accepts only interfaces, and a method declared to return a primitive
     * would fail on unboxing the null.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun localConsentsListMandatoryFirstUnderHeadersAndRememberTheMandatoryKeys() {
        SdkTestEnv.start()
        // The requester gets null-answering proxies in place of the real Configuration and
        // SecretsProvider.
        val requester = PassThruRequester(app, fake<Configuration>(), fake<SecretsProvider>())
        // The two lists pair up by position: user_consent_sms goes with "false" and
        // user_consent_tnc with "true". The assertions below show that the "true" entry is the one
        // marked mandatory.
        val repo = ConsentRepositoryImpl_Factory.create(
            { app }, { listOf("user_consent_sms", "user_consent_tnc") }, { listOf("false", "true") }, { requester },
        ).get()

        val rows = repo.getConsentsLocal()

        // Two groups, each opened by a header row with an empty consentId: the mandatory consent
        // (tnc) comes first, the optional one (sms) after it.
        assertEquals(listOf(true, false, true, false), rows.map { it.isHeader })
        assertEquals(listOf("", "user_consent_tnc", "", "user_consent_sms"), rows.map { it.consentId })
        assertEquals(listOf(false, true, false, false), rows.map { it.isMandatory })
        // No server id yet, and no choice made.
        assertEquals(setOf(""), rows.map { it.consentApiId }.toSet())
        assertEquals(setOf(ConsentUserState.UNSET), rows.map { it.userChoice }.toSet())
        // With one mandatory consent, the stored value is that id alone.
        assertEquals("user_consent_tnc", Sp.get(app).getString("mandatory_consents", null))
    }

    @Test
    fun pushAnalyticsRequestIsReadOnceAndAnUnreadableOneComesBackAsDefault(): Unit = runBlocking {
        val file = File(app.filesDir, "push-test.preferences_pb")
        // A SupervisorJob keeps one failed write from cancelling the store's scope.
        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) { file }
        val cache = PushAnalyticsCacheServiceImpl_Factory.create { store }.get()

        assertNull(cache.getCache())
        val request = PushMessageAnalyticsRequest(events = emptyList())
        cache.saveCache(request)
        // popCache hands back the saved request and removes it, so the second pop finds nothing.
        assertEquals(request, cache.popCache())
        assertNull(cache.popCache())

        // Writes text that is not JSON straight under the cache key, without going through
        // saveCache.
        store.edit { it[PushConstants.PUSH_ANALYTICS_CACHE_PREF_KEY] = "{not json" }
        // The unreadable entry comes back as a default request rather than null or an exception,
        // and it is removed as well, since getCache then finds nothing.
        assertEquals(PushMessageAnalyticsRequest(), cache.popCache())
        assertNull(cache.getCache())
    }

    @Test
    fun smsPinIsTheFourDigitCodeOfTheMessage() {
        SdkTestEnv.start()
        val retriever = PNCVerificationSMSPinRetriever_Factory.create { MarketingMaterialsManager(app) }.get()!!

        // Only a run of exactly four digits counts: the six-digit reference gives null rather than
        // its first four digits.
        assertEquals("4821", retriever.retrievePinFromSms("Your verification code is 4821. It expires in 10 minutes."))
        assertNull(retriever.retrievePinFromSms("Your reference is 123456."))
        assertNull(retriever.retrievePinFromSms("No code here"))
    }

    @Test
    fun cachedProfileIsGivenOnlyForTheSignedInUser(): Unit = runBlocking {
        SdkTestEnv.start()
        val users = UserManager.get(app)
        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
            File(app.filesDir, "profile-test.preferences_pb")
        }
        val cache = ProfileCacheServiceImpl_Factory.create({ users }, { store }, { CoroutineScope(Dispatchers.IO) }).get()

        val mine = CmtProfile(email = "me@example.com", shortUserId = users.userID)
        cache.saveProfile(mine)
        // fetchProfile is a flow. Waiting for the first non-null value allows for the write to
        // land, and the timeout bounds that wait at 60 s.
        assertEquals(mine, withTimeout(60_000) { cache.fetchProfile().first { it != null } })

        // A profile cached for someone else is not handed out, and is removed.
        cache.saveProfile(mine.copy(shortUserId = users.userID + 1))
        withTimeout(60_000) { cache.fetchProfile().first { it == null } }
        // The whole store ends up empty, so the mismatched profile was removed and not just
        // hidden.
        withTimeout(60_000) { store.data.first { it.asMap().isEmpty() } }
    }

    @Test
    fun discountRequestGoesToTheServerAndAnAnswerOtherThanOkComesBackWithItsStatus(): Unit = runBlocking {
        SdkTestEnv.start()
        PassThroughManager.create(fake<Model>(), app)
        val service = DiscountModule_ProvideDiscountServiceFactory.provideDiscountService(DiscountModule())

        // The backend stand-in serves discounts to a signed-in caller only: this one has no session and gets an Error
        // with the server's status.
        val result = service.getDiscount("/api/v1/discounts/?user_id=1").single()
        // single() fails unless the flow emits exactly one value, and the cast fails unless that
        // value is an Error.
        assertEquals(401, ((result as CommonResult.Error).rawResponse).httpCode)
    }

    @Test
    fun trendsShowTheErrorStateWhenTheServerGivesNoScoreHistory(): Unit = runBlocking {
        SdkTestEnv.start()
        PassThroughManager.create(fake<Model>(), app)
        val model = TrendsViewModel_Factory.create {
            TrendsModule_ProvidesTrendsServiceFactory.providesTrendsService(TrendsModule())
        }.get()

        // The fetch completes asynchronously, so the test waits on stateFlow for an Error state
        // instead of reading the state once.
        model.fetchScoreHistoryData(1L, null, null, false)
        withTimeout(60_000) { model.stateFlow.first { it is TrendsViewModel.TrendsState.Error } }
    }
}
