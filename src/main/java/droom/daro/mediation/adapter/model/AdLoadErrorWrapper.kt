/*
 * Each property reads the wrapped LoadAdError when it is accessed. Without response info,
 * networkName is null and latency is 0; otherwise latency is the loaded adapter's milliseconds
 * converted to Int.
 */
package droom.daro.mediation.adapter.model

import com.google.android.gms.ads.LoadAdError
import droom.daro.core.model.DaroAdLoadError

/**
 * A GMA load error as a DaroAdLoadError; the network is the adapter that answered, if any.
 */
class AdLoadErrorWrapper(private val loadAdError: LoadAdError) : DaroAdLoadError() {
    override val code: Int
        get() = loadAdError.code

    override val message: String
        get() = loadAdError.message

    override val networkName: String?
        get() = loadAdError.responseInfo?.mediationAdapterClassName

    override val latency: Int
        get() = loadAdError.responseInfo?.loadedAdapterResponseInfo?.latencyMillis?.toInt() ?: 0
}
