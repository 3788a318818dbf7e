package calteno.instagram;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int instagramicon = 0x7f080152;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 0x7f110267;

        private string() {}
    }
}
