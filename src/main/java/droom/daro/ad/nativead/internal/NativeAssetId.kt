package droom.daro.ad.nativead.internal

/**
 * 네이티브 자산 ID 상수
 */
object NativeAssetId {
    /**
     * These ids match the asset ids sent by NativeRequestBuilder, since NativeResponseParser looks
     * response assets up by them.
     */
    const val TITLE = 1        // 제목
    const val MAIN_IMAGE = 2   // 메인 이미지
    const val ICON = 3         // 아이콘
    const val DESCRIPTION = 4  // 설명
    const val VIDEO = 5        // 동영상
    const val PRICE = 6        // 가격
    const val SALE_PRICE = 7   // 할인 가격
    const val PHONE = 8        // 전화번호
    const val ADDRESS = 9      // 주소
    const val DESC2 = 10       // 부가 설명
    const val DISPLAY_URL = 11 // 표시 URL
    const val CTA_TEXT = 12    // CTA 텍스트
    const val RATING = 13      // 평점
    const val ADVERTISER = 14  // 광고주
}
