package com.talvario.mobilesdk.fgs;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_cmt = 2131231134;

        private drawable() {
        }
    }

    public static final class string {
        public static final int default_foreground_notification_desc_format = 2131952397;
        public static final int default_foreground_notification_title_format = 2131952398;
        public static final int default_notification_channel_name = 2131952404;

        private string() {
        }
    }
}
