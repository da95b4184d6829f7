package com.talvario.mobilesdk.crash.api.roadside

/** The roadside services a crash can request. */
interface RoadsideServices {
    val emsService: EmsService
    val towService: TowService
}
