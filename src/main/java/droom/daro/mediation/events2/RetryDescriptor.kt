package droom.daro.mediation.events2

/**
 * The base of the ad events the logger sends: label() is the event id and timeoutMillis() the
 * time it was made. Sealed, so RemoteAdEventLogger maps every kind.
 */
sealed class RetryDescriptor {

    abstract fun label(): String

    abstract fun timeoutMillis(): Long
}
