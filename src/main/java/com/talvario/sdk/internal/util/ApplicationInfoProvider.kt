package com.talvario.sdk.internal.util

/**
 * SDK levels the host application was built for.
 */
interface ApplicationInfoProvider {
    val minSdkVersion: Int
    val compileSdkVersion: Int
    val targetSdkVersion: Int
}
