/*
 * Serializable ad request sent with kotlinx.serialization, holding an app key, one device
 * description, a list of impressions and the SDK name and version, with each nested class encoded
 * as a nested object.
 */
package droom.daro.ad.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DaroAdRequest(
  val appKey: String,
  val device: Device,
  val imp: List<Imp>,
  val sdk: Sdk
) {
  @Serializable
  data class Device(
    val os: String,
    val userAgent: String,
    val deviceId: String,
    val deviceType: String,
    val language: String,
    val adid: String,
    val make: String,
    val model: String,
    val carrier: String,
    val connectiontype: Int
  ) {
    /**
     * Folds every field in declared order with multiplier 31, so equal devices hash equally; a new
     * field must be added here too.
     */
    override fun hashCode(): Int {
      var result = os.hashCode()
      result = 31 * result + userAgent.hashCode()
      result = 31 * result + deviceId.hashCode()
      result = 31 * result + deviceType.hashCode()
      result = 31 * result + language.hashCode()
      result = 31 * result + adid.hashCode()
      result = 31 * result + make.hashCode()
      result = 31 * result + model.hashCode()
      result = 31 * result + carrier.hashCode()
      result = 31 * result + connectiontype.hashCode()
      return result
    }
  }

  @Serializable
  data class Imp(
    val adUnitId: String,
    val banner: Banner? = null,
    val native: NativeAd? = null,
    val video: Video? = null
  ) {
    @Serializable
    data class Banner(val height: Int, val width: Int)

    @Serializable
    data class NativeAd(val request: String = "")

    @Serializable
    data class Video(val width: Int, val height: Int)
  }

  @Serializable
  data class Sdk(val sdkName: String, val sdkVersion: String)
}
