package androidx.compose.foundation;

public final class R {

    private R() {}

    public static final class id {

        private id() {}

        public static int compose_prefetch_scheduler = 0x7f090083;
    }

    public static final class string {

        private string() {}

        public static int androidx_compose_foundation_autofill = 0x7f10002d;
        public static int tooltip_description = 0x7f100362;
        public static int tooltip_label = 0x7f100363;
    }
}
