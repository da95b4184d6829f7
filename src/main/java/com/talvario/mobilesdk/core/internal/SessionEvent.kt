/*
 * Declares a sealed root type for session events with no members of its own.
 */
package com.talvario.mobilesdk.core.internal

sealed class SessionEvent
