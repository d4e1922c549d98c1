package droom.daro.mediation.adapter.network

/**
 * The outcome of one network's initialization: InitSuccess, Skipped or Failed.
 */
sealed interface ConsentOutcome

data object InitSuccess : ConsentOutcome
