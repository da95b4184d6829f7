/*
 * Supplies the SDK objects the app wires together: a Model, a UserManager, a PassThruRequester and
 * a PassThroughManager, each built from an Android Context. The Model is a new AppModel on every
 * call. The UserManager and the PassThruRequester come from their classes' static get lookups. The
 * PassThroughManager is built from a Model and a Context supplied by the caller.
 */
package com.talvario.drivewell.common.di;

import android.content.Context;

import com.talvario.drivewell.app.PassThroughManager;
import com.talvario.sdk.AppModel;
import com.talvario.sdk.Model;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.UserManager;

import kotlin.jvm.internal.Intrinsics;

public final class CmtSdkModule {
    public static final int $stable = 0;

    public final Model provideAppModel(Context context) {
        // A null context fails here with an exception instead of reaching AppModel.
        Intrinsics.checkNotNullParameter(context, "context");
        return new AppModel(context);
    }

    public final UserManager providesUserManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        UserManager userManager = UserManager.get(context);
        // Throws if the SDK lookup returns null, so callers never receive a null UserManager.
        Intrinsics.checkNotNull(userManager, "get(...)");
        return userManager;
    }

    public final PassThruRequester providePassThruRequester(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PassThruRequester passThruRequester = PassThruRequester.get(context);
        // The same non-null guarantee as for the UserManager above.
        Intrinsics.checkNotNull(passThruRequester, "get(...)");
        return passThruRequester;
    }

    public final PassThroughManager providePassThroughManager(Model model, Context context) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(context, "context");
        return PassThroughManager.create(model, context);
    }
}
