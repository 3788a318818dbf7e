package com.stripe.android;

/**
 * Test host: the resource ids the card gateway library's card model reads for its brand icons. The
 * build compiles none of that library's resources (aapt v1 can't read them), so no R is written
 * for it; the app shows its own card icons.
 */
public final class R {
    public static final class drawable {
        public static int ic_amex, ic_diners, ic_discover, ic_jcb, ic_mastercard, ic_visa, ic_unionpay, ic_unknown;
    }
}
