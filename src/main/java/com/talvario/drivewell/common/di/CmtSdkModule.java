package com.talvario.drivewell.common.di;

import android.content.Context;

import com.talvario.drivewell.app.PassThroughManager;
import com.talvario.sdk.AppModel;
import com.talvario.sdk.Model;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.UserManager;

import u4.L_2;

/**
 * Supplies SDK objects built from a Context. Each method reads only its arguments, so the module
 * keeps no state of its own.
 */
public final class CmtSdkModule {
    public static final int $stable = 0;

    /**
     * Builds a new AppModel on every call, so sharing one Model is up to the caller.
     */
    public final Model provideAppModel(Context context) {
        L_2.z(context, "context");
        return new AppModel(context);
    }

    public final UserManager providesUserManager(Context context) {
        L_2.z(context, "context");
        UserManager userManager = UserManager.get(context);
        L_2.y(userManager, "get(...)");
        return userManager;
    }

    public final PassThruRequester providePassThruRequester(Context context) {
        L_2.z(context, "context");
        PassThruRequester passThruRequester = PassThruRequester.get(context);
        L_2.y(passThruRequester, "get(...)");
        return passThruRequester;
    }

    /**
     * The Model is passed in rather than taken from provideAppModel, so whoever wires this decides
     * which Model the manager sees.
     */
    public final PassThroughManager providePassThroughManager(Model model, Context context) {
        L_2.z(model, "model");
        L_2.z(context, "context");
        return PassThroughManager.create(model, context);
    }
}
