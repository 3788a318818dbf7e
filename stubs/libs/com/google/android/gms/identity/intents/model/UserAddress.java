// Stand-in for the payment SDK's shipping address type: the payment stand-in never returns one.
package com.google.android.gms.identity.intents.model;

/**
 * No getters here, unlike the SDK.
 */
public final class UserAddress {
}
