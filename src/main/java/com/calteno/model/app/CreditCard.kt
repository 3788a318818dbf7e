/*
 * Holds one payment card and maps it to and from JSON with Gson, using snake_case keys for most
 * fields. The card type is stored as a raw string and exposed as an enum through the type
 * property. A Stripe source is serialized through SourceJson, which keeps the source's own JSON as
 * a string. The companion turns a card into JSON and back, and returns null for empty input.
 */
package com.calteno.model.app

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.stripe.android.model.Source
import com.stripe.android.model.Token
import java.io.Serializable

class CreditCard : Serializable {
    @SerializedName("card_token")
    var cardToken: String = ""
    @SerializedName(value = "expiration_month")
    var expirationMonth: String = ""
    @SerializedName(value = "expiration_year")
    var expirationYear: String = ""
    /**
     * This property has no SerializedName, so Gson uses the field name isSaveCard as its JSON key.
     */
    var isSaveCard: Boolean = false
    /**
     * Gson also writes these Stripe objects into the JSON from toJsonString, since they carry no
     * exclusion. The source goes in as the gateway's own JSON: Gson alone can't rebuild its
     * abstract card-data field.
     */
    var stripeToken: Token? = null
    @JsonAdapter(SourceJson::class)
    var stripeSource: Source? = null
    var id: Int = 0
    var display: String = ""
    @SerializedName("last4")
    var last4Digit: String = ""
    var name: String = ""
    @SerializedName("default_card")
    var isDefaultCard: Int = 0
    @SerializedName("type")
    private var rawType: String = ""
    // Matches the stored raw value case-insensitively; anything unrecognised maps to UNKNOWN.
    var type: CreditCardType
        get() {
            CreditCardType.values().forEach {
                if (it.rawValue.toUpperCase() == rawType.toUpperCase()) {
                    return it
                }
            }
            return CreditCardType.UNKNOWN
        }
        set(value) {rawType = value.rawValue}
    @SerializedName("require_cvv_input")
    var requireCVVInput: Boolean = false
    var gatewayToken: String = ""
    var cardNumber: String = ""
    var securityCode: String = ""

    fun isGooglePay(): Boolean
    {
        // This comparison is exact, so a raw value of "Google Pay" makes type GOOGLE_PAY but makes
        // this return false.
        return rawType == CreditCardType.GOOGLE_PAY.rawValue
    }

    fun isSamsungPay(): Boolean
    {
        return rawType == CreditCardType.SAMSUNG_PAY.rawValue
    }

    /**
     * Each rawValue is the lowercase text matched against the JSON type. UNKNOWN is also the
     * fallback for any value that isn't listed.
     */
    enum class CreditCardType(val rawValue: String)
    {
        UNKNOWN(""),
        VISA("visa"),
        MASTER_CARD("mastercard"),
        AMERICAN_EXPRESS("american express"),
        GOOGLE_PAY("google pay"),
        SAMSUNG_PAY("samsung pay")
    }

    class SourceJson : TypeAdapter<Source>() {
        override fun write(out: JsonWriter, value: Source?) {
            // The source is written as one JSON string holding its serialized JSON, not as a
            // nested object, so read has to take it back with nextString.
            if (value == null) out.nullValue() else out.value(value.toJson().toString())
        }

        override fun read(reader: JsonReader): Source? {
            // An explicit null has to be consumed here, because nextString would throw on a NULL
            // token.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return Source.fromString(reader.nextString())
        }
    }

    companion object {
        /**
         * This uses a fresh Gson with default settings, so a null stripeToken or stripeSource is
         * left out of the output.
         */
        fun toJsonString(creditCard: CreditCard): String = Gson().toJson(creditCard)
        /**
         * An empty string gives null without parsing. Otherwise the no-argument constructor runs
         * first, so keys missing from the JSON keep the defaults above.
         */
        fun toObject(json: String): CreditCard? = if (!TextUtils.isEmpty(json)) Gson().fromJson(json, CreditCard::class.java) else null
    }
}
