package droom.daro.ad.repository.model

/**
 * 광고 응답 정보
 */
data class AdInfo(
    val bidAdId: String?,
    val impId: String,
    val bidCurrency: String,
    val bidId: String,
    val bidPrice: Double,
    val bidderName: String,
    val burl: String?,
)
