/*
 * Gson-mapped store data attached to a product: the member id, profile image, email and whether
 * the account is official.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VaderProductStoreInfo implements Serializable {

    @SerializedName("member_id")
    public int memberId = 0;

    @SerializedName("profile_image")
    public String profileImage = "";

    @SerializedName("official_account")
    public boolean officialAccount = false;

    @SerializedName("email")
    public String email = "";

}
