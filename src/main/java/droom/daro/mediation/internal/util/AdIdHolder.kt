/*
 * Generates a random UUID on first access and keeps it for the rest of the process.
 */
package droom.daro.mediation.internal.util

import java.util.UUID

/**
 * The id of this process's session, sent with the init request and with every event.
 */
internal object AdIdHolder {
    val currentSessionId: String = UUID.randomUUID().toString()
}
