/*
 * Manages user consent in three ways. It builds the local consent list from app config or from the
 * two assignable key lists, taking titles, URLs and sheet text from marketing materials. It stores
 * consent choices as JSON strings through UserConsentDataStoreManager, in separate before-auth and
 * after-auth slots. It sends consent records to the server with synchronous pass-through requests:
 * POST to create, GET to list and PUT to update. Each request returns a CommonResult: Success
 * holds the Gson-parsed body, and Error holds an AppServerResponse, with code 500 for failures
 * raised locally. localConsentList and localConsentMandatoryList must be assigned before
 * getConsentsLocal. passThruRequester must be assigned before create, update or clearHttpCache.
 */
package com.talvario.drivewell.features.userConsent.data.repository

import android.content.Context

import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.userConsent.data.local.UserConsentDataStoreManager
import com.talvario.drivewell.features.userConsent.data.model.ConsentUserState
import com.talvario.drivewell.features.userConsent.data.model.LocalConsentListItem
import com.talvario.drivewell.features.userConsent.data.model.ProfileFields
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.util.Sp
import com.google.gson.GsonBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * Uses the context for marketing materials, config, the consent DataStore and Sp preferences.
 */
class ConsentRepositoryImpl(private val context: Context) : ConsentRepository {

    /**
     * getConsentsLocal reads this on every call, even when config supplies its own list, so it
     * must be assigned first or that read throws.
     */
    lateinit var localConsentList: List<String>

    /**
     * Read in parallel with localConsentList by index: entry i marks key i as mandatory only when
     * it equals the string "true". It must be at least as long as localConsentList, or
     * getConsentsLocal goes out of bounds.
     */
    lateinit var localConsentMandatoryList: List<String>

    /**
     * Resolved once, at construction, from the same context.
     */
    private val marketingMaterialsManager = MarketingMaterialsManager.get(context)

    /**
     * Used only by createUserConsent, updateUserConsent and clearHttpCache. getUserConsents takes
     * its requester from PassThroughManager instead.
     */
    lateinit var passThruRequester: PassThruRequester


    companion object {
        const val TAG = "ConsentServiceHandler"
        /**
         * The code for errors raised locally (empty URL, null request result, caught exception),
         * never a code received from the server.
         */
        const val errorHttpCode = 500
    }


    /**
     * Returns an empty string when the material is not resolved or its text is null, so callers
     * never see null.
     */
    private fun getMarketingString(materialName: String): String {
        return marketingMaterialsManager.resolve(materialName)?.text ?: ""
    }

    /**
     * Maps the four known consent keys to title materials. Any other key gets an empty title
     * rather than an error, so config may list keys that have no label.
     */
    private fun getConsentLabel(consentKey: String): String {
        return when (consentKey) {
            "user_consent_marketing_material" -> getMarketingString("Consent.marketing")
            "user_consent_sms" -> getMarketingString("Consent.sms")
            "user_consent_tnc" -> getMarketingString("Consent.terms")
            "user_consent_privacy" -> getMarketingString("Consent.privacy")
            else -> ""
        }
    }

    /**
     * Same key mapping as getConsentLabel, but for the detail sheet text. Unknown keys get an
     * empty string.
     */
    private fun getConsentServerContent(consentKey: String): String {
        return when (consentKey) {
            "user_consent_marketing_material" -> getMarketingString("Consent.marketingSheet")
            "user_consent_sms" -> getMarketingString("Consent.smsSheet")
            "user_consent_tnc" -> getMarketingString("Consent.termsSheet")
            "user_consent_privacy" -> getMarketingString("Consent.privacySheet")
            else -> ""
        }
    }

    /**
     * Same key mapping again, for the consent link material. Unknown keys get an empty string.
     */
    private fun getConsentURL(consentKey: String): String {
        return when (consentKey) {
            "user_consent_marketing_material" -> getMarketingString("Consent.marketingURL")
            "user_consent_sms" -> getMarketingString("Consent.smsURL")
            "user_consent_tnc" -> getMarketingString("Consent.termsURL")
            "user_consent_privacy" -> getMarketingString("Consent.privacyURL")
            else -> ""
        }
    }

    override suspend fun saveUserConsentToDataStoreAfterAuth(json: JSONArray) {
        // An empty array is skipped, so any after-auth value already stored stays in place. Unlike
        // the before-auth save, this does not switch dispatcher.
        if (json.length() > 0)
            UserConsentDataStoreManager.get(context)
                .saveUserConsentPreferencesAfterAuth(json.toString())
    }

