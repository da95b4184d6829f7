package com.talvario.sdk.core;

public final class R {

    private R() {}

    public static final class xml {

        private xml() {}

        public static final int network_security_config = 2132213762;
    }

    public static final class string {

        private string() {}

        public static final int sdk_version_tag;

        static {
            sdk_version_tag = 2131954015;
        }
    }
}
