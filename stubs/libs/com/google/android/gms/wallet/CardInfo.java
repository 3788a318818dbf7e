// Stand-in for the payment SDK's card info: the payment stand-in reports none.
package com.google.android.gms.wallet;

/**
 * No getters here, unlike the SDK.
 */
public final class CardInfo {
}
