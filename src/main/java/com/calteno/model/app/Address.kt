/*
 * Serializable delivery address mapped to JSON with Gson. The companion converts between a JSON
 * string and an Address. getAddressHTML builds a display string joined with <br>, using a supplied
 * country list to resolve countryId to a name. Gson fills objects through the no-arg constructor,
 * so JSON keys that are absent keep the defaults below.
 */
package com.calteno.model.app

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.calteno.app.utils.common.StringUtils

import java.io.Serializable

class Address : Serializable {

    var id: Int = 0

    @SerializedName("member_id")
    var memberId: Int = 0

    var name: String = ""

    @SerializedName("first_name")
    var firstName: String = ""

    @SerializedName("last_name")
    var lastName: String = ""

    var company: String = ""

    var address: String = ""

    var address2: String = ""

    @SerializedName("phone_number")
    var phoneNumber: String = ""

    @SerializedName("country_id")
    var countryId: Int = 0

    @SerializedName("postal_code")
    var postalCode: String = ""

    var city: String = ""

    var state: String = ""

    /**
     * An integer flag rather than a Boolean.
     */
    @SerializedName("default_address")
    var isDefaultAddress: Int = 0

    @SerializedName("delivery_cost")
    var deliveryCost: Double = 0.toDouble()

    @SerializedName("district_id")
    var districtId : Int = 0

    /**
     * Has no SerializedName, so Gson maps it to the key isAllPickup.
     */
    var isAllPickup : Boolean = false

    /**
     * Each non-empty line ends with <br>, and city and country are joined by ", ". For example,
     * address "12 Main St", an empty address2, city "Springfield" and a countryId matching
     * "Canada" give "12 Main St<br>Springfield, Canada".
     */
    fun getAddressHTML(countries : ArrayList<ShippingCountry>): String {
        var addressHtml = ""
        if (!StringUtils.isNullOrEmpty(address)) {
            addressHtml += address
            addressHtml += "<br>"
        }
        if (!StringUtils.isNullOrEmpty(address2)) {
            addressHtml += address2
            addressHtml += "<br>"
        }
        if (!StringUtils.isNullOrEmpty(city)) {
            addressHtml += city
        }
        if (!StringUtils.isNullOrEmpty(city) && countryId > 0) {
            addressHtml += ", "
        }

        // With no country set, the string ends at the city or the last <br>.
        if (countryId > 0) {
            addressHtml += getCountryName(countries)
        }

        return addressHtml
    }

    /**
     * Linear scan returning the first country whose id matches, or an empty string if none
     * matches.
     */
    private fun getCountryName(countries: ArrayList<ShippingCountry>): String {
        if (countryId > 0) {
            for (country in countries) {
                if (country.id == countryId) {
                    return country.name
                }
            }
        }

        return ""
    }

    companion object {

        fun toObject(json: String): Address? {
            var address: Address? = null
            // An empty string yields null without calling Gson. Malformed JSON makes Gson throw.
            if (!TextUtils.isEmpty(json)) {

                val gson = Gson()

                address = gson.fromJson(json, Address::class.java)

            }

            return address
        }

        /**
         * A null address gives an empty string.
         */
        fun toJsonString(address: Address?): String {
            var json = ""
            if (address != null) {
                val gson = Gson()

                json = gson.toJson(address)
            }

            return json
        }
    }
}
