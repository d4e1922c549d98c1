/*
 * networkName tries the serving adapter's ad source name, then the mediation adapter class name,
 * then the empty string; both properties read the wrapped ResponseInfo on every access.
 */
package droom.daro.mediation.adapter.model

import com.google.android.gms.ads.ResponseInfo
import droom.daro.core.model.DaroAdInfo

/**
 * The ad info of a GMA response: the ad source that served it and its latency. A response that is
 * not there yet gives "" and 0.
 */
class AdResponseInfo(private val responseInfo: ResponseInfo?) : DaroAdInfo() {
    override val networkName: String
        get() = responseInfo?.loadedAdapterResponseInfo?.adSourceName
            ?: responseInfo?.mediationAdapterClassName
            ?: ""

    override val latency: Int
        get() = responseInfo?.loadedAdapterResponseInfo?.latencyMillis?.toInt() ?: 0
}
