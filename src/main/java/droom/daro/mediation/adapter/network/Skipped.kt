/*
 * An InitOutcome value carrying a reason string; as a data class, equality and hashing use only
 * that reason.
 */
package droom.daro.mediation.adapter.network

public data class Skipped(val reason: String) : InitOutcome
