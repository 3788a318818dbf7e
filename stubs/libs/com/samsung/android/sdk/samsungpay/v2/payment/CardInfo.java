// Stand-in for the second payment SDK's selected-card info.
package com.samsung.android.sdk.samsungpay.v2.payment;

/**
 * Empty, unlike the SDK's, which carries card details.
 */
public class CardInfo {
}
