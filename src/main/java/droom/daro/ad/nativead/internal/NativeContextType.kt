package droom.daro.ad.nativead.internal

/**
 * NativeRequestBuilder.toJson sends CONTENT as the context field.
 */
object NativeContextType {
    const val CONTENT = 1       // 콘텐츠 컨텍스트
    const val SOCIAL = 2        // 소셜 컨텍스트
    const val PRODUCT = 3       // 제품 컨텍스트
}
