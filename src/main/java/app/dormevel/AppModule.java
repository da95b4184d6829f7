package app.dormevel;

import com.talvario.drivewell.app.DwApplication;

/**
 * The application's injector: AppComponent sets the injected fields of the Application with it
 * before the Application's onCreate runs.
 */
public interface AppModule {
    void injectDwApplication(DwApplication dwApplication);
}
