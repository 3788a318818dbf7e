package com.calteno.network.app

import com.calteno.model.app.Address
import com.calteno.model.app.Cart
import com.calteno.model.app.DiscountInformation
import com.calteno.model.app.Shipping
import com.calteno.v3.app.common.PreferenceManager

/**
 * Encapsulates the checkout-related actions (read and write) performed between the v3 app and the backend api.
 */
class CheckoutAPIService : AppAPIService() {

    /**
     * Fetch the user's cart. When a checkout token is given, the cart is fetched with it, either as a partial checkout token or as a full checkout token.
     * @param success receives the fetched [Cart].
     */
    fun getCart(checkoutToken: String = "", addressId: Int, isUseCaltenoPoint: Boolean = false, isPartialCheckout: Boolean = false, success: (Cart) -> Unit, fail: (String) -> Unit) {
        // An empty token selects the plain cart fetch; isPartialCheckout is ignored in that case,
        // so a partial checkout always needs a non-empty token from selectPartialCheckoutItems.
        if (checkoutToken.isEmpty()) {
            // The backend expects the points flag as 1 or 0 rather than a boolean.
            CheckoutAPIManager.instance.getCart(addressId, if (isUseCaltenoPoint) 1 else 0, PreferenceManager.getToken())
                .onEnqueue({
                    success(it.data)
                }, {
                    fail(it)
                })
        } else {
            // A partial token and a full token go to different endpoints; passing a token with the
            // wrong flag sends it to an endpoint that was not built for it.
            if (isPartialCheckout) {
                CheckoutAPIManager.instance.getCartWithPartialCheckoutToken(checkoutToken, addressId, if (isUseCaltenoPoint) 1 else 0, PreferenceManager.getToken())
                    .onEnqueue({
                        success(it.data)
                    }, {
                        fail(it)
                    })
            } else {
                CheckoutAPIManager.instance.getCartWithCheckoutToken(checkoutToken, addressId, if (isUseCaltenoPoint) 1 else 0, PreferenceManager.getToken())
                    .onEnqueue({
                        success(it.data)
                    }, {
                        fail(it)
                    })
            }
        }
    }

    /**
     * Select the items for partial checkout. [success] receives the partial checkout token.
     */
    fun selectPartialCheckoutItems(itemIds: Array<Int>, success: (String) -> Unit, fail: (String) -> Unit) {
        CheckoutAPIManager.instance.selectPartialCheckoutItems(itemIds, PreferenceManager.getToken())
            .onEnqueue({
                // Only the token is handed on; callers pass it back as checkoutToken with
                // isPartialCheckout set to true in getCart and applyDiscount.
                success(it.data.partialCheckoutToken)
            }, {
                fail(it)
            })
    }

    /**
     * rawValue is the exact string sent to the backend, so renaming a constant is harmless but
     * changing rawValue changes the request.
     */
    enum class AddItemMethod(val rawValue: String) {
        NORMAL(rawValue = "normal"),
        REORDER(rawValue = "reorder")
    }

    /**
     * Put an item into the cart.
     */
    fun addItem(productId: Int, variantId: Int? = null, method: AddItemMethod = AddItemMethod.NORMAL, success: (Cart) -> Unit, fail: (String) -> Unit) {
        // A null variantId picks the endpoint without a variant instead of sending an empty
        // variant.
        variantId?.let {
            CheckoutAPIManager.instance.addItemWithVariant(productId, it, method.rawValue, PreferenceManager.getToken())
                .onEnqueue({
                    success(it.data)
                }, {
                    fail(it)
                })
        } ?: run {
            CheckoutAPIManager.instance.addItem(productId, method.rawValue, PreferenceManager.getToken())
                .onEnqueue({
                    success(it.data)
                }, {
                    fail(it)
                })
        }
    }

    /**
     * Edit the quantity of an existing item in the [Cart].
     */
    fun updateItem(cartItemId: Int, quantity: Int, success: (Cart) -> Unit, fail: (String) -> Unit) {
        CheckoutAPIManager.instance.updateItem(cartItemId, quantity, PreferenceManager.getToken())
            .onEnqueue({
                success(it.data)
            }, {
                fail(it)
            })
    }

    /**
     * Remove the given item from the [Cart].
     */
    fun deleteItem(cartItemId: Int, success: (Cart) -> Unit, fail: (String) -> Unit) {
        CheckoutAPIManager.instance.deleteItem(cartItemId, PreferenceManager.getToken())
            .onEnqueue({
                success(it.data)
            }, {
                fail(it)
            })
    }

    /**
     * Remove the given item(s) from the [Cart].
     */
    fun deleteItems(cartItemIds: Array<Int>, success: (Cart) -> Unit, fail: (String) -> Unit) {
        CheckoutAPIManager.instance.deleteItems(cartItemIds, PreferenceManager.getToken())
            .onEnqueue({
                success(it.data)
            }, {
                fail(it)
            })
    }

