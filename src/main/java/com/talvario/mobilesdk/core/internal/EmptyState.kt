package com.talvario.mobilesdk.core.internal

/**
 * No stored session. Kotlin form of EmptyState.java (a decompiled object that javac can't build:
 * a Java class can't extend the sealed SessionEvent, and the callers use it as an object).
 */
object EmptyState : SessionEvent()
