/*
 * Converts between ISO-8601 strings and java.time values, and builds UTC date-times from epoch
 * seconds; parsing throws DateTimeParseException on malformed text.
 */
package com.talvario.mobilesdk.util.tminternal.util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

fun String.toIso8601Instant(): Instant = Instant.parse(this)

fun Instant.toIso8601String(): String = toString()

fun String.toIso8601LocalDate(): LocalDate = LocalDate.parse(this, DateTimeFormatter.ISO_LOCAL_DATE)

fun LocalDate.toIso8601String(): String = format(DateTimeFormatter.ISO_LOCAL_DATE)

fun String.toIso8601DateTime(): ZonedDateTime =
    ZonedDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)

fun ZonedDateTime.toIso8601String(): String = format(DateTimeFormatter.ISO_DATE_TIME)

fun parseFromUtcSeconds(seconds: Long): ZonedDateTime =
    Instant.ofEpochSecond(seconds).atZone(ZoneOffset.UTC)

/**
 * toLong drops the fraction, truncating toward zero: 12.9 becomes 12 and -1.5 becomes -1.
 */
fun parseFromUtcSeconds(seconds: Double): ZonedDateTime =
    parseFromUtcSeconds(seconds.toLong())

/**
 * The offset never changes the result: withZoneSameInstant returns the same instant in UTC,
 * matching parseFromUtcSeconds(seconds).
 */
fun parseFromSecondsToUtc(seconds: Long, offset: ZoneId = ZoneOffset.UTC): ZonedDateTime =
    Instant.ofEpochSecond(seconds)
        .atZone(offset)
        .withZoneSameInstant(ZoneOffset.UTC)
