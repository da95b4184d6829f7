package com.talvario.drivewell.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.ComparableVersion;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Checks once, off the main thread, whether the store lists a newer version of this app than the
 * installed one; when it does, the newer version is posted on the bus (from the given handler's
 * thread), where DwApp's subscriber raises the update notification. Any failure (no network,
 * page without a version) just logs: nothing is posted.
 */
public class UpdateChecker {
    private static final String TAG = "UpdateChecker";
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?hl=en&id=";
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final Handler handler;

    public UpdateChecker(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        new Thread(this::check, TAG).start();
    }

    private void check() {
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            ComparableVersion installed = new ComparableVersion(info.versionName);
            Document page = Jsoup.connect(STORE_PAGE + packageName).timeout(TIMEOUT_MS).get();
            String listed = findListedVersion(page);
            if (listed == null) {
                CLog.w(TAG, "no version on the store page");
                return;
            }
            final ComparableVersion latest = new ComparableVersion(listed);
            if (latest.isNewerThan(installed)) {
                handler.post(() -> BusProvider.getInstance().post(latest));
            }
        } catch (Exception e) {
            CLog.w(TAG, "update check failed: " + e);
        }
    }

    /** The text of the element that follows the "Current Version" label, if the page has one. */
    static String findListedVersion(Document page) {
        for (Element label : page.getElementsContainingOwnText("Current Version")) {
            Element value = label.nextElementSibling();
            if (value != null && value.text().matches("\\d+(\\.\\d+)*.*")) {
                return value.text().trim();
            }
        }
        return null;
    }
}
