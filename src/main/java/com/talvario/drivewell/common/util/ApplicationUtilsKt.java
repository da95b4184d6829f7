/*
 * Builds the TabOrderConfigInitData for a DwApplication from two inputs: whether the challenges
 * feature is enabled, and the enabled value of the crash config.
 */
package com.talvario.drivewell.common.util;

import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.common.data.model.TabOrderConfigInitData;

import u4.L_2;

public final class ApplicationUtilsKt {
    public final static TabOrderConfigInitData getTabOrderConfigInitData(final DwApplication dwApplication) {
        L_2.z(dwApplication, "<this>");

        return new TabOrderConfigInitData(
                dwApplication.isChallengesFeatureEnabled(),
                L_2.p(dwApplication.crashConfigProvider.getConfigSynchronous().getEnabled(), Boolean.TRUE)
        );
    }
}
