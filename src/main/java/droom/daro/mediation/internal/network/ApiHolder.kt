/*
 * Keeps the API service in one process-wide slot. apiService may be null before setup, while
 * reading service too early throws IllegalStateException.
 */
package droom.daro.mediation.internal.network

import droom.daro.core.data.network.DaroService

/**
 * Holds the init/events API service that DaroInitializer sets up.
 */
internal object ApiHolder {
    /**
     * Volatile, so a service set on one thread is visible to callers on other threads.
     */
    @Volatile
    var apiService: DaroService? = null

    var service: DaroService
        get() = apiService ?: throw IllegalStateException("DaroNetworkClient is not initialized")
        set(value) {
            apiService = value
        }
}
