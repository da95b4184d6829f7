package com.talvario.sdk.model;

final public class R {

    private R() { }

    static public final class string {
        public static final int app_name = 0x7f13013f;
        public static final int last_update_check = 0x7f130520;
        public static final int vehicle_nickname_base = 0x7f130aed;
        public static final int Cancel = 0x7f130004;
        public static final int OK = 0x7f130012;

        private string() { }
    }

}
