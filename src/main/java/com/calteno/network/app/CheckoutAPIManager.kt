/*
 * Lazily builds one Retrofit implementation of CheckoutAPIInterface on first access, using Gson
 * conversion and the header-adding client so each checkout call carries the shared headers.
 */
package com.calteno.network.app

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object CheckoutAPIManager{
    val instance by lazy {
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl("https://app.store.example/api/checkout/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(AppAPIHelper.createClient().build())
            .build()
        retrofit.create(CheckoutAPIInterface::class.java)
    }
}
