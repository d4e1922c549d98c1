package droom.daro.ad.nativead.internal

/**
 * Codes are not in declaration order: LOGO is 2, MAIN is 3.
 */
object NativeImageType {
    const val ICON = 1          // 아이콘
    const val MAIN = 3          // 메인 이미지
    const val LOGO = 2          // 로고
    const val MAIN_LARGE = 4    // 큰 메인 이미지
}
