/*
 * Defines the common shape, an id and a creation time, that the request and response event classes
 * extend.
 */
package droom.daro.mediation.events2

/**
 * The base of the ad events the logger sends: eventId() is the event id and createdAtMillis() the
 * time it was made. Sealed, so RemoteAdEventLogger maps every kind.
 */
sealed class AdEvent {

    abstract fun eventId(): String

    abstract fun createdAtMillis(): Long
}
