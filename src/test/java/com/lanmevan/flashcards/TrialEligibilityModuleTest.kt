/*
 * Tests TrialEligibilityModule through its React Native bridge. Each test seeds PlayStore with
 * products and purchases, then calls checkEligibility with product ids. It then compares the map
 * that the Promise resolves with the expected map. The module is picked by name from those
 * FlashcardsPackage creates, with a Robolectric activity as its context. PlayStore keeps its state
 * between tests, so it is reset after every test.
 */
package com.lanmevan.flashcards

import android.app.Activity
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.android.billingclient.api.Purchase
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrialEligibilityModuleTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val module = FlashcardsPackage().createNativeModules(ReactApplicationContext(activity))
        .single { it.name == "TrialEligibilityModule" } as TrialEligibilityModule

    /**
     * Collects every value passed to resolve. single() below fails the test if the module resolves
     * zero times or more than once.
     */
    private fun check(vararg productIds: String): Map<String, Any> {
        val resolved = mutableListOf<Any?>()
        module.checkEligibility(JavaOnlyArray.of(*productIds), object : Promise {
            override fun resolve(value: Any?) { resolved += value }
        })
        return (resolved.single() as WritableMap).toHashMap()
    }

    @After
    fun resetStore() = PlayStore.reset()

    @Test
    fun eligibleOnlyForAFreeTrialNotYetPurchased() {
        // A first phase priced 0 followed by a paid phase. This offer makes a product count as a
        // free trial.
        val trial = SubscriptionOfferDetails(PricingPhase(0, 1), PricingPhase(4_990_000, 0))
        PlayStore.addProduct(ProductDetails("monthly", ProductType.SUBS, trial))
        PlayStore.addProduct(ProductDetails("yearly", ProductType.SUBS, SubscriptionOfferDetails(PricingPhase(39_990_000, 0))))
        PlayStore.addProduct(ProductDetails("lifetime", ProductType.SUBS, trial))
        // lifetime has the same trial offer as monthly, but it is already purchased, so only the
        // purchase tells the two apart.
        PlayStore.addPurchase(ProductType.SUBS, Purchase("lifetime"))

        // monthly has a trial and no purchase, so it is true. yearly has no free phase, so it is
        // false. lifetime was purchased, so it is false. unknown is not in the store and gets no
        // key at all.
        assertEquals(mapOf("monthly" to true, "yearly" to false, "lifetime" to false),
            check("monthly", "yearly", "lifetime", "unknown"))
    }

    @Test
    fun emptyProductListOrFailedSetupResolvesAnEmptyMap() {
        PlayStore.addProduct(ProductDetails("monthly", ProductType.SUBS, SubscriptionOfferDetails(PricingPhase(0, 1))))
        // No ids asked for gives an empty map, even though a trial product exists.
        assertEquals(emptyMap<String, Any>(), check())

        // After setup fails, the module still resolves, with an empty map. A reject would leave
        // resolved empty and fail single().
        PlayStore.failSetup(BillingResponseCode.BILLING_UNAVAILABLE, "no Play Store")
        assertEquals(emptyMap<String, Any>(), check("monthly"))
    }
}
