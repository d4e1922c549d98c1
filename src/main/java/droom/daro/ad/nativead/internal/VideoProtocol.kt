package droom.daro.ad.nativead.internal

/**
 * 비디오 프로토콜 타입 상수 (VAST 스펙)
 */
object VideoProtocol {
    /**
     * buildDefaultNativeRequest advertises codes 1 to 3 only, not the wrapper codes.
     */
    const val VAST_1_0 = 1           // VAST 1.0
    const val VAST_2_0 = 2           // VAST 2.0
    const val VAST_3_0 = 3           // VAST 3.0
    const val VAST_1_0_WRAPPER = 4   // VAST 1.0 Wrapper
    const val VAST_2_0_WRAPPER = 5   // VAST 2.0 Wrapper
    const val VAST_3_0_WRAPPER = 6   // VAST 3.0 Wrapper
}
