package com.talvario.mobilesdk.core.internal;

import android.content.ContentResolver;

/**
 * Each get() fetches the ContentResolver again and wraps it in a new SecureSettingsReader.
 */
public final class ResolverProvider implements pb.c_2 {
    private final ec.a_2 contentResolverProvider;

    public ResolverProvider(ec.a_2 cr) {
        contentResolverProvider = cr;
    }

    @Override
    public final SecureSettingsReader get() {
        ContentResolver cr = (ContentResolver) contentResolverProvider.get();
        return new SecureSettingsReader(cr);
    }

    public static ResolverProvider create(ec.a_2 cr) {
        return new ResolverProvider(cr);
    }

    public static SecureSettingsReader provideResolver(ContentResolver cr) {
        return new SecureSettingsReader(cr);
    }
}
