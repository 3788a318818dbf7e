/*
 * Payment method listed in AppConfig; its numeric id is matched against these TYPE_ constants, and
 * AppConfig returns 0 when no method is listed.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SupportPaymentMethod implements Serializable {
    public static final int TYPE_CREDIT_CARD = 1;
    public static final int TYPE_GOOGLE_PAY = 3;
    public static final int TYPE_SAMSUNG_PAY = 4;
    public static final int TYPE_TREE_PAY = 5;

    @SerializedName("id")
    public int id = 0;

    @SerializedName("name")
    public String name = "";
}
