package com.talvario.mobilesdk.drivedetector

/** Marks a configuration entry that is part of the drive detector's published settings. */
@Retention(AnnotationRetention.BINARY)
annotation class CmtPublicApi
