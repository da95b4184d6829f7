/*
 * Derives which crash assist flows are on from the config's flow type.
 */
package com.talvario.drivewell.data.model

import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig

/**
 * True for EMS_ONLY and EMS_AND_TOW.
 */
fun CrashAssistConfig.isEmsFlowEnabled(): Boolean =
    this.flowType == CrashAssistConfig.FlowType.EMS_ONLY ||
            this.flowType == CrashAssistConfig.FlowType.EMS_AND_TOW

/**
 * True for TOW_ONLY and EMS_AND_TOW.
 */
fun CrashAssistConfig.isTowFlowEnabled(): Boolean =
    this.flowType == CrashAssistConfig.FlowType.TOW_ONLY ||
            this.flowType == CrashAssistConfig.FlowType.EMS_AND_TOW

/**
 * Every flow type except NO_ESCALATION_OR_FNOL counts as escalation.
 */
fun CrashAssistConfig.isEscalationFlowEnabled(): Boolean =
    this.flowType != CrashAssistConfig.FlowType.NO_ESCALATION_OR_FNOL
