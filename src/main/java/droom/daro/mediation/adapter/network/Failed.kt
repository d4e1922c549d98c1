/*
 * An InitOutcome value carrying a message string; two instances are equal exactly when their
 * messages match.
 */
package droom.daro.mediation.adapter.network

public data class Failed(val message: String) : InitOutcome
