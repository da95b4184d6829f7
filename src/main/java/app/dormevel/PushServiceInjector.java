/*
 * Serves as the Hilt service component for the push message intent service, setting its two
 * injected fields from the app component given at construction. The analytics service comes from
 * the same static AppComponent factory the tab activities use; the message reader comes from a
 * provider field.
 */
package app.dormevel;

import com.talvario.drivewell.app.DwPushMessageIntentService;
import com.talvario.drivewell.app.DwPushMessageIntentService_GeneratedInjector;
import com.talvario.drivewell.app.DwPushMessageIntentService_MembersInjector;

public final class PushServiceInjector implements DwPushMessageIntentService_GeneratedInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
    public final AppComponent appComponent;
    public PushServiceInjector(AppComponent appComponent) {
        this.appComponent = appComponent;
    }


    @Override
    public final void injectDwPushMessageIntentService(DwPushMessageIntentService dwPushMessageIntentService) {
        DwPushMessageIntentService_MembersInjector.injectPushMessageReader(dwPushMessageIntentService, appComponent.pushMessageReader.get());
        DwPushMessageIntentService_MembersInjector.injectPushAnalyticsApiService(dwPushMessageIntentService, AppComponent.createPushAnalyticsService(appComponent));

    }
}