    override suspend fun saveUserConsentToDataStoreBeforeAuth(consentDetails: List<LocalConsentListItem>) {
        // The JSON building and the store call run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val jsonArray = JSONArray()

            consentDetails.forEach { detail ->

                if (!detail.isHeader) {
                    val jsonObject = JSONObject()
                    jsonObject.apply {
                        put("consent_id", detail.consentId)
                        // Stores the inner value of the ConsentUserState, not the enum itself.
                        put("consent_user_pref", detail.userChoice.userChoice)
                        put("consent_version", detail.consentVersion)
                        put("consent_version_created_date", detail.consentVersionCreatedDate)
                    }
                    jsonArray.put(jsonObject)
                }
            }
            // Overwrites the whole before-auth slot. An empty or all-header list stores an empty
            // array.
            UserConsentDataStoreManager.get(context).saveUserConsentPreferencesBeforeAuth(jsonArray.toString())
        }
    }

    /**
     * Returns the stored after-auth JSON string, or null when nothing has been saved.
     */
    override suspend fun getUserConsentFromDataStoreAfterAuth(): String? =
        UserConsentDataStoreManager.get(context).getUserConsentPreferenceAfterAuth()


    /**
     * Returns the stored before-auth JSON array string, or null when nothing has been saved.
     */
    override suspend fun getUserConsentFromDataStoreBeforeAuth(): String? =
        UserConsentDataStoreManager.get(context).getUserConsentPreferenceBeforeAuth()


    override suspend fun clearConsentData() {
        UserConsentDataStoreManager.get(context).clearUserConsentData()
    }

    override suspend fun clearHttpCache() {
        passThruRequester.clearHttpCache()
    }



    /**
     * Not a suspend function and does not switch dispatcher, so the request runs on the calling
     * thread. It has no try block, so an exception from the request or from parsing reaches the
     * caller.
     */
    override fun createUserConsent(
        url: String?,
        body: String?
    ): CommonResult<ProfileFields.ProfileField, AppServerResponse> {
        // A null or empty URL returns Error 500 with no request made.
        if (url.isNullOrEmpty()) {
            return CommonResult.Error(
                AppServerResponse().apply {
                    httpCode = errorHttpCode
                    rawBody = "Error url is empty"
                }
            )
        }
        val httpMethod = PassThruRequester.REQUEST_METHOD.POST
        val requestHeaderProperties = null
        val options = null
        val response: CommonResult<ProfileFields.ProfileField, AppServerResponse>


        val mHttpRequestResult = passThruRequester.synchronousRequest(
            httpMethod, url,
            requestHeaderProperties, options, body, false
        )
        if (mHttpRequestResult != null) {
            CLog.i(TAG, "response of user consent creation:" + mHttpRequestResult.httpCode)
            // Success needs an exact match with the POST method's success code. Any other code
            // becomes an Error that carries the server's code and raw body.
            if (mHttpRequestResult.httpCode == httpMethod.successHttpResponseCode) {
                // The response body is parsed as a single ProfileField.
                val json = GsonBuilder().create().fromJson(
                    mHttpRequestResult.response,
                    ProfileFields.ProfileField::class.java
                )
                response = CommonResult.Success(json)
            } else {
                val appServerResponse = AppServerResponse().apply {
                    httpCode = mHttpRequestResult.httpCode
                    rawBody = mHttpRequestResult.response
                }
                response = CommonResult.Error(appServerResponse)
            }
        } else {
            // A null request result is turned into a local 500 Error.
            val errorMessage = "Error unable to create the user consent"
            CLog.e(TAG, errorMessage)
            val appServerResponse = AppServerResponse().apply {
                httpCode = errorHttpCode
                rawBody = errorMessage
            }
            response = CommonResult.Error(appServerResponse)
        }

        return response
    }


    /**
     * Uses PassThroughManager's requester, so it works even when the passThruRequester field is
     * unassigned.
     */
    override fun getUserConsents(url: String?): CommonResult<ProfileFields, AppServerResponse> {
        if (url.isNullOrEmpty()) {
            return CommonResult.Error(
                AppServerResponse().apply {
                    httpCode = errorHttpCode
                    rawBody = "Error url is empty"
                }
            )
        }
        // Request and parse failures are caught and mapped to the same 500 message as a null
        // result, so callers cannot tell the two apart.
        return try {
            val httpMethod = PassThruRequester.REQUEST_METHOD.GET
            val requestHeaderProperties = null
            val options = null

            val passTru = PassThroughManager.get()
            val mHttpRequestResult = passTru.passThruRequester.synchronousRequest(
                httpMethod, url,
                requestHeaderProperties, options, null, false
            )
            if (mHttpRequestResult != null) {
                // Logs the full response body as well as the code.
                CLog.i(
                    TAG, "response :" + mHttpRequestResult.httpCode +
                            " - " + "Received ProfileFields " + mHttpRequestResult.response
                )
                if (mHttpRequestResult.httpCode == httpMethod.successHttpResponseCode) {
                    // Unlike create and update, the body is parsed as the whole ProfileFields
                    // object, not a single field.
                    val json = GsonBuilder().create().fromJson(
                        mHttpRequestResult.response,
                        ProfileFields::class.java
                    )
                    CLog.i(
                        TAG,
                        "response :" + mHttpRequestResult.httpCode + " -"
                    )
                    CommonResult.Success(json)


                } else {
                    val appServerResponse = AppServerResponse().apply {
                        httpCode = mHttpRequestResult.httpCode
                        rawBody = mHttpRequestResult.response
                    }
                    CommonResult.Error(appServerResponse)
                }

            } else {
                val errorMessage = "Error unable to fetch ProfileFields data from server"
                CLog.e(TAG, "$errorMessage ")
                CommonResult.Error(
                    AppServerResponse()
                        .apply {
                            httpCode = errorHttpCode
                            rawBody = errorMessage
                        }
                )
            }

        } catch (e: Exception) {
            val errorMessage = "Error unable to fetch ProfileFields data from server"
            CLog.e(TAG, "$errorMessage ")
            CommonResult.Error(
                AppServerResponse()
                    .apply {
                        httpCode = errorHttpCode
                        rawBody = errorMessage
                    }
            )
        }
    }

    override fun getConsentsLocal(): List<LocalConsentListItem> {
        // Config is read on each call. When it has a consentsList, that list replaces both
        // assigned lists.
        val getConsentConfig = ConfigUtils.getConsentConfigEnabled(context)
        var consentsList = localConsentList
        var clientMandatoryList = localConsentMandatoryList

        getConsentConfig.consentsList?.let { list ->
            consentsList = list.map { it.key }
            // The Boolean mandatory flag becomes "true" or "false", so the two lists built from
            // config always have equal length.
            clientMandatoryList = list.map { it.mandatory.toString() }
        }


        val consentList = mutableListOf<LocalConsentListItem>()

        val mandatoryConsentListItems = mutableListOf<LocalConsentListItem>()
        val optionalConsentListItems = mutableListOf<LocalConsentListItem>()
        val mandatoryConsentKeys = mutableListOf<String?>()
        // The version and date are read once and stamped on every row, headers included.
        val consentVersioninApp = getMarketingString("Consent.version")
        val consentCreatedDateinApp = getMarketingString("Consent.versionDate")

        // Splits keys into mandatory and optional sections, keeping config order within each one.
        for (index in consentsList.indices) {
            val key = consentsList[index]
            // A plain string comparison, so only an exact "true" counts. "TRUE" or "yes" makes the
            // consent optional.
            if (clientMandatoryList[index] == "true") {
                mandatoryConsentListItems.add(
                    LocalConsentListItem(
                        isHeader = false,
                        consentTitle = getConsentLabel(key),
                        consentId = key,
                        consentURL = getConsentURL(key),
                        consentServerContent = getConsentServerContent(key),
                        userChoice = ConsentUserState.UNSET,
                        consentApiId = "",
                        isMandatory = true,
                        consentVersion = consentVersioninApp,
                        consentVersionCreatedDate = consentCreatedDateinApp
                    )
                )
                // Collects keys for the preference written after the loop.
                mandatoryConsentKeys.add(key)
            } else {
                optionalConsentListItems.add(
                    LocalConsentListItem(
                        isHeader = false,
                        consentTitle = getConsentLabel(key),
                        consentId = key,
                        consentURL = getConsentURL(key),
                        consentServerContent = getConsentServerContent(key),
                        userChoice = ConsentUserState.UNSET,
                        consentApiId = "",
                        isMandatory = false,
                        consentVersion = consentVersioninApp,
                        consentVersionCreatedDate = consentCreatedDateinApp
                    )
                )
            }
        }
        // Saves the mandatory keys with the default joinToString separator. For example, keys
        // user_consent_tnc and user_consent_privacy become "user_consent_tnc,
        // user_consent_privacy".
        Sp.get(context)
            .edit()
            .putString("mandatory_consents", mandatoryConsentKeys.joinToString()).apply()



        // A header is added only when its section has items. For example, tnc mandatory and
        // marketing optional give [mandatory header, tnc, optional header, marketing], while
        // all-optional keys give only the optional header and its items.
        if (mandatoryConsentListItems.isNotEmpty()) {
            // Headers have an empty consentId and are marked not mandatory.
            // saveUserConsentToDataStoreBeforeAuth filters them out by isHeader.
            val mandatoryConsentHeader = LocalConsentListItem(
                isHeader = true,
                consentTitle = getMarketingString("Consent.mandatory.title"),
                consentId = "",
                consentURL = "",
                consentServerContent = "",
                userChoice = ConsentUserState.UNSET,
                consentApiId = "",
                isMandatory = false,
                consentVersion = consentVersioninApp,
                consentVersionCreatedDate = consentCreatedDateinApp
            )
            consentList.add(mandatoryConsentHeader)
            consentList.addAll(mandatoryConsentListItems)
        }

        if (optionalConsentListItems.isNotEmpty()) {
            val optionalConsentHeader = LocalConsentListItem(
                isHeader = true,
                consentTitle = getMarketingString("Consent.optional.title"),
                consentId = "",
                consentURL = "",
                consentServerContent = "",
                userChoice = ConsentUserState.UNSET,
                consentApiId = "",
                isMandatory = false,
                consentVersion = consentVersioninApp,
                consentVersionCreatedDate = consentCreatedDateinApp
            )
            consentList.add(optionalConsentHeader)
            consentList.addAll(optionalConsentListItems)
        }
        return consentList

    }


    /**
     * Follows createUserConsent but sends PUT and wraps the request and parse in a try, so
     * exceptions become a 500 Error instead of reaching the caller.
     */
    override fun updateUserConsent(
        url: String?,
        body: String?
    ): CommonResult<ProfileFields.ProfileField, AppServerResponse> {
        if (url.isNullOrEmpty()) {
            return CommonResult.Error(
                AppServerResponse().apply {
                    httpCode = errorHttpCode
                    rawBody = "Error url is empty"
                }
            )
        }
        val httpMethod = PassThruRequester.REQUEST_METHOD.PUT
        val requestHeaderProperties = null
        val options = null
        // Each branch below assigns this before the single return.
        var response: CommonResult<ProfileFields.ProfileField, AppServerResponse>
        try {

            val mHttpRequestResult = passThruRequester.synchronousRequest(
                httpMethod, url,
                requestHeaderProperties, options, body, false
            )
            if (mHttpRequestResult != null) {
                CLog.i(TAG, "response of user consent update:" + mHttpRequestResult.httpCode)
                // Success again needs an exact match with the PUT method's success code. Other
                // codes keep the server's code and body.
                if (mHttpRequestResult.httpCode == httpMethod.successHttpResponseCode) {
                    val json = GsonBuilder().create().fromJson(
                        mHttpRequestResult.response,
                        ProfileFields.ProfileField::class.java
                    )
                    response = CommonResult.Success(json)
                } else {
                    val appServerResponse = AppServerResponse().apply {
                        httpCode = mHttpRequestResult.httpCode
                        rawBody = mHttpRequestResult.response
                    }
                    response = CommonResult.Error(appServerResponse)
                }
            } else {
                // A null request result and a caught exception produce the same message and code.
                val errorMessage = "Error unable to update the user consent"
                CLog.e(TAG, errorMessage)
                response = CommonResult.Error(
                    AppServerResponse().apply {
                        httpCode = errorHttpCode
                        rawBody = errorMessage
                    }
                )
            }
        } catch (e: Exception) {
            val errorMessage = "Error unable to update the user consent"
            CLog.e(TAG, errorMessage)
            response = CommonResult.Error(
                AppServerResponse().apply {
                    httpCode = errorHttpCode
                    rawBody = errorMessage
                }
            )
        }

        return response
    }

}
