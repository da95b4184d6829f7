package com.talvario.sdk

import com.google.gson.JsonPrimitive
import com.talvario.mobilesdk.core.api.generic.error.ErrorDetails
import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.sdk.internal.util.StringUtils
import com.talvario.sdk.internal.util.assignOnce
import com.talvario.sdk.internal.util.onDuplicate
import com.talvario.sdk.tuple.AuxiliaryTagImpactDataTuple
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerResponseException
import com.talvario.sdk.types.NetworkException
import com.talvario.sdk.types.TimeZoneDeserializer
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.MathUtil
import com.talvario.sdk.util.OneCmtErrorConverterImpl
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the SDK's base types and utilities. */
@RunWith(RobolectricTestRunner::class)
class SdkBaseRulesTest {

    private fun zone(s: String) = TimeZoneDeserializer().deserialize(JsonPrimitive(s), null, null)

    @Test
    fun timeZoneIsParsedFromAnOffsetOrAnId() {
        // H:M:S offset; leftover seconds are dropped
        assertEquals("GMT+05:30", zone("05:30:00")!!.id)
        assertEquals("GMT+01:00", zone("01:00:45")!!.id)
        // the sign of a west offset holds for its minutes too
        assertEquals("GMT-04:30", zone("-04:30:00")!!.id)
        // anything else is a zone id
        assertEquals("Europe/Berlin", zone("Europe/Berlin")!!.id)
        // three parts that are not numbers give no zone
        assertNull(zone("aa:bb:cc"))
    }

    @Test
    fun commaListParsesToTrimmedDistinctNonEmptyValues() {
        assertEquals(setOf("a", "b"), StringUtils.parseStringToSetOfStrings("a, ,b,a"))
        assertTrue(StringUtils.parseStringToSetOfStrings(" ").isEmpty())
    }

    @Test
    fun doublesCompareWithNulls() {
        assertTrue(MathUtil.isDoubleEqual(null, null))
        assertFalse(MathUtil.isDoubleEqual(1.0, null))
        assertTrue(MathUtil.isDoubleEqual(2.5, 2.5))
        assertFalse(MathUtil.isDoubleEqual(2.5, 2.0))
    }

    @Test
    fun consecutiveDuplicatesAreReportedAndStillPassed() = runBlocking {
        val seen = mutableListOf<Int>()
        val out = flowOf(1, 1, 2, 3, 3, 3).onDuplicate { seen += it }.toList()
        assertEquals(listOf(1, 1, 2, 3, 3, 3), out)
        assertEquals(listOf(1, 3, 3), seen)
    }

    private class Holder {
        var value: String by assignOnce("value")
    }

    @Test
    fun assignOnceRejectsEarlyReadsAndSecondWrites() {
        val h = Holder()
        assertThrows(IllegalStateException::class.java) { h.value }
        h.value = "x"
        assertEquals("x", h.value)
        assertThrows(IllegalStateException::class.java) { h.value = "y" }
    }

    @Test
    fun tuplesSerialiseInSnakeCaseWithoutTheirTransientHeader() {
        val tuple = AuxiliaryTagImpactDataTuple(null, 12L, 3, 7)
        // name, isSingle and isSerializingNulls are transient; nulls are left out by default
        assertEquals("{\"trip_start_time_delta\":12,\"log_offset\":3,\"tag_impact_id\":7}", GsonHelper.gson.toJson(tuple))
        // a tuple that serialises nulls gets them from its own builder, the shared gson is unchanged
        assertTrue(tuple.isSerializingNulls)
        assertEquals("{\"tag_mac_address\":null,\"trip_start_time_delta\":12,\"log_offset\":3,\"tag_impact_id\":7}",
            GsonHelper.builder.serializeNulls().create().toJson(tuple))
        assertEquals(GsonHelper.gson.toJson(tuple), GsonHelper.gson.toJson(tuple))
    }

    @Test
    fun newApiErrorsConvertToTheOlderExceptions() {
        val converter = OneCmtErrorConverterImpl()
        val auth = converter.toBackwardsCompatibleException(NotAuthenticatedError()) as AppServerResponseException
        assertEquals(400, auth.httpCode)
        assertSame(AppServerErrorCode.NOT_AUTHORIZED, auth.errorCode)
        assertEquals("[400, NOT_AUTHORIZED, NOT_AUTHORIZED]", auth.message)
        // a server error keeps its HTTP code and reads its code from the details
        val withDetails = converter.toBackwardsCompatibleException(
            ServerError("h", 409, "Conflict", "{}", ErrorDetails(7, "dup", "username"))) as AppServerResponseException
        assertEquals(409, withDetails.httpCode)
        assertSame(AppServerErrorCode.UNIQUENESS_FAILURE, withDetails.errorCode)
        assertEquals("username", withDetails.errorDetails)
        // without details only the HTTP code is kept
        val plain = converter.toBackwardsCompatibleException(ServerError("h", 503, "Unavailable", "", null))
        assertEquals(NetworkException::class.java, plain.javaClass)
        assertEquals(503, (plain as NetworkException).httpCode)
        // a code the client does not know, and any other error, pass through
        assertSame(AppServerErrorCode.UNKNOWN, AppServerErrorCode.fromKey(99))
        val other = IllegalStateException()
        assertSame(other, converter.toBackwardsCompatibleException(other))
    }
}
