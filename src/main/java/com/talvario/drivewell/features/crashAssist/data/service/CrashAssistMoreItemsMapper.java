/*
 * Declares one suspend operation that turns a list of CrashAssistConfig.TabMenu entries into a
 * list of CrashAssistMoreItem values.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistMoreItem;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CrashAssistMoreItemsMapper {
    Object getCrashAssistMoreItems(List<? extends CrashAssistConfig.TabMenu> list, Continuation<? super List<CrashAssistMoreItem>> continuation);
}
