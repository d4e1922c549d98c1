package droom.daro.mediation.adunit

import droom.daro.mediation.init2.InitManager
import kotlin.math.roundToInt

// Scales the price by (1 - InitManager.feeRate) before forwarding it.
internal class DiscountedPriceCallback(
    val action: (Int, String, Int) -> Unit
) : (Int, String, Int) -> Unit {
    /**
     * Example: if InitManager.feeRate is 0.1, price 1000 becomes 900. currencyCode and
     * precisionType pass through unchanged.
     */
    override fun invoke(valueMicros: Int, currencyCode: String, precisionType: Int) {
        val discountedPrice =
            ((1-InitManager.feeRate)*valueMicros).roundToInt()
        action(discountedPrice,currencyCode,precisionType)

    }
}
