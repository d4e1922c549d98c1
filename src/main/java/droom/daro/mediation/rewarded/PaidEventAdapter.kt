/*
 * Forwards each paid event from a Google Mobile Ads ad to a plain callback as value in micros,
 * currency code and precision type.
 */
package droom.daro.mediation.rewarded

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

class PaidEventAdapter(
    private val listener: ((Int, String, Int) -> Unit)
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        listener.invoke(adValue.valueMicros.toInt(), adValue.currencyCode, adValue.precisionType)
    }

}
