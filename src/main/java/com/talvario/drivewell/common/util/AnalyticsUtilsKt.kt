/*
 * Classifies analytics event category strings; the AppAnalyticsScreen helpers delegate to the same
 * String checks on their category, which compare against fixed event names.
 */
@file:JvmName("AnalyticsUtilsKt")

package com.talvario.drivewell.common.util

import com.talvario.drivewell.types.CustomAnalyticsEvent
import com.talvario.sdk.types.AppAnalyticsScreen

fun AppAnalyticsScreen.hasAppeared() = category.hasAppeared()

fun AppAnalyticsScreen.isScreenEvent() = category.isScreenEvent()

fun AppAnalyticsScreen.toCustomAnalyticsEventDomain(): CustomAnalyticsEvent =
    CustomAnalyticsEvent(category)

/**
 * True only for the two appear names; disappear and dismiss events give false.
 */
fun String.hasAppeared() = (this == "screen_appear" || this == "popup_appear")

/**
 * True for any of the four appear, disappear and dismiss names.
 */
fun String.isScreenEvent(): Boolean {
    val appearEvents = setOf("screen_appear", "screen_disappear")
    val popupEvents = setOf("popup_appear", "popup_dismiss")
    return appearEvents.contains(this) || popupEvents.contains(this)
}
