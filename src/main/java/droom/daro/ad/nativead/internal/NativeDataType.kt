package droom.daro.ad.nativead.internal

/**
 * Data type codes differ from NativeAssetId; for example ADVERTISER is 13 here but 14 as an asset
 * id.
 */
object NativeDataType {
    const val SPONSORED = 1     // 스폰서드
    const val DESCRIPTION = 2   // 설명
    const val RATING = 3        // 평점
    const val LIKES = 4         // 좋아요 수
    const val DOWNLOADS = 5     // 다운로드 수
    const val PRICE = 6         // 가격
    const val SALE_PRICE = 7    // 할인 가격
    const val PHONE = 8         // 전화번호
    const val ADDRESS = 9       // 주소
    const val DESC2 = 10        // 부가 설명
    const val DISPLAY_URL = 11  // 표시 URL
    const val CTA_TEXT = 12     // CTA 텍스트
    const val ADVERTISER = 13   // 광고주
}
