package droom.daro.ad

import droom.daro.ad.repository.DaroRemoteRepository
import droom.daro.ad.repository.DaroRemoteRepositoryImpl

object DaroSdk {
    const val SDK_NAME = "DARO Bid SDK"
    const val VERSION = "0.3.7"
    const val USER_AGENT = "DaroSDK/$VERSION"

    // 기본 Repository 인스턴스
    private var defaultRepository: DaroRemoteRepositoryImpl? = null


    /**
     * SDK를 초기화합니다.
     * @param apiKey API 키
     */
    fun init(apiKey: String) {
        // Each call builds a new repository from the given key and replaces any earlier one, so
        // the latest key wins.
        defaultRepository = DaroRemoteRepositoryImpl(apiKey)
    }

    /**
     * SDK가 초기화되었는지 확인합니다.
     * @return 초기화되었으면 true, 아니면 false
     */
    internal fun isInitialized(): Boolean = defaultRepository != null

    /**
     * 기본 Repository 인스턴스를 반환합니다.
     * @throws IllegalStateException SDK가 초기화되지 않았을 경우
     */
    internal fun getDefaultRepository(): DaroRemoteRepository {
        // Throws IllegalStateException until init has been called at least once.
        return checkNotNull(defaultRepository) {
            "DaroSdk not initialized. Call DaroSdk.init() first."
        }
    }
}
