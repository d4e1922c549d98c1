package droom.daro.core.model

import droom.daro.core.listener.DaroAdListener
import droom.daro.mediation.adunit.DiscountedPriceCallback

abstract class DaroAd<LISTENER : DaroAdListener> {

    /**
     * Receives the callback after fee wrapping when it is reached through setPaidEventListener.
     */
    abstract fun setPaidEventListenerInternal(listener: (valueMicros: Int, currencyCode: String, precisionType: Int) -> Unit)

    internal open fun buildPaidEventListenerWithFee(listener: (valueMicros: Int, currencyCode: String, precisionType: Int) -> Unit): (valueMicros: Int, currencyCode: String, precisionType: Int) -> Unit {
        // Wraps the listener in DiscountedPriceCallback; subclasses may override this to change
        // the wrapping.
        return DiscountedPriceCallback(listener)
    }

    /**
     * Set onPaidEvent callback.
     * @param listener - This is the callback you'd like to register on paid event.
     */
    open fun setPaidEventListener(listener: (valueMicros: Int, currencyCode: String, precisionType: Int) -> Unit) {
        // Wrap before registering, so network paid events reach the caller's listener through the
        // wrapper.
        setPaidEventListenerInternal(buildPaidEventListenerWithFee(listener))
    }

    /**
     * Set DaroAdListener on specific ad type.
     * @param listener - LISTENER that extends DaroAdListener. This listener will be called on usual events like onAdImpression, onAdClicked.
     */
    abstract fun setListener(listener: LISTENER)

    /**
     * Destroy the ad object. Do not use the object any further after this call.
     */
    abstract fun destroy()
}
