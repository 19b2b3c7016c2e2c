package com.priravik.shared;

public final class R {
    private R(){}
    public static final class string {
        private string(){}
        public static final int wear_capability_name = 2131886759;
        public static final int wear_msg_action = 2131886760;
        public static final int wear_noti_tag_ignore = 2131886761;
        public static final int wear_path_toast = 2131886762;
        public static final int wear_path_trips = 2131886763;
    }
}
