/*
 * Turns the init fetch result into one of two client events, adding "init_api" and the result's
 * error message only on failure.
 */
package droom.daro.mediation.logging

import droom.daro.mediation.init2.FetchResult

/**
 * Reports the outcome of the init API call as a client event. Never throws: the mediation SDKs
 * are initialized after it either way.
 */
internal object InitResultHandler {
    fun handle(result: FetchResult) {
        try {
            if (result.isApiSuccess) {
                RemoteAdEventLogger.logClientEvent("client_sdk_init_success", null, null)
            } else {
                RemoteAdEventLogger.logClientEvent("client_sdk_init_failed", "init_api", result.errorMessage)
            }
        } catch (e: Exception) {
        }
    }
}
