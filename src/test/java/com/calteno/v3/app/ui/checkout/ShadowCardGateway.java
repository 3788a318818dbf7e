/*
 * Replaces the payment client's token and source calls in Robolectric tests, so no request leaves
 * the test. A call succeeds only when its card number equals the one a test last passed to accept;
 * otherwise it fails. Both calls read the same static number and go through answer. Success and
 * failure callbacks are both posted to the main looper rather than run inline, so a test must let
 * that looper run before the result reaches the screen.
 */
package com.calteno.v3.app.ui.checkout;

import android.os.Handler;
import android.os.Looper;

import com.stripe.android.SourceCallback;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.Token;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host: the card gateway's client (an outside payment service) answers "not available" unless
 * a test sets the card it accepts; then it hands back a token and a chargeable source for it.
 */
@Implements(value = Stripe.class, isInAndroidSdk = false)
public class ShadowCardGateway {
    /**
     * Static, so every gateway instance shares it; while it is null every token and source request
     * fails.
     */
    private static String accepted;

    /** The card number the gateway accepts from now on; null: the gateway is not available. */
    public static void accept(String cardNumber) {
        accepted = cardNumber;
    }

    @Implementation
    protected void createToken(Card card, String publishableKey, TokenCallback callback) {
        // The token's id is built from the card's last four digits, so two tokens for the same
        // card number get the same id.
        answer(card.getNumber(), () -> callback.onSuccess(Token.fromString("{\"id\":\"tok_" + card.getLast4()
                + "\",\"object\":\"token\",\"created\":1700000000,\"livemode\":false,\"type\":\"card\",\"used\":false,\"card\":"
                + cardJson(card) + "}")), callback::onError);
    }

    @Implementation
    protected void createSource(SourceParams params, SourceCallback callback) {
        // Source params carry the card number only inside their API map; String.valueOf turns a
        // missing entry into the text "null" instead of throwing.
        Object number = params.getApiParameterMap().get("number");
        // The source id uses System.nanoTime so each accepted source gets a different id; its card
        // object is left empty.
        answer(String.valueOf(number), () -> callback.onSuccess(Source.fromString("{\"id\":\"src_" + System.nanoTime()
                + "\",\"object\":\"source\",\"type\":\"card\",\"status\":\"chargeable\",\"usage\":\"reusable\",\"flow\":\"none\","
                + "\"created\":1700000000,\"livemode\":false,\"card\":{}}")), callback::onError);
    }

    private static void answer(String number, Runnable ok, java.util.function.Consumer<Exception> error) {
        // Decided when the request is made, not when the posted answer runs, so calling accept
        // afterwards cannot change a request already in flight.
        boolean accept = accepted != null && accepted.equals(number);
        // Posting keeps the callback asynchronous, as a real network answer would be, and runs it
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accept) {
                ok.run();
            } else {
                error.accept(new Exception("The card service is not available"));
            }
        });
    }

    /**
     * Fields are concatenated without escaping, so a null name comes out as the quoted text
     * "null".
     */
    private static String cardJson(Card card) {
        return "{\"id\":\"card_" + card.getLast4() + "\",\"object\":\"card\",\"brand\":\"" + card.getBrand() + "\",\"last4\":\""
                + card.getLast4() + "\",\"exp_month\":" + card.getExpMonth() + ",\"exp_year\":" + card.getExpYear()
                + ",\"name\":\"" + card.getName() + "\"}";
    }
}
