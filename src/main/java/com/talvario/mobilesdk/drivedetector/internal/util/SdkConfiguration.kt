package com.talvario.mobilesdk.drivedetector.internal.util

/** The effective SDK configuration as a snapshot of key/value settings (see ConfigurationSnapshot). */
internal typealias SdkConfiguration = Map<String, Any>
