package droom.daro.ad.adapter

object DaroSdk {
    /**
     * SDK를 초기화합니다.
     *
     * @param apiKey API 키
     */
    fun init(apiKey: String) {
        // Forwards to the core DaroSdk.init, so a repeated call replaces the key.
        droom.daro.ad.DaroSdk.init(apiKey)
    }
}
