/*
 * Declares the consent data operations. These read the local consent list, create, fetch and
 * update a user's consents with results wrapped in CommonResult, and store or read consent data
 * locally before and after authentication. The Object-returning methods that take a Continuation
 * have the shape of Kotlin suspend functions. They return either the value or a suspension marker
 * and deliver the result through the continuation.
 */
package com.talvario.drivewell.features.userConsent.data.repository;

import com.talvario.drivewell.common.result.CommonResult;
import com.talvario.drivewell.features.userConsent.data.model.LocalConsentListItem;
import com.talvario.drivewell.features.userConsent.data.model.ProfileFields;
import com.talvario.sdk.types.AppServerResponse;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.json.JSONArray;

public interface ConsentRepository {
   List<LocalConsentListItem> getConsentsLocal();

   CommonResult<ProfileFields.ProfileField, AppServerResponse> createUserConsent(String consentId, String maxConsentIdAccepted);

   CommonResult<ProfileFields, AppServerResponse> getUserConsents(String userId);

   CommonResult<ProfileFields.ProfileField, AppServerResponse> updateUserConsent(String consentId, String maxConsentIdAccepted);

   /**
    * The after-auth store takes a raw JSONArray, while the before-auth store takes
    * LocalConsentListItem objects. Both matching reads deliver a String.
    */
   Object saveUserConsentToDataStoreAfterAuth(JSONArray consentList, Continuation<? super Unit> continuation);

   Object getUserConsentFromDataStoreAfterAuth(Continuation<? super String> continuation);

   Object saveUserConsentToDataStoreBeforeAuth(List<LocalConsentListItem> consentList, Continuation<? super Unit> continuation);

   Object getUserConsentFromDataStoreBeforeAuth(Continuation<? super String> continuation);

   Object clearConsentData(Continuation<? super Unit> continuation);

   Object clearHttpCache(Continuation<? super Unit> continuation);
}
