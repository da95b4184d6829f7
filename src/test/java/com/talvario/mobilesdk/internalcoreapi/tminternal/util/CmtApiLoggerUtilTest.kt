/*
 * Unit tests for the logging wrappers logged, slogged and the Flow logged extension, checked
 * against a logger that records each callback as a line of text. The recorder's formatter wraps
 * values in angle brackets and its default name is "api". Because of that, each expected list
 * shows exactly which callback ran, with which name, params and value, and in what order.
 */
package com.talvario.mobilesdk.internalcoreapi.tminternal.util

import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class CmtApiLoggerUtilTest {

    private class RecordingLogger : CmtApiLogger {
        val calls = mutableListOf<String>()

        override fun logEnter(functionName: String, params: Map<String, String>) {
            calls += "enter $functionName $params"
        }

        override fun <T> logReturn(functionName: String, requestParams: Map<String, String>, result: T, resultFormatter: (T) -> String) {
            calls += "return $functionName ${resultFormatter(result)}"
        }

        override fun <T> logEmission(functionName: String, requestParams: Map<String, String>, emitted: T, emittedFormatter: (T) -> String) {
            calls += "emit $functionName ${emittedFormatter(emitted)}"
        }

        override fun logError(functionName: String, params: Map<String, String>, error: Throwable) {
            calls += "error $functionName ${error.message}"
        }

        /**
         * Used whenever a call passes no formatter, which is why returned and emitted values
         * appear as <3>, <1> and so on.
         */
        override fun <T> defaultFormatter(): (T) -> String = { "<$it>" }

        override fun getDefaultName(): String = "api"
    }

    @Test
    fun loggedLogsEnterAndReturnOrErrorAndRethrows() {
        val logger = RecordingLogger()
        // Without a name the wrapper falls back to getDefaultName, giving "enter api {a=1}" and
        // then "return api <3>".
        assertEquals(3, logged(logger, args = mapOf("a" to "1")) { 3 })
        assertEquals(listOf("enter api {a=1}", "return api <3>"), logger.calls)

        logger.calls.clear()
        val boom = IllegalStateException("boom")
        try {
            // On a throw, logError is recorded instead of logReturn, and the very same exception
            // instance is rethrown, which assertSame checks.
            logged<Int>(logger, name = "f") { throw boom }
            fail("expected a throw")
        } catch (e: IllegalStateException) {
            assertSame(boom, e)
        }
        assertEquals(listOf("enter f {}", "error f boom"), logger.calls)
    }

    @Test
    fun sloggedLogsCancellationAsErrorAndRethrows() {
        val logger = RecordingLogger()
        try {
            // A CancellationException is logged through logError like any other failure and is
            // then rethrown out of runBlocking.
            runBlocking { slogged<Unit>(logger, name = "s") { throw CancellationException("cancelled") } }
            fail("expected a throw")
        } catch (e: CancellationException) {
            assertEquals("cancelled", e.message)
        }
        assertEquals(listOf("enter s {}", "error s cancelled"), logger.calls)
    }

    @Test
    fun flowLoggedLogsEachEmissionThenUpstreamAndDownstreamErrors() {
        val logger = RecordingLogger()
        val upstream = flow {
            emit(1)
            emit(2)
            throw IllegalArgumentException("up")
        }
        try {
            // collect() with no action drains the flow: each of the two values is logged as an
            // emission before the upstream throw is logged and rethrown.
            runBlocking { upstream.logged(logger, name = "fl").collect() }
            fail("expected a throw")
        } catch (e: IllegalArgumentException) {
            assertEquals("up", e.message)
        }
        assertEquals(listOf("emit fl <1>", "emit fl <2>", "error fl up"), logger.calls)

        logger.calls.clear()
        try {
            // The collector throws on the first value, after that value's emission was logged, and
            // the wrapper still records this downstream failure as an error.
            runBlocking { flow { emit(5) }.logged(logger, name = "d").collect { throw IllegalStateException("down") } }
            fail("expected a throw")
        } catch (e: IllegalStateException) {
            assertTrue(logger.calls.contains("error d down"))
        }
        assertEquals(listOf("emit d <5>", "error d down"), logger.calls)
    }
}