    /**
     * Add the items of a given order to the cart again. Fails when no item was added.
     */
    fun reorder(orderNumber: String, success: () -> Unit, fail: (String) -> Unit) {
        CheckoutAPIManager.instance.reorder(orderNumber, PreferenceManager.getToken())
            .onEnqueue({
                // The elvis binds looser than the comparison, so this reads as
                // summary?.totalAddedQty ?: (0 > 0); a null summary yields false and the reorder
                // is reported as failed even though the request succeeded.
                if (it.data.summary?.totalAddedQty ?: 0 > 0) {
                    success()
                } else {
                    // The leading "#" marks this message as produced locally rather than returned
                    // by the backend.
                    fail("# No item added")
                }
            }, {
                fail(it)
            })
    }

    /**
     * Apply the discount with the given information.
     */
    fun applyDiscount(code: String, addressId: Int, isUseCaltenoPoint: Boolean, checkoutToken: String, isPartialCheckout: Boolean = false, success: (DiscountInformation) -> Unit, fail: (String) -> Unit) {
        if (isPartialCheckout) {
            // The second argument is always 1 here, in both branches, so every apply request sends
            // the same fixed value for it.
            CheckoutAPIManager.instance.applyDiscountWithPartialCheckoutToken(code, 1, if (isUseCaltenoPoint) 1 else 0, addressId, checkoutToken, PreferenceManager.getToken())
                .onEnqueue({
                    // A transport-level success is not enough: the backend signals a rejected code
                    // with a result other than "Y" (case-insensitive), and the reason text is
                    // passed to fail instead of the data.
                    if (it.result.toUpperCase() == "Y") {
                        success(it.data)
                    } else {
                        fail(it.reason)
                    }
                }, {
                    fail(it)
                })
        } else {
            CheckoutAPIManager.instance.applyDiscount(code, 1, if (isUseCaltenoPoint) 1 else 0, addressId, checkoutToken, PreferenceManager.getToken())
                .onEnqueue({
                    if (it.result.toUpperCase() == "Y") {
                        success(it.data)
                    } else {
                        fail(it.reason)
                    }
                }, {
                    fail(it)
                })
        }
    }

    /**
     * Remove the discount.
     */
    fun removeDiscount(success: () -> Unit, fail: (String) -> Unit) {
        CheckoutAPIManager.instance.removeDiscount(PreferenceManager.getToken())
            .onEnqueue({
                success()
            }, {
                fail(it)
            })
    }

    /**
     * Update the chosen pickup location and pickup merchant.
     * @param locationId The selected pickup location id
     * @param merchantId The merchantId to which the item belongs.
     *
     */
    fun updatePickupLocation(locationId: Int, merchantId: Int, success: () -> Unit, fail: (String) -> Unit) {
        // The manager takes merchantId before locationId, the reverse of this method's parameter
        // order; swapping them here would silently send each id in the other's place.
        CheckoutAPIManager.instance.updatePickupLocation(merchantId, locationId, PreferenceManager.getToken())
            .onEnqueue({
                success()
            }, {
                fail(it)
            })
    }

    /**
     * Add the new delivery [Address].
     * @param success receives the [Shipping] information related to the delivery address.
     */
    fun addAddress(address: Address, success: (Shipping) -> Unit, fail: (String) -> Unit) {
        // character_validation is always sent as 1.
        CheckoutAPIManager.instance.addAddress(
            characterValidation = 1,
            name = address.name,
            firstName = address.firstName,
            lastName = address.lastName,
            address = address.address,
            address2 = address.address2,
            city = address.city,
            state = address.state,
            postalCode = address.postalCode,
            districtId = address.districtId,
            countryId = address.countryId,
            phoneNumber = address.phoneNumber,
            isDefaultAddress = address.isDefaultAddress,
            token = PreferenceManager.getToken()
        )
            .onEnqueue({
                success(it.data)
            }, {
                fail(it)
            })
    }

    /**
     * Update an existing [Address].
     * @param success receives the [Shipping] information related to the delivery address.
     */
    fun updateAddress(address: Address, success: (Shipping) -> Unit, fail: (String) -> Unit) {
        // The address is identified by address.id; the other fields overwrite the stored values,
        // and, as in addAddress, character_validation is 1.
        CheckoutAPIManager.instance.updateAddress(
            addressId = address.id,
            name = address.name,
            characterValidation = 1,
            firstName = address.firstName,
            lastName = address.lastName,
            address = address.address,
            address2 = address.address2,
            city = address.city,
            state = address.state,
            postalCode = address.postalCode,
            districtId = address.districtId,
            countryId = address.countryId,
            phoneNumber = address.phoneNumber,
            isDefaultAddress = address.isDefaultAddress,
            token = PreferenceManager.getToken()
        )
            .onEnqueue({
                success(it.data)
            }, {
                fail(it)
            })
    }

    /**
     * Delete an existing [Address].
     */
    fun deleteAddress(addressId: Int, success: () -> Unit, fail: (String) -> Unit) {
        CheckoutAPIManager.instance.deleteAddress(
            address_id = addressId,
            token = PreferenceManager.getToken()
        )
            .onEnqueue({
                success()
            }, {
                fail(it)
            })
    }

    /**
     * A single shared instance; the class keeps no state of its own, and each call reads the token
     * from PreferenceManager when it is made, so a token change applies to the next request.
     */
    companion object {
        val instance: CheckoutAPIService = CheckoutAPIService()
    }
}
