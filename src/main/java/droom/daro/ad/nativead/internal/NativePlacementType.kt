package droom.daro.ad.nativead.internal

/**
 * NativeRequestBuilder.toJson sends IN_FEED as plcmttype.
 */
object NativePlacementType {
    const val IN_FEED = 1         // 피드 내부
    const val ATOMIC_UNIT = 2     // 원자적 단위
    const val OUTSIDE = 3         // 외부
    const val RECOMMENDATION_WIDGET = 4 // 추천 위젯
}
