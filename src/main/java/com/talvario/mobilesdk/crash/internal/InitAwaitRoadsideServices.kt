/*
 * Groups an injected EMS service and tow service into one RoadsideServices object; it only holds
 * the two references and adds no behaviour.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.EmsService
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices
import com.talvario.mobilesdk.crash.api.roadside.TowService
import javax.inject.Inject

internal class InitAwaitRoadsideServices @Inject constructor(
    override val emsService: EmsService,
    override val towService: TowService
) : RoadsideServices
